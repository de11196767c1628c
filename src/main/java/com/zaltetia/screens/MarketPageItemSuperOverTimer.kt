/*
 * Counts down a market timer once per second and writes it as "mm : ss" into timerText. Once
 * liveText reads "LIVE", each tick triggers the shared countDownTimer's onFinish, which polls
 * checkForBetClosed on a Handler.
 */
package com.zaltetia.screens

import android.os.CountDownTimer
import android.os.Handler
import androidx.compose.runtime.MutableState
import java.util.concurrent.TimeUnit

class MarketPageItemSuperOverTimer(
    private val timerText: MutableState<String>,
    private val liveText: MutableState<String>,
    millis: Long
) : CountDownTimer(millis, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Minutes are taken modulo the hour. For 3,725,000 ms, 62 minutes minus 60 gives 2, and
        // 3,725 seconds minus 3,720 gives 5, so the text reads "02 : 05" and the hour is dropped.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
            TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
        )
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
        )
        val hms: String = if (minutes.toString().length == 1) "0$minutes" else minutes.toString()
        val sec: String = if (seconds.toString().length == 1) "0$seconds" else seconds.toString()
        timerText.value =
            "$hms : $sec"
        // Each tick while liveText is "LIVE" calls onFinish again, which starts another polling
        // series.
        if (liveText.value == "LIVE") {
            countDownTimer!!.onFinish()
        }
    }

    // Checks for bet closure up to six times, three seconds apart.
    override fun onFinish() {
        var i = 0
        // A Handler built without arguments posts to the Looper of the thread calling onFinish.
        val handler = Handler()
        // The first run is immediate. Later runs come every 3000 ms, so checks happen at 0 to 15
        // seconds. The seventh run skips the check and does not reschedule, ending the loop.
        handler.post(object : Runnable {
            override fun run() {
                if (i < 6) {
                    checkForBetClosed()
                    handler.postDelayed(this, 3000)
                    i++
                }
            }
        })
    }

}
