/*
 * A back action that passes the press to the shared activity's back handling.
 */
package com.zaltetia.screens

object InitDespositPageBackAction : Function0<Unit> {
    override fun invoke() {
        dActivity!!.onBackPressed()
    }
}
