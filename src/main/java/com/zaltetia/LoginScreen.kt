/*
 * Runs the login activity, which shows a Compose login screen and signs the user in by password,
 * by OTP or through the Otpless WhatsApp flow. Each network call runs in a fresh coroutine with
 * its own exception handler and passes its result, with this activity, to an action object. The
 * internal handle*Response methods check login and config responses and show errors through
 * showSnackbar or showServerError. A successful login saves the access token, loads config details
 * with it, writes user data and permissions on an RxJava io thread, then starts HomeActivity2 and
 * finishes. Form state such as username, password, number and loginLoaderVisible is shared with
 * com.zaltetia.screens and read and reset here.
 */
package com.zaltetia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.zaltetia.R
import com.zaltetia.data.response.ConfigDetailsResponse
import com.zaltetia.data.response.InitData
import com.zaltetia.data.response.LoginResponse
import com.zaltetia.data.response.MarketCategory
import com.zaltetia.data.response.MarketType
import com.zaltetia.data.response.Permission
import com.zaltetia.data.response.SendOTPResponse
import com.zaltetia.data.response.UserDetails
import com.zaltetia.screens.HomeActivity2
import com.zaltetia.screens.TermsConditionActivity
import com.zaltetia.screens.InitLogin
import com.zaltetia.screens.code
import com.zaltetia.screens.keepRemember
import com.zaltetia.screens.number
import com.zaltetia.screens.password
import com.zaltetia.screens.username
import com.zaltetia.screens.countDownTimer
import com.zaltetia.screens.loginLoaderVisible
import com.zaltetia.ui.theme.ComposeDemoAppTheme
import com.zaltetia.utils.DataUtils
import com.zaltetia.utils.ToastManager
import com.zaltetia.utils.Utility
import com.zaltetia.viewmodel.HomeViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.otpless.dto.OtplessResponse
import com.otpless.main.OtplessManager
import com.otpless.main.OtplessView
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * Several lateinit properties here must be assigned before code reads them, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
class LoginScreen : BaseActivity() {

    /**
     * errorVisible and errorText back the short-lived message that showSnackbar shows and later
     * clears.
     */
    lateinit var errorVisible: MutableState<Boolean>
    lateinit var errorText: MutableState<String>
    /**
     * loginVisible, registerVisible and otpVisible choose which form is visible; the effect in
     * onCreate resets them so that only the login form shows.
     */
    lateinit var loginVisible: MutableState<Boolean>
    lateinit var registerVisible: MutableState<Boolean>
    lateinit var otpVisible: MutableState<Boolean>
    /**
     * Seconds left in the OTP countdown; startCounter runs it down from 60 toward 0.
     */
    lateinit var counterDigit: MutableState<Int>
    lateinit var currentContext: Context
    /**
     * Read from preferences in onCreate. Its loginWith decides how callAPILogin builds the user
     * name, and its cid is sent to Otpless.
     */
    lateinit var initData: InitData
    lateinit var navController: NavHostController
    /**
     * Set by callAPILogin from the authenticate response. Both config handlers read its terms and
     * pass it to DataUtils, so it must be set before they run.
     */
    internal lateinit var userDetails: UserDetails

    private lateinit var otplessView: OtplessView
    /**
     * Holds the flag passed to signinWithWhatsapp.
     */
    var isFromLogin = false
    lateinit var homeViewModel: HomeViewModel

