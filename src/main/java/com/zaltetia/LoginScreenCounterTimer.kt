/*
 * Decrements the shared counter on each one-second tick of a sixty-second countdown and publishes
 * the result to the screen's counterDigit.
 */
package com.zaltetia

import android.os.CountDownTimer

class LoginScreenCounterTimer(
    private val counter: kotlin.jvm.internal.Ref.IntRef,
    private val screen: LoginScreen
) : CountDownTimer(60000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        counter.element -= 1
        screen.counterDigit.value = counter.element
        // The counter itself may go negative; only the shown value stops at 0.
        if (counter.element < 0) {
            screen.counterDigit.value = 0
        }
    }

    override fun onFinish() {
    }
}
