/*
 * Runs the app's launch screen: it reads a referral code from any deep link, checks permissions
 * when the user comes back to the screen, and posts the app's version code to an init endpoint.
 * The reply decides the path. One branch shows an update screen, downloads the package file, and
 * hands it to the system installer. The other saves site settings, fetches guest init data, files
 * banners into preference lists and opens LoginScreen. The activity, its download task and its
 * composables share the MutableState fields. The activity and the task write them, and the
 * composables read them to redraw. The lateinit state fields and downLoadUrl must be assigned
 * before anything reads or writes them, or Kotlin throws.
 */
package com.zaltetia

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.Formatter
import android.util.Log
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zaltetia.data.response.UpdateAppResponse
import com.zaltetia.data.response.GuestInitResponse
import com.zaltetia.data.response.Banner
import com.zaltetia.ui.theme.ComposeDemoAppTheme
import com.zaltetia.ui.theme.colorPrimary
import com.zaltetia.utils.ConnectivityObserver
import com.zaltetia.utils.CoroutinesAsyncTask
import com.zaltetia.utils.CustomTabsPackageHelper
import com.zaltetia.utils.NetworkConnectivityObserver
import com.zaltetia.utils.PermissionManager
import com.zaltetia.utils.PreferanceManager
import com.zaltetia.utils.Utility
import com.zaltetia.viewmodel.SplashViewModel
import com.google.gson.JsonObject
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Launch activity that drives the version check, permission prompts, in-app update download and
 * guest-data setup before moving on to login.
 */
@SuppressLint("UnsafeBinaryPlugin")
class SplashScreen : BaseActivity() {
    /**
     * Built in onCreate and used by resultLauncher's callback to re-check permissions after a
     * launched screen returns.
     */
    private var mPermissionManager: PermissionManager? = null
    private lateinit var splashViewModel: SplashViewModel
    /**
     * While true, ShowForceDailog keeps its undismissable dialog on screen. performInitialTask and
     * onRequestPermissionsResult set it.
     */
    lateinit var forceDialogShow: MutableState<Boolean>
    /**
     * Download progress as a fraction from 0 to 1. For example, a published percentage of 37
     * becomes 0.37 in onProgressUpdate.
     */
    lateinit var progressStatus: MutableState<Float>
    lateinit var isClick: MutableState<Boolean>
    /**
     * Label of the form "received/total" in readable file sizes. The download task refreshes it
     * after every chunk.
     */
    lateinit var downloadSize: MutableState<String>
    lateinit var downloadPercentage: MutableState<String>
    /**
     * performInitialTask does nothing unless this is true, and it clears the flag on each pass. A
     * settings visit is therefore handled once per return.
     */
    var isSettingOpen = false
    var isChecked = false
    /**
     * Version-check endpoint, read from a system property in onCreate with a built-in default.
     */
    private lateinit var url: String
    /**
     * handleUpdate sets this true when the server asks for an update. onPostExecute sets it back
     * to false just before the installer starts.
     */
    lateinit var showUpdate: MutableState<Boolean>
    /**
     * Latest download task. resetDownload replaces it on every attempt.
     */
    private var downloadFileFromURL: DownloadFileFromURL? = null
    /**
     * Package download address, taken from the version-check reply. UpdateUi's LaunchedEffect
     * reads it, so handleUpdate must assign it first.
     */
    private lateinit var downLoadUrl: String
    lateinit var isNoNetworkPageSHow: MutableState<Boolean>
    private lateinit var connectivityObserver: ConnectivityObserver
    /**
     * Runs the permission re-check on every resume. This is how a return from the system settings
     * screen is noticed.
     */
    override fun onResume() {
        super.onResume()
        Log.d("setting resume : ", "")
        performInitialTask()
    }