    override fun onNetworkChange() {
        TODO("Not yet implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The repository wrapper is attached before any API call goes through the view model.
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        homeViewModel.setRepositoryWrapper(repositoryWrapper)
        // The native key and value are fetched once per appViewModel, only while no key is set.
        if (appViewModel.key == null) {
            appViewModel.key = stringFromKey()
            appViewModel.valu = stringFromValue()
        }
        // Both !! crash here, before any UI is set, if the preference manager or the stored init
        // data is missing.
        initData = preferenceManager!!.getInitData("initdata")!!
        // Bound to this activity. onBackPressed, onNewIntent and signinWithWhatsapp all forward to
        // this view.
        otplessView = OtplessManager.getInstance().getOtplessView(this)
        setContent {
            ComposeDemoAppTheme(
                preferenceManager!!.darkMode,
                appViewModel.appId
            ) {
                val context = LocalContext.current
                // Keyed on Unit, this runs once when the content enters composition, after
                // loginScreenContent below has been composed, and it doesn't run again on
                // recomposition.
                LaunchedEffect(Unit) {
                    loginLoaderVisible.value = false
                    otpVisible.value = false
                    registerVisible.value = false
                    loginVisible.value = true
                    // Any non-null stored password, even an empty one, turns the remember option
                    // on.
                    preferenceManager!!.storedPassword?.let { keepRemember.value = true }
                    currentContext = context

                    // A logged-in user whose stored password is null or empty goes straight to the
                    // login_otp destination.
                    if (preferenceManager!!.isLoggedIn!!) {
                        if (preferenceManager!!.storedPassword.isNullOrEmpty()) {
                            navController.navigate("login_otp")
                        }
                    }

                }

                loginScreenContent(context = this@LoginScreen)
            }
        }
    }

    /**
     * Builds the credential JSON and authenticates on the IO dispatcher. LoginExceptionHandler
     * receives any exception thrown in the coroutine, and the response is handed on in a
     * main-thread step.
     */
    private fun callAPILogin() {
        loginLoaderVisible.value = true
        val handler = LoginExceptionHandler(CoroutineExceptionHandler, this)
        CoroutineScope(Job() + Dispatchers.IO).launch(handler) {
            // With loginWith 1 or 2, the typed user name is used. With 3, the dialling code
            // without its plus sign is joined to the number, so code +44 and number 123 give
            // 44123. Any other value sends an empty user name.
            val username = when (initData.loginWith) {
                1 -> username.value.text.trim()
                2 -> username.value.text.trim()
                3 -> code.value.replace("+", "") + number.value.trim()
                else -> ""
            }

            val loginDetails = JsonObject()
            loginDetails.addProperty("userName", username)
            loginDetails.addProperty("password", password.value.text.trim())
            loginDetails.addProperty("deviceinfo", Utility.getDeviceInformation(context))
            loginDetails.addProperty("loginWith", initData.loginWith)

            val response = homeViewModel.authenticateUser(preferenceManager!!.httpUrl!!, loginDetails)
            // The field is set before the main-thread step. A null results throws here, so that
            // step never runs.
            userDetails = response.results!!

            withContext(Dispatchers.Main) {

                LoginResponseMainAction(this@LoginScreen, response).run()

            }

        }
    }

    /**
     * A null response or a status code other than 200 shows the generic error. A failed login
     * shows the message from results. A success saves the token, the API and website URLs and the
     * user id before going on.
     */
    internal fun handleLoginResponse(loginResponse: LoginResponse?) {
        try {
            if (loginResponse == null || loginResponse.statusCode != 200) {
                showServerError()
                return
            }

            val userDetails = loginResponse.results

            if (loginResponse.success) {
                preferenceManager?.keyAuthToken = userDetails!!.accessToken
                preferenceManager?.appUrl = userDetails?.appUserApi
                preferenceManager?.keyWebsiteUrl = userDetails?.appWebsiteUrl
                preferenceManager?.setUserId("userId", userDetails?.id!!)
                // The flow continues only when isResetPassword is false. Usertype 3 goes on to the
                // config request, and any other type gets the generic error.
                if (!userDetails?.isResetPassword!!) {
                    if (userDetails != null && userDetails.usertype == 3) {
                        callAPIConfigDetails(userDetails)
                    } else {
                        showServerError()
                    }
                }
            } else {
                loginLoaderVisible.value = false
                showSnackbar(userDetails!!.message!!)
            }

        } catch (e: Exception) {
            // Exceptions, including those raised by !! on missing fields, are shown by their
            // message and the loader is hidden.
            e.printStackTrace()
            showSnackbar(e.message!!)
            loginLoaderVisible.value = false
        }
    }

    /**
     * Uses the app API URL from the login results and the token that handleLoginResponse has just
     * saved, so it must run after that save.
     */
    private fun callAPIConfigDetails(userDetails: UserDetails) {

        loginLoaderVisible.value = true

        val handler = ConfigDetailsExceptionHandler(CoroutineExceptionHandler, this)
        CoroutineScope(Job() + Dispatchers.Main).launch(handler) {
            val response =
                homeViewModel.configDetails(userDetails.appUserApi!!, preferenceManager?.keyAuthToken!!)
            withContext(Dispatchers.Main) {
                ConfigDetailsMainAction(this@LoginScreen, response).run()
            }

        }
    }

    /**
     * On status 200 with success, a Single does the preference and view-model writes on an io
     * thread. On the main thread it then opens HomeActivity2 and finishes this activity, or on
     * error clears preferences and shows the generic error. Any other status shows the server
     * message.
     */
    internal fun handleConfigDetailsResponse(appDetailResponse: ConfigDetailsResponse?) {
        if (appDetailResponse != null) {
            try {
                val userDetails: UserDetails? = appDetailResponse.results
                val permissionData: Permission? = userDetails?.permission

                if (appDetailResponse.statusCode == 200 && appDetailResponse.success) {
                    Single.create<Any> { emitter: SingleEmitter<Any> ->
                        try {
                            // addAll appends, so sports from an earlier login in the same app
                            // instance stay in the shared list.
                            CommonApp.instance?.appViewModel?.sportList?.addAll(
                                userDetails?.sportList_2?.toMutableStateList() ?: emptyList()
                            )

                            val username = username.value.text.trim()
                            val password = password.value.text.trim()
                            // The remember option sets isStayConnected, and the typed credentials
                            // go to DataUtils together with both the login-time and the config
                            // user details.
                            preferenceManager?.isStayConnected = keepRemember.value
                            val number = number.value
                            DataUtils.setDataPreferences(
                                username,
                                number,
                                password,
                                settingPrefManager,
                                this@LoginScreen.userDetails,
                                userDetails!!,
                                preferenceManager!!,
                                appViewModel
                            )

                            if (permissionData != null) {
                                // The permission flags are written only when the config has a
                                // permission block; otherwise they aren't touched here.
                                preferenceManager?.setIsB2c(permissionData.isB2C)
                                preferenceManager!!.setMarketCategoryWiseInplay(
                                    permissionData.marketCategoryWiseInplay ?: ""
                                )
                                preferenceManager?.setRealBalanceUse(permissionData.appIsRealBalanceUse)
                            }

                            setMarketCategoryList(userDetails)
                            // Success carries the terms of the login-time userDetails field, not
                            // those of the config response. A null terms throws inside the try and
                            // is emitted as an error.
                            emitter.onSuccess(this@LoginScreen.userDetails.terms!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            loginLoaderVisible.value = false
                            emitter.onError(e)
                        }
                    }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : SingleObserver<Any> {
                            override fun onSuccess(o: Any) {
                                // Flips the login form off before the home screen starts, and
                                // finish removes this activity from the back stack.
                                loginVisible.value = !loginVisible.value
                                startActivity(
                                    Intent(
                                        this@LoginScreen,
                                        HomeActivity2::class.java
                                    )
                                )

                                finish()
                            }

                            override fun onError(e: Throwable) {
                                e.printStackTrace()
                                preferenceManager?.clearAll()
                                showServerError()
                            }

                            override fun onSubscribe(d: Disposable) {
                            }
                        })
                } else {
                    // On a non-success config, the loader is hidden and the server message is
                    // shown. A null message throws and lands in the outer catch.
                    loginLoaderVisible.value = false
                    showSnackbar(userDetails!!.message!!)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                showServerError()
            }
        } else {
            showServerError()
        }
    }

    /**
     * Shows the generic error text and hides the loader; the login, OTP and config handlers use it
     * for bad or failed responses.
     */
    fun showServerError() {
        showSnackbar(getString(R.string.toast_something_went_wrong))
        loginLoaderVisible.value = false
    }

    /**
     * Each call schedules its own reset and never cancels an earlier one. So if message B is shown
     * 1500 ms after message A, A's reset clears B 500 ms later.
     */
    fun showSnackbar(message: String) {

        errorText.value = message
        errorVisible.value = true
        Handler(Looper.getMainLooper()).postDelayed({
            errorVisible.value = false
            errorText.value = ""
        }, 2000)
    }

    /**
     * Parses the marketType JSON string into MarketType objects, merges their category lists,
     * sorts them with the comparator and stores the result in appViewModel. A null userDetails
     * leaves the list unchanged, and a null marketType throws.
     */
    fun setMarketCategoryList(userDetails: UserDetails?) {
        if (userDetails != null) {
            // Deserialize marketCategory list from userDetails
            val marketCategoryList: ArrayList<MarketType> = Gson().fromJson(
                userDetails.marketType!!,
                object : TypeToken<ArrayList<MarketType>?>() {}.type
            )

            // Sorted ascending by appDisplayOrder, e.g. orders 3 and 1 from one type and 2 from
            // another end up 1, 2, 3. The sort is stable, so ties keep input order.
            val listMarketCategory = ArrayList<MarketCategory>()

            // Loop through the marketCategoryList and add marketsCategory entries to listMarketCategory
            for (i in marketCategoryList.indices) {
                // Types without a category list add nothing.
                val marketsCategory = marketCategoryList[i].marketsCategory
                if (marketsCategory != null) {
                    listMarketCategory.addAll(marketsCategory)
                }
            }

            // Sort listMarketCategory
            listMarketCategory.sortWith(LoginScreenMarketCategoryComparator())

            // Update appViewModel
            appViewModel?.marketCategoryList = listMarketCategory
        }
    }

    /** The "login_main" destination: the login form. */
    @Composable
    fun LoginMain() {
        InitLogin(this, currentContext, homeViewModel)
    }

    /**
     * Opens the register_page destination of the shared navController.
     */
    fun performRegistrationLinkClick() {
        navController.navigate("register_page")
    }

    /**
     * Returns to the login_main destination, which LoginMain draws.
     */
    fun performLoginLinkClick() {
        navController.navigate("login_main")
    }

    private external fun stringFromJNI(): String
    /**
     * These are implemented in native-lib, which the companion init loads. onCreate calls the key
     * and value functions.
     */
    private external fun stringFromKey(): String
    private external fun stringFromValue(): String

    companion object {
        // Used to load the 'native-lib' library on application startup.
        init {
            System.loadLibrary("native-lib")
        }
    }


    //...........................Login with OTP work goes here....................................//

    private fun callSendOtpApi(
        number: String,
        isResendOtp: Boolean
    ) {
        // Shows the loader and sends the OTP on the IO dispatcher. SendOtpExceptionHandler
        // receives any exception, and isResendOtp is passed through to the response handler.
        loginLoaderVisible.value = true

        val handler = SendOtpExceptionHandler(CoroutineExceptionHandler, this)
        CoroutineScope(Job() + Dispatchers.IO).launch(handler) {
            sendOtpCoroutine(number, this@LoginScreen, isResendOtp)
        }
    }

    /**
     * A first send that succeeds opens the OTP form and starts the countdown. A resend that
     * succeeds only restarts the countdown. The server message is shown in both cases, and the
     * loader is hidden.
     */
    internal fun handleSendOtpResponse(
        response: SendOTPResponse?,
        isResendOtp: Boolean
    ) {
        try {
            if (isResendOtp) {
                // A null response makes status!! throw, and the catch turns that into the generic
                // error.
                if (response?.status!!) {
                    startCounter()
                }
            } else {
                if (response?.status!!) {
                    otpVisible.value = !otpVisible.value
                    startCounter()
                }
            }

            showSnackbar(response!!.msg!!)
            loginLoaderVisible.value = false

        } catch (e: Exception) {
            e.printStackTrace()
            showServerError()
            loginLoaderVisible.value = false
        }

    }

    private fun startCounter() {
        // Starts a 60-second timer with one-second ticks.
        var count = 60
        // A running countDownTimer is cancelled before the new one replaces it.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(count * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // The shown value is this local counter, decreased by one each tick, not derived
                // from millisUntilFinished; onFinish then forces 0 whatever count has reached.
                count--
                counterDigit.value = count
            }

            override fun onFinish() {
                counterDigit.value = 0
            }
        }.start()
    }

