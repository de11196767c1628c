/*
 * Hosts the signed-in home shell. onCreate wires the view model, connects the notification hub,
 * loads news and blocked markets, registers the device and sets the Compose content. The content's
 * InitPage builds the drawer, top bar, bottom bar, navigation host and the overlay sheets and
 * dialogs. Pages and helper classes read and write the public state holders of this one instance.
 * Each API method launches its own coroutine, awaits HomeViewModel and passes the reply to a
 * handler that updates those holders. Both hubs share one handshake: an Rx interval polls every
 * 100 ms until the hub reports connected, then sets an ObservableField whose callback registers
 * the events.
 */
package com.zaltetia.screens

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.compose.setContent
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import com.zaltetia.data.response.DashboardScoreData
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.zaltetia.BaseActivity
import com.zaltetia.CommonApp
import com.zaltetia.ExchGames
import com.zaltetia.R
import com.zaltetia.data.BottomMenu
import com.zaltetia.data.DrawerItem
import com.zaltetia.data.model.UserProfileResponse
import com.zaltetia.data.response.ActiveSport
import com.zaltetia.data.response.ClientWalletBalanceResponse
import com.zaltetia.data.response.LiabilityReportModel
import com.zaltetia.data.response.LiabilityResponse
import com.zaltetia.data.response.UserAuthenticationModel
import com.zaltetia.data.response.WalletResult
import com.zaltetia.signalr.RateSignalRDashBoard
import com.zaltetia.signalr.SignalRCoreConnector
import com.zaltetia.signalr.SignalRCoreConnectorDashboard
import com.zaltetia.ui.theme.ComposeDemoAppTheme
import com.zaltetia.utils.NotificationSignalR
import com.zaltetia.utils.Utility
import com.zaltetia.viewmodel.HomeViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zaltetia.data.response.ActiveMatch
import com.zaltetia.data.response.DWLimitResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * The home shell that sign-in opens: drawer, bottom bar, sheets and dialogs around the pages of
 * PagesContainerNavHost. Pages read and write its state holders through the shared instance.
 */
class HomeActivity2 : BaseActivity() {

    /** Set by InitPage, so it is ready once the content has composed. */
    lateinit var navController: NavHostController
    /**
     * Assigned in onCreate before any API call or hub setup. Every method below that talks to the
     * server goes through it, so none of them may run earlier.
     */
    lateinit var homeViewModel: HomeViewModel
    /**
     * The composition's coroutine scope, taken in InitPage. The drawer, the quick-bet sheet and
     * the logo tap launch their animations on it, so it is only usable once InitPage has composed.
     */
    lateinit var scope: CoroutineScope
    /**
     * Taken from LocalFocusManager in InitPage on each composition, so outside code reads the
     * current window's focus manager.
     */
    lateinit var focusManager: FocusManager

    /**
     * Held as a field rather than remembered, so the drawer keeps its open or closed value across
     * recompositions for as long as this activity instance lives.
     */
    val drawerState = DrawerState(DrawerValue.Closed)
    /**
     * Holds the id of the bottom item last tapped, not its list position. InitPage's onClick
     * stores ids 0, 1, 2, 4 or 5, so a tap on Deposit stores 4 although Deposit is the fourth
     * entry.
     */
    val selectedIndex = mutableStateOf(0)
    /**
     * Holds a sport id: ItemDrawerSports marks a row selected when this equals the row's
     * appSportID.
     */
    val sideSelectedIndex = mutableStateOf(0)
    /**
     * A plain var, not Compose state, so changing it alone triggers no recomposition.
     */
    var isSideTopSectionClicked = false
    /**
     * Written by handleNews: true while there is ticker text, false when the reply failed or had
     * no lines.
     */
    val isNewsShow = mutableStateOf(true)
    /**
     * A plain flag, not state; nothing in this class reads it, so its meaning lies with the pages
     * that set it.
     */
    var marketPageOpen = false
    /**
     * While true, InitPage composes InitSearch over the pages and a BackHandler that clears it
     * again.
     */
    val isSearchVisible = mutableStateOf(false)
    val sportList = mutableStateOf<MutableList<ActiveSport>>(mutableStateListOf()) // a state list: its readers follow clear/addAll
    /** The sports as last shown in the drawer. */
    val drawerSportList = mutableStateOf<List<ActiveSport>>(ArrayList())
    /** Last dashboard score per match, kept across tab rebuilds. */
    var lastSavedScore: HashMap<Int, DashboardScoreData> = HashMap()

