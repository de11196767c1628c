package com.zaltetia.screens

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.databinding.ObservableField
import com.zaltetia.BaseActivity
import com.zaltetia.R
import com.zaltetia.data.response.SettingsModel
import com.zaltetia.signalr.RateSignalR
import com.zaltetia.signalr.SignalRCoreConnector
import com.zaltetia.utils.Formatter
import com.zaltetia.utils.GSONBuilder
import com.zaltetia.utils.Utility
import com.zaltetia.viewmodel.MarketViewModel
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class MarketActivity : BaseActivity() {
    lateinit var marketViewModel: MarketViewModel
    lateinit var isBackSelected: MutableState<Int>

    private var notificationDisposable: Disposable? = null
    private var settingsModel: SettingsModel? = null
    private var disposable: CompositeDisposable? = null

    fun onCheckConnectionNotification(observableField: ObservableField<Boolean>) {
        // Already connected: the field is set at once and any leftover poll is cancelled.
        if (!marketViewModel.notificationSignalR!!.signalRCoreConnector.isHubConnected) {
            // Poll every 100 ms until the notification hub is connected
            notificationDisposable =
                Observable.interval(100, 100, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // The poll disposes itself once the hub reports connected; later ticks
                            // see it disposed and do nothing.
                            if (!notificationDisposable!!.isDisposed) {
                                if (marketViewModel.notificationSignalR!!.signalRCoreConnector.isHubConnected) {
                                    observableField.set(true)
                                    notificationDisposable!!.dispose()
                                } else {
                                    Log.d("notification : status", " connecting")
                                }
                            }
                        }
                    )
        } else {
            observableField.set(true)
            notificationDisposable?.dispose()
        }
    }

    private fun onCheckConnection(booleanObservableField: ObservableField<Boolean>) {
        // With no composite, or a disposed one, the field is never set to true and no callback
        // fires.
        if (disposable == null) {
            return
        }
        if (disposable!!.isDisposed) {
            return
        }

        if (marketViewModel.rateSignalR?.getmSignalRCoreConnector()!!.isHubConnected) {
            booleanObservableField.set(true)
        } else {
            // Poll every 100 ms until the rate hub is connected
            disposable!!.add(Observable.interval(100, 100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        if (!disposable!!.isDisposed) {
                            if (marketViewModel.rateSignalR?.getmSignalRCoreConnector()!!.isHubConnected) {
                                booleanObservableField.set(true)
                                // Disposing the whole composite also stops any other subscription
                                // in it, and later calls to onCheckConnection return early at the
                                // disposed check, so polling runs at most once per composite.
                                disposable!!.dispose()
                            }
                        }
                    }
                ))
        }
    }

    //////////////////////////// RATE SIGNALR ////////////////////////////
    private fun initRateSignalR() {
        val appRateSignalr = appViewModel.getUserDetails()!!.appConfig!!.appRateSignalr
        // Without a configured rate hub, no connection is made and rateSignalR stays as it was.
        if (appRateSignalr != null) {
            val rateSignalR = RateSignalR(appRateSignalr)
            rateSignalR.callback =
                object : SignalRCoreConnector.Callback {
                    override fun onDataFetched(data: Any?, eventType: String?) {
                        val dataDynamicModelSignalR =
                            GSONBuilder.getObject(
                                data.toString(),
                                JsonObject::class.java
                            )
                        // This never emits. It only moves setSignalRData onto an io thread, and
                        // any error there is logged instead of thrown.
                        Observable.create<Boolean> {
                            try {
                                Log.d("rate status", "Data Changed")
                                marketViewModel.setSignalRData(dataDynamicModelSignalR!!)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }.subscribeOn(Schedulers.io())
                            .subscribe()
                    }

                    override fun onConnectionClosed() {
                        Log.d("rate status", " Connection Closed")
                        // Reconnects and re-subscribes events for as long as the view model still
                        // holds the hub, so clearing rateSignalR ends the reconnect loop.
                        if (marketViewModel.rateSignalR != null) {
                            marketViewModel.rateSignalR?.startConnection()
                            marketViewModel.subscribeEvents()
                        }
                    }
                }
            // This is stored before startConnection so that onConnectionClosed already sees a
            // non-null hub.
            marketViewModel.rateSignalR = rateSignalR
            rateSignalR.startConnection()
        }
    }

    fun startRateSignalR() {
        // With an empty market list, neither the hub check nor the order list request runs.
        if (marketViewModel.finalList.isNotEmpty()) {
            if (marketViewModel.rateSignalR != null) {
                val booleanObservableField = ObservableField(false)
                booleanObservableField.addOnPropertyChangedCallback(
                    StartRateSignalRCallback(
                        booleanObservableField,
                        this
                    )
                )
                onCheckConnection(booleanObservableField)
            }
            // This never emits. It runs callAPIGetOrderList on the shared single thread, even when
            // there is no rate hub.
            Single.create<Boolean> {
                callAPIGetOrderList()
            }.subscribeOn(Schedulers.single())
                .subscribe()
        }
    }

    fun setVolume(volume: String?): String {
        if (volume != null) {
            val format = DecimalFormat("0.0")
            try {
                val parseDouble = volume.toDouble()
                val formatedVolume = parseDouble / 100000
                val volumeToSet: String
                // 250000 gives 2.5 → "2.5L", 1500 gives 1.5 → "1.5k", and smaller values keep
                // their plain double text. abs keeps negatives on the same scale.
                volumeToSet = if (abs(formatedVolume) >= 1.0) (format.format(
                    formatedVolume
                )
                        + "L") else {
                    val formatedVolumeT = parseDouble / 1000
                    if (abs(formatedVolumeT) >= 1.0) {
                        format.format(formatedVolumeT).toString() + "k"
                    } else {
                        parseDouble.toString()
                    }
                }
                return Utility.trimTrailingZeros(volumeToSet)!!

            } catch (ex: Exception) {
                return ""
            }
        }
        return ""
    }

    fun getMarketStatus(
        bckRate: String?, lyRate: String?,
        status: Int, statusText: String?
    ): String? {
        // Any non-empty back or lay rate hides the status text, whatever the status.
        return if ((bckRate != null && !(TextUtils.isEmpty(bckRate))) || (lyRate != null && !TextUtils.isEmpty(
                lyRate
            ))
        ) {
            ""
        } else if (status == 1) {
            getContext()?.getString(R.string.lbl_market_suspended)
        } else if (status == 3 || status == 4) {
            statusText
        } else if (status == 2) {
            statusText
        } else if (status == 9) {
            statusText
        } else {
            ""
        }
    }

    fun getSessionVolume(volume: Int, isVolumeShow: Boolean, marketStatus: Int): String {
        // Volume is hidden for statuses 2, 3, 7 and 9.
        return if (marketStatus == 2 || marketStatus == 3 || marketStatus == 7 || marketStatus == 9) {
            ""
        } else {
            volume.toString()
        }
    }

    fun getTotalVolume(volume: Double): String {
        val format: DecimalFormat =
            if (volume - volume.toInt().toDouble() > 0) DecimalFormat("0.00") else DecimalFormat("0")
        return "(" + format.format(volume) + ")"
    }

    fun getMinMaxLimit(): String {

        if (settingsModel!!.isPlaceBetStackShow()) {
            // A maxStack of -1.0 means there is no upper limit.
            return if (maxStack.value == -1.0) {
                (Formatter.getLimitFormat(minStack.value)
                        + " - " + getString(R.string.lbl_no_limit))
            } else {
                (Formatter.getLimitFormat(minStack.value) + " - " +
                        Formatter.getLimitFormat(maxStack.value))
            }
        } else {
            return ""
        }
    }

    fun getMaxProfit(): String {

        if (settingsModel!!.isPlaceBetStackShow()) {
            // A profit limit of -1.0 means no limit.
            return if (selectedClientProfit.value == -1.0) {
                (getString(R.string.lbl_no_limit))
            } else {
                (Formatter.getLimitFormat(selectedClientProfit.value)!!)
            }
        } else {
            return ""
        }
    }

    fun getCalculateProfit(strStack: Double, rate: Double): String {
        var strProfit = "0.00"
        var cal: Double
        try {
            // Type 6 pays point × stake / 100, e.g. point 90 and stake 200 give 180.00.
            if (selectedFancyType.value == 6) {
                cal = selectedPoint.value * strStack / 100
                // Locale.US keeps "." as the decimal separator so strProfit.toFloat() below can
                // parse it.
                strProfit = String.format(Locale.US, "%.2f", cal)
            } else if (selectedFancyType.value == 9) {
                val cal = strStack
                strProfit = String.format(Locale.US, "%.2f", cal)
            } else if (selectedFancyType.value == 11 || selectedFancyType.value == 12) {
                val cal = strStack * rate
                strProfit = String.format(Locale.US, "%.2f", cal)
            } else if (strStack != 0.0 && rate != 0.0) {
                // Type 7 quotes the rate as a percentage: rate 80 and stake 500 give 400.00.
                // Otherwise it is decimal odds: rate 1.5 and stake 200 give 100.00.
                if (selectedFancyType.value == 7) {
                    cal = rate / 100
                } else {
                    cal = rate - 1
                }
                cal *= strStack
                strProfit = String.format(Locale.US, "%.2f", cal)
            }

            updateRunnerData(
                selectedBetId.value, selectedBetDetailId.value,
                if (stack.value.text.isEmpty()) {
                    0F
                } else {
                    stack.value.text.toFloat()
                },
                strProfit.toFloat(), false,
                isBackSelected.value == 1
            )

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return strProfit
    }

    private fun addChip(chipValue: Double) {
        // The sum is clamped to [minStack, maxStack] and truncated to a whole number. With min 100
        // and max 5000, a stake of 4800 plus a 500 chip becomes 5000 and shows the range message.
        val tmp = if (stack.value.text.isNotEmpty()) stack.value.text.toDouble() else 0.0
        val sum = tmp + chipValue
        if (sum < minStack.value) {
            if (maxStack.value == -1.0) {
                showSnackbar(
                    String.format(getString(R.string.toast_stack_must_be_greater), minStack.value),
                    false
                )
            } else {
                showSnackbar(
                    String.format(
                        getString(R.string.toast_stack_must_be_between),
                        minStack.value,
                        maxStack.value
                    ), false
                )
            }
            val minValue = minStack.value
            stack.value = TextFieldValue(minValue.toInt().toString())
        } else {
            if (maxStack.value == -1.0 || sum <= maxStack.value) {
                stack.value = TextFieldValue(sum.toInt().toString())
            } else {
                val maxValue = maxStack.value
                stack.value = TextFieldValue(maxValue.toInt().toString())
                showSnackbar(
                    String.format(
                        getString(R.string.toast_stack_must_be_between),
                        minStack.value,
                        maxStack.value
                    ), false
                )
            }
        }
        // The stack text is always numeric here because it was just set above.
        profit.value =
            getCalculateProfit(stack.value.text.toDouble(), selectedRate.value.toDouble())
    }

    fun showSnackbar(message: String, isSuccess: Boolean) {
        errorVisible.value = true
        snackMessage.value = message
        snackSucessType.value = isSuccess
        // Only visibility and message are reset after 2 s; the success flag stays.
        Handler(Looper.getMainLooper()).postDelayed({
            errorVisible.value = false
            snackMessage.value = ""
        }, 2000)
    }

    fun betPlaced() {
        val error: String
        // The connection is checked before the stake is validated, so offline users only see the
        // connectivity error.
        if (!marketViewModel.isConnected()) {
            error = getString(R.string.no_internet_connection)
            showSnackbar(error, false)
            return
        }
        if (stack.value.text.isNotEmpty()) {
            if (maxStack.value == -1.0) {
                if (stack.value.text.toDouble() >= minStack.value) {
                    placeOrder()
                } else {
                    // In one-click mode, a stake below the minimum is replaced by the minimum.
                    if (
                        appViewModel.userDetails?.permission!!.isShowOneClickBet() &&
                        settingsModel!!.isOnClickBet()
                    ) {
                        stack.value = TextFieldValue(minStack.value.toInt().toString())
                    }
                    error =
                        String.format(getString(R.string.toast_stack_must_be_greater), minStack.value)
                    showSnackbar(error, false)
                }
            } else if (minStack.value <= stack.value.text.toDouble() &&
                stack.value.text.toDouble() <= maxStack.value
            ) {
                showPlaceBetLoader(false)
                placeOrder()
            } else {
                if (stack.value.text.toDouble() < minStack.value) {
                    // The stake is below the minimum here, so onStackSub sets it to minStack.
                    onStackSub()
                    error =
                        String.format(getString(R.string.toast_stack_must_be_greater), minStack.value)
                    showSnackbar(error, false)

                } else {
                    onStackAdd()
                    error = String.format(
                        getString(R.string.toast_stack_must_be_greater_than_max_stake),
                        maxStack.value
                    )
                    showSnackbar(error, false)
                }
            }
        } else {
            error = getString(R.string.toast_stack_required)
            showSnackbar(error, false)
        }
    }

    fun onStackSub() {
        // Subtracts 1 and truncates while above the minimum, otherwise snaps to it: with min 100,
        // 250.7 → 249 and 80 → 100.
        stack.value = TextFieldValue(
            if ((stack.value.text.toDouble() > minStack.value)) {
                (stack.value.text.toDouble() - 1).toInt().toString()
            } else {
                minStack.value.toInt().toString()
            }
        )
    }

}