    override fun onBackPressed() {
        // The Otpless view handles back first, and only when it doesn't consume the press does the
        // activity handle it.
        if (!otplessView.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later intents reaching this activity go to the Otpless view so it can check them for a
        // login result.
        otplessView.verifyIntent(intent)
    }

    /**
     * An error from Otpless is only logged and the login stops there. Otherwise the WhatsApp
     * number and name are taken from the response data.
     */
    private fun onOtplessCallback(response: OtplessResponse) {
        if (response.errorMessage != null) {
            Log.e("Otpless", "errorMsg: " + response.errorMessage)
            return
        }
        // optString returns an empty string for a missing key, so a response without waNumber
        // passes an empty number.
        callAPILoginWithWhatsapp(
            response.data.optString("waNumber").toString(),
            response.data.optString("waName") ?: ""
        )
    }

    @Throws(JSONException::class)
    fun signinWithWhatsapp(isFromLogin: Boolean) {
        this.isFromLogin = isFromLogin
        val extra = JSONObject()
        extra.put("method", "get")
        val params = JSONObject()
        params.put("cid", initData.cid)
        extra.put("params", params)
        otplessView.setCallback(this::onOtplessCallback, extra)

        otplessView.showOtplessLoginPage(
            extra,
            this::onOtplessCallback
        )

        // The intent that launched the activity is checked here, just as onNewIntent checks later
        // intents.
        otplessView.verifyIntent(intent)
    }

    /**
     * Shows the loader and runs the WhatsApp login action on the IO dispatcher.
     * WhatsappLoginExceptionHandler receives any exception.
     */
    private fun callAPILoginWithWhatsapp(waNumber: String, waName: String) {
        loginLoaderVisible.value = true

        val handler = WhatsappLoginExceptionHandler(CoroutineExceptionHandler, this)
        CoroutineScope(Job() + Dispatchers.IO).launch(handler) {
            WhatsappLoginAction(waName, waNumber, this@LoginScreen).run()
        }
    }

    /**
     * This is the WhatsApp version of the login handler. It has the same status and success
     * checks, but it also needs a network connection before loading config, and it carries the
     * user name and mobile number forward for storage.
     */
    internal fun handleLoginResponse(loginResponse: LoginResponse?, userName: String, mobNumber: String) {
        try {
            if (loginResponse == null || loginResponse.statusCode != 200) {
                showServerError()
                return
            }

            val userDetails = loginResponse.results

            if (loginResponse.success) {
                preferenceManager!!.keyAuthToken = userDetails!!.accessToken
                preferenceManager!!.appUrl = userDetails.appUserApi
                preferenceManager!!.keyWebsiteUrl = userDetails.appWebsiteUrl
                preferenceManager!!.setUserId("userId", userDetails.id)
                if (userDetails.usertype == 3) {
                    // Config loading starts only with a network connection. Otherwise a
                    // no-internet error is shown and the loader is hidden.
                    if (isNetConnected()) {
                        callAPIConfigDetails(userDetails, userName, mobNumber)

                    } else {
                        Utility.showError(context, context?.getString(R.string.no_internet_connection))
                        loginLoaderVisible.value = false
                    }
                } else {
                    showServerError()
                }
            } else {
                // The top-level message is preferred. When it is null or empty, the message inside
                // results is shown.
                if (!loginResponse.message.isNullOrEmpty()) {
                    showSnackbar(loginResponse.message!!)
                } else {
                    showSnackbar(loginResponse.results!!.message!!)
                }
                loginLoaderVisible.value = false

            }

        } catch (e: Exception) {
            e.printStackTrace()
            // Exceptions here are shown as a toast, not through showSnackbar.
            ToastManager.error(context, e.message)
            loginLoaderVisible.value = false
        }
    }

    /**
     * Doesn't set the loader itself, so it stays visible from callAPILoginWithWhatsapp.
     * ConfigDetailsNoInternetExceptionHandler receives any exception from the load.
     */
    private fun callAPIConfigDetails(
        userDetails: UserDetails,
        userName: String,
        mobNumber: String
    ) {

        val handler = ConfigDetailsNoInternetExceptionHandler(CoroutineExceptionHandler, this)
        CoroutineScope(Job() + Dispatchers.Main).launch(handler) {
            ConfigDetailsLoadAction(userDetails, this@LoginScreen, userName, mobNumber).run()
        }
    }


    /**
     * Same flow as the other config handler, with three differences. It stores the WhatsApp user
     * name and number with an empty password, it turns stay-connected off, and it may open the
     * terms screen on success.
     */
    internal fun handleConfigDetailsResponse(
        appDetailResponse: ConfigDetailsResponse?,
        userName: String,
        mobNumber: String,
    ) {
        if (appDetailResponse != null) {
            try {
                val userDetails: UserDetails? = appDetailResponse.results
                val permissionData: Permission? = userDetails?.permission

                if (appDetailResponse.statusCode == 200 && appDetailResponse.success) {
                    Single.create<Any> { emitter: SingleEmitter<Any> ->
                        try {
                            CommonApp.instance?.appViewModel?.sportList?.addAll(
                                userDetails?.sportList_2?.toMutableStateList() ?: emptyList()
                            )

                            // The WhatsApp login is never kept connected and stores no password.
                            preferenceManager?.isStayConnected = false
                            DataUtils.setDataPreferences(
                                userName,
                                mobNumber,
                                "",
                                settingPrefManager,
                                this@LoginScreen.userDetails,
                                userDetails!!,
                                preferenceManager!!,
                                appViewModel
                            )

                            if (permissionData != null) {
                                preferenceManager?.setIsB2c(permissionData.isB2C)
                                preferenceManager!!.setMarketCategoryWiseInplay(
                                    permissionData.marketCategoryWiseInplay ?: ""
                                )
                                preferenceManager?.setRealBalanceUse(permissionData.appIsRealBalanceUse)
                            }

                            setMarketCategoryList(userDetails)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            loginLoaderVisible.value = false

                        } finally {
                            // Because this runs in finally, success is emitted even after the
                            // catch above, so the home screen opens even when the writes failed. A
                            // null terms makes the !! throw from this block.
                            emitter.onSuccess(this@LoginScreen.userDetails.terms!!)
                        }
                    }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : SingleObserver<Any> {
                            override fun onSuccess(o: Any) {
                                loginVisible.value = !loginVisible.value
                                startActivity(
                                    Intent(
                                        this@LoginScreen,
                                        HomeActivity2::class.java
                                    )
                                )
                                // The terms screen is started after HomeActivity2, so it opens on
                                // top of it. This happens only when the permissions ask for terms
                                // and firstTimeLaunch is false.
                                if (permissionData?.isShowTandC == true && !preferenceManager!!.firstTimeLaunch) startActivity(Intent(this@LoginScreen, TermsConditionActivity::class.java))
                                finish()
                            }

                            override fun onError(e: Throwable) {
                                e.printStackTrace()
                                preferenceManager?.clearAll()
                                showServerError()
                            }

                            override fun onSubscribe(d: Disposable) {
                            }
                        })
                } else {
                    loginLoaderVisible.value = false
                    showSnackbar(userDetails!!.message!!)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                showServerError()
            }
        } else {
            showServerError()
        }
    }
}