    /**
     * Stays null when initNotificationSignalR fails before assigning, so every use in this class
     * goes through a ?. call or a null check.
     */
    var notificationSignalR: NotificationSignalR? = null
    /** Home pushes of the notification hub: payload first, event name second. */
    val signalREventFlow = MutableSharedFlow<Pair<Any?, String?>>()
    /**
     * handleLogOutEvent clears this before looking at the reply, whether or not the reply ends the
     * session.
     */
    var isAuthenctionApiRunning = false
    /**
     * Read from preferences on every access, so a change there shows at the next read without any
     * copy to refresh.
     */
    val isB2c: Boolean
        get() = preferenceManager.isB2C
    /**
     * Written by handleNotificationResponse. The top bar shows the badge only while the value is
     * above zero.
     */
    val unReadCount = mutableStateOf(0)
    var aviatorGame: ExchGames? = null
    /**
     * Compose state, so pages reading the sports-book game recompose when it is replaced.
     */
    val sportsBookGame = mutableStateOf<ExchGames?>(null)
    /**
     * Recomputed on every access from the dark-mode preference, so the top bar logo follows the
     * current mode each time it composes.
     */
    val appLogo: Int
        get() = appViewModel.getAppLogo(preferenceManager.darkMode)
    /**
     * Seeded from preferences in onCreate and passed to ComposeDemoAppTheme; writing it recomposes
     * the whole content with the other theme.
     */
    val darkTheme = mutableStateOf(false)
    /**
     * InitPage's LaunchedEffect is keyed on this value, so each change restarts clickDebounce with
     * the holder.
     */
    val isClick = mutableStateOf(true)
    /**
     * lateinit: reading it before some code assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var quickBetSwitchChecked: MutableState<Boolean>
    /** Created on first use, once the activity's resources give the screen density. */
    val quickBetSheetVisible by lazy { SheetState(skipPartiallyExpanded = true, density = Density(this), initialValue = SheetValue.Hidden) }
    /**
     * Set by bottom item 5; ProfileMenuSheetUI shows the sheet while true and clears it on
     * dismiss.
     */
    val menuSheetVisible = mutableStateOf(false)
    /**
     * While true, WalletSheets composes the withdraw UI and its BackHandler; the handler clears it
     * from any route other than 3.
     */
    val withdrawSheetVisible = mutableStateOf(false)
    /**
     * Set by bottom item 4 in InitPage's onClick.
     */
    val depositSheetVisible = mutableStateOf(false)
    /**
     * Deposit form text kept on the activity, so it survives recomposition of the deposit pages.
     */
    val depositAmount = mutableStateOf("")
    val depositStatus = mutableStateOf("")
    val transactionId = mutableStateOf("")
    /**
     * The page of the deposit flow, as an integer step shared by the deposit screens.
     */
    val depositRoute = mutableStateOf(0)
    /**
     * LogOutDialogUI composes the dialog only while this is true.
     */
    val logOutDailogVisible = mutableStateOf(false)
    /**
     * Turning this true brings the dialog block of LiabilityReportUI into composition. Its
     * LaunchedEffect(Unit) then starts anew, so every opening reloads the report.
     */
    val liabilityDailogVisible = mutableStateOf(false)
    /**
     * Filled by getLiabilityReport in the reverse of the reply's order. It is a state list, so the
     * dialog recomposes on clear and addAll.
     */
    val liabilityreportData: SnapshotStateList<LiabilityReportModel> = mutableStateListOf()
    /**
     * handleUpdateUserProfileResponse closes it only when the update succeeded.
     */
    val emailMobileDailogVisible = mutableStateOf(false)
    /**
     * A plain String, not state, so views already composed do not change when handleProfileData
     * overwrites it.
     */
    var userEmail: String = ""
    var userPhoneNumber: String = ""
    /**
     * Cleared by handleUpdateUserProfileResponse whether the update succeeded or failed.
     */
    val updateDataLoaderVisible = mutableStateOf(false)
    /**
     * Delegated Compose state: the top bar reads it directly, so each write by
     * handleClientWalletAndBalance recomposes the balance text.
     */
    var balance by mutableStateOf(0.0)
    /**
     * Always stored as an absolute value (see abs in handleClientWalletAndBalance), so the top bar
     * shows exposure without a sign.
     */
    var liability by mutableStateOf(0.0)
    var withdrawableAmount by mutableStateOf(0.0)
    /**
     * Rebuilt in full by handleClientWalletAndBalance; updateWallet patches single entries between
     * rebuilds.
     */
    val walletResultList = mutableStateListOf<WalletResult>()
    /** The on-site notification pop-up and what it shows. */
    val showNotification = mutableStateOf(false)
    /**
     * Private fields, written only by showNotificationPopup and passed to ShowNotification, so a
     * pop-up can only be raised through that method.
     */
    private val notificationIcon = mutableStateOf(0)
    private val notificationTitle = mutableStateOf("")
    private val notificationMessage = mutableStateOf("")
    private val notificationType = mutableStateOf("")
    private val notificationImage = mutableStateOf("")
    /**
     * Compose flags read by the register and login pages.
     */
    val registerVisible = mutableStateOf(false)
    val loginVisible = mutableStateOf(false)

    /**
     * Handles of the polling intervals. Each poll start disposes the previous handle first, so at
     * most one interval runs per hub, and onDestroy disposes both.
     */
    private var notificationDisposable: Disposable? = null
    private var rateDisposable: Disposable? = null
    /**
     * Runs on the main looper, so the delayed hide writes the state on the UI thread.
     */
    private val notificationHideHandler = Handler(Looper.getMainLooper())

    enum class Keyboard {
        Opened, Closed
    }

    /** Date pickers of the home pages offer today and earlier days only. */
    object PastOrPresentSelectableDates : SelectableDates {
        /**
         * A day counts as selectable when its millisecond value is not later than now. Tomorrow's
         * start lies after the current time and is refused, while today's start is not.
         */
        override fun isSelectableDate(utcTimeMillis: Long): Boolean {
            return utcTimeMillis <= System.currentTimeMillis()
        }

        override fun isSelectableYear(year: Int): Boolean {
            // Compared with the device calendar's current year, so every later year is hidden in
            // the year list.
            return year <= java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before anything else, since the hub setup and the API calls that follow all go
        // through it.
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        homeViewModel.setRepositoryWrapper(repositoryWrapper)
        // Seeded before setContent so the first frame already uses the saved mode.
        darkTheme.value = preferenceManager.darkMode
        // The hub is created and its callback attached here; event registration follows later
        // through connection().
        initNotificationSignalR()
        callAPIGetNews()
        callApiBlockedMarketData()
        // The device is registered for pushes once per start; failures are dropped.
        val deviceToken = Ref.ObjectRef<String>()
        // Runs on its own Job, not tied to the activity's lifecycle, so onDestroy does not cancel
        // it; failures reach HomeActivity2OnCreateErrorHandler.
        CoroutineScope(Job() + Dispatchers.IO).launch(CoroutineExceptionHandler { _, t -> HomeActivity2OnCreateErrorHandler(t) }) {
            HomeActivity2OnCreateDeviceRegistration(this@HomeActivity2, deviceToken).run()
        }
        // Everything inside is composed under the theme, with darkTheme and the app id chosen when
        // it recomposes.
        setContent {
            ComposeDemoAppTheme(darkTheme.value, appViewModel.appId) {
                HomeActivity2OnCreateContent(this)()
            }
        }
    }

    // The balance and wallets are loaded each time the shell comes to the front; pushes keep them current.
    override fun onResume() {
        super.onResume()
        // getClientWalletAndBalance does nothing while offline, so the shown values then remain
        // from the last load.
        getClientWalletAndBalance()
    }

