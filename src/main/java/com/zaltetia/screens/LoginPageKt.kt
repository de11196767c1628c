/*
 * Drives the phone-number login flow. callSendOtpApi sends the OTP request off the main thread and
 * passes the reply to handleSendOtpResponse on the main thread, which opens or resets the OTP page
 * and starts the 60-second resend countdown. handleConfigDetailsResponse then saves credentials,
 * permissions, sports and market categories in the background and opens the home activity. All
 * functions are top-level and share login-screen state such as loginLoaderVisible, counterDigit
 * and the single countDownTimer.
 */
package com.zaltetia.screens

import android.content.Intent
import android.os.CountDownTimer
import androidx.compose.runtime.toMutableStateList
import com.zaltetia.CommonApp
import com.zaltetia.LoginScreen
import com.zaltetia.data.response.ConfigDetailsResponse
import com.zaltetia.data.response.MarketCategory
import com.zaltetia.data.response.MarketType
import com.zaltetia.data.response.SendOTPResponse
import com.zaltetia.data.response.UserDetails
import com.zaltetia.utils.DataUtils
import com.zaltetia.utils.PreferanceManager
import com.zaltetia.utils.Utility
import com.zaltetia.viewmodel.HomeViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.comparisons.compareValues
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext


/**
 * A null response or status throws at the !! and lands in the catch, which shows a server error
 * instead of a snackbar. Only a true status moves the flow on, but the server's msg is shown
 * either way.
 */
fun handleSendOtpResponse(response: SendOTPResponse?, isResendOtp: Boolean) {
    try {
        if (isResendOtp) {
            if (response?.status!!) {
                // startCounter cancels the running timer first, so a resend restarts the count
                // from 60.
                startCounter()
                resetOtp()
            }
        } else {
            if (response?.status!!) {
                // The first send opens the OTP page once, before the countdown begins.
                lactivity.navController.navigate("otp_page/true/dummytoken")

                startCounter()
            }
        }
        lactivity.showSnackbar(response!!.msg!!)

        loginLoaderVisible.value = false
    } catch (e: Exception) {
        e.printStackTrace()
        lactivity.showServerError()
        loginLoaderVisible.value = false
    }
}

/**
 * Only a non-null response with statusCode 200 and success true goes on; otherwise the loader is
 * hidden and the results message shown.
 */
