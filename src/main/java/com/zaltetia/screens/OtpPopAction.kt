/*
 * Callback that pops the navigation back stack and then calls finishCountTimmer.
 */
package com.zaltetia.screens

internal object OtpPopAction : Function0<Unit> {
   public override fun invoke() {
      lactivity.navController.popBackStack();
      finishCountTimmer();
   }
}