    /**
     * Everything after the first '=' in the still-encoded query becomes the referral code,
     * trimmed. For example, "ref=AB12 " gives "AB12", and "a=1&b=2" gives "1&b=2". An intent
     * without data clears the stored code. Data whose query has no '=' leaves the stored code
     * untouched.
     */
    private fun handleDeepLink(intent: Intent?) {
        if (intent?.data != null) {
            val query = intent.data?.encodedQuery?.contains("=")

            if (query == true) {
                val index = intent.data?.encodedQuery?.indexOf("=")
                val data = intent.data?.encodedQuery
                // indexOf is non-null here because the query was just found to contain '='. The +1
                // skips the '=' itself.
                val substring = data?.substring((index?:0) + 1)
                preferanceManager.keyReferalCode = substring!!.trim()

            }
        } else {
            preferanceManager.keyReferalCode=""
        }
    }

    /**
     * Re-reads the referral code when an already running instance receives a new launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
    }
    /**
     * Network changes reported by the base class trigger nothing on this screen.
     */
    override fun onNetworkChange() {

    }
    /**
     * The permission set depends on the API level. Below 33 it is fine location plus write
     * external storage, and from 33 it is fine location plus read media images. If every
     * permission is granted, the dialog closes and the version check runs. If any is missing, the
     * dialog reappears.
     */
    fun performInitialTask() {
        if (isSettingOpen) {
            isSettingOpen = false
            val permission = if (Build.VERSION.SDK_INT < 33) {
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            } else {
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_MEDIA_IMAGES
                )
            }
            var notGranted = false
            // A single missing permission is enough to set notGranted. Later grants cannot clear
            // it.
            repeat(permission.size) {
                if (checkSelfPermission(permission[it]) != PackageManager.PERMISSION_GRANTED) {
                    notGranted = true
                }
            }
            if (!notGranted) {
                forceDialogShow.value = false
                Log.d("Call Api : ", "Resume")
                callAPIUpdate()
            } else {
                forceDialogShow.value = true
            }
        }
    }

    /**
     * The order of steps matters. The referral code is read first, and appViewModel is filled
     * before setContent because the theme reads appViewModel.appId. The view model and permission
     * manager follow.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        handleDeepLink(intent)

        // Lets the window lay out past the screen's decoration limits, so the splash can draw
        // under the system bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        // Keeps the display awake while this screen is up, including during a long update
        // download.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        connectivityObserver = NetworkConnectivityObserver(applicationContext)
        // The setting zaltetia.initUrl points the version check at another server (e.g. the
        // stand-in in stubs/server); without it the app asks the address below.
        url = System.getProperty("zaltetia.initUrl", "https://init.example/appInitControlle/")
        appViewModel.key = "sitename"
        appViewModel.valu = "examplesite"
        // Version code and name come from the package manager. The helpers below return 0 or an
        // empty string if the lookup fails.
        appViewModel.currentappVersion = getAppVersionCode(applicationContext)
        appViewModel.currentappVersionName = getAppVersionName(applicationContext)
        appViewModel.appId = BuildConfig.TYPE
        setContent {
            ComposeDemoAppTheme(
                darkTheme = preferanceManager.darkMode,
                appId = appViewModel.appId
            ) {
                SplashScreenContent(this)
            }
        }
        // The view model gets the base class's repositoryWrapper before any API call uses it.
        splashViewModel = ViewModelProvider(this)[SplashViewModel::class.java]
        splashViewModel.repositoryWrappers = repositoryWrapper
        mPermissionManager = PermissionManager(this)
    }

    /**
     * Resolved from the app singleton on every access. The !! operators throw if either the
     * instance or its preference manager is null.
     */
    val preferanceManager: PreferanceManager
        get() = CommonApp.instance!!.preferenceManager!!

    /**
     * Fades the logo in 600 ms after the handler is posted and pins the version name to the
     * bottom. When appId is 10 or 11, the logo is 200 by 150 sdp. Otherwise it is 150 by 100 sdp.
     */
    @Composable
    fun InitPage() {
        val appLogoIsVisible = remember { mutableStateOf(false) }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .wrapContentWidth(Alignment.CenterHorizontally)
                .wrapContentHeight(Alignment.CenterVertically)
        ) {
            AnimatedVisibility(visible = appLogoIsVisible.value, enter = fadeIn()) {
                Image(
                    painter = painterResource(id = appViewModel.getSplashLogo(preferanceManager.darkMode)),
                    contentDescription = "",
                    Modifier
                        .width(if (appViewModel.appId == 10 || appViewModel.appId == 11) 200.sdp else 150.sdp)
                        .height(if (appViewModel.appId == 10 || appViewModel.appId == 11) 150.sdp else 100.sdp)
                )
            }
            Handler(Looper.getMainLooper()).postDelayed(
                { appLogoIsVisible.value = true },
                600
            )
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .wrapContentHeight(Alignment.Bottom)
        ) {
            Text(
                "V " + Utility.getAppVersionName(
                    baseContext
                ),
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 30.dp), MaterialTheme.colorScheme.onBackground, 13.ssp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }

    }

    /**
     * Background download of the update package into the app's external files directory. context
     * must be a SplashScreen, because every callback casts it to reach the shared state fields and
     * helpers.
     */
    class DownloadFileFromURL(private val url: String, private val context: Context) :
        CoroutinesAsyncTask<String, Int, String>("MysAsyncTask") {
        /**
         * Turns a published percentage into the bar fraction and the label. For example, 37
         * becomes 0.37 and "37 %". A value above 100 still goes to the bar, but the label is
         * overwritten with "100%".
         */
        override fun onProgressUpdate(vararg values: Int?) {
            if (values[0] != null) {
                val i = values[0]
                (context as SplashScreen).progressStatus.value = i!!.toFloat() / 100;
                (context as SplashScreen).downloadPercentage.value = "$i %"
                if (i > 100) {
                    (context as SplashScreen).downloadPercentage.value = "100%"
                }
            }
        }

        /**
         * Streams the file in 1024-byte chunks, updates the size label and the percentage after
         * each chunk, and returns the file's absolute path. Any exception is caught and "Done" is
         * returned instead, which onPostExecute treats as a failed attempt.
         */
        override fun doInBackground(vararg params: String): String {
            try {
                val u = URL(url)
                val conn: URLConnection = u.openConnection()
                val th = conn as HttpURLConnection
                th.doOutput = false
                th.connect()

                // The length header is the denominator of every percentage and the "total" half of
                // the size label.
                val lenghtOfFile = th.contentLength.toLong()
                val lenghtOfFileInString: String =
                    Formatter.formatFileSize(context, lenghtOfFile).toString()

                (context as SplashScreen).runOnUiThread {
                    (context).downloadSize.value = String.format("0/%s", lenghtOfFileInString)

                }

                // Same directory and file name that onPostExecute and installApp build, so all
                // three refer to one file.
                val file = File(
                    context.getExternalFilesDir(null),
                    context.getString(R.string.update_app_name)
                )
                // Removes the previous attempt's file before a new one is written.
                if (file.exists()) {
                    file.delete()
                }

                val output = FileOutputStream(file)

                var input: java.io.InputStream? = null
                try {
                input = th.inputStream

                val data = ByteArray(1024)

                var total: Long = 0

                while (true) {
                    // read returns -1 at the end of the stream, which ends the loop. Any other
                    // value is the number of bytes now in data.
                    val count = input?.read(data)
                    if (count == -1) {
                        break
                    }

                    total += count!!
                    val totalInString: String = Formatter.formatFileSize(context, total).toString()

                    context.runOnUiThread {
                        context.downloadSize.value =
                            String.format("%s/%s", totalInString, lenghtOfFileInString)

                    }
                    // Multiplying before dividing keeps the Long division from rounding to 0. For
                    // example, 524288 of 2097152 bytes gives 52428800 / 2097152 = 25.
                    publishProgress((100 * total / lenghtOfFile).toInt())

                    // Only count bytes are written, since a read can fill just part of the buffer.
                    output.write(data, 0, count)
                }
                } finally {
                    output.close()
                    input?.close()
                    th.disconnect()
                }
                return file.absolutePath
            } catch (e: java.lang.Exception) {

            }
            return "Done"
        }

        /**
         * Success means the returned string equals the expected file's path and the file exists.
         * The update screen is then hidden and the installer starts 500 ms later. Any other
         * result, such as "Done", schedules a new download with the same address.
         */
        override fun onPostExecute(result: String) {
            try {
                val fixedApkFile = File(
                    (context as SplashScreen).getExternalFilesDir(null),
                    context.getString(R.string.update_app_name)
                )
                if (result == fixedApkFile.absolutePath && fixedApkFile.exists() && fixedApkFile.isFile) {
                    context.showUpdate.value = false
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            context.installApp()
                        },
                        500
                    )
                } else {
                    // A failed download is tried again after a pause, not at once in a busy loop.
                    Handler(Looper.getMainLooper()).postDelayed({ context.resetDownload(url) }, 5000)
                }

            } catch (e: Exception) {
                // An error while checking the result restarts the download at once, without the
                // 5-second pause.
                e.printStackTrace()
                (context as SplashScreen).resetDownload(url)
            }
        }
    }

    /**
     * Reports a connection only when the active network info exists and says it is connected.
     */
    private fun isNetworkConnected(): Boolean {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo != null && cm.activeNetworkInfo!!.isConnected
    }

    /**
     * Branches on the version-check reply. A null reply or result shows an error toast. success
     * true means an update is required, so the download address is kept and the update screen is
     * shown. success false with the app enabled stores the site settings and continues to guest
     * init. A disabled app shows an error toast.
     */
    fun handleUpdate(appDetailResponse: UpdateAppResponse?) {
        try {
            if (appDetailResponse?.result != null) {
                if (appDetailResponse?.success == true) {
                    // A null download address throws here, and the catch below turns that into an
                    // error toast.
                    downLoadUrl = appDetailResponse.result?.downloadUrl!!
                    showUpdate.value = true
                } else {
                    // These site settings are stored before guest init runs, so the request can
                    // use the stored API address.
                    if (appDetailResponse.result!!.isAppEnable) {
                        preferanceManager.siteCode = appDetailResponse.result!!.siteCode
                        preferanceManager.keyWebsiteUrl = appDetailResponse.result!!.siteUrl
                        preferanceManager.httpUrl = appDetailResponse.result!!.apiUrl
                        preferanceManager.isAppB2C = appDetailResponse.result!!.isB2C
                        preferanceManager.isSocialMeidalIcon = appDetailResponse.result!!.isShowSocialmediaIcon
                        callAPIGuestInit(appDetailResponse)
                    } else {
                        Utility.showToastError(
                            baseContext, 1
                        )
                    }
                }
            } else {
                Utility.showToastError(baseContext, 1)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            Utility.showToastError(baseContext, 1)
        }
    }

    /**
     * Does nothing when offline. Each call gets a fresh Job and runs on the IO dispatcher, with
     * failures routed to callAPIUpdateExceptionHandler. The reply is handled on Main because
     * handleUpdate writes Compose state and shows toasts.
     */
    private fun callAPIUpdate() {
        if (Utility.isNetworkConnected(context)) {
            val Job = Job()
            val safeCall = callAPIUpdateExceptionHandler(CoroutineExceptionHandler.Key, this)
            CoroutineScope(Job + Dispatchers.IO).launch(safeCall)
            {
                // Sends the version code and the fixed value 1 as param1 and param2 in the request
                // body.
                val versionCode: Int? = if (baseContext != null) Utility.getAppVersionCode(baseContext) else null

                val params = JsonObject()
                params.addProperty("param1", versionCode)
                params.addProperty("param2", 1)
                val response = splashViewModel.verifyAppVersion(url, params)

                withContext(Dispatchers.Main) {
                    handleUpdate(response)
                }
            }
        }
    }

    /**
     * Runs on Main with its own Job, and failures go to callAPIGuestInitExceptionHandler.
     * preferenceManager.httpUrl must be non-null, or the !! throws into that handler.
     */
    private fun callAPIGuestInit(appDetailResponse: UpdateAppResponse) {
        val Job = Job()
        val safeCall = callAPIGuestInitExceptionHandler(CoroutineExceptionHandler.Key, this)
        CoroutineScope(Job + Dispatchers.Main).launch(safeCall)
        {
            val response =
                splashViewModel.getGuestInitData(preferenceManager.httpUrl!!)
            handleGuestInit(response, appDetailResponse)
        }
    }

    /**
     * Acts only when isSuccess is true. It saves the banner token, app URL, init data object and
     * market flag, then sorts the banners into six lists by type code. Afterward, if the web view
     * is disabled, LoginScreen opens after 800 ms and this screen finishes. When isSuccess is
     * false, nothing is saved and the screen stays put.
     */
    private fun handleGuestInit(
        mResponse: GuestInitResponse, appDetailResponse: UpdateAppResponse
    ) {
        try {
            if (mResponse.isSuccess!!) {
                mResponse.result!!.let {
                    preferenceManager.bannerToken = it.appWebConfig!!.dcsc
                    val initdata = it.initData!!
                    preferenceManager.appUrl = initdata.cau
                    preferenceManager.saveObject(
                        "initdata", initdata
                    )
                    preferenceManager.isShowMarketWise = it.appWebConfig!!.ismw
                    val bannerList = it.banners
                    val listBanner: MutableList<Banner> = java.util.ArrayList()
                    val listPromotion: MutableList<Banner> = java.util.ArrayList()
                    val listAppLanding: MutableList<Banner> = java.util.ArrayList()
                    val listAppPromotionLanding: MutableList<Banner> = java.util.ArrayList()
                    val listAppSportsCasinoLanding: MutableList<Banner> = java.util.ArrayList()
                    val listAppPaymentLanding: MutableList<Banner> = java.util.ArrayList()


                    // The first matching branch wins. Type 300 counts only when iav is true, and a
                    // later one overwrites the stored image. A type 300 banner with iav false, or
                    // any unlisted type, is dropped. For example, a banner with bt 1003 lands in
                    // the payment landing list.
                    for (i in bannerList!!.indices) {
                        if (bannerList[i].bt == 300 && bannerList[i].iav == true) {
                            preferenceManager.bannerImage = bannerList[i].bi
                        } else if (bannerList[i].bt == 102 || bannerList[i].bt == 100) {
                            listBanner.add(bannerList[i])
                        } else if (bannerList[i].bt == 401 || bannerList[i].bt == 402) {
                            listPromotion.add(bannerList[i])
                        } else if (bannerList[i].bt == 1000) {
                            listAppLanding.add(bannerList[i])
                        }else if (bannerList[i].bt == 1003) {
                            listAppPaymentLanding.add(bannerList[i])
                        }else if (bannerList[i].bt == 1001) {
                            listAppPromotionLanding.add(bannerList[i])
                        }else if (bannerList[i].bt == 1002) {
                            listAppSportsCasinoLanding.add(bannerList[i])
                        }
                    }

                    // Each list is saved under its own key even when empty, replacing whatever
                    // that key held before.
                    preferenceManager.setList("games_banner", listBanner)
                    preferenceManager.setList("PromotionBanner", listPromotion)
                    preferenceManager.setList("landing_banner", listAppLanding)
                    preferenceManager.setList("landing_promotion", listAppPromotionLanding)
                    preferenceManager.setList("landing_sports_casino", listAppSportsCasinoLanding)
                    preferenceManager.setList("landing_payment", listAppPaymentLanding)


                }
                // A null isWebViewEnable throws. The catch below then shows an error toast instead
                // of navigating.
                if (!appDetailResponse.result?.isWebViewEnable!!) {
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            // NEW_TASK together with CLEAR_TOP starts login as a fresh task entry.
                            // finish then removes the splash screen.
                            startActivity(
                                Intent(
                                    this@SplashScreen, LoginScreen::class.java
                                ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            )
                            finish()
                        },
                        800
                    )
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            Utility.showToastError(context, 1)
        }
    }

    /**
     * Asks for the same two-item permission set that performInitialTask checks. Request code 1 is
     * what onRequestPermissionsResult listens for.
     */
    fun requestPermision() {
        if (Build.VERSION.SDK_INT < 33) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 1
            )
        } else {
            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_MEDIA_IMAGES
                ), 1
            )
        }
    }

    /**
     * Counts grants with checkSelfPermission instead of grantResults. A denied permission whose
     * rationale may no longer be shown sets isNeverAsk. For example, with location granted and
     * storage denied permanently, the counts are 1 and 1, so the dialog appears. If storage was
     * denied only once, the counts are 1 and 0, so the request is made again.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)


        when (requestCode) {
            1 -> {

                var hasGranted = 0
                var isNeverAsk = 0
                for (prePermission in permissions) {
                    Log.d("permission Name : ", "" + prePermission)
                    if (checkSelfPermission(prePermission) == PackageManager.PERMISSION_GRANTED
                    ) {
                        hasGranted += 1
                    } else {
                        if (!shouldShowRequestPermissionRationale(prePermission)
                        ) {
                            isNeverAsk = 1
                        }
                    }
                }
                Log.d("permission Name : ", "granted $hasGranted")
                Log.d("permission Name : ", "never ask $isNeverAsk")
                Log.d("granted result : ", "" + grantResults.size)
                Log.d("Call Api : ", " $isNeverAsk")
                if (isNeverAsk > 0) {
                    forceDialogShow.value = true
                } else {
                    // 2 matches the size of both permission arrays, so the version check runs only
                    // when every permission is granted.
                    if (hasGranted == 2) {
                        callAPIUpdate()
                    } else {
                        requestPermision()
                    }
                }
            }
        }
    }


    /**
     * Update screen with release notes, a manual-download link, and a size label, percentage and
     * bar bound to the shared state.
     */
    @SuppressLint("Range")
    @Composable
    fun UpdateUi() {
        val composition =
            rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.update))
        // Keyed on Unit, so the download starts once each time this composable enters composition.
        LaunchedEffect(Unit) {
            resetDownload(downLoadUrl)
        }
        Box(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
        ) {
            Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(modifier = Modifier.size(40.sdp))
                Text(
                    text = "New Update Available",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 20.ssp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.size(20.sdp))
                // The animation and the notes column each take half of the leftover height through
                // weight 0.5.
                LottieAnimation(
                    composition = composition.value,
                    iterations = LottieConstants.IterateForever, modifier = Modifier
                        .size(150.sdp)
                        .weight(0.5f)
                )
                Column(
                    Modifier
                        .fillMaxWidth()
                        .weight(0.5f)
                        .padding(start = 20.sdp, end = 20.sdp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "- Bug fixes and performance improvements",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 12.ssp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Spacer(modifier = Modifier.size(4.sdp))
                    Text(
                        text = "- Improve User Expereince",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 12.ssp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Spacer(modifier = Modifier.size(12.sdp))
                    Text(
                        text = "If you face any issues in updating app, To download app manually & install app",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 12.ssp,
                        )
                    Spacer(modifier = Modifier.size(4.sdp))

                    // Opens the website_url resource in a custom tab on the browser package picked
                    // by CustomTabsPackageHelper. Any failure is only printed.
                    Text(text = "CLICK HERE", modifier =  Modifier.clickable {
                        try {
                            val customTabsIntent = CustomTabsIntent.Builder()
                                .setUrlBarHidingEnabled(true)
                                .setShowTitle(false)
                                .build()
                            val packageName: String =
                                CustomTabsPackageHelper.getPackageNameToUse(this@SplashScreen)
                            // The referrer is the android-app scheme followed by "//" and this
                            // app's package name, so the opened page sees the app as its source.
                            customTabsIntent.intent.putExtra(
                                Intent.EXTRA_REFERRER,
                                Uri.parse(Intent.URI_ANDROID_APP_SCHEME.toString() + "//" + this@SplashScreen.packageName)
                            )
                            customTabsIntent.intent.setPackage(packageName)
                            customTabsIntent.launchUrl(this@SplashScreen, Uri.parse(this@SplashScreen.resources.getString(R.string.website_url)))

                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }, color = colorPrimary, fontSize = 11.ssp, fontWeight=FontWeight.SemiBold)
                    Spacer(modifier = Modifier.size(40.sdp))
                    Row(
                        Modifier
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.Top
                    ) {

                        Text(
                            text = downloadSize.value,
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 12.ssp,
                            fontWeight = FontWeight.Bold
                        )
                        // The weighted spacer pushes the percentage to the right edge, opposite
                        // the size label.
                        Spacer(modifier = Modifier.weight(1f))
                        Text(
                            text = downloadPercentage.value,
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 12.ssp,
                            fontWeight = FontWeight.Bold
                        )

                    }

                    Spacer(modifier = Modifier.size(4.sdp))

                    // Reads progressStatus, the 0-to-1 fraction written by onProgressUpdate.
                    LinearProgressIndicator(
                        progress = progressStatus.value,
                        modifier = Modifier.fillMaxWidth().height(4.sdp).align(Alignment.CenterHorizontally)
                            .background(Color.LightGray, shape = RoundedCornerShape(6.sdp)).clip(
                                RoundedCornerShape(6.sdp)
                            ),
                        color = colorPrimary,
                        trackColor = Color.LightGray
                    )

                    Spacer(modifier = Modifier.size(8.sdp))

                    Text(
                        text = "Updating your app..",
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 11.ssp,
                        modifier = Modifier.align(
                            Alignment.CenterHorizontally))
                }
                }
        }
    }


    /**
     * Registered as a property initializer, which satisfies the rule that result launchers be
     * registered before the activity starts. When the launched screen returns, permissions are
     * checked again through PermissionManager.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
            mPermissionManager!!.checkPermissions()
    }

    /**
     * Builds a new task for the given address and starts it. This is used for the first attempt
     * and for every retry.
     */
    private fun resetDownload(url: String) {
        try {
            downloadFileFromURL = DownloadFileFromURL(url, this)
            downloadFileFromURL!!.execute()
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Opens the downloaded file through FileProvider under the authority packageName plus
     * ".provider". That authority must match a provider the app declares, or getUriForFile throws.
     * The system installer is then started and this activity finishes.
     */
    private fun installApp() {
        try {
            val file = File(
                this.getExternalFilesDir(null),
                this.getString(R.string.update_app_name)
            )
            // Makes the file readable by all users, not just the owner.
            file.setReadable(true, false)

            Uri.fromFile(file)
            val apkUri: Uri = FileProvider.getUriForFile(
                this, this.packageName + ".provider", file
            )
            val intent = Intent("android.intent.action.INSTALL_PACKAGE", apkUri)
            intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
            // Assigning flags replaces any earlier ones, so the URI read grant has to be added
            // afterward. Otherwise the installer could not open the content URI.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(intent)
            finish()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Shows the dialog only while forceDialogShow is true. Back presses and taps outside cannot
     * close it. Any dismiss request goes to forceDialogDismiss.
     */
    @Composable
    fun ShowForceDailog() {
        MaterialTheme {

            Column(horizontalAlignment = Alignment.Start) {
                if (forceDialogShow.value) {
                    Dialog(
                        onDismissRequest = { forceDialogDismiss(this@SplashScreen) },
                        properties = DialogProperties(
                            dismissOnBackPress = false,
                            dismissOnClickOutside = false,
                            usePlatformDefaultWidth = false
                        ),
                    ) {
                        ForceDialogContent(this@SplashScreen)
                    }
                }
            }
        }
    }


    /**
     * Reads the integer version code through the deprecated field and returns 0 if the lookup
     * throws.
     */
    fun getAppVersionCode(context: Context): Int {
        var result = 0
        try {
            @Suppress("DEPRECATION")
            result = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Returns an empty string if the lookup throws, and also if versionName is null, since the !!
     * throws into the same catch.
     */
    fun getAppVersionName(context: Context): String {
        var result = ""
        try {
            result =
                context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return result
    }

}