fun handleConfigDetailsResponse(appDetailResponse: ConfigDetailsResponse?) {
    if (appDetailResponse == null) {
        lactivity.showServerError()
        return
    }

    try {
        val data = appDetailResponse?.results
        val permi = data?.permission

        if (appDetailResponse.statusCode == 200 && appDetailResponse.success) {
            // Saving runs on Schedulers.io, and the result is observed on the main thread because
            // it starts activities.
            Single.create { emitter ->
                try {
                    CommonApp.instance?.appViewModel?.sportList?.addAll(data?.sportList_2?.toMutableStateList() ?: emptyList())


                    val name = username.value.text.trim().toString()
                    val pass = password.value.text.trim().toString()

                    preferenceManager?.isStayConnected = keepRemember.value
                    DataUtils.setDataPreferences(
                        name,
                        number.value,
                        pass,
                        lactivity.settingPrefManager,
                        userDetails!!,
                        data!!,
                        preferenceManager!!,
                        lactivity.appViewModel)
                    if (permi!=null) {
                        preferenceManager?.setIsB2c(permi.isB2C)
                        preferenceManager!!.setMarketCategoryWiseInplay(permi.marketCategoryWiseInplay ?: "")
                        preferenceManager?.setRealBalanceUse(permi.appIsRealBalanceUse)
                    }
                    setMarketCategoryList(data)
                } catch (e: Exception) {
                    e.printStackTrace()
                    loginLoaderVisible.value = false
                } finally {
                    // If userDetails or its terms is null this throws, and Single.create routes it
                    // to onError, which clears every stored preference.
                    emitter.onSuccess(userDetails!!.terms!!)
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Any> {
                    override fun onSubscribe(d: Disposable) {
                    }
                    override fun onSuccess(o: Any) {
                        // The emitted value is not read; success opens HomeActivity2 and finishes
                        // the login activity so back does not return to it.
                        lactivity.startActivity(Intent(lcontext, HomeActivity2::class.java))
                        // Terms the server asks for (isShowTandC) and not yet agreed open over the home shell without a close button.
                        if (permi?.isShowTandC == true && !preferenceManager.firstTimeLaunch) lactivity.startActivity(Intent(lcontext, TermsConditionActivity::class.java))
                        lactivity.finish()
                    }
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        preferenceManager?.clearAll()
                        lactivity.showServerError()
                    }
                })
        } else {
            loginLoaderVisible.value = false
            lactivity.showSnackbar(data!!.message!!)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        lactivity.showServerError()
    }
}




// The running OTP resend timer, replaced on every start.
var countDownTimer: CountDownTimer? = null

/**
 * Android's CountDownTimer calls onTick right at start, so the display reads 59 at once and drops
 * by one per second; onFinish forces 0 at the 60-second mark whatever count was reached.
 */
fun startCounter() {
    countDownTimer?.cancel()
    countDownTimer = object : CountDownTimer(
        60000,
        1000
    ) {
        var counter: Int = 60
        override fun onTick(millisUntilFinished: Long) {
            counter--
            counterDigit.value = counter

            // The clamp keeps the display from going below zero if extra ticks arrive.
            if (counter < 0) {
                counterDigit.value = 0
            }
        }

        override fun onFinish() {
            counterDigit.value = 0
        }

    }.start()
}

/**
 * The reference is kept, so a later startCounter cancels it again, which has no effect.
 */
fun finishCountTimmer() {
    if (countDownTimer != null) {
        countDownTimer?.cancel()
    }
}


/**
 * Flattens the categories of every market type into one list ordered by appDisplayOrder ascending;
 * orders 3, 1, 2 end up 1, 2, 3. A null userDetails leaves the view model's list untouched.
 */
fun setMarketCategoryList(userDetails: UserDetails?) {
    if(userDetails!=null) {
        // marketType is a JSON string parsed into the list here; a null value throws at the !!.
        val marketType = Gson().fromJson<ArrayList<MarketType>>(
            userDetails.marketType!!,
            object : TypeToken<ArrayList<MarketType>>() {}.type
        )

        val sortedList: MutableList<MarketCategory> = ArrayList()

        for (i in 0..<marketType.size) {
            // Market types without categories are skipped.
            if (marketType[i].marketsCategory != null) {
                sortedList.addAll(marketType[i].marketsCategory!!)
            }
        }

        // compareValues puts null orders before any number, and the stable sort keeps ties in
        // flattened order.
        sortedList.sortWith(
            Comparator { obj1, obj2 -> compareValues(obj1!!.appDisplayOrder, obj2!!.appDisplayOrder) })

        lactivity.appViewModel?.marketCategoryList = sortedList
    }
}


/**
 * Without a network connection nothing is sent and no message is shown.
 */
fun callSendOtpApi(number: String, isResendOtp: Boolean) {
    if(Utility.isNetworkConnected(lcontext!!)) {
        loginLoaderVisible.value = true
        CoroutineScope(
            Job() + object : CoroutineExceptionHandler {
                override val key: CoroutineContext.Key<CoroutineExceptionHandler>
                    get() = CoroutineExceptionHandler
                override fun handleException(
                    context: CoroutineContext,
                    exception: Throwable
                ) {
                    exception.printStackTrace()
                    loginLoaderVisible.value = false
                    lactivity.runOnUiThread(
                        Runnable { lactivity.showSnackbar(exception.message.toString()) }
                    )
                }
            } + Dispatchers.IO
        ).launch {
            // The body carries the number with "91" prepended, an empty UserName and OtpType
            // "LOG".
            val mobileJson = JsonObject().apply {
                addProperty("MobileNo", "91${number}")
                addProperty("UserName", "")
                addProperty("OtpType", "LOG")
            }
            val response: SendOTPResponse =
                lviewModel.sendWhatsappOTP(preferenceManager!!.httpUrl!!, mobileJson)

            // The reply is handled on Dispatchers.Main because it navigates and updates UI state.
            withContext(Dispatchers.Main) {
                handleSendOtpResponse(response, isResendOtp)
            }
        }
    }
}
