package com.zaltetia.screens

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.zaltetia.BaseActivity
import com.zaltetia.R
import com.zaltetia.data.response.MarketModel
import com.zaltetia.data.response.UserAuthenticationModel
import com.zaltetia.utils.NotificationSignalR
import com.zaltetia.utils.Utility
import com.zaltetia.viewmodel.MarketViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MarketActivity : BaseActivity() {
    private var isAuthenctionApiRunning = false
    lateinit var marketViewModel: MarketViewModel
    lateinit var notificationSignalR: NotificationSignalR
    lateinit var scope: CoroutineScope

    private fun callAPILogoutEvent() {
        // The flag is also cleared on failure, so a thrown request cannot leave it stuck at true.
        val handler = CoroutineExceptionHandler { _, throwable ->
            isAuthenctionApiRunning = false
            throwable.printStackTrace()
        }
        // The !! reads run inside the coroutine, so a missing URL or token is passed to the
        // handler rather than crashing the caller.
        CoroutineScope(Job() + Dispatchers.Main).launch(handler) {
            val response = marketViewModel.logOutEvent(
                preferenceManager.appUrl!!,
                preferenceManager.keyAuthToken!!
            )
            withContext(Dispatchers.IO) {
                handleLogOutEvent(
                    response
                )
            }
        }
    }

    private fun handleLogOutEvent(response: UserAuthenticationModel?) {
        isAuthenctionApiRunning = false

        try {
            // A null response leaves the session and the connection untouched.
            if (response != null) {
                // An unauthorized answer shows the multi-login error and stops the notification
                // connection.
                if (!response.isAuthorized) {
                    Utility.showError(
                        context,
                        getString(R.string.error_msg_multi_login)
                    )
                    notificationSignalR?.stopConnection()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Recomputes the projected profit/loss of every runner in market [bId] for a bet on runner [rId];
    // when [isClose] is set the projection is reset to 0.0.
    fun updateRunnerData(
        bId: Int,
        rId: Int,
        stake: Float,
        profit: Float,
        isClose: Boolean,
        isBack: Boolean
    ) {
        // Projects every runner in market bId against a bet on runner rId. A back bet adds profit
        // to the chosen runner and subtracts stake from the others; a lay bet does the reverse.
        // For example, with appProfitLossVal "10.0", profit 5 and stake 2, a back bet projects
        // "15.0" for rId and "8.0" for each other runner.
        for (ml in marketViewModel.finalList) {
            for (mm in ml.marketList) {
                if (mm.bId === bId) {
                    for (j in mm.runnerModelList.indices) {
                        if (mm.runnerModelList.get(j).bId == bId) {
                            if (mm.runnerModelList.get(j).btdId === rId) {
                                if (isBack) {
                                    // The sum is computed even when isClose is set, so a
                                    // non-numeric appProfitLossVal throws NumberFormatException in
                                    // either case.
                                    val value =
                                        java.lang.Float.valueOf(mm.runnerModelList.get(j).appProfitLossVal.value) + profit
                                    // Closing writes "0.0" in place of the computed sum, so the
                                    // projection resets to zero whatever the current value is.
                                    if (isClose) {
                                        mm.runnerModelList.get(j).projectedAppProfitLossVal.value = "0.0"
                                    } else {
                                        mm.runnerModelList.get(j).projectedAppProfitLossVal.value = value.toString()
                                    }
                                } else {
                                    val value =
                                        java.lang.Float.valueOf(mm.runnerModelList.get(j).appProfitLossVal.value) - profit
                                    if (isClose) {
                                        mm.runnerModelList.get(j).projectedAppProfitLossVal.value = "0.0"
                                    } else {
                                        mm.runnerModelList.get(j).projectedAppProfitLossVal.value = value.toString()
                                    }
                                }
                            } else {
                                // Every runner other than rId moves by stake rather than profit,
                                // in the opposite direction to the chosen runner.
                                if (isBack) {
                                    val value =
                                        java.lang.Float.valueOf(mm.runnerModelList.get(j).appProfitLossVal.value) - stake
                                    if (isClose) {
                                        mm.runnerModelList.get(j).projectedAppProfitLossVal.value = "0.0"
                                    } else {
                                        mm.runnerModelList.get(j).projectedAppProfitLossVal.value = value.toString()
                                    }
                                } else {
                                    val value =
                                        java.lang.Float.valueOf(mm.runnerModelList.get(j).appProfitLossVal.value) + stake
                                    if (isClose) {
                                        mm.runnerModelList.get(j).projectedAppProfitLossVal.value = "0.0"
                                    } else {
                                        mm.runnerModelList.get(j).projectedAppProfitLossVal.value = value.toString()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    protected fun playVibration(mContext: Context) {
        // This throws if no settings are stored.
        val settingsModel = settingPrefManager.getSetting()!!
        if (settingsModel.place_bet_ring) {
            try {
                // A null result from MediaPlayer.create fails the non-null assignment, and the
                // catch below absorbs it, so vibration still runs.
                val mp: MediaPlayer = MediaPlayer.create(mContext, R.raw.notification_sound)
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
                mp.isLooping = false
                mp.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (settingsModel.place_bet_vibration) {
            val v: Vibrator = mContext.getSystemService(VIBRATOR_SERVICE) as Vibrator

            // VibrationEffect exists only from API 26. Older devices use the plain 500 ms
            // vibrate(long).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                v.vibrate(500)
            }
        }
    }

    protected fun playVibrationNewMarket(mContext: Context) {
        // This throws if no settings are stored. It reads the new-market flags instead of the
        // place-bet ones.
        val settingsModel = settingPrefManager.getSetting()!!
        if (settingsModel.new_market_ring) {
            try {
                val mp: MediaPlayer = MediaPlayer.create(mContext, R.raw.notification_sound)
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
                mp.isLooping = false
                mp.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (settingsModel.new_market_vibration) {
            val v: Vibrator = mContext.getSystemService(VIBRATOR_SERVICE) as Vibrator

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                v.vibrate(500)
            }
        }
    }

    private fun doCashout(marketModel: MarketModel) {
        // The loader is shown and clicks are disabled before the request. They are restored after
        // success and in the handler on failure.
        cashoutLoaderVisible.value = true
        clickEnable.value = false

        val handler = CoroutineExceptionHandler { _, throwable ->
            cashoutLoaderVisible.value = false
            clickEnable.value = true
            throwable.printStackTrace()
        }
        CoroutineScope(Job() + Dispatchers.Main).launch(handler) {
            marketViewModel.cashOut(
                preferenceManager.appUrl!!,
                preferenceManager.keyAuthToken!!,
                marketModel
            )
            cashoutLoaderVisible.value = false
            clickEnable.value = true
        }
    }

    @Composable
    fun ShowCashOutDailog() {
        MaterialTheme() {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The dialog is composed only while this flag is true. Every button and outside
                // dismissal only clears it.
                if (cashOutDailogVisible.value) {
                    AlertDialog(
                        onDismissRequest = {
                            cashOutDailogVisible.value = false
                        },
                        confirmButton = {
                            TextButton(onClick = {
                                cashOutDailogVisible.value = false
                            }) {
                                Text(text = "Yes")
                            }
                        },
                        dismissButton = {
                            TextButton(onClick = {
                                cashOutDailogVisible.value = false
                            }) {
                                Text(text = "No")
                            }
                        },
                        title = {
                            Text(text = "Common app")
                        },
                        text = {
                            Text(stringResource(R.string.are_you_sure_you_want_to_cashout))
                        }
                    )
                }
            }
        }
    }
}
