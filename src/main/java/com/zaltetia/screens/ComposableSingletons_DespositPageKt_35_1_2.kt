/*
 * Another click handler that likewise sets howItsWorkDailogShow.value to true.
 */
package com.zaltetia.screens

internal object `ComposableSingletons$DespositPageKt$35$1$2` : () -> Unit {
  override fun invoke() {
    howItsWorkDailogShow.value = true
  }
}