    /**
     * Offline changes do nothing here; only regaining the network restarts hubs and reloads.
     */
    override fun onNetworkChange() {
        // Back online: the hubs reconnect and the home data is loaded again.
        if (isNetAvailable) {
            // Both calls use ?., so a hub that was never created is skipped.
            notificationSignalR?.startConnection()
            homeViewModel.rateSignalR?.startConnection()
            // Reloads the casino games and providers; news and blocked markets are not requested
            // again here.
            callAPIInitialData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops the 100 ms polls, so no tick touches this activity after it is gone;
        // then the view model drops its hub connection.
        notificationDisposable?.dispose()
        rateDisposable?.dispose()
        homeViewModel.disconnect()
    }

    //////////////////////////// NOTIFICATION SIGNALR ////////////////////////////
    private fun initNotificationSignalR() {
        // A null userDetails or appConfig throws at the !! and is only logged, and
        // notificationSignalR then keeps its previous value.
        try {
            notificationSignalR = (application as CommonApp)
                .getNotificationSignalR(appViewModel.userDetails!!.appConfig!!.appNotificationSignalr)
            // The callback runs on the connector's thread; each push is handed off to a coroutine.
            notificationSignalR!!.setCallbackHome(object : SignalRCoreConnector.Callback {
                override fun onDataFetched(data: Any, eventType: String) {
                    // Each push gets its own Default coroutine, so two pushes arriving close
                    // together can be emitted in either order.
                    CoroutineScope(Dispatchers.Default).launch {
                        SignalREventEmitter(this@HomeActivity2, data, eventType)()
                    }
                }

                // Restarting and then calling connection() starts a fresh poll, which registers
                // the home events once the hub is back.
                override fun onConnectionClosed() {
                    // Reconnects and registers the home events again.
                    if (notificationSignalR != null) {
                        notificationSignalR?.startConnection()
                        connection()
                    }
                }
            })
        } catch (e: Exception) {
            Log.d("execption : ", e.message.toString())
        }
    }

    /**
     * Registers the home events on the notification hub once it reports connected, polling every
     * 100 ms until then.
     */
    fun connection() {
        // The local copy is what the interval lambda captures, so the poll keeps checking the same
        // hub even if the field is replaced.
        val notificationSignalR = notificationSignalR ?: return
        // ObservableField.set notifies only when the value changes, so the callback fires once, on
        // the first set(true).
        val isConnected = ObservableField(false)
        isConnected.addOnPropertyChangedCallback(
            ConnectionPropertyCallback(isConnected, this, preferenceManager)
        )
        // Already connected means no poll is needed; otherwise ticks every 100 ms after a first
        // 100 ms delay.
        if (!notificationSignalR.signalRCoreConnector.isHubConnected) {
            notificationDisposable?.dispose()
            // Ticks are produced on a new thread but observed on the main thread, so the check and
            // the callback run on the UI thread.
            notificationDisposable = Observable.interval(100, 100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A tick already queued on the main thread can arrive after dispose; this
                    // check makes such a late tick do nothing.
                    if (!notificationDisposable!!.isDisposed) {
                        if (notificationSignalR.signalRCoreConnector.isHubConnected) {
                            isConnected.set(true)
                            // The poll ends itself on the first connected tick. A hub that never
                            // connects keeps it ticking until the next connection() or onDestroy.
                            notificationDisposable!!.dispose()
                        } else {
                            Log.d("notification : status", " connecting")
                        }
                    }
                }
        } else {
            // set(true) runs the callback at once, on the calling thread, before the method
            // returns.
            isConnected.set(true)
            notificationDisposable?.dispose()
        }
    }

    //////////////////////////// RATE SIGNALR ////////////////////////////
    fun initRateSignalR() {
        // Read through !!, so a missing userDetails or appConfig throws out of this method.
        val appRateSignalr = appViewModel.userDetails!!.appConfig!!.appRateSignalr
        // Without a configured rate hub, no connection is made.
        if (appRateSignalr != null) {
            // A new hub object on each call; the previous one in homeViewModel is simply replaced
            // at the assignment below.
            val rateSignalR = RateSignalRDashBoard(appRateSignalr)
            rateSignalR.setCallback(object : SignalRCoreConnectorDashboard.Callback {
                override fun onDataFetched(data: Any, eventType: String) {
                    // Each rate push is emitted on its own Default coroutine, through the same
                    // emitter as the notification hub.
                    CoroutineScope(Dispatchers.Default).launch {
                        SignalREventEmitter(this@HomeActivity2, data, eventType)()
                    }
                }

                override fun onConnectionClosed() {
                    Log.d("rate status", " Connection Closed")
                    // Only a hub still held by the view model is restarted, after which the view
                    // model subscribes its events again.
                    if (homeViewModel.rateSignalR != null) {
                        homeViewModel.rateSignalR?.startConnection()
                        homeViewModel.subscribeEvents()
                    }
                }
            })
            // Stored before startConnection, so both the close callback and startRateSignalR find
            // it in homeViewModel.
            homeViewModel.rateSignalR = rateSignalR
            rateSignalR.startConnection()
            // Starts the connected-check poll; the markets are subscribed once the hub reports
            // connected.
            startRateSignalR()
        }
    }

    /** Subscribes the listed markets once the dashboard rate hub reports connected. */
    fun startRateSignalR() {
        // Returns early when no rate hub has been set up, for example when the app has no rate hub
        // configured.
        val rateSignalR = homeViewModel.rateSignalR ?: return
        val booleanObservableField = ObservableField(false)
        booleanObservableField.addOnPropertyChangedCallback(
            HomeActivity2RateSignalRCallback(booleanObservableField, this)
        )
        // Same handshake as connection(): poll every 100 ms until connected, otherwise set the
        // flag at once; no log is written while waiting.
        if (!rateSignalR.getmSignalRCoreConnector().isHubConnected) {
            rateDisposable?.dispose()
            rateDisposable = Observable.interval(100, 100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Skips ticks still queued on the main thread after the poll was disposed.
                    if (!rateDisposable!!.isDisposed) {
                        if (rateSignalR.getmSignalRCoreConnector().isHubConnected) {
                            booleanObservableField.set(true)
                            rateDisposable!!.dispose()
                        }
                    }
                }
        } else {
            booleanObservableField.set(true)
            rateDisposable?.dispose()
        }
    }

    //////////////////////////// API CALLS ////////////////////////////
    fun callAPIInitialData() {
        // Runs on the main dispatcher; the suspend call below does not block it, and its result is
        // handled on the UI thread.
        CoroutineScope(Job() + Dispatchers.Main).launch(InitialDataExceptionHandler(CoroutineExceptionHandler.Key, this)) {
            // A null app URL or token throws at the !! inside the coroutine, so it reaches the
            // exception handler instead of the caller.
            val response = homeViewModel.getInitialDataResponse(preferenceManager.appUrl!!, preferenceManager.keyAuthToken!!)
            // The casino games and providers of the reply feed the casino and landing pages.
            if (response.isSuccess == true) {
                // A null list in the reply leaves the previous value in place instead of clearing
                // it.
                response.result?.casinoGameList?.let { homeViewModel.casinoGamesList.value = it }
                response.result?.providerList?.let { homeViewModel.providerList.value = it }
            }
        }
    }

    fun callAPIGetNotification() {
        // Failures are only printed; the badge count keeps its previous value.
        CoroutineScope(Job() + Dispatchers.Main).launch(CoroutineExceptionHandler { _, t -> t.printStackTrace() }) {
            val response = homeViewModel.getNotification(preferenceManager.appUrl!!, preferenceManager.keyAuthToken!!)
            handleGetNotificationResponse(response)
        }
    }

    /** Counts the unread notifications (isr false) for the bell badge. */
    fun handleNotificationResponse(data: com.zaltetia.data.response.NotificationResponse) {
        // A null result leaves the previous count unchanged rather than setting it to zero.
        val result = data.result ?: return
        var count = 0
        // Only an explicit false counts. For example, isr values false, true and null give a count
        // of 1.
        result.forEach { if (it.isr == false) count++ }
        unReadCount.value = count
    }

    fun userProfile() {
        // Failures go to UserProfileExceptionHandler; the reply itself is handled by
        // UserProfileDataCoroutine with this activity.
        CoroutineScope(Job() + Dispatchers.Main).launch(UserProfileExceptionHandler(CoroutineExceptionHandler.Key, this)) {
            val response = homeViewModel.getUserProfile(preferenceManager.appUrl!!, preferenceManager.keyAuthToken!!)
            UserProfileDataCoroutine(this@HomeActivity2, response).invoke()
        }
    }

    /** Keeps the e-mail and mobile number the profile menu and its update dialog show. */
    fun handleProfileData(response: UserProfileResponse) {
        // A failed reply or a null message leaves the previous e-mail and number unchanged.
        if (response.isSuccess == true) {
            val data = response.result?.message ?: return
            userEmail = data.appEmailID
            userPhoneNumber = data.appMobileNo
        }
    }

    /** Loads the news ticker text. */
    fun callAPIGetNews() {
        CoroutineScope(Job() + Dispatchers.Main).launch(GetNewsExceptionHandler(CoroutineExceptionHandler.Key, this)) {
            val response = homeViewModel.getNews(preferenceManager.appUrl!!, preferenceManager.keyAuthToken!!)
            handleGetNewsResponse(response)
        }
    }

    /** The news lines are joined into the one ticker text; no news hides the ticker. */
    fun handleNews(response: com.zaltetia.data.response.NewsResponse) {
        val news = response.data
        if (response.isSuccess && !news.isNullOrEmpty()) {
            // Lines are joined with three spaces: ["A", "B"] becomes "A   B".
            appViewModel.observableNews = news.joinToString("   ")
            isNewsShow.value = true
        } else {
            // A failed or empty reply clears the ticker text as well as hiding it.
            appViewModel.observableNews = null
            isNewsShow.value = false
        }
    }

    /** Loads the blocked events into blockedMarketDataList. */
    fun callApiBlockedMarketData() {
        // This handler gets no activity, unlike the others, so a failure here cannot touch this
        // class's state.
        CoroutineScope(Job() + Dispatchers.Main).launch(BlockedMarketExceptionHandler(CoroutineExceptionHandler.Key)) {
            val response = homeViewModel.getBlockedMarketData(preferenceManager.appUrl!!, preferenceManager.keyAuthToken!!)
            // applyBlockedMarketResponse fills blockedMarketDataList, which checkIfMarketIsBlocked
            // reads.
            applyBlockedMarketResponse(response)
        }
    }

    /**
     * Shows the pop-up over the shell. With autoHide it goes away after 3 s by itself; otherwise
     * the caller hides it through showNotification.
     */
    fun showNotificationPopup(icon: Int, title: String, message: String, autoHide: Boolean, type: String, image: String) {
        // Posted to the UI thread, so hub callbacks on other threads can call it.
        runOnUiThread {
            notificationIcon.value = icon
            notificationTitle.value = title
            notificationMessage.value = message
            notificationType.value = type
            notificationImage.value = image
            showNotification.value = true
            // Cancels any pending hide first. With a pop-up at 0 s with autoHide and a second at 2
            // s without it, the second stays instead of vanishing at 3 s.
            notificationHideHandler.removeCallbacksAndMessages(null)
            if (autoHide) {
                // The hide only clears the flag; the fields keep their last values until the next
                // pop-up.
                notificationHideHandler.postDelayed({ showNotification.value = false }, 3000)
            }
        }
    }

    fun callAPIDlLimit() {
        // Failures are only printed, and the stored limits stay as before.
        CoroutineScope(Job() + Dispatchers.Main).launch(CoroutineExceptionHandler { _, t -> t.printStackTrace() }) {
            val response = homeViewModel.getDlLimit(preferenceManager.appUrl!!, preferenceManager.keyAuthToken!!)
            // message carries the deposit and withdraw limits the money sheets check amounts
            // against.
            if (response.isSuccess == true && response.result?.message != null) {
                // Serialising message and parsing it back turns whatever Gson produced for it into
                // a typed DWLimitResponse.
                val limits: DWLimitResponse = Gson().fromJson(Gson().toJson(response.result.message), DwLimitResponseType().type)
                // Each limit is stored only when present; a missing one keeps its stored value.
                limits.dmin?.let { preferenceManager.setDepositMinLimit(it.toFloat()) }
                limits.dmax?.let { preferenceManager.setDepositMaxLimit(it.toFloat()) }
                limits.wmin?.let { preferenceManager.setWithdrawMinLimit(it.toFloat()) }
                // handleClientWalletAndBalance writes these two preferences as well, so the later
                // of the two replies wins.
                limits.wmax?.let { preferenceManager.withdrawMaxLimit = it.toFloat() }
                limits.wa?.let { preferenceManager.withdrawAmount = it.toFloat() }
            }
        }
    }

    fun getClientWalletAndBalance() {
        // Offline means no request at all, and no error is shown.
        if (isNetConnected()) {
            CoroutineScope(Job() + Dispatchers.Main).launch(ClientWalletExceptionHandler(CoroutineExceptionHandler.Key, this)) {
                val response = homeViewModel.getClientWalletAndBalance(preferenceManager.appUrl!!, preferenceManager.keyAuthToken!!)
                // The reply is handed to ClientWalletBalanceCoroutine, which works with this
                // activity.
                ClientWalletBalanceCoroutine(this@HomeActivity2, response).invoke()
            }
        }
    }

    /**
     * Keeps balance, liability and withdrawable amount, and rebuilds walletResultList: withdrawable
     * first, exposure second, then the nonzero wallets.
     */
    suspend fun handleClientWalletAndBalance(response: ClientWalletBalanceResponse) = withContext(Dispatchers.Main) {
        // Any exception, such as a null field hit at a !!, is printed. Fields written before it
        // keep their new values, so a null liability leaves balance updated and the list
        // untouched.
        try {
            if (response.isSuccess == true) {
                // A success with no result returns without touching any field.
                val data = response.result ?: return@withContext
                val clientBalance = data.clientBalance!!
                balance = clientBalance.balance!!
                // A liability of -250.0 is stored as 250.0.
                liability = abs(clientBalance.liability!!)
                withdrawableAmount = clientBalance.withdrawableAmount!!
                preferenceManager.setBalance("balance", balance)
                // Cleared before the re-add, so the fixed order is withdrawable, exposure, then
                // wallets in reply order.
                walletResultList.clear()
                val modelWithdraw = WalletResult()
                // Both synthetic rows use id 0, so updateWallet tells them apart by name as well
                // as id.
                modelWithdraw.walletId = 0
                modelWithdraw.walletName = getString(R.string.lbl_withdrawable)
                modelWithdraw.walletAmount = withdrawableAmount
                walletResultList.add(modelWithdraw)
                // The withdrawable amount also becomes the withdraw maximum, overriding the wmax
                // that callAPIDlLimit stored.
                preferenceManager.withdrawAmount = withdrawableAmount.toFloat()
                preferenceManager.withdrawMaxLimit = withdrawableAmount.toFloat()
                val exposureResult = WalletResult()
                exposureResult.walletId = 0
                exposureResult.walletName = getString(R.string.exposure)
                exposureResult.walletAmount = liability
                walletResultList.add(exposureResult)
                // Wallets holding exactly 0.0 are left out: amounts 0.0 and 12.5 add only the 12.5
                // wallet.
                data.lstWalletAmount?.forEach { if (it.walletAmount != 0.0) walletResultList.add(it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** A wallet push replaces the entry of the wallet with the same id, or adds it. */
    fun updateWallet(wallet: WalletResult) {
        runOnUiThread {
            // An entry matches only if both id and name are equal; a push with a known id but a
            // new name is appended.
            val index = walletResultList.indexOfFirst { it.walletId == wallet.walletId && it.walletName == wallet.walletName }
            if (index >= 0) walletResultList[index] = wallet else walletResultList.add(wallet)
        }
    }

    fun callAPILogoutEvent() {
        // The logout handler is then run on IO; handleLogOutEvent moves its UI work to the main
        // thread itself.
        CoroutineScope(Job() + Dispatchers.Main).launch(LogoutEventExceptionHandler(CoroutineExceptionHandler.Key, this)) {
            val response = homeViewModel.logOutEvent(preferenceManager.appUrl!!, preferenceManager.keyAuthToken!!)
            withContext(Dispatchers.IO) {
                handleLogoutEventResponse(response)
            }
        }
    }

    fun handleLogOutEvent(response: UserAuthenticationModel?) {
        // Cleared first, so the flag drops even when the reply is null or authorised.
        isAuthenctionApiRunning = false
        try {
            // An unauthorized answer shows the multi-login error and ends the session.
            if (response != null && !response.isAuthorized) {
                runOnUiThread {
                    Utility.showError(context, getString(R.string.error_msg_multi_login))
                    // The hub stops before logout, so no more pushes reach this activity while it
                    // finishes.
                    notificationSignalR?.stopConnection()
                    CommonApp.instance?.preferenceManager?.doLogout(context, this)
                    // Runs after doLogout, so the preferences are cleared before the shell closes.
                    finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Loads the liability report into liabilityreportData and its sum into total. */
    fun getLiabilityReport(loader: MutableState<Boolean>, total: MutableState<Double>) {
        // Set before the request, and cleared on success as well as in the exception handler.
        loader.value = true
        CoroutineScope(Job() + Dispatchers.Main).launch(CoroutineExceptionHandler { _, t ->
            t.printStackTrace()
            runOnUiThread {
                loader.value = false
                Utility.showError(this, t.message ?: getString(R.string.toast_something_went_wrong))
            }
        }) {
            // A null app URL or token throws here and is shown as an error by the handler.
            val response: LiabilityResponse = homeViewModel.GetLiability(preferenceManager.appUrl!!, preferenceManager.keyAuthToken!!)
            // Cleared as soon as the reply arrives, before the list is rebuilt.
            loader.value = false
            val result = response.result
            if (result != null && result.isNotEmpty()) {
                // A copy is reversed, not the reply list. For example, [a 10.0, b -5.0] shows b
                // first, with a total of 5.0.
                val temp = ArrayList(result)
                temp.reverse()
                liabilityreportData.clear()
                liabilityreportData.addAll(temp)
                total.value = temp.sumOf { it.appLiability }
            } else {
                // An empty or null result clears earlier rows and zeroes the total, so no stale
                // report remains.
                liabilityreportData.clear()
                total.value = 0.0
            }
        }
    }

    //////////////////////////// UI ////////////////////////////
    @Composable
    fun InitPage() {
        // rememberNavController gives the same controller on each recomposition, so reassigning
        // the field keeps it stable.
        navController = rememberNavController()
        // The remembered scope is cancelled when this composition leaves, so launches on it end
        // with the content.
        scope = rememberCoroutineScope()
        focusManager = LocalFocusManager.current
        // Ref.ObjectRef is a one-slot holder; these wrap values passed to the helper classes that
        // build drawer and bottom-bar content.
        val scopeRef = Ref.ObjectRef<CoroutineScope>()
        scopeRef.element = scope
        val bottomList = Ref.ObjectRef<List<BottomMenu>>()
        // Ids skip 3, so onClick dispatches by id: the fourth entry carries id 4.
        bottomList.element = listOf(
            BottomMenu(0, "Home", R.drawable.ic_home),
            BottomMenu(1, "Sports", R.drawable.ic_sport),
            BottomMenu(2, "Casino", R.drawable.ic_casino),
            BottomMenu(4, "Deposit", R.drawable.ic_deposit),
            BottomMenu(5, "Profile", R.drawable.ic_profile),
        )
        // Bottom items: home, sports and casino open their routes; deposit opens the deposit sheet,
        // profile the menu sheet.
        val onClick = Ref.ObjectRef<(Int) -> Unit>()
        // Every tap stores the id first, so the deposit and profile taps also mark their item
        // selected.
        onClick.element = { id ->
            selectedIndex.value = id
            when (id) {
                // Each navigate pushes a new entry, so tapping Home twice stacks landingPage
                // twice.
                0 -> navController.navigate("landingPage")
                1 -> navController.navigate("sports_page")
                2 -> navController.navigate("casino")
                // Deposit and profile only raise their sheets; the page underneath stays as it is.
                4 -> depositSheetVisible.value = true
                5 -> menuSheetVisible.value = true
            }
        }
        // The drawer content is built from DrawerListContent with the shared scope.
        ModalNavigationDrawer(
            drawerState = drawerState,
            drawerContent = {
                ModalDrawerSheet {
                    LazyColumn { DrawerListContent(scopeRef, this@HomeActivity2)(this) }
                }
            }
        ) {
            Scaffold(
                topBar = {
                    // Logo opens the drawer; search and notifications sit on the right with the
                    // unread count and the balance.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.background)
                            .padding(horizontal = 8.sdp, vertical = 6.sdp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The logo comes from appLogo, so it follows the dark-mode preference at
                        // each composition.
                        Image(
                            painter = painterResource(appLogo),
                            contentDescription = "",
                            modifier = Modifier
                                .size(width = 80.sdp, height = 28.sdp)
                                .clickable { scope.launch { openToolbarDrawer(this@HomeActivity2) } }
                        )
                        Spacer(Modifier.weight(1f))
                        // Two decimals in the default locale: 1234.5 shows as 1234.50, with the
                        // comma as separator under some locales.
                        Text(
                            text = String.format("%.2f", balance),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 11.ssp,
                            fontWeight = FontWeight.Bold
                        )
                        Spacer(Modifier.width(6.sdp))
                        // The exposure opens the liability report.
                        Text(
                            text = String.format("%.2f", liability),
                            color = MaterialTheme.colorScheme.error,
                            fontSize = 11.ssp,
                            modifier = Modifier.clickable { liabilityDailogVisible.value = true }
                        )
                        Spacer(Modifier.width(8.sdp))
                        // Shows the search overlay; back or the overlay itself clears the flag.
                        Image(
                            painter = painterResource(R.drawable.ic_search),
                            contentDescription = "",
                            modifier = Modifier
                                .size(20.sdp)
                                .clickable { isSearchVisible.value = true },
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
                        )
                        Spacer(Modifier.width(8.sdp))
                        Box {
                            // Opens the notification list as a route on the main navigation host.
                            Image(
                                painter = painterResource(R.drawable.ic_notification),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(20.sdp)
                                    .clickable { navController.navigate("notification_page") },
                                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
                            )
                            // Hidden at zero; any positive count shows as plain digits in the
                            // badge.
                            if (unReadCount.value > 0) {
                                Text(
                                    text = unReadCount.value.toString(),
                                    color = MaterialTheme.colorScheme.onPrimary,
                                    fontSize = 7.ssp,
                                    modifier = Modifier
                                        .align(Alignment.TopEnd)
                                        .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(50))
                                        .padding(horizontal = 3.sdp)
                                )
                            }
                        }
                    }
                },
                bottomBar = {
                    LazyRow(
                        modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.background),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        content = BottomBarRowContent(bottomList, this@HomeActivity2, onClick)
                    )
                }
            ) { padding ->
                Box(Modifier.padding(padding).fillMaxSize()) {
                    // The graph is built once: its builder is remembered, not made anew each recomposition.
                    NavHost(navController, startDestination = "landingPage", builder = remember { PagesContainerNavHost(this@HomeActivity2) })
                    // Drawn after the NavHost in the same Box, so each overlay lies above the
                    // pages; each one checks its own visibility flag.
                    LiabilityReportUI()
                    WalletSheets()
                    LogOutDialogUI()
                    ProfileMenuSheetUI()
                    QuickBetSheetUI()
                    // Taps that clear isClick (redeem, cashout, logout) are taken again a second later.
                    LaunchedEffect(isClick.value) { clickDebounce(isClick) }
                    // The BackHandler is composed only with the overlay, so back otherwise goes to
                    // the navigation host.
                    if (isSearchVisible.value) {
                        // Back leaves the search (an open search bar takes the first back itself).
                        androidx.activity.compose.BackHandler { isSearchVisible.value = false }
                        InitSearch()
                    }
                    // ShowNotification receives the stored fields and a close callback that clears
                    // the flag.
                    if (showNotification.value) {
                        ShowNotification(
                            notificationIcon.value,
                            notificationTitle.value,
                            notificationMessage.value,
                            notificationType.value,
                            notificationImage.value
                        ) { showNotification.value = false }
                    }
                }
            }
        }
    }

    /** The liability report dialog, loaded each time liabilityDailogVisible turns true. */
    @Composable
    fun LiabilityReportUI() {
        // The holders keep the remembered states, so loader and total survive recomposition while
        // the dialog is open.
        val loader = Ref.ObjectRef<MutableState<Boolean>>()
        loader.element = remember { mutableStateOf(true) }
        val total = Ref.ObjectRef<MutableState<Double>>()
        total.element = remember { mutableStateOf(0.0) }
        // Density passed to the dialog content, together with sizeInDp, for converting measured
        // sizes into dp.
        val density = LocalDensity.current
        val sizeInDp = remember { mutableStateOf(DpSize.Zero) }
        if (liabilityDailogVisible.value) {
            // Keyed on Unit but inside the if, so it runs again every time the dialog re-enters
            // composition.
            LaunchedEffect(Unit) {
                LoadLiabilityReportEffect(this@HomeActivity2, loader, total)()
            }
            // usePlatformDefaultWidth = false lets the content size itself instead of taking the
            // platform's dialog width.
            Dialog(
                onDismissRequest = { DismissLiabilityDialog(this@HomeActivity2)() },
                properties = DialogProperties(usePlatformDefaultWidth = false)
            ) {
                HomeActivity2_LiabilityReportUI_1_3(density, sizeInDp, this@HomeActivity2, loader, total)()
            }
        }
    }

    @Composable
    fun BottomItem(menu: BottomMenu, index: Int, onClick: (Int) -> Unit, isSelected: Boolean) {
        // The whole column is the tap target and reports the menu's id, not the index argument.
        Column(
            modifier = Modifier
                .padding(horizontal = 8.sdp, vertical = 4.sdp)
                .clickable { onClick(menu.id) },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The same tint colours icon and label, so the selected item shows in the primary
            // colour.
            val tint = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onBackground
            Image(
                painter = painterResource(menu.icon),
                contentDescription = menu.name,
                modifier = Modifier.size(20.sdp),
                colorFilter = ColorFilter.tint(tint)
            )
            // A null name shows as empty text.
            Text(text = menu.name ?: "", color = tint, fontSize = 9.ssp)
        }
    }

    /** A row of the drawer (its entries and utility rows); a tap reports its id. */
    @Composable
    fun DrawerItem(item: DrawerItem, onClick: (Int) -> Unit, isSelected: Boolean) {
        // The item's own backgroundColor marks the selected row; unselected rows are transparent.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(if (isSelected) item.backgroundColor else Color.Transparent)
                .clickable { onClick(item.id) }
                .padding(8.sdp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(item.icon),
                contentDescription = item.name,
                modifier = Modifier.size(18.sdp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
            )
            Spacer(Modifier.width(8.sdp))
            Text(text = item.name ?: "", color = MaterialTheme.colorScheme.onBackground, fontSize = 11.ssp)
        }
    }

    @Composable
    fun DrawerSportsItem(sport: ActiveSport, onSportClick: (ActiveSport) -> Unit, isSelected: Boolean) {
        // Selected sport rows use the primary colour at 20 % alpha; the others use the plain
        // background.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(if (isSelected) MaterialTheme.colorScheme.primary.copy(alpha = 0.2f) else MaterialTheme.colorScheme.background)
                .clickable { onSportClick(sport) }
                .padding(8.sdp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The name is cut to one line with an ellipsis, and weight(1f) gives it the rest of
            // the row.
            Text(
                text = sport.appSport ?: "",
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 11.ssp,
                modifier = Modifier.weight(1f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }

    @Composable
    fun ItemLiability(it: LiabilityReportModel) {
        val cardElevation = CardDefaults.elevatedCardElevation(defaultElevation = 4.sdp)
        val cardColors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.background)
        // The card provides padding, elevation and colour; ItemLiabilityContent draws the row
        // inside it.
        Card(
            modifier = Modifier
                .padding(start = 8.sdp, top = 4.sdp, end = 8.sdp, bottom = 4.sdp)
                .fillMaxWidth(),
            colors = cardColors,
            elevation = cardElevation
        ) {
            ItemLiabilityContent(it, this@HomeActivity2).run { invoke() }
        }
    }

    //////////////////////////// WALLET: deposit and withdraw sheets ////////////////////////////
    /** The deposit and withdraw sheets, drawn over the pages while their flags are set. */
    @Composable
    fun WalletSheets() {
        // The deposit page is composed on every pass, whereas the withdraw UI below is composed
        // only while its flag is set.
        InitDespositPage(this)
        if (withdrawSheetVisible.value) {
            // WithdrawBackPressed goes through the back dispatcher: the add-details form goes back
            // to the withdrawal methods, any other page closes the sheet.
            androidx.activity.compose.BackHandler {
                // Route 3 steps back to route 2; from route 2 or any other route, back closes the
                // sheet.
                if (withDrawRoute.value == 3) withDrawRoute.value = 2 else withdrawSheetVisible.value = false
            }
            InitWithdrawMainUi(this)
        }
    }

    //////////////////////////// ACCOUNT PAGES (wallet, profile, casino …) ////////////////////////////
    /** The profile menu (InitProfilePage of ProfilePage.kt), raised by the bottom bar's last tab. */
    @Composable
    fun ProfileMenuSheetUI() {
        // The sheet exists only while the flag is set, so dismissing it also removes its content
        // from composition.
        if (menuSheetVisible.value) {
            ModalBottomSheet(
                onDismissRequest = { menuSheetVisible.value = false },
                containerColor = MaterialTheme.colorScheme.background
            ) {
                InitProfilePage(this@HomeActivity2)
            }
        }
    }

    /**
     * The drawer's quick-bet settings (quickBetSheetVisible): the quick-bet chips and an amount;
     * Save keeps the amount as the stake a quick bet places (PreferanceManager.quickBetStack).
     */
    @Composable
    fun QuickBetSheetUI() {
        // Returning while hidden drops the remembered stake and chip, so the next opening reads
        // the stake from preferences again.
        if (!quickBetSheetVisible.isVisible) return
        // The stake is truncated for display: a stored 250.7 shows as "250".
        val stake = remember { mutableStateOf(preferenceManager.quickBetStack.toInt().toString()) }
        // 0 means no chip is chosen; the chips carry ids 1 to 4.
        val chip = remember { mutableStateOf(0) }
        ModalBottomSheet(
            onDismissRequest = { scope.launch { quickBetSheetVisible.hide() } },
            sheetState = quickBetSheetVisible,
            containerColor = MaterialTheme.colorScheme.background
        ) {
            Text(text = "Quick Bet Settings", fontSize = 12.ssp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(8.sdp))
            Row(Modifier.padding(horizontal = 8.sdp)) {
                // The ids run from i + 1, so the four chips get 1 to 4 and 0 stays free for
                // "none".
                listOf("100", "200", "500", "1000").forEachIndexed { i, amount ->
                    ItemBetChip(BottomMenu(i + 1, amount, 0), { chip.value = it }, chip.value == i + 1, stake)
                }
            }
            OutlinedTextField(
                value = stake.value,
                onValueChange = { stake.value = it.filter(Char::isDigit); chip.value = 0 },
                label = { Text("Amount") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.fillMaxWidth().padding(8.sdp)
            )
            Button(
                onClick = {
                    preferenceManager.quickBetStack = stake.value.toFloatOrNull() ?: 0f
                    scope.launch { quickBetSheetVisible.hide() }
                },
                modifier = Modifier.fillMaxWidth().padding(8.sdp)
            ) { Text("Save") }
        }
    }

    /** The logout question, shown while logOutDailogVisible (set from the profile menu). */
    @Composable
    fun LogOutDialogUI() {
        // Density and sizeInDp are passed to the dialog content for turning measured size into dp.
        val density = LocalDensity.current
        val sizeInDp = remember { mutableStateOf(DpSize.Zero) }
        // LogOutDialogCancel handles both the dismiss and the cancel path.
        if (logOutDailogVisible.value) {
            Dialog(
                onDismissRequest = LogOutDialogCancel(this@HomeActivity2),
                properties = DialogProperties(usePlatformDefaultWidth = false)
            ) {
                LogOutDialogContent(density, sizeInDp, this@HomeActivity2)
            }
        }
    }

    /**
     * Reply of the e-mail/mobile update (callUpdateUserProfileApi, which hands it over off the main
     * thread): the loader goes; on success the dialog closes and the profile is loaded again, and
     * the reply's message is shown either way.
     */
    fun handleUpdateUserProfileResponse(response: com.zaltetia.data.response.SignUpResponse) {
        // Every state write and every message happens on the UI thread.
        runOnUiThread {
            updateDataLoaderVisible.value = false
            if (response.success) {
                emailMobileDailogVisible.value = false
                // Reloading the profile refreshes userEmail and userPhoneNumber through
                // handleProfileData.
                userProfile()
                Utility.showSuccess(this, response.result?.message)
            } else {
                Utility.showError(this, response.result?.message)
            }
        }
    }

    //////////////////////////// LANDING / CASINO / DRAWER ////////////////////////////
    /** Name of the bottom entry a landing tile selected (e.g. "sportbook"). */
    val bottomSelectedName = mutableStateOf("")
    /** Lobby URL of the game the game_webview route shows, from the casino token reply. */
    val gameWebviewUrl = mutableStateOf("")

    /**
     * Opens a casino game: POST api/Account{apiEndPoint} of the game for a token; the reply's
     * lobbyURL is shown on the game_webview route, otherwise its status's returnMessage.
     */
    fun callAPICasinoToken(games: ExchGames) {
        // Any failure, including a null app URL or token at the !! below, is printed and shown as
        // an error on the UI thread.
        val handler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
            runOnUiThread { Utility.showError(this, exception.message) }
        }
        // The request runs on IO, and the result is switched to Main below before state is
        // touched.
        CoroutineScope(Job() + Dispatchers.IO).launch(handler) {
            // The body carries the game's code, provider code and provider id.
            val body = JsonObject()
            body.addProperty("gameCode", games.gameCode)
            body.addProperty("providerCode", games.providerCode)
            body.addProperty("appProviderID", games.appProviderID)
            // A game without apiEndPoint is sent with an empty path part.
            val response = homeViewModel.getCasinoDetails(
                preferenceManager.appUrl!!, games.apiEndPoint ?: "", preferenceManager.keyAuthToken!!, body
            )
            // The state write and navigation need the main thread.
            withContext(Dispatchers.Main) {
                val lobbyUrl = response.data?.lobbyURL
                // A null or empty URL shows the status's returnMessage, or errorMessage when there
                // is no status.
                if (!lobbyUrl.isNullOrEmpty()) {
                    gameWebviewUrl.value = lobbyUrl
                    // The URL is stored before navigating, so GameWebviewScreen reads it when the
                    // route is first composed.
                    navController.navigate("game_webview")
                } else {
                    Utility.showError(this@HomeActivity2, response.status?.returnMessage ?: response.errorMessage)
                }
            }
        }
    }

    /** A sport row of the drawer list; a tap opens the sport as the drawer sport rows do. */
    @Composable
    fun ItemDrawerSports(sport: ActiveSport) {
        // The click handler comes from HomeActivity2_NavigationDrawer_1_1_1_1_2_1_onclick_1 with
        // this activity.
        DrawerSportsItem(sport, HomeActivity2_NavigationDrawer_1_1_1_1_2_1_onclick_1(this), sideSelectedIndex.value == sport.appSportID)
    }

    /** A match row of the drawer list; a tap closes the drawer and opens its market. */
    @Composable
    fun ItemDrawerSportsMatch(match: ActiveMatch, index: Int) {
        // Even indices use the background and odd ones surfaceDim, which gives alternating
        // stripes.
        Text(
            text = match.appMatch ?: "",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 10.ssp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .fillMaxWidth()
                .background(if (index % 2 == 0) MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.surfaceDim)
                .clickable {
                    // The close is launched and not awaited, so navigation starts while the drawer
                    // is still animating shut.
                    scope.launch { drawerState.close() }
                    // isSuperOver and the match id are set before navigating, so the market page
                    // finds them when it composes.
                    appViewModel.isSuperOver = match.isSuperOver
                    appViewModel.setMatchId(match.appMatchID.toString())
                    navController.navigate("market")
                }
                .padding(start = 16.sdp, top = 6.sdp, end = 8.sdp, bottom = 6.sdp)
        )
    }

    //////////////////////////// MARKET PAGE (notification pushes forwarded to it) ////////////////////////////
    /** Whether the match, market, sport or tournament is among the blocked events. */
    fun checkIfMarketIsBlocked(mmId: Int, bId: Int, si: Int, tid: Int): Boolean {
        // True when any of the four ids equals a blocked event id: with event 42 blocked, si = 42
        // gives true.
        return blockedMarketDataList.any { it.appEventID == mmId || it.appEventID == bId || it.appEventID == si || it.appEventID == tid }
    }

    /** Adds a pushed market to its match in the home lists, once. */
    fun setMatchList(market: com.zaltetia.data.response.ActiveMarket) {
        runOnUiThread {
            // A market whose match is not in matchList is dropped.
            val match = matchList.firstOrNull { it.appMatchID == market.appMatchID } ?: return@runOnUiThread
            // Duplicates are found with the market's equals, so a repeated push does not raise a
            // count twice.
            if (match.markets.contains(market)) return@runOnUiThread
            match.markets.add(market)
            // counted by type, as DashboardMarketStatusChanges uncounts a removed market
            when (market.appFancyType) {
                // Types 9 and 6 both count as fancy; any other type is added without touching a
                // counter.
                9, 6 -> match.totalFancy.value++
                0 -> match.totalMatchOdds.value++
                10 -> match.totalManualOdds.value++
                7 -> match.totalBookMaker.value++
                14 -> match.totalPremium.value++
                15 -> match.totalSportsBook.value++
            }
        }
    }

    /** Whether the open market page is a super-over match. */
    fun isSuperOver(): Boolean = appViewModel.isSuperOver == true

    /** A pushed super-over market (its JSON) for the open market page. */
    fun addSuperOvermarket(json: String) {
        // JSON that GSONBuilder cannot read gives null, and the push is dropped.
        val eventRes = com.zaltetia.utils.GSONBuilder.getObject(json, com.zaltetia.data.response.EventRes::class.java) ?: return
        // Nothing happens while marketPage is null.
        marketPage?.addMarketFromHome(eventRes)
    }

    /** A pushed market of the open match for the open market page. */
    fun handleMarketFromHome(value: Any) {
        // Values that cannot be turned into a string return before parsing.
        addSuperOvermarket(com.zaltetia.utils.GSONBuilder.getString(value) ?: return)
    }

    /** A market closed or changed: the open market page drops it. */
    fun removeMarketOnChanges(value: Any?) {
        // With no market page open, marketPage is null and the change is ignored.
        marketPage?.removeMarketOnChanges(value)
    }
}

/** Events the user may not see, from api/Account/getBlockedMarketData. */
val blockedMarketDataList = mutableStateListOf<com.zaltetia.data.response.BlockedMarketData>()
