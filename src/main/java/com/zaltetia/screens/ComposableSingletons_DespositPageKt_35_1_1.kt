/*
 * Click handler that sets howItsWorkDailogShow.value to true.
 */
package com.zaltetia.screens

internal object `ComposableSingletons$DespositPageKt$35$1$1` : () -> Unit {
  override fun invoke() {
    howItsWorkDailogShow.value = true
  }
}
