/*
 * Joins six code fields into one OTP and reports a length error through codeError; otherwise it
 * sends the OTP to login or to registration completion, depending on isLogin.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class OtpSubmitAction(private val codeError: Ref.ObjectRef<MutableState<String>>) : Function0<Unit> {
   public override fun invoke() {
      val code = "" + code1.value + code2.value + code3.value + code4.value + code5.value + code6.value;
      // An empty field shortens the joined code, so it fails this check.
      if (code.length != 6) {
         codeError.element.value = "Please enter valid otp";
      } else {
         codeError.element.value = "";
         if (isLogin) {
            callAPILoginByOTP(code, loginOtpNumber.value as String)
         } else {
            callRegistrationCompleteApi(token, code)
         }
      }
   }
}
