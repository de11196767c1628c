/*
 * Shows one match's markets and keeps them live from a rate hub and a notification hub; it also
 * builds stakes, places back or lay bets and shows bets, balance and liability. InitPage swaps the
 * MutableState fields for remembered ones, so composables and background callbacks share the same
 * holders, and any method that writes them must run after InitPage's first composition. InitPage's
 * start effect loads chips, limits, IP and event details. The details fill
 * marketViewModel.finalList, and only then does startSignalR start the hubs and load open orders.
 * Hub events are routed by type to methods that find a market by bId in finalList and edit it in
 * place.
 */
package com.zaltetia.screens

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.zaltetia.BaseActivity
import com.zaltetia.CommonApp
import com.zaltetia.R
import com.zaltetia.data.BottomMenu
import com.zaltetia.data.response.AddGroupReqObj
import com.zaltetia.data.response.Chip
import com.zaltetia.data.response.ChipsResponse
import com.zaltetia.data.response.ClientLimitModel
import com.zaltetia.data.response.ClientWalletBalanceResponse
import com.zaltetia.data.response.EventClientLimitModel
import com.zaltetia.data.response.EventRes
import com.zaltetia.data.response.MatchWiseMarketResponse
import com.zaltetia.data.response.LiabilityReportModel
import com.zaltetia.data.response.LiabilityResponse
import com.zaltetia.data.response.MarketCategory
import com.zaltetia.data.response.MarketModel
import com.zaltetia.data.response.MatchModel
import com.zaltetia.data.response.MatchedBetHeaderModel
import com.zaltetia.data.response.MatchedBetModel
import com.zaltetia.data.response.OddsSettingRes
import com.zaltetia.data.response.RunnerModel
import com.zaltetia.data.response.RunningBetModel
import com.zaltetia.data.response.ScoreWidgetResponse
import com.zaltetia.data.response.SessionBet
import com.zaltetia.data.response.SettingsModel
import com.zaltetia.data.response.UserAuthenticationModel
import com.zaltetia.data.response.WalletResult
import com.zaltetia.screens.doCashout as sendCashoutOrder
import com.zaltetia.signalr.RateSignalR
import com.zaltetia.signalr.SignalRCoreConnector
import com.zaltetia.ui.theme.ComposeDemoAppTheme
import com.zaltetia.ui.theme.colorAccent
import com.zaltetia.ui.theme.colorPrimary
import com.zaltetia.ui.theme.colorPrimaryDark
import com.zaltetia.ui.theme.colorPrimaryLight
import com.zaltetia.ui.theme.darkGreen
import com.zaltetia.ui.theme.backColor
import com.zaltetia.ui.theme.layColor
import com.zaltetia.ui.theme.greyDark
import com.zaltetia.ui.theme.greyExtraLight
import com.zaltetia.ui.theme.greyLight
import com.zaltetia.ui.theme.greyVeryLight
import com.zaltetia.ui.theme.marketGradientColor1
import com.zaltetia.ui.theme.marketGradientColor2
import com.zaltetia.ui.theme.marketGradientColor3
import com.zaltetia.ui.theme.navIconColor
import com.zaltetia.ui.theme.selectedTabColor
import com.zaltetia.ui.theme.transparentBlack
import com.zaltetia.utils.CustomSnackBar
import com.zaltetia.utils.CustomTextTab
import com.zaltetia.utils.DataListener
import com.zaltetia.utils.Formatter
import com.zaltetia.utils.GSONBuilder
import com.zaltetia.utils.GifImage
import com.zaltetia.utils.ToastManager
import com.zaltetia.utils.KeyboardUtils
import com.zaltetia.utils.NotificationSignalR
import com.zaltetia.utils.Utility
import com.zaltetia.utils.advancedShadow
import com.zaltetia.utils.bounceClick
import com.zaltetia.viewmodel.MarketViewModel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import java.lang.reflect.Type
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * An activity that can also run as the market route of HomeActivity2 through hostIn. Almost all
 * screen state is held in public MutableState fields, so the composables, the Rx and coroutine
 * callbacks and the hub handlers all write to the same holders. Many of these fields are lateinit
 * and only get a value when InitPage first composes, so reading them earlier throws
 * UninitializedPropertyAccessException.
 */
@Suppress("DEPRECATION")
class MarketActivity : BaseActivity() {

    /**
     * Set in onCreate from ViewModelProvider, or built directly in hostIn. It owns finalList, the
     * matches and markets that every update method walks, plus both hub wrappers, the session and
     * bet maps, and the bet lists that the bottom sheet shows.
     */
    lateinit var marketViewModel: MarketViewModel
    /**
     * Created in setUpPage. onCheckConnection adds its connection poll to this composite and
     * disposes the whole composite once the rate hub connects. After that, onCheckConnection
     * returns at its early checks, and releasePage only disposes it if that has not happened yet.
     */
    private var disposable: CompositeDisposable? = null
    lateinit var matchWiseMarketResponse: EventRes
    var settingsModel: SettingsModel? = null
    /**
     * The category tabs. sortMarketByCategory with isAuto false clears the list and puts an "All"
     * entry with id 0 first. It then adds each app category that has at least one market, in the
     * order of appViewModel.marketCategoryList.
     */
    var categoryList = mutableStateListOf<MarketCategory>()
    /**
     * Wallet rows shown in the balance dropdown. setWithdrawableAmount and setLiability overwrite
     * an entry's amount by matching its walletName, and they do it on the UI thread.
     */
    var walletResultList=mutableStateListOf<WalletResult>()
    private var categoryIdShowList = mutableStateListOf<Int>()
    private var betIdShowList = mutableStateListOf<Int>()

    /**
     * Copies of a market's ungrouped bets, taken by getMarketBetList before it merges them for the
     * average-odds view; retsoreBets puts them back when the user changes tab. A tab click reads
     * the list for its tab, so getMarketBetList must already have run for that tab, or the
     * lateinit read throws.
     */
    lateinit var restoreUnMatchedBetList: MutableList<RunningBetModel>
    lateinit var restoreMatchedBetList: MutableList<RunningBetModel>

    /**
     * Stake bounds. A maxStack of -1.0 means no upper bound in every stake check here:
     * getMinMaxLimit, addChip, betPlaced, onStackClick, onStackAdd and onStackMinus. InitPage
     * replaces both with remembered states, and getMinMaxStack sets them from the chosen fancy
     * group.
     */
    var minStack: MutableState<Double> = mutableStateOf(0.0)
    var maxStack: MutableState<Double> = mutableStateOf(-1.0)
    /**
     * setUpPage configures it with no fraction digits, so chip labels and the potential win show
     * whole numbers grouped for the default locale. NumberFormat rounds half-even, so 125.5 shows
     * as 126 and 124.5 shows as 124.
     */
    lateinit var numberFormat: NumberFormat
    /**
     * Set by VideoCardContent each time its WebView is created. The live-TV toggle in MatchHeader
     * pauses and blanks it when the video is hidden, and releasePage destroys it.
     */
    var videoView: WebView? = null
    /**
     * The common config's appVideoLink, read once in setUpPage. playVideo puts it in the urlServer
     * parameter of channel stream URLs.
     */
    private var mVideoUrl = ""

    lateinit var selectedCategoryId: MutableState<Int>
    /** Name of the selected category tab; set by ContentSection. */
    lateinit var selectedTabName: MutableState<String>
    /**
     * The bId of the market being bet on. callAPIPlaceOrder sends it as betId, and
     * getCalculateProfit passes it to updateRunnerData to find the market whose runners get a
     * projected profit and loss.
     */
    var selectedBetId: MutableState<Int> = mutableStateOf(0)
    /**
     * The runner being bet on. updateRunnerData compares it with each runner's btdId to tell the
     * selected runner from the others, which decides whether the profit or the stake is applied.
     */
    lateinit var selectedBetDetailId: MutableState<Int>
    /**
     * 0 for the matched tab and 1 for the unmatched tab. It picks which bet groups getAverageBets
     * copies and which restore list getMarketBetList fills, and it is passed to updateBetList
     * whenever the hub pushes a new bet list.
     */
    lateinit var selectedBetIndex: MutableState<Int>
    lateinit var scoreView: WebView

    /**
     * The event id of the open fancy popup. PlaceOrder looks up the fancy group by this id, and
     * callAPIPlaceOrder sends it as betDetailId.
     */
    lateinit var popupSelectedId: MutableState<Int>
    /**
     * Chooses the profit formula in getCalculateProfit and the point that callAPIPlaceOrder sends.
     * The same numbers decide, in updateClientLimit, whether bet limits or session limits change.
     */
    var selectedFancyType: MutableState<Int> = mutableStateOf(0)
    var selectedPoint: MutableState<Int> = mutableStateOf(0)
    var selectedRate: MutableState<String> = mutableStateOf("")
    /**
     * The maximum profit shown in the bet popup. The value -1.0 shows the no-limit label instead
     * of a number.
     */
    lateinit var selectedClientProfit: MutableState<Double>

    /**
     * False while a bet, an odds-setting change or a cash-out request runs, and during the bet
     * slot that fancyPopupPlaceOrder starts. ItemChip ignores taps while it is false.
     */
    var clickEnable: MutableState<Boolean> = mutableStateOf(true)
    /**
     * 1 means back and 0 means lay. It sets the popup's colours and labels and is sent as isBack =
     * (value == 1); BoxVisibility treats -1 as no selection.
     */
    lateinit var isBackSelected: MutableState<Int>
    lateinit var isAverageOdd: MutableState<Boolean>

    /**
     * Text and success flag of the custom snackbar. showSnackbar writes both and clears the text
     * again after two seconds.
     */
    lateinit var snackMessage: MutableState<String>
    lateinit var snackSucessType: MutableState<Boolean>

    //loader
    lateinit var loaderVisible: MutableState<Boolean>
    /**
     * cashoutLoaderVisible shows the full-screen loader during doCashout. placeBetLoaderVisible
     * blurs the bet popup and shows its loader GIF. errorVisible switches the snackbar's height
     * between 60.sdp and 0.
     */
    lateinit var cashoutLoaderVisible: MutableState<Boolean>
    lateinit var placeBetLoaderVisible: MutableState<Boolean>
    lateinit var errorVisible: MutableState<Boolean>

    //fav team
    lateinit var isMatchFav: MutableState<Boolean>

    //user profit loss
    lateinit var balance: MutableState<String>
    /**
     * These hold strings, not numbers. liability holds abs(lia).toString(), and profit holds a
     * two-decimal string from getCalculateProfit that PlaceBetPopUp parses with toFloat, so profit
     * must stay numeric.
     */
    lateinit var liability: MutableState<String>
    lateinit var profit: MutableState<String>

    //Quick Bet
    var stack: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue(""))
    /**
     * Works the opposite way to its name. True offsets the bet sheet by its full 450.sdp height,
     * out of view below the screen, and false slides it to offset 0. InitPage starts it at true,
     * and the round arrow button toggles it.
     */
    lateinit var sheetVisible: MutableState<Boolean>

    //wallet
    lateinit var isWalletVisible: MutableState<Boolean>

    //profit loss
    lateinit var isMenuVisible: MutableState<Boolean>
    /**
     * Visibility of the liability report dialog and of the cash-out confirmation dialog.
     */
    lateinit var liabilityDailogVisible: MutableState<Boolean>
    lateinit var cashOutDailogVisible: MutableState<Boolean>

    //video
    lateinit var videoVisible: MutableState<Boolean>
    /**
     * The stream URL, built by playVideo or taken from a fancy group. VideoCard is shown only
     * while this is non-empty and videoVisible is true.
     */
    var videoUrl: MutableState<String> = mutableStateOf("")

    lateinit var scoreVisible: MutableState<Boolean>
    lateinit var scoreUrl: MutableState<String>

    /**
     * Set before a logout check starts and cleared by handleLogOutEvent or by the request's error
     * handler. As a result, a burst of LOGIN_EVENT or LOGOUT_EVENT messages starts only one check
     * at a time.
     */
    var isAuthenctionApiRunning = false
    lateinit var notificationSignalR: NotificationSignalR
    lateinit var scope: CoroutineScope
    /**
     * State of the quick-bet modal sheet, created hidden in InitPage and used by QuickBetView.
     */
    lateinit var quickBetSheetVisible: ModalBottomSheetState

    var cashOutMarketData:MarketModel?=null

    /**
     * A bet id held while a deleted-bet list is applied. It is set just before updateBetList and
     * reset to 0 right after.
     */
    private var appclientbetId: Int = 0
    /**
     * The match whose channel stream URL playVideo built last. A repeat call for the same match
     * returns at once, which matters because MatchHeader calls playVideo on every recomposition
     * while the video is shown.
     */
    private var eventId: Int = 0
    /**
     * The public IP returned by callAPIIPAddress. playVideo appends it to external channel URLs,
     * and it stays empty until that request answers.
     */
    private var ipAddress = mutableStateOf("")
    /**
     * The last bId handled by ADD_NEW_MARKET_DATA, starting at -1, so the same new market is not
     * taken up twice in a row.
     */
    private var betId: Int = -1
    /**
     * The poll started by onCheckConnectionNotification. It is disposed once the notification hub
     * connects, or on the single scheduler when the page is released.
     */
    private var notificationDisposable: Disposable? = null

    /**
     * Handed to the view model in initNotificationSignalR. A string callback or an object callback
     * recomputes every runner's profit and loss through setMarketPL; the vararg form does nothing.
     */
    private val runningDataListener: DataListener<Any> = object : DataListener<Any> {

        override fun onData(t: String) {
            setMarketPL()
        }

        override fun onData(t: Any) {
            setMarketPL()
        }

        override fun onData(vararg t: Any) {
        }
    }

    /**
     * Handed to the view model in setUpPage, and only the string callback acts. An empty string
     * throws on the first-character read, because nothing checks its length first.
     */
    private val dataListener: DataListener<Any> = object : DataListener<Any> {
        override fun onData(t: String) {
            // Restart the notification connection when the status starts with '2'
            if (t[0].toString() == "2") {
                startNotificationSignalR()
            }
        }

        override fun onData(vararg t: Any) {
        }

        override fun onData(t: Any) {
        }
    }

    /**
     * Removes a closed market or runner. For a MarketModel, a true isSignalRClosed also records it
     * in the view model's closed list, so isMarketClosed makes later hub updates skip that bId.
     * Either kind is then removed by cId, announced with a snackbar and dropped from the child
     * binding. The update methods here always pass false.
     */
    private val signalREventHanlder: SignalREventHanlder = object : SignalREventHanlder {
        override fun onMarketClosed(o: Any?, isSignalRClosed: Boolean) {
            Log.d("notification : status", " market closed ${isSignalRClosed}")
            if (o is MarketModel) {
                if (isSignalRClosed) {
                    marketViewModel.addMarketToClosed(o)
                }
                removeMarket(o.cId)
                // Posted to the main looper because onMarketClosed is called from Completable
                // bodies that run on newThread schedulers.
                Handler(Looper.getMainLooper()).post {
                    showSnackbar(o.btn + " " + context?.getString(R.string.toast_closed), true)
                }
                marketViewModel.removeMarketFromChildBind(o.mmId, o.bId)
            } else if (o is RunnerModel) {
                removeMarket(o.cId)
                Handler(Looper.getMainLooper()).post {
                    showSnackbar(o.btn + " " + context?.getString(R.string.toast_closed), true)
                }
                marketViewModel.removeRunnerFromChildBind(o.mId, o.bId)
            }
        }

        override fun onHidePopupPlaceBet(marketId: String) {
            TODO("Not yet implemented")
        }
    }

    interface SignalREventHanlder {
        fun onHidePopupPlaceBet(marketId: String)
        fun onMarketClosed(o: Any?, isSignalRClosed: Boolean)
    }

    /**
     * The order matters. The view model must exist before setUpPage wires it up, and setContent
     * composes InitPage, which creates the state holders, before the rate hub starts. The RxJava
     * error handler is process-wide, so undeliverable Rx errors anywhere in the app are printed
     * here instead of reaching the thread's uncaught-exception handler.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        marketViewModel =
            ViewModelProvider(this)[MarketViewModel::class.java]
        setUpPage()
        setContent {
            ComposeDemoAppTheme() {
                MarketActivityOnCreateContent(this@MarketActivity).Content()
            }
        }
        initRateSignalR()
        RxJavaPlugins.setErrorHandler { e: Throwable? -> onRxError(e) }
    }

    /** The view model's links, the hubs and the formats, for the page as activity or as route. */
    private fun setUpPage() {
        marketViewModel.setMContext(context)
        settingsModel = settingPrefManager.setting
        disposable = CompositeDisposable()
        marketViewModel.setRepositoryWrapper(repositoryWrapper)
        marketViewModel.dataListener = dataListener
        // Needs appViewModel.userDetails and its appConfig. A failure there is caught and logged
        // inside initNotificationSignalR, which leaves notificationSignalR unset.
        initNotificationSignalR()
        numberFormat = NumberFormat.getInstance()
        numberFormat.maximumFractionDigits = 0

        // The !! calls throw NullPointerException when there are no user details or no common
        // config, so the page needs a signed-in user's data before it is set up.
        var userDetails= CommonApp.instance?.appViewModel?.userDetails!!
        var config = userDetails.commonConfig!!

        mVideoUrl=config.appVideoLink.orEmpty()
    }



    private fun onRxError(e: Throwable?) {
        e!!.printStackTrace()
    }

    /**
     * On Network Status Change
     */
    override fun onNetworkChange() {
        TODO("Not yet implemented")
    }

    // Creates the screen's state holders and lays out the market page: the scaffold,
    // the balance row with its wallet menu, the menu list, the bet-count badge,
    // the cash-out and liability dialogs, and the bottom sheet.
    @OptIn(ExperimentalMaterial3Api::class, ExperimentalAnimationApi::class, ExperimentalMaterialApi::class)
    @Composable
    fun InitPage() {
        var loaderVisible = remember { mutableStateOf(true) }
        // Each field is pointed at a remembered state so that the composition and the class share
        // one holder. Until this runs, the lateinit fields are unset and any method that writes
        // them throws.
        this.loaderVisible = loaderVisible

        var isFav = remember {
            mutableStateOf(false)
        }
        this.isMatchFav = isFav

        isWalletVisible = remember {
            mutableStateOf(false)
        }
        isMenuVisible = remember {
            mutableStateOf(false)
        }

        this.placeBetLoaderVisible = remember {
            mutableStateOf(false)
        }

        this.clickEnable = remember {
            mutableStateOf(true)
        }

        this.snackMessage = remember {
            mutableStateOf("")
        }

        this.snackSucessType = remember {
            mutableStateOf(true)
        }

        this.popupSelectedId = remember {
            mutableStateOf(0)
        }

        this.selectedBetId = remember {
            mutableStateOf(0)
        }

        this.selectedBetDetailId = remember {
            mutableStateOf(0)
        }

        this.isBackSelected = remember {
            mutableStateOf(0)
        }

        this.selectedRate = remember {
            mutableStateOf("")
        }

        this.selectedClientProfit = remember {
            mutableStateOf(0.0)
        }


        // Starts at 0.0, not at the -1.0 no-limit value of the field initializer. The stake checks
        // therefore use a cap of 0 until getMinMaxStack sets the group's limits.
        this.minStack = remember {
            mutableStateOf(0.0)
        }

        this.maxStack = remember {
            mutableStateOf(0.0)
        }

        this.selectedPoint = remember {
            mutableStateOf(0)
        }

        this.selectedFancyType = remember {
            mutableStateOf(0)
        }

        this.errorVisible = remember {
            mutableStateOf(false)
        }


        this.scoreUrl = remember {
            mutableStateOf("")
        }

        // Starts at true, which keeps the bet sheet pushed off the screen.
        this.sheetVisible = remember {
            mutableStateOf(true)
        }


        this.quickBetSheetVisible =
            rememberModalBottomSheetState(
                ModalBottomSheetValue.Hidden,
                skipHalfExpanded = false
            )

        // Starts at the literal "0.0", the one value that hides the balance chip. setBalance
        // always writes two decimals, so a real zero balance shows as "0.00".
        this.balance = remember {
            mutableStateOf("0.0")
        }
        this.liability = remember {
            mutableStateOf("0.0")
        }

        this.videoUrl = remember {
            mutableStateOf("")
        }
        this.stack = remember {
            mutableStateOf(TextFieldValue(""))
        }
        this.profit = remember {
            mutableStateOf("0.00")
        }

        this.videoVisible = remember {
            mutableStateOf(false)
        }

        this.scoreVisible = remember {
            mutableStateOf(true)
        }

        this.selectedBetIndex = remember {
            mutableStateOf(0)
        }

        this.selectedCategoryId = remember {
            mutableStateOf(0)
        }

        this.cashoutLoaderVisible = remember {
            mutableStateOf(false)
        }

        this.cashOutDailogVisible = remember {
            mutableStateOf(false)
        }

        this.liabilityDailogVisible = remember {
            mutableStateOf(false)
        }

        // Kept in a field so the bet popup's quick-bet image can launch betPlaced. The scope is
        // cancelled when InitPage leaves the composition.
        val scope = rememberCoroutineScope()
        this.scope = scope

        // Runs once when InitPage enters the composition. Each call starts its own IO coroutine
        // and returns at once, so the four requests finish in no fixed order. Only the event
        // details are awaited, inside their own coroutine, before the hubs start.
        LaunchedEffect(Unit)  {
            getChips()
            callgetClientLimitApi()
             callAPIIPAddress()
            callAPIEventDetails(appViewModel.matchId_2)
        }


       // Children draw in order, so the bet sheet and the quick-bet sheet sit above the cash-out
       // loader, the badge, the snackbar and the market column. The two dialogs open in their own
       // windows.
       Box(modifier = Modifier) {

            Column(modifier = Modifier) {
                // Weights of 0.75 and 9.25 give the top bar 7.5% of the column's height and the
                // markets the rest.
                Box (
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .weight(.75f)
                ) {
                    // The logo and the balance-and-menu row are drawn over the scaffold's top bar
                    // inside the same box.
                    Scaffold(
                        topBar = { InitPageTopBar(this@Box) },content = {
                            scaffoldContent(it)
                        })
                    Image(
                        painter = painterResource(id = R.drawable.ic_logo),
                        contentDescription = null,
                        modifier = Modifier
                            .width(125.sdp)
                            .height(55.sdp)
                            .align(Alignment.CenterStart)
                            .padding(start = 37.sdp)
                    )
                    Row(
                        modifier = Modifier.align(Alignment.CenterEnd),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Shown only while balance is not the literal "0.0" that InitPage sets.
                        AnimatedVisibility(
                            visible = balance.value != "0.0",
                            enter = fadeIn(),
                            exit = fadeOut(),
                        ) {
                            Box(
                                modifier = Modifier
                                    .bounceClick()
                                    .advancedShadow(
                                        borderRadius = 4.sdp,
                                        blurRadius = 3.sdp,
                                        offsetY = 4.sdp,
                                        offsetX = 4.dp
                                    )
                                    .background(greyVeryLight, RoundedCornerShape(4.sdp))
                                    .clickable {
                                        isWalletVisible.value = !isWalletVisible.value
                                        isMenuVisible.value = false
                                    }

                            ) {
                                DropdownMenu(
                                    expanded = isWalletVisible.value,
                                    onDismissRequest = { isWalletVisible.value = false },
                                    modifier = Modifier
                                        .background(Color.Transparent)
                                ) {
                                    WalletMenuItems(this@MarketActivity)
                                }
                                Row(Modifier.padding(4.sdp)) {
                                    Text(
                                        text = context!!.getString(R.string.ruppee_symbol) + balance.value,
                                        modifier = Modifier
                                            .align(Alignment.CenterVertically)
                                            .padding(start = 4.sdp),
                                        color = Color.Black,
                                        fontSize = 9.ssp,
                                        fontWeight = FontWeight.Bold
                                    )

                                    Spacer(Modifier.size(2.sdp))


                                    Icon(
                                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_down_arrow),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .width(9.sdp)
                                            .height(11.sdp)
                                            .align(Alignment.CenterVertically)
                                    )
                                }

                            }
                        }

                        Spacer(Modifier.size(8.sdp))
                        val listItems = mutableListOf(
                            BottomMenu(1, "Cric Info", R.drawable.ic_cricinfo),
                            BottomMenu(2, "Account Statement", R.drawable.ic_account_statement),
                            BottomMenu(3, "Bonus List", R.drawable.ic_bonus_list),
                            BottomMenu(4, "Open Bets", R.drawable.ic_bonus_list),
                            BottomMenu(5, "App Settings", R.drawable.ic_setting_menu),
                            BottomMenu(5, "Terms & Conditions", R.drawable.ic_terms),
                            BottomMenu(5, "Logout", R.drawable.ic_logout)
                        )
                        Box (Modifier.align(Alignment.CenterVertically)) {
                            Image(
                                painter = painterResource(R.drawable.ic_logo),
                                contentDescription = "",
                                modifier = Modifier.size(22.sdp).background(Color.White, CircleShape).clip(CircleShape)
                                    .clickable {
                                    isMenuVisible.value = !isMenuVisible.value
                                    isWalletVisible.value = false
                                })
                            DropdownMenu(
                                expanded = isMenuVisible.value,
                                onDismissRequest = { isMenuVisible.value = false },
                                modifier = Modifier
                                    .background(Color.Transparent),

                            ) {
                                MenuItems(listItems, this@MarketActivity)
                            }
                        }


                        Spacer(Modifier.size(10.sdp))
                    }
                }


                Box (
                    modifier = Modifier
                        .weight(9.25f)
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .background(Color.White)
                ) {
                    // Cross-fades between the loader GIF and the market list as showLoader changes
                    // loaderVisible.
                    AnimatedContent(
                        targetState = loaderVisible.value,
                    ) { targetCount ->
                        if(targetCount) {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(Color.Transparent)
                                    .wrapContentWidth(Alignment.CenterHorizontally)
                                    .wrapContentHeight(align = Alignment.CenterVertically),
                            ) {
                                GifImage(
                                    modifier = Modifier.width(60.sdp).height(60.sdp),
                                    R.drawable.loader_button,
                                    contentScale = false,
                                    width = 150,
                                    height = 150
                                )
                            }
                        } else {
                            ContentSection()
                        }
                    }
                }


            }
            CustomSnack()

            // Hidden while the view model's bet count string reads "0/0".
            AnimatedVisibility(
                visible = marketViewModel.betCountString.value != "0/0",
                modifier = Modifier.align(Alignment.BottomEnd)
            ) {
                BetCountBadge(this@Box, this@MarketActivity)
            }

            ShowCashOutDailog()
            LiabilityReportUI()


           // Covers the whole screen while doCashout waits for its request.
           AnimatedVisibility(visible = cashoutLoaderVisible.value, enter = fadeIn(), exit = fadeOut()) {
               FullScreenLoader()
           }
            BottomSheet()

            QuickBetView()
        }
    }

    @Composable
    fun BoxScope.CustomSnack(){

        CustomSnackBar(snackMessage.value,
            snackSucessType.value,
            Modifier.padding(10.sdp).
            fillMaxWidth().
            height(if(errorVisible.value) 60.sdp else 0.dp).
            align(Alignment.BottomStart).
            animateContentSize(spring(dampingRatio = 0.5f, stiffness = 1500f))
        )
    }
    @Composable
    fun ContentSection(){
        val listSate = rememberLazyListState()
        val scope = rememberCoroutineScope()
        var tabName = remember { mutableStateOf("All")}
        selectedTabName = tabName

        val tabNameRef = Ref.ObjectRef<MutableState<String>>().apply { element = tabName }
        var onClick = Ref.ObjectRef<(MarketCategory) -> Unit>().apply { element = CategoryClickHandler }
        LazyColumn(
            Modifier.animateContentSize(),
            state = listSate,
            content = {
                val finalList = marketViewModel.finalList
                items(
                    count = finalList.size,
                    key = null,
                    contentType = MarketActivityContentSection1InvokeItems3(MarketActivityContentSection1InvokeItems1, finalList),
                    itemContent = { index -> MatchItemContent(finalList, index, onClick, this@MarketActivity) }
                )
            })


    }

    @Composable
    fun CashoutUi(item: MarketModel) {
        AnimatedVisibility(visible = (item.isShowCashout && item.ft == 0 && item.cashOut.value != 0.0),
            enter = fadeIn(),
            exit = fadeOut(),
            content = { MarketActivityCashoutUi1(item, this@MarketActivity).invoke(this) })
    }

    @Composable
    fun ItemCategory(
        item: MarketCategory,
        onClick:(MarketCategory)->Unit,
        selected:Boolean){
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.padding(6.sdp).
            advancedShadow(borderRadius = 8.sdp,
                color = if(selected) Color.Transparent else MaterialTheme.colorScheme.onBackground,
                offsetY = 2.sdp,
                offsetX = 2.sdp).
            background(color = if(selected) selectedTabColor else Color.White,
                shape = RoundedCornerShape(size = (8.sdp))).
            border(BorderStroke(1.sdp, Color.Black),
                RoundedCornerShape(8.sdp)).
            clickable{
                onClick(item)
            }.

            padding(start = 10.sdp, end = 10.sdp, top = 6.sdp, bottom = 6.sdp)){
            Text(
                item.appMarketCategoryName!!,
                color = colorPrimaryDark,
                fontSize = 11.ssp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }

    @Composable
    fun MatchHeader(item: MatchModel) {
        isMatchFav.value =
            CommonApp.instance?.appViewModel!!.isMatchFav(item.appMatchID)

        // This call happens during composition, so it runs again on each recomposition while the
        // video is shown. For channel streams, the eventId check stops it rebuilding the URL. For
        // direct URLs, writing an equal string into videoUrl does not change the state.
        if (videoVisible.value) {
            // Top-level player helper from MarketPage.kt
            playVideo(item.isAppIsPlayVideoUrl, item.appVideoUrl.orEmpty(), item.appChannelNo.orEmpty(), item.appMatchID)
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Video player
            AnimatedVisibility(visible = videoVisible.value && videoUrl.value.isNotEmpty()) {
                VideoCard(videoUrl.value)
            }

            // Team header
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
            ) {
                Box(
                    modifier = Modifier
                        .padding(start = 4.sdp, top = 23.sdp, end = 4.sdp, bottom = 8.sdp)
                        .advancedShadow(borderRadius = 10.sdp, offsetY = 4.sdp, offsetX = 4.sdp, spread = 3f)
                        .background(
                            brush = Brush.horizontalGradient(
                                colors = listOf(
                                    marketGradientColor1,
                                    marketGradientColor2,
                                    marketGradientColor3
                                )
                            ),
                            shape = RoundedCornerShape(10.sdp),
                        )
                        .border(BorderStroke(1.sdp, Color.Black), RoundedCornerShape(10.sdp))
                        .fillMaxWidth(),
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(85.sdp)
                                .padding(2.sdp),
                        ) {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(8.sdp),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                // tournament is read with !!, so a match without one throws while
                                // composing. The marquee keeps repeating for names that are too
                                // long for one line.
                                Text(
                                    text = item.tournament!!,
                                    modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE),
                                    color = Color.White,
                                    fontSize = 12.ssp,
                                    fontWeight = FontWeight.SemiBold,
                                    maxLines = 1,
                                )
                                Spacer(Modifier.size(4.sdp))
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                ) {
                                    Column(
                                        modifier = Modifier.weight(0.4f),
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        Image(
                                            painter = painterResource(id = R.drawable.ic_logo),
                                            contentDescription = "",
                                            modifier = Modifier
                                                .size(30.sdp)
                                                .background(
                                                    Color.White,
                                                    shape = CircleShape
                                                )
                                                .border(
                                                    BorderStroke(
                                                        1.sdp,
                                                        Color.Black
                                                    ),
                                                    shape = CircleShape
                                                ),
                                        )
                                        Spacer(Modifier.size(2.sdp))
                                        Text(
                                            text = item.team1Name(),
                                            modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Medium,
                                            textAlign = TextAlign.Center,
                                            lineHeight = 12.ssp,
                                            maxLines = 1,
                                        )
                                    }

                                    Box(
                                        modifier = Modifier.weight(0.2f),
                                    ) {
                                        Image(
                                            painter = painterResource(id = R.drawable.ic_vs),
                                            contentDescription = "",
                                            modifier = Modifier
                                                .align(Alignment.Center)
                                                .size(50.sdp)
                                        )
                                    }

                                    Column(
                                        modifier = Modifier.weight(0.4f),
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        Image(
                                            painter = painterResource(id = R.drawable.ic_logo),
                                            contentDescription = "",
                                            modifier = Modifier
                                                .size(30.sdp)
                                                .background(
                                                    Color.White,
                                                    shape = CircleShape
                                                )
                                                .border(
                                                    BorderStroke(
                                                        1.sdp,
                                                        Color.Black
                                                    ),
                                                    shape = CircleShape
                                                ),
                                        )
                                        Spacer(Modifier.size(2.sdp))
                                        Text(
                                            text = item.team2Name(),
                                            modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE),
                                            color = Color.White,
                                            fontSize = 11.ssp,
                                            fontWeight = FontWeight.Medium,
                                            textAlign = TextAlign.Center,
                                            lineHeight = 12.ssp,
                                            maxLines = 1,
                                        )
                                    }
                                }
                            }
                        }

                        // Only a non-empty URL shows the score card. Its visibility also needs
                        // scoreVisible, which starts at true and is switched by the scoreboard
                        // button.
                        val urlToLoad = item.GetAppScoreWidgetUrl()

                        Spacer(modifier = Modifier.size(8.sdp))

                        // Score widget
                        AnimatedVisibility(visible = scoreVisible.value && urlToLoad.isNotEmpty()) {
                            ScoreCard(urlToLoad)
                        }
                    }
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(24.sdp)
                        .padding(top = 2.sdp),
                ) {
                    Row(
                        modifier = Modifier
                    ) {
                        Spacer(Modifier.width(20.sdp))
                        Image(
                            painter = painterResource(id = R.drawable.ic_market_live),
                            contentDescription = "",
                            modifier = Modifier
                                .height(22.sdp)
                                .width(90.sdp),
                        )
                    }
                    Row(
                        modifier = Modifier.align(Alignment.CenterEnd),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier
                                .size(17.sdp)
                                .border(
                                    BorderStroke(1.dp, greyVeryLight),
                                    shape = RoundedCornerShape(4.sdp)
                                )
                                .clickable {
                                    videoVisible.value = !videoVisible.value
                                    if (!videoVisible.value) {
                                        videoView?.onPause()
                                        videoView?.stopLoading()
                                        videoView?.loadUrl("about:blank")
                                        videoView?.clearHistory()
                                        videoView?.loadUrl("")
                                    }
                                },
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_live_tv),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(11.sdp)
                                    .align(Alignment.Center),
                            )
                        }

                        Spacer(Modifier.size(6.sdp))

                        Box(
                            modifier = Modifier
                                .size(17.sdp)
                                .border(
                                    BorderStroke(1.dp, greyVeryLight),
                                    shape = RoundedCornerShape(4.sdp)
                                )
                                .clickable(onClick = ScoreToggle(item)),
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_scoreboard),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(10.sdp)
                                    .align(Alignment.Center),
                            )
                        }

                        Spacer(Modifier.size(6.sdp))

                        Box(
                            modifier = Modifier
                                .size(17.sdp)
                                .border(
                                    BorderStroke(1.dp, greyVeryLight),
                                    shape = RoundedCornerShape(4.sdp)
                                )
                                .clickable {
                                    if (isMatchFav.value) {
                                        CommonApp.instance?.appViewModel!!.removeFavMatch(
                                            item.appMatchID
                                        )
                                        isMatchFav.value = false;

                                        showSnackbar(
                                            "Match removed from favourite successfuly",
                                            true
                                        );
                                    } else {
                                        CommonApp.instance?.appViewModel!!.addFavMatch(
                                            item.appMatchID
                                        )
                                        isMatchFav.value = true;
                                        showSnackbar(
                                            "Match added to favourite successfuly",
                                            true
                                        );
                                    }
                                },
                        ) {
                            Image(
                                painter = painterResource(id = if (isMatchFav.value) R.drawable.ic_star_fill else R.drawable.ic_star),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(10.sdp)
                                    .align(Alignment.Center),
                            )
                        }

                        Spacer(Modifier.size(6.sdp))

                        Box(
                            modifier = Modifier
                                .size(17.sdp)
                                .border(
                                    BorderStroke(1.dp, greyVeryLight),
                                    shape = RoundedCornerShape(4.sdp)
                                ),
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_add),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(12.sdp)
                                    .align(Alignment.Center),
                            )
                        }

                        Spacer(Modifier.size(6.sdp))
                    }
                }
            }
        }
    }

    // ◊ VIDEO CARD
    @Composable
    fun VideoCard(url: String) {

        // A black, raised card around the stream WebView, padded 6.sdp from the header.
        Card(
            modifier = Modifier.padding(6.sdp),
            colors = CardDefaults.cardColors(containerColor = Color.Black),
            elevation = CardDefaults.cardElevation(defaultElevation = 6.sdp),
            content = { VideoCardContent(url) }
        )

    }

    @Composable
    fun ScoreCard(url: String) {

        // A white card whose size animates as the score page changes its own height.
        Card(
            modifier = Modifier
                .padding(6.sdp)
                .animateContentSize(),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 6.sdp),
            content = {
                ScoreCardContent(url)
            }
        )

    }

    // The stream page: the web view is kept in videoView so the hide toggle in the match header
    // can pause and blank it. Settings as in VideoWebViewSetup.
    @Composable
    fun VideoCardContent(url: String) {
        val state = com.kevinnzou.web.rememberWebViewState(url = url)
        // The 16:9 aspect ratio sets the player's height from the card width, so the header does
        // not jump while the stream loads.
        com.kevinnzou.web.WebView(
            state = state,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f),
            onCreated = { webView ->
                webView.settings.javaScriptEnabled = true
                webView.settings.domStorageEnabled = true
                webView.setBackgroundColor(resources.getColor(android.R.color.transparent))
                videoView = webView
            }
        )
    }

    // The score widget page at its own height; the card around it animates size changes.
    @Composable
    fun ScoreCardContent(url: String) {
        val state = com.kevinnzou.web.rememberWebViewState(url = url)
        // This WebView is not stored in videoView, so the video toggle and releasePage never touch
        // it.
        com.kevinnzou.web.WebView(
            state = state,
            modifier = Modifier.fillMaxWidth(),
            onCreated = { webView ->
                webView.settings.javaScriptEnabled = true
                webView.settings.domStorageEnabled = true
                webView.setBackgroundColor(resources.getColor(android.R.color.transparent))
            }
        )
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun PlaceBetPopUp() {
        // The loader flag also drives a blur: while a bet is in flight, the popup content is
        // blurred by an animated 10.sdp.
        val placeBetLoader = placeBetLoaderVisible.value
        val elevation  by animateDpAsState(targetValue = if (placeBetLoader) 10.sdp else 0.sdp)
        // Runs once each time the popup enters the composition. With quick bet on, the saved
        // quick-bet stake, converted with toInt, fills the field and the bet is placed at once
        // without a tap.
        LaunchedEffect(Unit) {
            if (preferenceManager.isQuickBet)
            {
                stack.value = TextFieldValue(preferenceManager.quickBetStack.toInt().toString(), selection = TextRange.Zero)
                betPlaced()

            }
        }



        Box(modifier = Modifier
            .padding(2.sdp)
            .fillMaxWidth()
            .background(Color.White))
        {
            Column(modifier = Modifier
                .fillMaxWidth()
                .blur(elevation)
                ,verticalArrangement = Arrangement.Top
                ,horizontalAlignment = Alignment.Start)  {

                //color based on back or lay
                Divider(thickness = 4.sdp
                    , color = if (isBackSelected.value.equals(1)) backColor else layColor)
                Spacer(modifier = Modifier.size(4.sdp))

                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Spacer(modifier = Modifier.size(8.sdp))
                    Column(modifier = Modifier.weight(0.5f)) {
                        //color based on back or lay
                        Text(text = if (isBackSelected.value.equals(1)) "Profit" else "Exposure", color = if (isBackSelected.value.equals(1)) backColor else layColor, fontSize = 9.ssp, fontWeight = FontWeight.SemiBold)
                        Text(text = profit.value, color = darkGreen, fontSize = 9.ssp, fontWeight = FontWeight.SemiBold)
                    }

                    Column(modifier = Modifier.weight(0.5f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End){
                        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                            Text(text = "Stake Limit : ", color = if (isBackSelected.value.equals(1)) backColor else layColor, fontSize = 9.ssp, fontWeight = FontWeight.SemiBold)
                            Text(text = getMinMaxLimit(), color = darkGreen, fontSize = 9.ssp, fontWeight = FontWeight.SemiBold)
                        }

                        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                            Text(text = "Max Profit : ", color = if (isBackSelected.value.equals(1)) backColor else layColor, fontSize = 9.ssp, fontWeight = FontWeight.SemiBold)
                            Text(text = getMaxProfit(), color = darkGreen, fontSize = 9.ssp, fontWeight = FontWeight.SemiBold)
                        }

                    }

                    Spacer(modifier = Modifier.size(8.sdp))
                }

                Spacer(modifier = Modifier.size(6.sdp))
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Spacer(modifier = Modifier.size(6.sdp))
                    //potential profit
                    Box(modifier = Modifier
                        .advancedShadow(color = Color.Black, blurRadius = 4.sdp)
                        .background(darkGreen, RoundedCornerShape(4.sdp))
                        .border(BorderStroke(0.8.dp, Color.Black), RoundedCornerShape(4.sdp))
                        .height(35.sdp)
                        .weight(0.3f)
                        .fillMaxWidth()
                        .padding(2.sdp))
                    {
                        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(text = "Potential Win", color = Color.Black, fontSize = 9.ssp, fontWeight = FontWeight.Medium)
                            // profit always holds a numeric string, so toFloat succeeds. With no
                            // fraction digits, "125.50" shows as 126 after the currency symbol,
                            // because of half-even rounding.
                            Text(text = context!!.getString(R.string.ruppee_symbol)+numberFormat.format(profit.value.toFloat()), color = Color.Black, fontSize = 11.ssp, fontWeight = FontWeight.Bold)
                        }

                    }
                    Spacer(modifier = Modifier.size(6.sdp))
                    //edit text stake
                    Box(modifier = Modifier
                        .advancedShadow(color = Color.Black, blurRadius = 4.sdp)
                        .background(Color.White, RoundedCornerShape(4.sdp))
                        .border(BorderStroke(0.8.dp, Color.Black), RoundedCornerShape(4.sdp))
                        .height(35.sdp)
                        .weight(0.4f)
                        .fillMaxWidth()
                        .padding(2.sdp))
                    {

                        // Input rules. An empty field or a lone "." resets the stake to empty and
                        // the profit to "0.00". Text that is not a number, such as "12a", is
                        // dropped, so the field keeps its previous value. Anything else is kept
                        // and the profit recomputed. Typing 500 at rate 1.80 with a fancy type
                        // outside 6, 7, 9, 11 and 12 gives (1.80 - 1) × 500 = "400.00".
                        BasicTextField(value = stack.value, onValueChange = {
                            if (it.text.isNotEmpty())
                            {    if (it.text.trim { ch -> ch <= ' ' } != "." ) {
                                if (it.text.toDoubleOrNull() == null) return@BasicTextField

                                stack.value = it
                                profit.value = getCalculateProfit(stack.value.text.toDouble(), selectedRate.value.toDouble())
                            }
                            else {
                                stack.value = TextFieldValue("", selection = TextRange.Zero)
                                profit.value = "0.00"

                            }
                            }
                            else {
                                stack.value = TextFieldValue("", selection = TextRange.Zero)
                                profit.value = "0.00"
                            }

                        }, decorationBox = @Composable { innerTextField ->
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .border(
                                        1.dp,
                                        color = Color.Black,
                                        shape = RoundedCornerShape(20.sdp)
                                    ), contentAlignment = Alignment.Center
                            ) {

                                Text(
                                    text = if (isBackSelected.value.equals(1)) getString(R.string.back) else getString(
                                        R.string.lay
                                    ),
                                    color = if (isBackSelected.value.equals(1)) Color.Blue else Color.Red,
                                    modifier = Modifier
                                        .padding(2.sdp)
                                        .align(Alignment.TopEnd),
                                    fontSize = 9.ssp,
                                    fontWeight = FontWeight.SemiBold,
                                    textAlign = TextAlign.Center
                                )
                                Text(
                                    text = "STAKE",
                                    color = Color.Black,
                                    fontSize = 11.ssp,
                                    fontWeight = FontWeight.SemiBold,
                                    textAlign = TextAlign.Center,
                                    modifier = Modifier.align(Alignment.BottomCenter)
                                )

                                innerTextField()


                            }
                        }
                            , modifier = Modifier.align(Alignment.Center)

                            , textStyle = TextStyle(color = Color.Black, fontSize = 14.ssp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                            , keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done)
                            , singleLine = true
                            , visualTransformation = NumberCommaTransformation()
                        )


                    }
                    Spacer(modifier = Modifier.size(6.sdp))

                    //rate
                    Box(modifier = Modifier
                        .advancedShadow(color = Color.Black, blurRadius = 4.sdp)
                        .background(Color.White, RoundedCornerShape(4.sdp))
                        .border(BorderStroke(0.8.dp, Color.Black), RoundedCornerShape(4.sdp))
                        .height(35.sdp)
                        .weight(0.3f)
                        .fillMaxWidth()
                        .padding(2.sdp))
                    {

                        Text(text = selectedRate.value, color = if (isBackSelected.value.equals(1)) backColor else layColor, modifier = Modifier.align(Alignment.Center), fontSize = 14.ssp, fontWeight = FontWeight.Bold)


                    }

                    Spacer(modifier = Modifier.size(6.sdp))



                }

                Spacer(modifier = Modifier.size(6.sdp))

                //flow row chips
                val selectedChip = remember { mutableStateOf(0) }
                val onclick = { chipId: Int -> selectedChip.value = chipId }

                FlowRow(
                    modifier = Modifier.padding(start = 4.sdp, end = 4.sdp),
                    horizontalArrangement = Arrangement.Center,
                    verticalArrangement = Arrangement.Top
                ) {
                    // chipList is read with !!, so the popup needs getChips to have stored the
                    // chips before it composes.
                    appViewModel.chipList!!.forEach { chip ->
                        ItemChip(
                            chip,
                            onclick,
                            selectedChip.value == chip.appChipsTemplateID
                        )
                    }
                }

                Button(
                    onClick = {


                        betPlaced()


                    },
                    modifier = Modifier
                        .padding(8.sdp)
                        .fillMaxWidth()
                        .advancedShadow(color = Color.Black, blurRadius = 8.sdp, offsetY = 2.sdp, spread = 2.sdp.value)
                        .height(40.sdp),
                    shape = RoundedCornerShape(8.sdp),
                    colors = ButtonDefaults.buttonColors(containerColor = navIconColor),
                    elevation = ButtonDefaults.buttonElevation(defaultElevation = 4.sdp, pressedElevation = 8.sdp),
                    border = BorderStroke(1.dp, Color.Black)
                )
                {
                    Text(
                        text = if (isBackSelected.value.equals(1)) getString(R.string.back) else getString(
                            R.string.lay
                        ),
                        color = Color.White,
                        fontSize = 13.ssp,
                        fontWeight = FontWeight.Bold
                    )
                }

                Box(modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.sdp, end = 8.sdp, bottom = 8.sdp)
                )
                {
                    // Uses the InitPage scope. betPlaced does not suspend, so launching it only
                    // defers the call to the scope's main-thread dispatcher.
                    Image(
                        modifier = Modifier
                            .height(30.sdp)
                            .clickable {
                                scope.launch {
                                    betPlaced()
                                }
                            },
                        painter = painterResource(id = R.drawable.btn_quick_bet),
                        contentDescription = "",
                    )

                    Row(
                        modifier = Modifier.align(Alignment.CenterEnd),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        Text(
                            text = "Accept odds changes",
                            color = Color.Black,
                            fontSize = 12.ssp,
                            fontWeight = FontWeight.Medium
                        )
                        Spacer(modifier = Modifier.size(14.sdp))
                        CustomSwitch()
                    }


                }

            }

            // Drawn over the blurred column while placeBetLoaderVisible is true.
            AnimatedVisibility(
                visible = placeBetLoader,
                modifier = Modifier.align(Alignment.Center)
            ) {
                Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                    GifImage(modifier = Modifier.size(60.sdp), R.drawable.loader_button, false, 150, 150)
                }

            }
        }
    }


    /**
     * A visual transformation for stake fields. The raw text stays plain digits, and only the
     * display is comma-grouped by formatWithComma.
     */
    class NumberCommaTransformation : VisualTransformation {

        override fun filter(text: AnnotatedString): TransformedText {
            val originalText = text.text
            // Any text that is not a whole number, such as "12.5" or "", becomes null before
            // formatting.
            val number = originalText.toLongOrNull()
            val formattedText = number.formatWithComma(context!!)

            val annotatedString = AnnotatedString(formattedText)

            // Maps cursor positions between the raw digits and the comma-grouped text
            val offsetMapping = object : OffsetMapping {
                override fun originalToTransformed(offset: Int): Int {
                    val length = text.text.length
                    // Shifts every offset by the same amount, one per group of three digits after
                    // the first, worked out from the whole text length. For "1234567" (length 7)
                    // the shift is (7 - 1) / 3 = 2, so offset 7 maps to 9, the end of "1,234,567".
                    // Texts of up to three digits get no shift.
                    return offset + if (length > 3) (length - 1) / 3 else 0
                }

                // Every display position maps back to the end of the raw text, so tapping anywhere
                // in the field puts the cursor after the last digit.
                override fun transformedToOriginal(offset: Int): Int = text.text.length
            }

            return TransformedText(annotatedString, offsetMapping)
        }
    }

    // Orders markets by type, following the fixed chain of market types after each one
    private fun getOrderList(q: LinkedList<MarketModel>, result: LinkedList<MarketModel>, marketType: Int) {
        // Takes the first item of the current type, removes it and recurses with the same type, so
        // items of one type come out in their queue order. When none of that type is left, it
        // moves along 0, 7, 10, 14, 6, 9, 11, 12. Items of type 12 end the chain, and other types
        // stay in q. Called with 0 on ft values [7, 0, 0], it gives [0, 0, 7].
        if (q.size > 0) {
            for (item2 in q) {
                if (item2.ft == marketType) {
                    result.add(item2)
                    // The return right after the removal ends this iteration, so the changed queue
                    // is only walked again by the recursive call.
                    q.remove(item2)
                    getOrderList(q, result, marketType)
                    return
                }
            }
            if (q.size > 0) {
                when (marketType) {
                    0 -> {
                        getOrderList(q, result, 7)
                    }
                    14 -> {
                        getOrderList(q, result, 6)
                    }
                    6 -> {
                        getOrderList(q, result, 9)
                    }
                    7 -> {
                        getOrderList(q, result, 10)
                    }
                    9 -> {
                        getOrderList(q, result, 11)
                    }
                    10 -> {
                        getOrderList(q, result, 14)
                    }
                    11 -> {
                        getOrderList(q, result, 12)
                    }
                }
            }
        }
    }

    @Composable
    fun ItemChip(item: Chip, onClick: (Int) -> Unit, isSelected: Boolean) {
        Box(
            modifier = Modifier
                .padding(4.sdp)
                .height(40.sdp)
                .width(60.sdp)
                .advancedShadow(
                    color = if (isSelected) Color.Black else Color.Gray, // Color of the shadow
                    borderRadius = 10.sdp, // Rounded corners for shadow
                    blurRadius = 3.sdp, // Blur radius
                    offsetY = 3.sdp, // Offset Y for shadow
                    offsetX = 2.dp // Offset X for shadow
                )
                .background(
                    if (isSelected) navIconColor else greyExtraLight,
                    RoundedCornerShape(10.sdp)
                )
                .border(
                    BorderStroke(
                        1.sdp,
                        if (isSelected) Color.Black else Color.Gray
                    ),
                    RoundedCornerShape(10.sdp)
                )
                .bounceClick()
                .clickable {
                    if (clickEnable.value){
                        onClick
                            .invoke(
                                item.appChipsTemplateID
                            )
                        addChip(item.appChipsName!!.trim().toDouble())
                    }

                },
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(id = R.drawable.bg_chip_enable),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(10.sdp)),
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(
                    if (isSelected) Color.Yellow else greyVeryLight
                )
            )

            Text(
                text = context!!.getString(R.string.ruppee_symbol) + numberFormat.format(
                    item.appChipsName!!.trim().toFloat()
                ), modifier = Modifier.align(Alignment.Center),
                color = Color.Black, fontSize = 12.ssp, fontWeight = FontWeight.SemiBold
            )
        }
    }


    private fun callAPIEventDetails(eventId: String) {
        // Shows the loader, then fetches the event on a new IO coroutine, turns it into match
        // models and appends them to finalList. Only after that do the hubs start, the score
        // widget load and the loader hide. On failure, the exception handler posts the error to
        // the UI thread and logs it.
        showLoader(true)
        val handler = CoroutineExceptionHandler { _, throwable ->
            runOnUiThread(CallAPIEventDetailsErrorHandler(throwable))
            Utility.printError("callAPIEventDetails", throwable, null)
        }
        CoroutineScope(Job().plus(Dispatchers.IO)).launch(handler) {
            val eventRes = marketViewModel.getEventDetails(
                preferenceManager.appUrl!!,
                preferenceManager.keyAuthToken!!,
                eventId
            )
            // The flow emits exactly once, possibly an empty list. With an empty finalList,
            // startRateSignalR and the score widget loop find nothing to do.
            handleEventDetailsResponse(eventRes).collect {
                marketViewModel.finalList.addAll(it)
                startSignalR()
                callAPIScoreWidget()
                showLoader(false)
            }
        }
    }

    /**
     * Builds the match tree from flat lists. Every market whose mmId equals a match's appMatchID
     * is appended to that match, and every runner whose bId equals a market's bId is appended to
     * that market. For markets 11 and 12 of match 5 and runners with bId 11, 11 and 12, match 5
     * gets two markets with two runners and one runner. A null response or a status other than 200
     * emits an empty list.
     */
    fun handleEventDetailsResponse(response: MatchWiseMarketResponse?): Flow<List<MatchModel>> = flow {
        val finalList: MutableList<MatchModel> = mutableListOf()
        if (response != null && response.statusCode == 200) {
            // The markets and runners come as flat lists: each goes to its event (eid) and market (mid).
            response.result?.matchInfo.orEmpty().forEach { match ->
                match.marketList.addAll(response.result?.marketInfo.orEmpty().filter { it.mmId == match.appMatchID })
                match.marketList.forEach { market -> market.runnerModelList.addAll(response.result?.runnerInfo.orEmpty().filter { it.bId == market.bId }) }
            }
            createFinalList(response.result?.matchInfo.orEmpty(), finalList)
        }
        emit(finalList)
    }

    /**
     * Fetches chips only when the app view model has none, so the list is loaded once and shared
     * with later pages.
     */
    private fun getChips() {
        CoroutineScope(Job().plus(Dispatchers.IO)).launch(MarketActivityGetChipsExceptionHandler(CoroutineExceptionHandler, this)) {
            if (appViewModel.chipList.isNullOrEmpty()) {
                val rootJsonResponse = marketViewModel.getChips(
                    preferenceManager.appUrl!!,
                    preferenceManager.keyAuthToken!!
                )
                handleChipsResponse(rootJsonResponse)
            }
        }
    }

    /** The client's bet limits (api/Market/GetClientLimit), which ClientLimitChanges then updates. */
    private fun callgetClientLimitApi() {
        val handler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            runOnUiThread(CallgetClientLimitApiErrorHandler(throwable))
        }
        CoroutineScope(Job().plus(Dispatchers.IO)).launch(handler) {
            // The request body is an empty JSON object; the client is identified by the auth
            // token.
            clientLimitLoad(
                repositoryWrapper!!.getClientLimit(
                    preferenceManager.appUrl!!,
                    preferenceManager.keyAuthToken!!,
                    JsonObject(),
                    "YOUR_APP_CERT_KEY"
                )
            )
        }
    }

    /**
     * Only a 200 reply replaces chipList. Any other reply keeps whatever was there before, which
     * may be null.
     */
    private fun handleChipsResponse(rootJsonResponse: ChipsResponse?) {
        try {
            if (rootJsonResponse != null) {
                if (rootJsonResponse.statusCode == 200) {
                    appViewModel.chipList = rootJsonResponse.result
                }
            }
        } catch (e: Exception) {
            Utility.printError("api/Chip/Client/Costume", e, null)
        }
    }

     /**
      * For each event, prepares every market: cash-out flags from the app view model, status text,
      * and a snapshot runner list from createRunnerList. It then regroups the event's markets by
      * category and adds the event to finalList. Each event's sort rebuilds categoryList, so the
      * tabs end up describing the last event. An exception stops the loop, and the events already
      * added stay.
      */
     internal fun createFinalList(
        lstMatchModelList: List<MatchModel>,
        finalList: MutableList<MatchModel>
    ) {
        try {
            val userDetails = appViewModel.userDetails!!
            val user = userDetails.usertype.toString()
            lstMatchModelList.forEach { event ->

                val list: LinkedList<MarketModel> = LinkedList()

                event.marketList.forEach { market ->
                    market.isShowCashout = appViewModel.isCashoutEnabled
                    market.isShowCashoutConfirmDialog = appViewModel.isCashoutConfirmDialog
                    market.statusText =
                        marketViewModel.getStatusText(market.appMarketStatus, market.ft)
                    val runnerList = mutableStateListOf<RunnerModel>()
                    createRunnerList(runnerList, market.runnerModelList, market, user)
                    market.runnerModelList = runnerList
                    list.add(market)
                }

                val result: LinkedList<MarketModel> = LinkedList()
                // Because isAuto is false, this also rebuilds the category tabs from the markets
                // of this event.
                event.marketList= sortMarketByCategory(event.marketList, false)

                finalList.add(event)

            }
            Log.d("createFinalList"," : eventData")
        } catch (e: java.lang.Exception) {
            Log.d("eventData","" + e.message)
        }
    }

    /**
     * Fills destRunnerList with the same runner objects, each given its market's status, ids and
     * allow flags. For ft 9, 6, 11 and 12 the runners also take the market's bId, mmId and btn
     * plus the stack-display setting; for other ft values they take the client stake and rate
     * limits instead. An exception, such as a null settingsModel or limit hitting a !!, ends the
     * loop and keeps the runners already added.
     */
    private fun createRunnerList(destRunnerList: SnapshotStateList<RunnerModel>, srcRunnerList: List<RunnerModel?>?, marketModel: MarketModel, userType: String) {
        try {
            if (marketModel.ft == 9 || marketModel.ft == 6 || marketModel.ft == 11 || marketModel.ft == 12) {
                srcRunnerList!!.forEach { runnerModel ->
                    runnerModel!!.mkSt.value = marketModel.appMarketStatus
                    runnerModel.bId = marketModel.bId
                    runnerModel.mId = marketModel.mmId
                    runnerModel.userType = userType
                    runnerModel.inply = marketModel.inply
                    runnerModel.ft = marketModel.ft
                    runnerModel.cId = marketModel.cId
                    runnerModel.bt1 = marketModel.btn
                    runnerModel.bt2 = marketModel.btn
                    runnerModel.bt3 = marketModel.btn
                    runnerModel.isL1 = settingsModel!!.isMarketStackShow
                    runnerModel.isL2 = settingsModel!!.isMarketStackShow
                    runnerModel.isL3 = settingsModel!!.isMarketStackShow
                    runnerModel.au = marketModel.appIsAllowUnmatch
                    runnerModel.cbr = marketModel.appIsAllowBackRate
                    runnerModel.clr = marketModel.appIsAllowLayRate
                    runnerModel.ur = marketModel.getAppUnmatchRate()!!
                    runnerModel.isOhl = settingsModel!!.odds_high_light
                    destRunnerList.add(runnerModel)
                }
            } else {
                srcRunnerList!!.forEach { runnerModel ->
                    runnerModel!!.isOhl = settingsModel!!.odds_high_light
                    runnerModel.mkSt.value = marketModel.appMarketStatus
                    runnerModel.userType = userType
                    runnerModel.ft = marketModel.ft
                    runnerModel.cId = marketModel.cId
                    runnerModel.inply = marketModel.inply
                    runnerModel.au = marketModel.appIsAllowUnmatch
                    runnerModel.cbr = marketModel.appIsAllowBackRate
                    runnerModel.clr = marketModel.appIsAllowLayRate
                    runnerModel.ur = marketModel.getAppUnmatchRate()!!
                    runnerModel.clMnSt.value = marketModel.getClmins()!!
                    runnerModel.clMxSt.value = marketModel.getClmaxs()!!
                    runnerModel.mnRt.value = marketModel.getMinr()!!
                    runnerModel.mxRt.value = marketModel.getMaxr()!!
                    destRunnerList.add(runnerModel)
                }
            }
        } catch (ex: Exception) {
            Log.d("eventData", "" + ex.message)
        }

    }

    fun filterCategoryTab(marketModelList: List<MarketModel>) {
        val filterList = arrayListOf<MarketCategory>()
        val categoryList = appViewModel.marketCategoryList!!
        categoryList.forEachIndexed { index, _ ->
            if (!filterList.contains(categoryList[index])) {
                val categoryId = categoryList[index].appMarketCategoryId
                val isAvailable = isCategoryAvailable(marketModelList, categoryId)
                if (isAvailable) {
                    filterList.add(categoryList[index])
                }
            }
        }
    }

    /**
     * Stops at the first market whose mscd equals the id; an empty list gives false.
     */
    fun isCategoryAvailable(marketModelList: List<MarketModel>, categoryId: Int): Boolean {
        marketModelList.forEach { marketModel ->
            if (marketModel.mscd == categoryId) {
                return true
            }
        }
        return false
    }


    /**
     * Regroups the markets in the order of the app's categories, and leaves out any market whose
     * mscd matches no category. With categories A (1) and B (2) and markets with mscd 2, 1, 2, 3,
     * the result is [1, 2, 2] and, when isAuto is false, the tabs become All, A, B. With isAuto
     * true the tabs are left alone.
     */
    fun sortMarketByCategory(marketModelList: SnapshotStateList<MarketModel>, isAuto: Boolean): SnapshotStateList<MarketModel> {
        val lstMarketModelList = mutableStateListOf<MarketModel>()
        if (!isAuto) {
            categoryList.clear()
            val allCategory = MarketCategory()
            allCategory.appMarketCategoryName = "All"
            allCategory.appMarketCategoryId = 0
            categoryList.add(allCategory)
        }
        val shortMarketCategoryList = appViewModel.marketCategoryList!!
        shortMarketCategoryList.forEachIndexed { index, _ ->
            val categoryId = shortMarketCategoryList[index].appMarketCategoryId
            val tempList = getAllMarketByCategory(marketModelList, categoryId, isAuto)
            lstMarketModelList.addAll(tempList)
            if (!isAuto && tempList.size > 0) {
                categoryList.add(shortMarketCategoryList[index])
            }
        }
        return lstMarketModelList
    }

    /**
     * The same grouping for a plain list; the result is still a snapshot list.
     */
    fun sortMarketByCategoryWithoutSnap(marketModelList: List<MarketModel>, isAuto: Boolean): List<MarketModel> {
        val lstMarketModelList = mutableStateListOf<MarketModel>()
        if (!isAuto) {
            categoryList.clear()
            val allCategory = MarketCategory()
            allCategory.appMarketCategoryName = "All"
            allCategory.appMarketCategoryId = 0
            categoryList.add(allCategory)
        }

        val shortMarketCategoryList = appViewModel.marketCategoryList!!
        shortMarketCategoryList.forEachIndexed { index, _ ->
            val categoryId = shortMarketCategoryList[index].appMarketCategoryId
            val tempList = getAllMarketByCategory(marketModelList, categoryId, isAuto)
            lstMarketModelList.addAll(tempList)
            if (!isAuto && tempList.size > 0) {
                categoryList.add(shortMarketCategoryList[index])
            }
        }
        return lstMarketModelList
    }

    /**
     * Returns one past the index of the first market in the first match that shares the given
     * market's mscd, or 0 when none does. An empty finalList throws IndexOutOfBoundsException.
     */
    fun getCurrentMarketLastIndex(market: MarketModel): Int {
        val marketModelList = marketViewModel.finalList[0].marketList
        marketModelList.forEachIndexed { index, value ->
            if (market.mscd == value.mscd) {
                return index + 1
            }
        }
        return 0
    }

    /**
     * Collects the markets of one category in input order and sets flags on the input models. The
     * first market gets isCategoryAvailable true and the rest get false. isLastCategory is set
     * only when that first market is also the last item of the whole input, and this method never
     * clears it.
     */
    fun getAllMarketByCategory(marketModelList: List<MarketModel>, catId: Int, isAuto: Boolean): SnapshotStateList<MarketModel> {
        val lstMarketModelList = mutableStateListOf<MarketModel>()
        marketModelList.forEachIndexed { index, _ ->
            if (marketModelList[index].mscd == catId) {
                if (lstMarketModelList.size > 0) {
                    marketModelList[index].isCategoryAvailable = false
                    lstMarketModelList.add(marketModelList[index])
                } else {
                    marketModelList[index].isCategoryAvailable = true
                    if (index == marketModelList.size - 1) {
                        marketModelList[index].isLastCategory = true
                    }
                    lstMarketModelList.add(marketModelList[index])
                }
            }
        }
        return lstMarketModelList
    }

    /**
     * Returns an empty string when no category has the id. A matching category without a name
     * throws at the !!.
     */
    fun getCategoryName(categoryId: Int): String {
        val categoryList: List<MarketCategory> = appViewModel.marketCategoryList!!
        categoryList.forEachIndexed { index, _ ->
            if (categoryList[index].appMarketCategoryId == categoryId) {
                return categoryList[index].appMarketCategoryName!!
            }
        }
        return ""
    }

    internal fun createHorseMatchList(matchInfo: MutableList<MatchModel>?, lstMatchModelList: MutableList<MatchModel>, marketId: Int) {
        if (matchInfo?.size!! > 0) {
            val matchModel = matchInfo!![0]
            val tempList = mutableStateListOf<MarketModel>()
            val filterList = tempList
            if (filterList.isNotEmpty()) {
                matchModel.marketList = filterList
                lstMatchModelList.add(matchModel)
            }
            matchInfo.remove(matchModel)
            createHorseMatchList(matchInfo, lstMatchModelList, marketId)
        }

    }


    fun showLoader(status: Boolean) {
        loaderVisible.value = status
    }

    /**
     * Every notification-hub event is handled inside an Observable on the IO scheduler. Most
     * branches do nothing until the event details have filled finalList. Any exception is logged
     * and the emitter still completes. A closed connection is restarted, and the group join and
     * event handlers are registered again.
     */
    fun getNotificationSignalRResponseCallback(): SignalRCoreConnector.Callback {
        return object : SignalRCoreConnector.Callback {
            override fun onDataFetched(data: Any, eventType: String) {
                Observable.create<Any> { emitter ->
                    try {

                        Log.d("notification : status", eventType!!)
                        when (eventType) {

                            "MARKET_CHANGES" -> {
                                if (marketViewModel.finalList.isNotEmpty()) {

                                    removeMarketOnChanges(data)
                                }
                            }

                            "MARKET_STATUS_CHANGES" -> {
                                if (marketViewModel.finalList.isNotEmpty()) {

                                    updateMarketStatusChanges(data)
                                }
                            }

                            "GET_BET_LIST" -> {
                                if (marketViewModel.finalList.isNotEmpty()) {

                                    // Parsed on the single scheduler, so these bet-list updates
                                    // run one after another on one thread. The new list goes to
                                    // the tab that is currently selected.
                                    Single.create<Any> { emitter ->
                                        try {
                                            val listType: Type =
                                                MarketActivityNotificationDataFetched2ListType1().type
                                            val betList: List<RunningBetModel> =
                                                GSONBuilder.getObject<List<RunningBetModel>>(
                                                    GSONBuilder.getString(data),
                                                    listType
                                                )!!
                                            marketViewModel.updateBetList(betList, selectedBetIndex.value)
                                        } catch (e: java.lang.Exception) {
                                            e.printStackTrace()
                                        }
                                    }.subscribeOn(Schedulers.single()).subscribe()
                                }
                            }
                            "MARKET_RATE_VOLUME_CHANGES" -> {
                                if (marketViewModel.finalList.isNotEmpty()) {

                                    updateMarketRateVolumeChanges(data)
                                }
                            }

                            "MARKET_BET_ALLOW_CHANGES" -> {
                                if (marketViewModel.finalList.isNotEmpty()) {

                                    updateMarketBetAllowChanges(data)
                                }
                            }

                            "IN_PLAY_CHANGES" -> {
                                if (marketViewModel.finalList.isNotEmpty()) {

                                    updateMarketInPlayStatus(data)
                                }
                            }

                            "GET_BET_LIST_WAGER" -> {
                                if (marketViewModel.finalList.isNotEmpty()) {
                                    Single.create<Any> { _ ->
                                        try {
                                            val listType: Type =
                                                MarketActivityNotificationDataFetched3ListType1().type
                                            val betList: List<RunningBetModel> =
                                                GSONBuilder.getObject<List<RunningBetModel>>(
                                                    GSONBuilder.getString(data),

                                                    listType
                                                )!!
                                        } catch (e: java.lang.Exception) {
                                            e.printStackTrace()
                                        }
                                    }.subscribeOn(Schedulers.single()).subscribe()
                                }
                            }

                            "MARKET_LIMIT_CHANGES" -> {
                                if (marketViewModel.finalList.isNotEmpty()) {
                                }
                            }
                            "CLIENT_LIMIT_CHANGES" -> {
                                if (marketViewModel.finalList.isNotEmpty()) {

                                    updateClientLimit(data)
                                }
                            }

                            "liability" -> {
                                // Only a Double payload is applied; any other payload is ignored.
                                if (data is Double) {
                                    setLiability(data)

                                }
                            }

                            "balance" -> {
                                if (data != null) {
                                    // The payload is a JSON array whose first object carries
                                    // appBalance and appWithdrawableAmount. For example,
                                    // [{"appBalance":1500.5,"appWithdrawableAmount":-200}] shows
                                    // 1500.50 and sets the withdrawable row to 200. A missing
                                    // field throws JSONException, which the outer catch logs.
                                    val jsonarray = JSONArray(data.toString())

                                    if (jsonarray.length() > 0) {
                                        val jsonObject = jsonarray.getJSONObject(0)
                                        val appBalance = jsonObject.getDouble("appBalance")
                                        val appWithdrawableAmount =
                                            jsonObject.getDouble("appWithdrawableAmount")
                                        setBalance(appBalance)

                                        setWithdrawableAmount(appWithdrawableAmount)
                                    }
                                }
                            }

                            "GET_DELETED_BET_LIST" -> {
                                if (marketViewModel.finalList.isNotEmpty()) {
                                    // Waits two seconds on the main looper, then parses on the
                                    // single scheduler. An empty list throws at betList[0], and
                                    // the exception is caught and printed.
                                    Handler(Looper.getMainLooper()).postDelayed({

                                        Single.create<Any> { _ ->
                                            try {
                                                val listType: Type =
                                                    MarketActivityNotificationDataFetched4ListType1().type
                                                val betList: List<RunningBetModel> =
                                                    GSONBuilder.getObject<List<RunningBetModel>>(
                                                        GSONBuilder.getString(data),

                                                        listType
                                                    )!!
                                                val runningBetModel = betList[0]

                                                if (appclientbetId != runningBetModel.appClientBetID) {
                                                    appclientbetId =
                                                        runningBetModel.appClientBetID
                                                    marketViewModel.updateBetList(
                                                        betList,
                                                        selectedBetIndex.value
                                                    )
                                                    appclientbetId = 0
                                                }

                                            } catch (e: java.lang.Exception) {
                                                e.printStackTrace()
                                            }
                                        }.subscribeOn(Schedulers.single()).subscribe()
                                    }, 2000)


                                }
                            }

                            "GET_DELETED_BET_LIST_WAGER" -> {
                                if (marketViewModel.finalList.isNotEmpty()) {
                                    Handler(Looper.getMainLooper()).postDelayed({

                                        Single.create<Any> { _ ->
                                            try {
                                                val listType: Type =
                                                    MarketActivityNotificationDataFetched5ListType1().type
                                                val betList: List<RunningBetModel> =
                                                    GSONBuilder.getObject<List<RunningBetModel>>(
                                                        GSONBuilder.getString(data),

                                                        listType
                                                    )!!
                                                val runningBetModel = betList[0]

                                                if (appclientbetId != runningBetModel.appClientBetID) {
                                                    appclientbetId =
                                                        runningBetModel.appClientBetID
                                                    marketViewModel.updateBetList(
                                                        betList,
                                                        selectedBetIndex.value
                                                    )
                                                    appclientbetId = 0
                                                }

                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }.subscribeOn(Schedulers.single()).subscribe()
                                    }, 2000)

                                }
                            }


                            "BlockMarket" -> {

                                if (marketViewModel.finalList.isNotEmpty()) {

                                    removeMarketOnBlockMarket(data)
                                }


                            }

                            "MARKET_NEWS" -> {

                                if (marketViewModel.finalList.isNotEmpty()) {
                                }
                            }
                            "LOGIN_EVENT" -> {
                                // Login and logout events run the same authorisation check,
                                // guarded so that only one runs at a time.
                                if (!isAuthenctionApiRunning) {
                                    isAuthenctionApiRunning = true
                                    callAPILogoutEvent()
                                }
                            }
                            "LOGOUT_EVENT" -> {
                                if (!isAuthenctionApiRunning) {
                                    isAuthenctionApiRunning = true
                                    callAPILogoutEvent()
                                }
                            }

                            "ADD_NEW_MARKET_DATA" -> {
                                // Runs one second later and only when appViewModel.marketId is
                                // null. It records the new market's bId in betId when the market
                                // belongs to the open match, is not in the closed list and differs
                                // from the last one recorded.
                                Handler(Looper.getMainLooper()).postDelayed({

                                    Single.create<Any> { emitter ->
                                        val matchId = appViewModel.marketId


                                        if (marketViewModel.finalList.isNotEmpty() && matchId == null) {
                                            try {
                                                Log.d("notification : status", data.toString())

                                                val eventRes: EventRes =
                                                    GSONBuilder.getObject(
                                                        GSONBuilder.getString(data),
                                                        EventRes::class.java
                                                    )!!
                                                val marketInfo = eventRes.marketInfo!!
                                                marketInfo[0]
                                                val runnerInfo = eventRes.runnerInfo
                                                if (marketInfo.isNotEmpty() && runnerInfo!=null && runnerInfo.isNotEmpty()) {
                                                    val appMarketModel = marketInfo[0]

                                                    val mmId = appMarketModel.mmId

                                                    val matchModelobj =
                                                        marketViewModel.finalList[0]

                                                    if (matchModelobj is MatchModel && matchModelobj.appMatchID == mmId) {
                                                        val bId = appMarketModel.bId

                                                        if (isMarketClosed(bId) && bId != betId) {
                                                            betId = bId

                                                            for (mmodel in marketViewModel.finalList) {
                                                                for (marketModelobj in mmodel.marketList) {

                                                                    if (marketModelobj.bId == bId) {
                                                                        break
                                                                    }


                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                            } catch (e: java.lang.Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }.subscribeOn(Schedulers.single()).subscribe()

                                }, 1000)


                            }
                        }
                    } catch (e: Exception) {
                        Log.d("execption : ", e.message.toString())

                    }
                    emitter.onComplete()
                }.subscribeOn(Schedulers.io()).subscribe()
            }

            /**
             * Restarts the hub and re-registers the group join and event handlers on the new
             * connection.
             */
            override fun onConnectionClosed() {
                if (marketViewModel.notificationSignalR != null) {
                    marketViewModel.notificationSignalR?.startConnection()

                    subscribeNotificationEvent()


                }

            }
        }
    }

    /**
     * Takes the app-wide notification hub for the configured URL, shares it with the view model,
     * routes its events to the callback above, and starts it only if it is not already connected.
     * Any failure is only logged.
     */
    private fun initNotificationSignalR() {
        try {
            notificationSignalR = marketViewModel.getApplication<CommonApp>()
                .getNotificationSignalR(appViewModel.userDetails!!.appConfig!!.appNotificationSignalr)

            marketViewModel.notificationSignalR = notificationSignalR

            marketViewModel.runningDataListener = runningDataListener


            val notificationSignalRResponseCallback =
                getNotificationSignalRResponseCallback()

            notificationSignalR.setDataRateCallBack(notificationSignalRResponseCallback)
            if (!notificationSignalR.signalRCoreConnector
                    .isHubConnected
            ) {
                notificationSignalR.startConnection()
            }
        } catch (e: Exception) {
            Log.d("execption : ", e.message.toString())
        }
    }

    /**
     * Waits one second on the main looper, then starts the rate hub wait and the view model's
     * notification subscriptions. It is called after the event details are already in finalList.
     */
    internal fun startSignalR() {
        try {
            Handler(Looper.getMainLooper()).postDelayed({

                startRateSignalR()

                marketViewModel.startNotificationSignalR()


            }, 1000)


        } catch (e: Exception) {
            Log.d("execption : ", e.message.toString())
        }
    }


    /**
     * Registers this client on the notification hub after a reconnect. It joins the client's group
     * with every other id set to 0, then subscribes the logout, login, test, multi-user, balance
     * and liability events.
     */
    private fun subscribeNotificationEvent() {
        try {



            Log.d("execption : ", "Connection closed")


            val strclientId = preferenceManager.keyClientId
            // A null or non-numeric client ID skips only the group join; the event handlers below
            // are still registered.
            val clientId = strclientId?.toIntOrNull()
            if (clientId != null) {
                val obj = AddGroupReqObj()
                obj.connectionId = "abc test"
                obj.connectionType = 0
                obj.matchID = 0
                obj.betID = 0
                obj.centralizationID = 0
                obj.clientID = clientId
                obj.distributorID = 0
                obj.masterDistributorID = 0
                obj.let { marketViewModel.notificationSignalR?.onLoginAddGroupEvent(it) }
            }
            marketViewModel.notificationSignalR?.onLogoutEvent()
            marketViewModel.notificationSignalR?.onIsLoginEvent()
            marketViewModel.notificationSignalR?.onTestEvent()
            marketViewModel.notificationSignalR?.onIsLoginMultiUserEvent()
            marketViewModel.notificationSignalR?.onBalanceChangesEvent()
            marketViewModel.notificationSignalR?.onLiabilityChangesEvent()

        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("execption : ", e.message.toString())
        }
    }


    /**
     * Called when the data listener reports a status starting with '2'. With markets loaded, it
     * waits for the notification hub; ObservableField notifies only on a change, so the callback
     * fires once, when the field goes from false to true.
     */
    private fun startNotificationSignalR() {
        try {

            Observable.create<Any> { emitter ->

                if (marketViewModel
                        .finalList.isNotEmpty()
                ) {
                    val isConnected =
                        ObservableField(false)
                    // once the notification hub reports a connection, join its groups
                    isConnected.addOnPropertyChangedCallback(MarketActivityStartNotificationSignalRCallback(isConnected, this))
                    onCheckConnectionNotification(isConnected)
                }



                emitter.onComplete()
            }.subscribeOn(Schedulers.io()).subscribe()
        } catch (e: Exception) {
            Log.d("execption : ", e.message.toString())
        }
    }

    /**
     * Recomputes each runner's profit and loss for markets with ft 0, 10, 14 and 7, from the bets
     * stored in sessionMap under the runner's bId. A bet on this runner adds its profit if it is a
     * back bet and subtracts it if it is a lay bet. A bet on another runner subtracts its stake if
     * back and adds it if lay. Backing runner A for 100 at a profit of 80 gives A +80.00 and B
     * -100.00. Each market's cash-out is recomputed afterwards.
     */
    private fun setMarketPL() {
        try {

            if (marketViewModel.finalList.isNotEmpty()) {
                Observable.create<Any> { emitter ->

                    try {
                        for (matchModel in marketViewModel.finalList) {
                            for (marketModel in matchModel.marketList) {
                                when (marketModel.ft) {
                                    0, 10, 14, 7 -> {
                                        for (runnerPosition in 0 until marketModel.runnerModelList!!.size) {
                                            val runnerModel =
                                                marketModel.runnerModelList!!.get(runnerPosition)
                                            var profitLoss = 0.0
                                            if (marketViewModel.sessionMap?.size()!! > 0) {
                                                val appbetList =
                                                    marketViewModel.sessionMap?.get(runnerModel.bId)
                                                if (appbetList != null && appbetList.isNotEmpty()) {
                                                    val appbetDetailId = runnerModel.btdId
                                                    for (betListItem in appbetList) {
                                                        if (betListItem.appBetDetailID == appbetDetailId) {
                                                            if (!betListItem.appIsBack) {
                                                                profitLoss -= betListItem.appProfit
                                                            } else {
                                                                profitLoss += betListItem.appProfit
                                                            }
                                                        } else {
                                                            if (betListItem.appIsBack) {
                                                                profitLoss -= betListItem.appStake
                                                            } else {
                                                                profitLoss += betListItem.appStake
                                                            }
                                                        }


                                                    }
                                                }
                                            }

                                            // The US locale keeps a dot as the decimal point,
                                            // which updateRunnerData relies on when it parses this
                                            // string back with Float.valueOf.
                                            marketModel.runnerModelList!![runnerPosition].AppProfitLossVal.value =
                                                String.format(Locale.US, "%.2f", profitLoss)
                                        }
                                        marketViewModel.setCashOut(marketModel)
                                    }

                                }

                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                }


                    .subscribeOn(Schedulers.io()).subscribe()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the field to true at once when the notification hub is connected. Otherwise the poll
     * sets it on the first tick that finds the hub connected and then disposes itself; the ticks
     * are observed on the main thread.
     */
    fun onCheckConnectionNotification(observableField: ObservableField<Boolean>) {
        if (!marketViewModel.notificationSignalR!!.signalRCoreConnector.isHubConnected) {
            // Poll every 100 ms until the notification hub is connected
            notificationDisposable =
                Observable.interval(100, 100, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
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

    /**
     * The same wait for the rate hub, but the poll lives in the shared composite. On connection,
     * the whole composite is disposed, which also ends anything else added to it and makes every
     * later call return at the first checks.
     */
    private fun onCheckConnection(booleanObservableField: ObservableField<Boolean>) {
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
                                disposable!!.dispose()
                            }
                        }
                    }
                ))
        }
    }

    //////////////////////////// RATE SIGNALR ////////////////////////////
    private fun initRateSignalR() {
        // Builds the rate hub only when the config has a URL. Each rate message is parsed into a
        // JsonObject on the hub's thread and handed to the view model on the IO scheduler; a parse
        // that yields null fails the !! inside the try and is printed. A closed connection is
        // restarted and its events subscribed again.
        val appRateSignalr = appViewModel.userDetails!!.appConfig!!.appRateSignalr
        if (appRateSignalr != null) {
            val rateSignalR = RateSignalR(appRateSignalr)
            rateSignalR.setCallback(
                object : SignalRCoreConnector.Callback {
                    override fun onDataFetched(data: Any, eventType: String) {
                        val dataDynamicModelSignalR =
                            GSONBuilder.getObject(
                                data.toString(),
                                JsonObject::class.java
                            )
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
                        if (marketViewModel.rateSignalR != null) {
                            marketViewModel.rateSignalR?.startConnection()
                            marketViewModel.subscribeEvents()
                        }
                    }
                })
            marketViewModel.rateSignalR = rateSignalR
            rateSignalR.startConnection()
        }
    }

    /**
     * With markets loaded, waits for the rate hub to connect, and the callback does the rest.
     * Independently of the hub, it loads the open orders on the single scheduler.
     */
    fun startRateSignalR() {
        if (marketViewModel.finalList.isNotEmpty()) {
            if (marketViewModel.rateSignalR != null) {
                val booleanObservableField = ObservableField(false)
                booleanObservableField.addOnPropertyChangedCallback(
                    MarketActivityRateSignalRCallback(
                        booleanObservableField,
                        this
                    )
                )
                onCheckConnection(booleanObservableField)
            }
            Single.create<Boolean> {
                callAPIGetOrderList()
            }.subscribeOn(Schedulers.single())
                .subscribe()
        }
    }

    /**
     * Abbreviates a volume. Values of 100000 and above become lakhs with one decimal and "L",
     * values of 1000 and above become thousands with "k", and anything smaller is the plain
     * double. So 250000 gives "2.5L", 1500 gives "1.5k" and 950 gives "950.0" before
     * Utility.trimTrailingZeros. Null or unparsable input gives "". DecimalFormat rounds half-even
     * and uses the default locale's decimal sign.
     */
    fun setVolume(volume: String?): String {
        if (volume != null) {
            val format = DecimalFormat("0.0")
            try {
                val parseDouble = volume.toDouble()
                val formatedVolume = parseDouble / 100000
                val volumeToSet: String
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

    /**
     * A non-empty back or lay rate means the market is priced, so no status text shows. Otherwise
     * status 1 shows the suspended label, statuses 2, 3, 4 and 9 show the given statusText, and
     * any other status shows nothing.
     */
    fun getMarketStatus(
        bckRate: String?, lyRate: String?,
        status: Int, statusText: String?
    ): String? {
        return if ((bckRate != null && !(TextUtils.isEmpty(bckRate))) || (lyRate != null && !TextUtils.isEmpty(
                lyRate
            ))
        ) {
            ""
        } else if (status == 1) {
            context?.getString(R.string.lbl_market_suspended)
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

    /**
     * Statuses 2, 3, 7 and 9 hide the volume; any other status shows it as a whole number.
     */
    fun getSessionVolume(volume: Int, isVolumeShow: Boolean, marketStatus: Int): String {
        return if (marketStatus == 2 || marketStatus == 3 || marketStatus == 7 || marketStatus == 9) {
            ""
        } else {
            volume.toString()
        }
    }

    /**
     * Uses two decimals only when there is a positive fraction: 12.5 gives "(12.50)" and 12.0
     * gives "(12)". For a negative value such as -12.5 the fraction is negative, so the
     * whole-number format applies and half-even rounding gives "(-12)".
     */
    fun getTotalVolume(volume: Double): String {
        val format: DecimalFormat =
            if (volume - volume.toInt().toDouble() > 0) DecimalFormat("0.00") else DecimalFormat("0")
        return "(" + format.format(volume) + ")"
    }

    /**
     * Empty unless the user's setting shows stake limits. Otherwise it reads "min - max", with the
     * no-limit label in place of the maximum when maxStack is -1.0.
     */
    fun getMinMaxLimit(): String {

        if (settingsModel!!.isPlaceBetStackShow) {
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

    /**
     * Uses the same setting gate; a profit of -1.0 shows the no-limit label.
     */
    fun getMaxProfit(): String {

        if (settingsModel!!.isPlaceBetStackShow) {
            return if (selectedClientProfit.value == -1.0) {
                (getString(R.string.lbl_no_limit))
            } else {
                (Formatter.getLimitFormat(selectedClientProfit.value)!!)
            }
        } else {
            return ""
        }
    }

    /**
     * Profit by fancy type: type 6 is point × stake / 100, type 9 is the stake itself, and types
     * 11 and 12 are stake × rate. Other types need a non-zero stake and rate and use rate / 100 ×
     * stake for type 7, or (rate - 1) × stake otherwise. Stake 200 at rate 1.5 gives 100.00, type
     * 7 at rate 90 gives 180.00, and type 6 with point 80 and stake 500 gives 400.00.
     */
    fun getCalculateProfit(strStack: Double, rate: Double): String {
        var strProfit = "0.00"
        var cal: Double
        try {
            if (selectedFancyType.value == 6) {
                cal = selectedPoint.value * strStack / 100
                strProfit = String.format(Locale.US, "%.2f", cal)
            } else if (selectedFancyType.value == 9) {
                val cal = strStack
                strProfit = String.format(Locale.US, "%.2f", cal)
            } else if (selectedFancyType.value == 11 || selectedFancyType.value == 12) {
                val cal = strStack * rate
                strProfit = String.format(Locale.US, "%.2f", cal)
            } else if (strStack != 0.0 && rate != 0.0) {
                if (selectedFancyType.value == 7) {
                    cal = rate / 100
                } else {
                    cal = rate - 1
                }
                cal *= strStack
                strProfit = String.format(Locale.US, "%.2f", cal)
            }

            // Also projects the selected market's runner profit and loss. The stake passed here is
            // read from the stake field, not from strStack, and an empty field counts as 0. Any
            // exception is printed and the profit computed so far is returned.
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

    /**
     * Adds a chip to the stake and clamps the result. Below minStack the stake becomes the
     * minimum, with a warning; above a set maxStack it becomes the maximum, with a warning;
     * otherwise it is the whole-number sum. With min 100, max 5000 and stake 4800, a 500 chip
     * gives 5300, so the stake becomes 5000. The profit is then recomputed from the new stake.
     */
    private fun addChip(chipValue: Double) {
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
        profit.value =
            getCalculateProfit(stack.value.text.toDouble(), selectedRate.value.toDouble())
    }

    /**
     * Shows the bar and clears it two seconds later. Each call schedules its own clear, so a
     * message shown less than two seconds after another one disappears when the earlier timer
     * fires.
     */
    fun showSnackbar(message: String, isSuccess: Boolean) {
        errorVisible.value = true
        snackMessage.value = message
        snackSucessType.value = isSuccess
        Handler(Looper.getMainLooper()).postDelayed({
            errorVisible.value = false
            snackMessage.value = ""
        }, 2000)
    }

    /**
     * Checks run in order: network, empty stake, then range. With no maximum, a stake at or above
     * minStack is placed; below it, one-click users get the stake reset to the minimum, and
     * everyone gets a warning. With a maximum, an in-range stake is placed. A stake below the
     * range is raised to the minimum by onStackSub, and one above is lowered to the maximum by
     * onStackAdd, each with a warning. With min 100 and max 1000, 1500 becomes 1000 and 50 becomes
     * 100.
     */
    fun betPlaced() {
        val error: String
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
                    if (
                        appViewModel.userDetails?.permission!!.isShowOneClickBet &&
                        settingsModel!!.isOnClickBet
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
                // Clears the loader and re-enables taps just before placing; callAPIPlaceOrder
                // shows the loader again at once.
                showPlaceBetLoader(false)
                placeOrder()
            } else {
                if (stack.value.text.toDouble() < minStack.value) {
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

    /**
     * Above minStack the stake drops by one and is truncated to a whole number, so 150.7 becomes
     * 149. Otherwise it becomes the minimum.
     */
    fun onStackSub() {
        stack.value = TextFieldValue(
            if ((stack.value.text.toDouble() > minStack.value)) {
                (stack.value.text.toDouble() - 1).toInt().toString()
            } else {
                minStack.value.toInt().toString()
            }
        )
    }

    /**
     * The fancy group of the open popup. fancyPopupPlaceOrder sets it, and BoxVisibility reads it
     * again for its stake limits.
     */
    val fancyGroup: MutableState<FancyGroup?> = mutableStateOf(null)

    /**
     * Runs fancyPopupPlaceOrder as a side effect of composition, so it repeats on every
     * recomposition of its caller and restarts the bet slot each time.
     */
    @Composable
    fun PlaceOrder() {
        popupSelectedId.value?.let { fancyPopupPlaceOrder(it) }
    }

    /**
     * Loads the group for the popup. It disables taps, and after the bet slot re-enables them and
     * asks the popup to reload. The group is taken at the index of eventId in priceList, so
     * priceList and priceGroup must run in parallel and contain the id. From the group it sets
     * point, fancy type, stake limits, bet id, side, rate, video URL and a default stake. A status
     * other than OPEN, in any letter case, sets the stake to 0.
     */
    private fun fancyPopupPlaceOrder(eventId:Int) {
        startSlotTimer {
            popupLoaderVisible.value=false
            refeshPopupLoader.value=true

            clickEnable.value=true
            placeBetLoaderVisible.value=false
        }

        clickEnable.value=false
        placeBetLoaderVisible.value=false

        val flist= marketViewModel.fancyData?.priceList
        flist?.let {

            val index = it.indexOfFirst { x->x.eventId==eventId }
            val fanyGroup = marketViewModel.fancyData?.priceGroup?.get(index)

            fancyGroup.value = fanyGroup

            selectedPoint.value=fanyGroup?.selectedPoint?.value?:0

            selectedFancyType.value=fanyGroup?.appCategory?:0

            fanyGroup?.let { getMinMaxStack(it) }
            selectedBetId.value=fanyGroup?.betId?:0
            isBackSelected.value = if (fanyGroup?.isBack==true) 1 else 0 // 1 for back or 0 for lay

            // Category 3 shows the rate combined with perWinCoin through Utility.mulTwo. Other
            // groups show the rate through Utility.rateDecimal, or 0.0 when there is no group.
            if (fanyGroup?.categoryId == 3) {
                selectedRate.value = Utility.mulTwo(
                    fanyGroup.rate,
                    fanyGroup.perWinCoin
                )
            } else {
                selectedRate.value = Utility.rateDecimal(fanyGroup?.rate ?: 0.0)
            }
            if (fanyGroup != null && fanyGroup.videoUrl.isNotEmpty()) {
                videoUrl.value = ""
                if (videoUrl.value.isEmpty()) {
                    videoUrl.value = fanyGroup.videoUrl
                } else {
                    videoUrl.value = ""
                }
            }
            // The default stake comes from the saved preference for this market, sport and number
            // of matches, shortened by abbreviateNumber for display.
            fancyGroup.value?.let {
                stack.value = TextFieldValue(
                    text = Utility.abbreviateNumber(
                            marketViewModel.activityPrefrenceManager.getDefaultStake(
                                it.appMarketId,
                                marketViewModel.matchModel.appSportId,
                                marketViewModel.matchesDataList.value.size
                            ).toLong()
                        ).toString()
                )
            }

            if(fanyGroup != null && fanyGroup.status.uppercase()!="OPEN"){
                stack.value=TextFieldValue("0")
            }
        }
    }

    /**
     * Applies the group's limits and opens the order form whenever a side has been chosen; -1
     * means no side has been chosen.
     */
    @Composable
    fun BoxVisibility() {
        if(!isBackSelected.value.equals(-1)){
            fancyGroup.value?.let { getMinMaxStack(it) }
            PlaceOrder()
        }
    }

    /**
     * Keypad handler. A value containing "+" or "-" steps the stake, an empty value deletes the
     * last digit, and a digit is appended. Results below minStack become the minimum, and with a
     * maximum, a digit that would exceed it is dropped. With min 100 and max 5000, pressing 0 on
     * "400" gives "4000", pressing 0 again keeps "4000", and deleting from "400" gives "40", which
     * is raised to "100".
     */
    fun onStackClick(value:String){
        val s = value

        if (s.contains("+")){
            onStackAdd()
            return
        }else if(s.contains("-")){
            onStackMinus()
            return
        }

        if (s.isNotEmpty()) {
            if (maxStack.value == -1.00) {
                if (stack.value.text.isEmptyOrZero()) {
                    stack.value =
                        TextFieldValue(stack.value.text + s)
                    if (stack.value.text.toDouble() < minStack.value
                    ) {
                        stack.value = TextFieldValue(minStack.value.toInt().toString())
                    }
                } else {
                    // Without a maximum, the text grows only while it is shorter than seven
                    // characters, and the result is capped at maxInt.
                    var newStake: String = if (stack.value.text.isEmptyOrZero()) s.toFloat()
                        .toInt().toString() else if (stack.value.text
                            .length < 7
                    ) stack.value.text + s.toFloat().toInt() else stack.value.text

                    if (newStake.roundToInt() >= maxInt) {
                        newStake =
                            maxInt.toString()
                    }
                    stack.value = TextFieldValue(newStake)
                }
            } else {
                if (stack.value.text.isEmptyOrZero()) {
                    stack.value =
                        TextFieldValue(stack.value.text + s)
                    if (stack.value.text.toDouble() < minStack.value
                    ) {
                        stack.value = TextFieldValue(minStack.value.toInt().toString())
                    }
                } else {
                    val newStake: String = if (stack.value.text.isEmptyOrZero()) s.toFloat()
                        .roundToInt()
                        .toString() else stack.value.text + s.toFloat().roundToInt()


                    stack.value = if (newStake.toDouble() <= maxStack.value) {
                        TextFieldValue(newStake)
                    } else {
                        TextFieldValue(stack.value.text)
                    }

                    if (stack.value.text.toDouble() < minStack.value
                    ) {
                        stack.value = TextFieldValue(minStack.value.toInt().toString())
                    }
                }
            }
        } else {
            if (stack.value.text.isNotEmpty()) {
                stack.value = TextFieldValue(
                    stack.value.text.substring(
                        0,
                        stack.value.text.length - 1
                    )
                )
            }

            if (stack.value.text.isNotEmpty() && stack.value.text.toDouble() < minStack.value) {
                stack.value = TextFieldValue(minStack.value.toInt().toString())
            }
        }
    }

    /**
     * Steps the stake up by one. With no maximum, an empty stake becomes "0". With a maximum, an
     * empty or below-minimum stake becomes the minimum, one below the maximum grows by one, and
     * any other stake becomes the maximum, so 1200 with a maximum of 1000 gives "1000".
     */
    fun onStackAdd() {
        if (maxStack.value == -1.00) {
            val newStake = if (stack.value.text == "") {
                0.00
            } else {
                stack.value.text.toDouble() + 1
            }
            stack.value = TextFieldValue(newStake.toInt().toString())
        } else if (
            stack.value.text == "" || stack.value.text.toDouble() < minStack.value
        ) {
            val newStake =
                if (stack.value.text != "")
                    if (stack.value.text.toDouble() < minStack.value)
                        minStack.value
                    else
                    (stack.value.text.toDouble() + 1)
                else minStack.value
            stack.value = TextFieldValue(
                newStake.toInt().toString()
            )
        } else if (stack.value.text.toDouble() < maxStack.value) {
            val s =
                if (stack.value.text != "") stack.value.text.toDouble() + 1 else 0.00
            stack.value = TextFieldValue(s.toInt().toString())
        } else {
            stack.value = TextFieldValue(maxStack.value.toInt().toString())
        }
    }

    /**
     * Steps the stake down by one. With no maximum, the result is floored at minStack, and an
     * empty stake becomes the minimum, or "0" when the minimum is not positive. With a maximum, a
     * stake below the minimum becomes the minimum, one below the maximum drops by one, and one at
     * or above the maximum becomes the minimum.
     */
    private fun onStackMinus() {
        if (maxStack.value == -1.00) {
            if (stack.value.text != "") {
                stack.value = TextFieldValue(
                    (stack.value.text.toDouble() - 1).toInt()
                        .toString()
                )
                if (stack.value.text.toDouble() < minStack.value) {
                    stack.value = TextFieldValue(minStack.value.toInt().toString())
                }
            } else {
                stack.value = TextFieldValue(
                    if (0.0 < minStack.value
                    ) minStack.value.toInt()
                        .toString() else "0"
                )
            }
        } else if (
            (stack.value.text.toDoubleOrNull() ?: 0.0) < minStack.value
        ) {
            val s = if (stack.value.text != "") {
                if (stack.value.text.toDouble() < minStack.value) {
                    minStack.value
                } else {
                    (stack.value.text.toDouble() - 1)
                }
            } else {
                minStack.value
            }
            stack.value = TextFieldValue(s.toInt().toString())
        } else if (
            (stack.value.text.toDoubleOrNull() ?: 0.0) < maxStack.value
        ) {
            val s = if (stack.value.text != "") {
                if (stack.value.text.toDouble() < minStack.value) {
                    minStack.value
                } else {
                    (stack.value.text.toDouble() - 1)
                }
            } else {
                minStack.value
            }


            stack.value = TextFieldValue(s.toInt().toString())
        } else {
            stack.value =
                TextFieldValue(minStack.value.toInt().toString())
        }
    }

    private fun placeOrder() {
        callAPIPlaceOrder()
    }

    /**
     * Shows the bet loader, then posts the bet from a new IO coroutine. Rate and stake are parsed
     * here, so a non-numeric value throws into PlaceOrderExceptionHandler. The stake and rate sent
     * are exactly what the field and selectedRate hold at this moment.
     */
    fun callAPIPlaceOrder() {
        showPlaceBetLoader(true)

        CoroutineScope(Job() + Dispatchers.IO).launch(PlaceOrderExceptionHandler(CoroutineExceptionHandler, this)) {
            showPlaceBetLoader(true)

            var point = 0

            // Fancy types 6, 11 and 12 send the selected point, type 9 always sends 100
            point = when (selectedFancyType.value) {
                6, 11, 12 -> {
                    selectedPoint.value
                }
                9 -> {
                    100
                }
                else -> {
                    0
                }
            }

            val rate = selectedRate.value.toDouble()
            val stackVal = stack.value.text.toDouble()

            val jsonObject = JsonObject()
            jsonObject.addProperty("betId", selectedBetId.value)
            jsonObject.addProperty("betDetailId", popupSelectedId.value)
            jsonObject.addProperty("isBack", isBackSelected.value == 1)
            jsonObject.addProperty("rate", rate)
            jsonObject.addProperty("placeFrom", 4)
            jsonObject.addProperty("deviceInfo", Utility.getDeviceInformation(context))
            jsonObject.addProperty("stake", stackVal)
            jsonObject.addProperty("fancyType", selectedFancyType.value)
            jsonObject.addProperty("point", point)
            jsonObject.addProperty("betIds", "")
            jsonObject.addProperty("matchBetCount", 0)
            jsonObject.addProperty("totalBetCount", 0)
            jsonObject.addProperty("overflowCount", 0)
            jsonObject.addProperty("isLoad", true)
            jsonObject.addProperty(
                "clientBetId",
                preferenceManager.keyClientId
            )
            jsonObject.addProperty("uniqueRequestId", "")
            // isWager is true when the real-balance preference is off.
            jsonObject.addProperty("isWager", !preferenceManager.isRealBalanceUse())

            val response = marketViewModel.placeOrder(
                preferenceManager.appUrl!!,
                preferenceManager.keyAuthToken!!, jsonObject
            )
            withContext(Dispatchers.IO) {
                // The handler reads the reply as "status;message".
                handlePlaceOrderResponse("${response.isSuccess};${response.message}", false)
            }
        }
    }

    /**
     * Runs the response handler object on the default dispatcher. isCashout tells the handler
     * whether the reply belongs to a cash-out rather than a bet.
     */
    suspend fun handlePlaceOrderResponse(
        response: String,
        isCashout: Boolean
    ) {
        withContext(Dispatchers.Default) {
            MarketActivityPlaceOrderResponseHandler(
                isCashout,
                this@MarketActivity,
                response,
            )()
        }
    }

    /**
     * Uses the shell's window when the page is hosted, and this activity's window otherwise.
     */
    internal fun hideKeyboard() {
        val decorView: View = (host ?: this).window.decorView
        KeyboardUtils.hideSoftInput(decorView)
    }

    /**
     * True disables taps, shows the loader and hides the keyboard; the keyboard call goes through
     * the UI thread because callers include IO coroutines. False undoes the first two.
     */
    fun showPlaceBetLoader(status:Boolean){
        if (status){
            clickEnable.value=false
            placeBetLoaderVisible.value=true
            runOnUiThread{
                hideKeyboard()
            }

        }else{
            clickEnable.value=true
            placeBetLoaderVisible.value=false
        }
    }

    /**
     * The widget URL is the common config's appScoreWidgetUrl with appEventID_BF appended. After
     * the request, handleScoreWidget stores the result and the loop stops.
     */
    internal fun callAPIScoreWidget() {
        Log.d("Score Data", "Api Call")

        CoroutineScope(Job() + Dispatchers.IO).launch(ScoreWidgetExceptionHandler(CoroutineExceptionHandler, this)) {
            Log.d("Score Data", marketViewModel.finalList.size.toString())
            // Only the first in-play match with a known event id gets a score widget
            for (matchMode in marketViewModel.finalList) {
                Log.d(
                    "Score Data",
                    (matchMode.appIsInplay && matchMode.appEventID_BF > 0).toString()
                )
                if (matchMode.appIsInplay && matchMode.appEventID_BF > 0) {
                    Log.d(
                        "Score Data",
                        appViewModel.userDetails!!.commonConfig!!.appScoreWidgetUrl + matchMode.appEventID_BF
                    )
                    val dataAsync = marketViewModel.getScoreWidget(
                        appViewModel.userDetails!!.commonConfig!!.appScoreWidgetUrl + matchMode.appEventID_BF
                    )
                    handleScoreWidget(dataAsync)
                    break
                }
            }
        }
    }

    /**
     * Stores the URL on the first match in finalList, because the check inside the loop does not
     * depend on the match and the loop breaks after one write. When init data is saved, its sbbc
     * and sbfc values are appended as the color and font parameters.
     */
    private fun handleScoreWidget(data: ScoreWidgetResponse?) {
        try {
            for (matchMode in marketViewModel.finalList) {
                if (data?.scoreUrl != null && !TextUtils.isEmpty(data.scoreUrl)) {
                    val storedDataPosition = marketViewModel.finalList.indexOf(matchMode)

                    preferenceManager.getInitData("initdata")?.let {
                        marketViewModel.finalList[storedDataPosition].appScoreWidgetUrl.value =
                            data?.scoreUrl + "&color=${
                                it.sbbc
                            }&font=${
                                it.sbfc
                            }"
                    } ?: run{
                        marketViewModel.finalList[storedDataPosition].appScoreWidgetUrl.value =
                            data?.scoreUrl!!
                    }
                    marketViewModel.finalList[storedDataPosition].isStartLiveScoreWidget = appViewModel.isWidgetScoreEnabled
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Picks the stream source. A direct URL is used when the match allows it; URLs of the host
     * tested in contains get the site's domain substituted, and others get JS API and autoplay
     * parameters. Otherwise a channel number within Utility.betweenExclusive(1, 8) builds an
     * embedded player URL, and any other channel builds an external URL with the device IP. With
     * neither source, an error shows. A non-numeric channel throws and is printed.
     */
    fun playVideo(
        isAppIsPlayVideoUrl: Boolean,
        appVideoUrl: String,
        appChannelNo: String, appMatchID: Int,
    ) {
        try {
            if (isAppIsPlayVideoUrl && appVideoUrl.isNotEmpty()) {
                if (appVideoUrl.contains("twitch.tv")) {
                    videoUrl.value = Utility.replaceString(
                        appVideoUrl,
                        Utility.getDomainName(
                            appViewModel.userDetails!!.appWebsiteUrl
                        ))
                } else {
                    videoUrl.value = "$appVideoUrl?enablejsapi=1&autoplay=1"
                }
            } else if (!TextUtils.isEmpty(appChannelNo)) {

                // Only the channel path remembers the match in eventId, so a repeated call for the
                // same match returns before the URL is rebuilt.
                if (eventId == appMatchID) return

                if (Utility.betweenExclusive(appChannelNo.toInt(), 1, 8)) {

                    eventId = appMatchID
                    videoUrl.value =
                        appViewModel.userDetails!!.appConfig!!.appStreamUrl+
                        "/embed_player?urlServer=${mVideoUrl}&streamName=${
                            appViewModel.userDetails!!.commonConfig!!.appStreamPreFix
                        }$appChannelNo&mediaProviders=WebRTC,Flash,MSE,WSPlayer&autoplay=1"
                } else {
                    videoUrl.value =
                        appViewModel.userDetails!!.commonConfig!!.externalVideoUrl+
                        "$appChannelNo&ip=${ipAddress.value}"
                }
            } else {
                Utility.error(context, getString(R.string.no_playable_video))
            }
            Log.d("video url", appVideoUrl)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Asks a public IP lookup service for the device's address and stores it when the reply has
     * one; failures go to IpAddressExceptionHandler.
     */
    private fun callAPIIPAddress() {
        CoroutineScope(Job() + Dispatchers.IO).launch(IpAddressExceptionHandler(CoroutineExceptionHandler, this)) {
            val dataAsync = marketViewModel.getIp(
                "https://api.ipify.org/?format=json"
            )
            if (dataAsync.ip != null && !TextUtils.isEmpty(dataAsync.ip)) {
                ipAddress.value = dataAsync.ip!!
            }
        }
    }

    // Animated bottom sheet holding the bet header with the average odds toggle,
    // the bet list, the matched/unmatched tabs and the close chip.
    @Composable
    fun BoxScope.BottomSheet() {

        // Exposed through isAverageOdd so that the tab handler can switch average odds off.
        val isAverageOdds = remember { mutableStateOf(false) }

        this@MarketActivity.isAverageOdd = isAverageOdds

        val headerTitle = remember { mutableStateOf("MATCHED BET") }

        // A true sheetVisible pushes the card down by its own height, out of view; false animates
        // it to rest at the bottom.
        val initAnimation = if (sheetVisible.value) 450.sdp else 0.sdp

        val sheetHeight by animateDpAsState(targetValue = initAnimation)

        Card(
            modifier = Modifier
                .offset(y = sheetHeight)
                .fillMaxWidth()
                .height(450.sdp)
                .align(Alignment.BottomCenter),
            shape = RoundedCornerShape(12.sdp, 12.sdp),
            elevation = CardDefaults.cardElevation(defaultElevation = 10.sdp),
            content = {

                Box(
                    modifier = Modifier
                        .fillMaxSize(),
                    content = {

                        Column(
                            modifier = Modifier
                                .fillMaxSize(),
                            content = {

                                val dividerHeight = 0.5f

                                Row(
                                    modifier = Modifier
                                        .padding(10.sdp)
                                        .weight(0.085f),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Start

                                ) {
                                    Text(
                                        text = headerTitle.value,
                                        modifier = Modifier.weight(0.5f),
                                        color = Color.Black,
                                        fontSize = 14.ssp,
                                        fontWeight = FontWeight.Bold
                                    )

                                    Row(
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.Top
                                    ) {

                                        Card(
                                            modifier = Modifier.background(Color.Transparent),
                                            shape = RoundedCornerShape(4.sdp),
                                            elevation = CardDefaults.cardElevation(defaultElevation = 2.sdp),
                                            border = BorderStroke(Dp(dividerHeight), greyLight),
                                            content = {

                                                Icon(
                                                    imageVector = Icons.Default.Check,
                                                    modifier = Modifier
                                                        .size(14.sdp)
                                                        .clickable { isAverageOdds.value = !isAverageOdds.value },
                                                    tint = if (isAverageOdds.value) Color.Black else Color.Transparent,
                                                    contentDescription = ""
                                                )

                                            }
                                        )

                                        Text(
                                            text = "Average Odds",
                                            modifier = Modifier
                                                .align(Alignment.CenterVertically)
                                                .padding(start = 6.sdp),
                                            fontSize = 12.ssp
                                        )
                                    }
                                }

                                Divider(
                                    thickness = Dp(dividerHeight),
                                    color = greyLight
                                )

                                Box(
                                    modifier = Modifier
                                        .weight(0.705f)
                                        .fillMaxSize(),
                                    content = {

                                        androidx.compose.animation.AnimatedVisibility(
                                            visible = marketViewModel.betList.size > 0,
                                            enter = fadeIn(),
                                            exit = fadeOut(),
                                            content = {

                                                LazyColumn(modifier = Modifier.fillMaxSize()) {
                                                    // Each row shows the toString of one bet group.
                                                    items(marketViewModel.betList.size) { index ->
                                                        Text(
                                                            text = marketViewModel.betList[index].toString(),
                                                            fontSize = 12.ssp
                                                        )
                                                    }
                                                }

                                            }
                                        )

                                        androidx.compose.animation.AnimatedVisibility(
                                            visible = marketViewModel.betList.size == 0,
                                            modifier = Modifier.fillMaxSize(),
                                            enter = fadeIn(),
                                            exit = fadeOut(),
                                            content = {

                                                Box(
                                                    modifier = Modifier.fillMaxSize(),
                                                    contentAlignment = Alignment.Center
                                                ) {
                                                    Text(
                                                        text = "No bets placed",
                                                        color = greyLight,
                                                        fontSize = 12.ssp
                                                    )
                                                }

                                            }
                                        )
                                    }
                                )

                                InitMatchUnMatchTab(headerTitle = headerTitle)

                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .weight(0.09f),
                                    content = {

                                        Card(
                                            modifier = Modifier
                                                .align(Alignment.CenterEnd)
                                                .padding(start = 8.sdp, end = 8.sdp, bottom = 8.sdp)
                                                .size(30.sdp)
                                                .clickable { sheetVisible.value = !sheetVisible.value },
                                            shape = CircleShape,
                                            colors = CardDefaults.cardColors(containerColor = colorPrimaryLight),
                                            elevation = CardDefaults.cardElevation(defaultElevation = 4.sdp),
                                            content = {

                                                Icon(
                                                    imageVector = Icons.Default.KeyboardArrowDown,
                                                    modifier = Modifier.fillMaxSize(),
                                                    tint = Color.White,
                                                    contentDescription = ""
                                                )

                                            }
                                        )
                                    }
                                )

                            }
                        )
                    }
                )
            }
        )
    }

    // Tab header that switches between matched and unmatched bets and restores the chosen list.
    @Composable
    fun ColumnScope.InitMatchUnMatchTab(
        headerTitle: MutableState<String>
    ) {
        val liTabs = listOf("MATCHED BET","UNMATCHED BET")
        // Switching tab shows the other bet list, puts back its ungrouped bets from the matching
        // restore list, and switches average odds off. getMarketBetList must already have filled
        // that tab's restore list.
        CustomTextTab(
            selectedPosition = selectedBetIndex.value,
            tabList = liTabs,
            modifier = Modifier
                .padding(
                    start = 16.sdp,
                    top = 4.sdp,
                    end = 16.sdp,
                    bottom = 8.sdp
                )
                .background(
                    color = colorPrimary,
                    shape = RoundedCornerShape(8.sdp)
                )
                .padding(6.sdp)
                .fillMaxWidth()
                .weight(0.125f),
            onTabClick = { p ->
                selectedBetIndex.value = p
                if(p == 0){
                    headerTitle.value = "MATCHED BET"
                    marketViewModel.betList = marketViewModel.matchedBetGroup
                    retsoreBets(marketViewModel.betList, restoreMatchedBetList)
                    isAverageOdd.value = false

                }else{
                    headerTitle.value = "UNMATCHED BET"
                    marketViewModel.betList = marketViewModel.unMatchedBet
                    retsoreBets(marketViewModel.betList, restoreUnMatchedBetList)
                    isAverageOdd.value = false
                }
            }
        )
    }

    /**
     * Lists one market's bets under its name and a column header. With no bets, oneBet is null and
     * its !! throws while composing.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun BetItems(it: MatchedBetHeaderModel) {
        // The team names in the header come from the first bet of the market
        val oneBet = if (it.bets!!.value.isNotEmpty()) it.bets!!.value[0] else null
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier
                    .padding(6.sdp),
                text = it.GetMarketName()!!,
                color = Color.Black,
                fontSize = 12.ssp,
                fontWeight = FontWeight.SemiBold,
            )
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.size(8.sdp))
                Text(
                    modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE),
                    text = oneBet!!.team1Name(),
                    color = Color.Black,
                    fontSize = 11.ssp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.size(6.sdp))
                Image(
                    painter = painterResource(id = R.drawable.ic_vs_dark),
                    contentDescription = "",
                    modifier = Modifier.size(12.sdp),
                )
                Spacer(modifier = Modifier.size(6.sdp))
                Text(
                    modifier = Modifier.basicMarquee(iterations = Int.MAX_VALUE),
                    text = oneBet.team2Name(),
                    color = Color.Black,
                    fontSize = 11.ssp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.size(8.sdp))
            }

            Spacer(modifier = Modifier.size(8.sdp))
            Row(
                modifier = Modifier
                    .background(greyVeryLight)
                    .padding(6.sdp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.weight(0.4f),
                    text = "Selection",
                    color = greyDark,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
                Text(
                    modifier = Modifier.weight(0.2f),
                    text = "Odds",
                    color = greyDark,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
                Text(
                    modifier = Modifier.weight(0.2f),
                    text = "Stack",
                    color = greyDark,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
                Text(
                    modifier = Modifier.weight(0.2f),
                    text = "P/L",
                    color = greyDark,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
            }
            // The loop variable shadows the header parameter it.
            for (it in it.bets!!.value) {
                BetInnerItem(it)
            }

        }

    }

    /**
     * Back bets use backColor and lay bets use layColor.
     */
    @Composable
    fun BetInnerItem(it: RunningBetModel) {
        Card(
            modifier = Modifier
                .padding(6.sdp),
            colors = CardDefaults.cardColors(
                containerColor = if (it.appIsBack) backColor else layColor,
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 2.sdp
            ),
            content = {
                BetInnerItemContent(it)
            }
        )
    }

    /**
     * The reply is cast to ArrayList, so any other list type throws into
     * GetOrderListExceptionHandler.
     */
    private fun callAPIGetOrderList() {
        val job = Job()
        val handler = GetOrderListExceptionHandler(CoroutineExceptionHandler, this)
        CoroutineScope(job + Dispatchers.IO).launch(handler) {
            val response = marketViewModel.getOrdersList(
                preferenceManager.appUrl!!,
                preferenceManager.keyAuthToken!!
            )
            handleOrderList(response as ArrayList<RunningBetModel>, marketViewModel)

        }
    }

    /**
     * Clears the volume, session, matched and unmatched bet maps, then lets filterBetList rebuild
     * them from the orders; an empty reply just clears them. The observer runs on the main thread.
     */
    private fun handleOrderList(
        o: ArrayList<RunningBetModel>,
        marketViewModel: MarketViewModel?
    ) {
        Observable.create<Any> { emitter: ObservableEmitter<Any> ->
            if (o.size > 0) {
                try {
                    marketViewModel!!.volumeMap!!.clear()
                    marketViewModel.sessionMap!!.clear()
                    marketViewModel.matchedBetModels!!.clear()
                    marketViewModel.unmatchedBetModels!!.clear()
                    marketViewModel.filterBetList(o, emitter)
                    emitter.onComplete()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                marketViewModel!!.volumeMap!!.clear()
                marketViewModel.sessionMap!!.clear()
                marketViewModel.matchedBetModels!!.clear()
                marketViewModel.unmatchedBetModels!!.clear()
                emitter.onComplete()
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(MarketActivityOrderListObserver(marketViewModel))
    }

    /**
     * Builds the average-odds view for the current tab. It copies the tab's bet groups and, in the
     * first group, replaces the bets of every market whose name contains "Match Odds" with merged
     * rows from getMarketBetList, which also saves the originals. The copy becomes betList, and
     * its first group is marked as average-checked.
     */
    fun getAverageBets() {
        val betList = ArrayList(if (selectedBetIndex.value == 0) marketViewModel.matchedBetGroup else marketViewModel.unMatchedBet)
        if (betList.size > 0) {
            val market = betList[0].marketList!!
            for (i in market.indices) {
                if (market[i].marketName?.contains("Match Odds")!!) {
                    market[i].bets.value = getMarketBetList(market[i]).toMutableList()
                }
            }
        }

        marketViewModel.betList = betList.toMutableStateList()


        if (marketViewModel.betList.size > 0) {
            marketViewModel.betList[0].averageChecked.value = true
        }
    }

    /**
     * Puts the saved bets back into every "Match Odds" market of the first group when a saved list
     * exists, and marks that group as checked either way. The saved list itself becomes the
     * market's list; it is not copied.
     */
    fun retsoreBets(matchedBetModelList: List<MatchedBetModel>, betList: List<RunningBetModel>?) {
        if (betList != null) {
            if (matchedBetModelList.size > 0) {
                val model = matchedBetModelList[0]

                val market = model.marketList!!

                for (i in market.indices) {
                    if (market[i].marketName?.contains("Match Odds")!!) {
                        market[i].bets.value = betList as MutableList<RunningBetModel>
                    }
                }
            }
        }

        if (matchedBetModelList.size > 0) {
            val o = matchedBetModelList[0]
            o.averageChecked.value = true
        }
    }

    /**
     * Saves a copy of the market's bets in the current tab's restore list, then merges bets with
     * the same title and side into one row. That row's profit, stake and rate are sums, and
     * betCount is the number of bets merged. Back bets of 100 at 1.5 (profit 50) and 200 at 2.0
     * (profit 200) on one title give stake 300, rate 3.5, profit 250 and betCount 2.
     */
    fun getMarketBetList(market: MatchedBetHeaderModel): List<RunningBetModel> {
        val bets = market.bets!!.value
        if (selectedBetIndex.value == 0) {
            restoreMatchedBetList = ArrayList(bets)
        } else {
            restoreUnMatchedBetList = ArrayList(bets)
        }
        val filterBetList: MutableList<RunningBetModel> = ArrayList()
        for (i in bets.indices) {
            if (!checkRunner(filterBetList, bets[i])) {
                val model = RunningBetModel()

                model.appBetID = bets[i]!!.appBetID
                model.appMatch = bets[i]!!.appMatch
                model.appBetTitle = bets[i]!!.appBetTitle
                model.appStake = bets[i]!!.appStake
                model.appRate = bets[i]!!.appRate
                model.appProfit = bets[i]!!.appProfit
                model.appIsBack = bets[i]!!.appIsBack

                model.betCount = 1

                filterBetList.add(model)
            }
        }
        return filterBetList
    }

    /**
     * Merges bet into the first row with the same title and side and returns true. It returns
     * false when no row matches or bet is null, so the caller adds a new row.
     */
    fun checkRunner(filterBetList: List<RunningBetModel>, bet: RunningBetModel?): Boolean {
        for (i in filterBetList.indices) {
            if (bet != null) {
                if (filterBetList[i].appBetTitle.equals(bet.appBetTitle) && filterBetList[i].appIsBack == bet.appIsBack) {
                    filterBetList[i].appProfit = filterBetList[i].appProfit + bet.appProfit
                    filterBetList[i].appStake = filterBetList[i].appStake + bet.appStake
                    filterBetList[i].appRate = filterBetList[i].appRate + bet.appRate
                    filterBetList[i].betCount += 1
                    return true
                }
            }
        }
        return false
    }

    /**
     * For every market whose ft is not 0, 7 or 10 and that has bets in sessionMap, it sets each
     * runner's bs. For runners with a tlr1 value it also sets ml from setSessionRate. tlr1 is
     * parsed as an Int, so a value like "12.5" throws and ends the whole pass.
     */
    fun updateMarketBookStatus() {
        Completable.create { emitter ->
            try {
                for (m in marketViewModel.finalList) {
                    for (model in m.marketList) {
                        if (model.ft == 0 || model.ft == 7 || model.ft == 10 || model.runnerModelList == null) {

                            continue
                        }

                            if (marketViewModel.sessionMap!![model.bId] != null) {
                                for (i in model.runnerModelList.indices) {
                                    model.runnerModelList[i].bs.value = true
                                    if (model.runnerModelList[i].tlr1.value.isNotEmpty()) {
                                        val rate = Integer.parseInt(model.runnerModelList!![i].tlr1.value)
                                        setSessionRate(rate, marketViewModel.sessionMap!![model.bId]!!, model.runnerModelList!![i])
                                    }

                                }
                            }


                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.newThread()).doOnError(Throwable::printStackTrace).subscribe()
    }

    /**
     * Works out the profit at each rate from five above to five below currentRate, skipping
     * negative rates: 50 gives the eleven rates 45 to 55, and 2 gives the eight rates 0 to 7. The
     * list is kept in ascending rate order and reduced by getMaxLiabilty into the runner's ml.
     */
    fun setSessionRate(currentRate: Int, runningBetModels: List<RunningBetModel>, runnerModel: RunnerModel) {
        val sessionBets = ArrayList<SessionBet>()
        for (i in currentRate + 5 downTo currentRate - 5) {
            if (i >= 0) {
                val sessionBet = SessionBet()
                sessionBet.rate = i
                val winProfit = setWinnerProfit(i, runningBetModels)
                sessionBet.profit = winProfit
                sessionBets.add(sessionBet)
                sessionBets.sortWith { o1: SessionBet, o2: SessionBet ->
                    o1.rate - o2.rate
                }
            }
        }
        val maxLiability = getMaxLiabilty(sessionBets)
        runnerModel.ml.value = maxLiability
    }

    /**
     * Returns the negative profit closest to zero, or 0.0 when no profit is negative: profits of
     * -300, 50 and -100 give -100.
     */
    fun getMaxLiabilty(sessionBets: ArrayList<SessionBet>): Double {
        var liabilty = 0.0
        for (bet in sessionBets) {
            if (bet.profit < 0) {
                if (liabilty == 0.0) {
                    liabilty = bet.profit
                } else {
                    if (bet.profit > liabilty) {
                        liabilty = bet.profit
                    }
                }
            }
        }
        return liabilty
    }

    /**
     * The destructuring takes components 10 to 13 of RunningBetModel as rate, stake, profit and
     * back flag, so the order of that class's component functions decides what is read here. A
     * back bet wins when the outcome rate is at or above its rate, and a lay bet wins when the
     * outcome is below. With a back at 50 (stake 100, profit 90) and a lay at 52 (stake 100,
     * profit 100), rate 51 gives 190, rate 53 gives -10 and rate 49 gives 0.
     */
    private fun setWinnerProfit(rate: Int, betDbs: List<RunningBetModel>): Double {

        var totalProfit = 0.0
        for (model in betDbs) {
            val (_, _, _, _, _, _, _, _, _, betRate, betStake, betProfit, isBack) = model
            if (isBack) {
                if (rate >= betRate) {
                    totalProfit += betProfit
                } else {
                    totalProfit -= betStake
                }
            } else {
                if (rate >= betRate) {
                    totalProfit -= betStake
                } else {
                    totalProfit += betProfit
                }
            }
        }

        return totalProfit
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePage()
    }

    /** Ends the page: hubs, subscriptions, video and the markets' groups. */
    fun releasePage() {
        // Disconnecting the hubs and disposing the notification poll run on the single scheduler,
        // off the main thread.
        Single.create { click: SingleEmitter<Any> ->
            marketViewModel.disconnect()
            if (notificationDisposable != null) notificationDisposable!!.dispose()
        }.subscribeOn(Schedulers.single()).subscribe()

        if (disposable != null) if (!disposable!!.isDisposed) disposable!!.dispose()

        if (videoView != null) videoView!!.destroy()

        // The centralization ids are computed inside the Single, on the single scheduler, from
        // finalList as it stands at that moment.
        Single.create { click: SingleEmitter<Any?> -> marketViewModel.removeMarkets(centralizationIds) }.subscribeOn(
            Schedulers.single()
        ).subscribe()
        marketViewModel.rateSignalR?.stopConnection()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the balance and wallets each time the page comes back to the foreground.
        getClientWalletAndBalance()
    }

    /**
     * The distinct cIds of all loaded markets, joined with commas, such as "7,12"; the HashSet
     * gives no fixed order. An empty finalList gives "", and an exception gives null.
     */
    val centralizationIds: String?
        get() {
            try {
                val idList = HashSet<String>()
                for (m in marketViewModel.finalList) {
                    for (model in m.marketList) {
                        idList.add(model.cId.toString())
                    }
                }
                return TextUtils.join(",", idList)

            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }


    /**
     * Formats with two decimals in the default locale, so 1234.5 becomes "1234.50", or "1234,50"
     * where the comma is the decimal sign.
     */
    fun setBalance(b: Double) {
        try {
            balance.value = String.format(Locale.getDefault(),"%.2f",b)
        } catch (e: Exception) {
            balance.value = "0.0"
        }
    }

    /**
     * Runs on the UI thread and writes the absolute amount into the row named "Withdrawable", so
     * -200 shows as 200. setLiability matches the localized exposure label instead.
     */
    open fun setWithdrawableAmount(wAmount: Double) {
        runOnUiThread {
            for (i in walletResultList.indices) {
                if (walletResultList[i].walletName == "Withdrawable") {
                    walletResultList[i].walletAmount = abs(wAmount)
                }
            }
        }
    }

    /**
     * Both the wallet row and liability store the absolute value. liability uses plain toString,
     * so -1250.5 gives "1250.5".
     */
    open fun setLiability(lia: Double) {
        runOnUiThread {
            for (i in walletResultList.indices) {
                if (walletResultList[i].walletName == getString(R.string.exposure)) {
                    walletResultList[i].walletAmount = abs(lia)
                }
            }
        }
        liability.value = abs(lia).toString()
    }

    /**
     * When offline, only an error shows. When online, the request starts on a main-thread
     * coroutine and the reply is handled on the IO dispatcher.
     */
    fun getClientWalletAndBalance() {
        if (isNetAvailable) {
            CoroutineScope(Job() + Dispatchers.Main).launch(MarketActivityGetClientWalletExceptionHandler(CoroutineExceptionHandler.Key,this@MarketActivity)) {
                val reponse =
                    marketViewModel.getClientWalletAndBalance(preferenceManager.appUrl!!, preferenceManager.keyAuthToken!!)
                withContext(Dispatchers.IO) { handleClientWalletAndBalance(reponse) }
            }
        } else {
            Utility.showError(context, context?.getString(R.string.no_internet_connection))
        }
    }
    /**
     * Applies a bet-allow change to the market with the given bId and to all its runners. It needs
     * both keys in the map and skips markets in the closed list. Gson reads JSON numbers in such
     * maps as Double, hence the cast before toInt.
     */
    private fun updateMarketBetAllowChanges(data: Any?) {
        Completable.create { emitter ->
            try {
                val marketMap: LinkedTreeMap<*, *> = data as LinkedTreeMap<*, *>
                if(marketMap.containsKey("appBetID") && marketMap.containsKey("appIsBetAllow")){
                    val id = (marketMap["appBetID"] as Double).toInt()
                    if (isMarketClosed(id)) {
                        for (matchModel in marketViewModel.finalList) {
                            for (marketModel in matchModel.marketList) {
                                if (marketModel.bId == id) {
                                    val isBetAllow = marketMap["appIsBetAllow"] as Boolean
                                    marketModel.appIsAllowPlaceBet = isBetAllow
                                    if (marketModel.runnerModelList != null) {
                                        for (runnerModel in marketModel.runnerModelList) {
                                            runnerModel.btAlw = isBetAllow
                                        }
                                    }
                                    break
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.newThread())
            .doOnError(MarketBetAllowChangesErrorHandler).subscribe()
    }

    /**
     * Returns true when the bet id is not in the closed market list.
     * */
    private fun isMarketClosed(id: Int): Boolean {
        return !(marketViewModel.closedMarket != null && marketViewModel.closedMarket!!.size() > 0 && marketViewModel.closedMarket!![id, null] != null)
    }

    /**
     * Block messages carry appEventId, which is matched against market bIds. The market found is
     * closed through onMarketClosed without being recorded in the closed list.
     */
    private fun removeMarketOnBlockMarket(data: Any?) {
        Completable.create { emitter ->
            try {
                val marketMap: LinkedTreeMap<*, *> = data as LinkedTreeMap<*, *>
                if(marketMap.containsKey("appEventId")){
                    val id = (marketMap["appEventId"] as Double).toInt()
                    if (isMarketClosed(id)) {
                        for (matchModel in marketViewModel.finalList) {
                            for (marketModel in matchModel.marketList) {
                                if (marketModel.bId == id) {
                                    signalREventHanlder.onMarketClosed(marketModel, false)
                                    break
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.newThread())
            .doOnError(MarketActivityRemoveOnBlockMarketErrorHandler).subscribe()
    }

    /**
     * Closes the market whose bId matches, or any runner whose bId matches. The break in the
     * runner loop leaves only that loop, so later markets are still checked.
     */
    fun removeMarketOnChanges(data: Any?) {
        Log.d("notification : status", data.toString()+"")
        Completable.create { emitter ->
            try {
                val marketMap: LinkedTreeMap<*, *> = data as LinkedTreeMap<*, *>
                if(marketMap.containsKey("appBetID")){
                    val id = (marketMap["appBetID"] as Double).toInt()
                    if (isMarketClosed(id)) {
                        for (matchModel in marketViewModel.finalList) {
                            for (marketModel in matchModel.marketList) {
                                if (marketModel.bId == id) {
                                    signalREventHanlder.onMarketClosed(marketModel, false)
                                    break
                                } else {
                                    for (runnerModel in marketModel.runnerModelList) {
                                        if (runnerModel.bId == id) {
                                            signalREventHanlder.onMarketClosed(runnerModel, false)
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.newThread())
            .doOnError(MarketActivityRemoveOnChangesErrorHandler).subscribe()
    }

    private fun removeMarket(centrlizationId: String?) {
        marketViewModel.removeMarkets(centrlizationId)
    }

    /**
     * Appends the market to the first match and re-sorts with isAuto true, so the tabs stay as
     * they are; finalList must not be empty.
     */
    fun addMarketByCategory(marketModel: MarketModel) {
        marketViewModel.finalList[0].marketList.add(marketModel)
        marketViewModel.finalList[0].marketList =
            sortMarketByCategory(marketViewModel.finalList[0].marketList, true)
    }

    /**
     * Applies a pushed limit change to the stored client limit for that fancy type. A zero field
     * leaves the stored value alone, so an appMaxProfit of 0 keeps the old maximum profit. The
     * unmatch rate and the allow flags are always copied. If no limit is stored for the type, a !!
     * fails, and the exception is caught and printed.
     */
    private fun updateClientLimit(data: Any?) {
        val obser: Single<Any> = Single.create { emitter ->
            if (data != null) {
                try {
                    val result: String? = GSONBuilder.getString(data)
                    val eventLimit: EventClientLimitModel? =
                        (GSONBuilder.getObject(result, EventClientLimitModel::class.java))
                    if (eventLimit != null) {
                        val clientLimit: ClientLimitModel? =
                            appViewModel.getClientLimit(eventLimit.appFancyType)
                        // Fancy types 0, 7, 10 and 14 update the bet limits, 6, 9, 11 and 12 the session limits
                        when (eventLimit.appFancyType) {
                            0, 7, 10, 14 -> {
                                if (eventLimit.appMaxLoss != 0.0) {
                                    clientLimit!!.appMaxLoss = eventLimit.appMaxLoss
                                }
                                if (eventLimit.appMaxProfit != 0.0) {
                                    clientLimit!!.appMaxProfit = eventLimit.appMaxProfit
                                }
                                if (eventLimit.appClientMaxStack != 0.0) {
                                    clientLimit!!.appClientBetMaxStack = eventLimit.appClientMaxStack
                                }
                                if (eventLimit.appClientMinStack != 0.0) {
                                    clientLimit!!.appClientBetMinStack = eventLimit.appClientMinStack
                                }
                            }
                            6, 9, 11, 12 -> {
                                if (eventLimit.appMaxLoss != 0.0) {
                                    clientLimit!!.appSessionMaxLoss = eventLimit.appMaxLoss
                                }
                                if (eventLimit.appMaxProfit != 0.0) {
                                    clientLimit!!.appSessionMaxProfit = eventLimit.appMaxProfit
                                }
                                if (eventLimit.appClientMaxStack != 0.0) {
                                    clientLimit!!.appSessionMaxStack = eventLimit.appClientMaxStack
                                }
                                if (eventLimit.appClientMinStack != 0.0) {
                                    clientLimit!!.appSessionMinStack = eventLimit.appClientMinStack
                                }
                            }
                        }
                        clientLimit!!.appUnmatchRate = eventLimit.appUnmatchRate
                        clientLimit.appIsAllowBackRate = eventLimit.appIsAllowBackRate
                        clientLimit.appIsAllowLayRate = eventLimit.appIsAllowLayRate
                        clientLimit.appIsAllowUnmatch = eventLimit.appIsAllowUnmatch
                        appViewModel.updateClientLimit(clientLimit)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        obser.subscribeOn(Schedulers.single()).subscribe()
    }
    /**
     * Writes the pushed appMarketRate to the market with that bId and to each of its runners,
     * unless the market is in the closed list.
     */
    private fun updateMarketRateVolumeChanges(data: Any?) {
        Observable.create<Any> { emitter ->
            try {
                if (data is LinkedTreeMap<*, *> && data.containsKey("appBetID")) {
                    val id = (data["appBetID"] as Double).toInt()
                    if (isMarketClosed(id)) {
                        for (matchModel in marketViewModel.finalList) {
                            for (marketModel in matchModel.marketList) {
                                if (marketModel.bId==id) {
                                    val rate:Double=(data["appMarketRate"] as Double)
                                    marketModel.setMkr(rate)
                                    if (marketModel.runnerModelList != null) {
                                        for (k in 0 until marketModel.runnerModelList.size) {
                                            if (data["appMarketRate"] != null) {
                                                marketModel.runnerModelList[k].mkRt = rate
                                            }
                                        }
                                    }
                                    break
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.newThread()).doOnError(MarketRateVolumeChangesErrorHandler).subscribe()
    }
    /**
     * Bet inplay status update
     * */
    private fun updateMarketInPlayStatus(data: Any?) {
        Completable.create { emitter ->
            try {
                val marketMap: LinkedTreeMap<*, *> = data as LinkedTreeMap<*, *>
                if(marketMap.containsKey("appBetID")){
                    // Parsed through its string form, so either a Double or a numeric string
                    // yields the id.
                    val id = marketMap["appBetID"].toString().toDouble().toInt()
                    if (isMarketClosed(id)) {
                        for (matchModel in marketViewModel.finalList) {
                            for (marketModel in matchModel.marketList) {
                                // Only markets with ft 7, 0, 10 or 14 take the new in-play flag,
                                // which is then copied to each of their runners.
                                if (marketModel.bId==id && (marketModel.ft == 7 || marketModel.ft == 0 ||
                                            marketModel.ft == 10 || marketModel.ft == 14)
                                ) {
                                    marketModel.inply = marketMap["appIsInplay"] as Boolean
                                    for (runnerModel in marketModel.runnerModelList) {
                                        runnerModel.inply = marketModel.inply
                                    }
                                    break
                                }
                            }
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.newThread())
            .doOnError(MarketInPlayStatusErrorHandler).subscribe()
    }
    /**
     * Applies a bet status change to the matching market and its runners.
     * */
    private fun updateMarketStatusChanges(data: Any?) {
        Completable.create { emitter ->
            try {
                val marketMap: LinkedTreeMap<*, *> = data as LinkedTreeMap<*, *>
                if(marketMap.containsKey("appBetID")){
                    val id = (marketMap["appBetID"] as Double).toInt()
                    if (isMarketClosed(id)) {
                        for (matchModel in marketViewModel.finalList) {
                            for (marketModel in matchModel.marketList) {
                                if (marketModel.bId==id) {
                                    if (marketMap["appBetStatus"] != null) {
                                        // The status arrives as a Double. The same value is pushed
                                        // into each runner's mkSt state so that the runner rows
                                        // show it.
                                        marketModel.appMarketStatus = (marketMap["appBetStatus"] as Double).toInt()
                                        for (runnerModel in marketModel.runnerModelList) {
                                            runnerModel.mkSt.value = marketModel.appMarketStatus
                                        }
                                    }
                                    break
                                }
                            }
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.newThread())
            .doOnError(MarketStatusChangesErrorHandler).subscribe()
    }

    /**
     * Asks the server whether this login is still authorised. A failure clears the guard flag and
     * reports the error on the UI thread.
     */
    private fun callAPILogoutEvent() {
        val handler = CoroutineExceptionHandler { _, throwable ->
            isAuthenctionApiRunning = false
            throwable.printStackTrace()
            runOnUiThread(LogoutEventErrorRunnable(this, throwable))
        }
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

    /**
     * Clears the guard first, so any reply allows the next check. An unauthorised reply shows the
     * multi-login error and stops the notification hub.
     */
    fun handleLogOutEvent(response: UserAuthenticationModel?) {
        isAuthenctionApiRunning = false

        try {
            if (response != null) {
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
        // Only runners carrying the market's bId are changed, and the base is each runner's
        // current AppProfitLossVal parsed as a float. Backing runner A for stake 100 with profit
        // 50 from a base of 0.00 projects A at 50.0 and every other runner at -100.0; laying
        // reverses the signs.
        for (ml in marketViewModel.finalList) {
            for (mm in ml.marketList) {
                if (mm.bId === bId) {
                    for (j in mm.runnerModelList.indices) {
                        if (mm.runnerModelList.get(j).bId == bId) {
                            if (mm.runnerModelList.get(j).btdId === rId) {
                                if (isBack) {
                                    val value =
                                        java.lang.Float.valueOf(mm.runnerModelList.get(j).AppProfitLossVal.value) + profit
                                    if (isClose) {
                                        mm.runnerModelList.get(j).projectedAppProfitLossVal.value = "0.0"
                                    } else {
                                        mm.runnerModelList.get(j).projectedAppProfitLossVal.value = value.toString()
                                    }
                                } else {
                                    val value =
                                        java.lang.Float.valueOf(mm.runnerModelList.get(j).AppProfitLossVal.value) - profit
                                    if (isClose) {
                                        mm.runnerModelList.get(j).projectedAppProfitLossVal.value = "0.0"
                                    } else {
                                        mm.runnerModelList.get(j).projectedAppProfitLossVal.value = value.toString()
                                    }
                                }
                            } else {
                                if (isBack) {
                                    val value =
                                        java.lang.Float.valueOf(mm.runnerModelList.get(j).AppProfitLossVal.value) - stake
                                    if (isClose) {
                                        mm.runnerModelList.get(j).projectedAppProfitLossVal.value = "0.0"
                                    } else {
                                        mm.runnerModelList.get(j).projectedAppProfitLossVal.value = value.toString()
                                    }
                                } else {
                                    val value =
                                        java.lang.Float.valueOf(mm.runnerModelList.get(j).AppProfitLossVal.value) + stake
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

    /**
     * After a bet, plays the notification sound and vibrates for 500 ms, each only when its
     * setting is on. The player releases itself when it finishes. A null from MediaPlayer.create
     * fails the non-null declaration and ends up in the catch.
     */
    fun playVibration(mContext: Context) {
        val settingsModel = settingPrefManager.setting!!
        if (settingsModel.place_bet_ring) {
            try {
                val mp: MediaPlayer = MediaPlayer.create(mContext, R.raw.notification_sound)
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
                mp.isLooping = false
                mp.setOnCompletionListener { it.release() }
                mp.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (settingsModel.place_bet_vibration) {
            val v: Vibrator = mContext.getSystemService(VIBRATOR_SERVICE) as Vibrator

            // VibrationEffect needs API 26; older versions use the plain duration call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                v.vibrate(500)
            }
        }
    }

    /**
     * The same sound and vibration, gated by the new-market settings instead.
     */
    protected fun playVibrationNewMarket(mContext: Context) {
        val settingsModel = settingPrefManager.setting!!
        if (settingsModel.new_market_ring) {
            try {
                val mp: MediaPlayer = MediaPlayer.create(mContext, R.raw.notification_sound)
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
                mp.isLooping = false
                mp.setOnCompletionListener { it.release() }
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

    /**
     * Shows the full-screen loader and blocks taps while the top-level doCashout, imported as
     * sendCashoutOrder, runs. Both are restored after it returns; a thrown exception goes to
     * CashoutExceptionHandler instead.
     */
    private fun doCashout(marketModel: MarketModel) {
        cashoutLoaderVisible.value = true
        clickEnable.value = false

        val handler = CashoutExceptionHandler(CoroutineExceptionHandler, this)
        CoroutineScope(Job() + Dispatchers.Main).launch(handler) {
            sendCashoutOrder(marketModel)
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

    @Composable
    fun FullScreenLoader() {
        Box(
            Modifier
                .fillMaxSize()
                .background(transparentBlack),
            contentAlignment = Alignment.TopStart
        )
        {
            GifImage(
                Modifier
                    .size(35.sdp)
                    .align(Alignment.Center),
                R.drawable.loader_button,
                false
            )
        }
    }

    // liabilityDailogVisible: MutableState<Boolean> is declared elsewhere in this class.
    @Composable
    fun LiabilityReportUI() {

        val loader = remember { mutableStateOf(true) }
        val dialogState = remember { mutableStateOf(true) }
        val liabilityreportData = remember { mutableStateListOf<LiabilityReportModel>() }
        val total = remember { mutableStateOf(0.0) }

        // This runs each time the dialog becomes visible, and each run starts one request.
        LaunchedEffect(liabilityDailogVisible.value) {
            if (liabilityDailogVisible.value) {
                liabilityreportData.clear()
                total.value = 0.0
                getLiabilityReport(loader, liabilityreportData, total)
            }
        }

        AnimatedVisibility(
            visible = liabilityDailogVisible.value
        ) {
            // Back presses and outside taps cannot close it, so only the dismiss handler passed
            // here can.
            Dialog(
                onDismissRequest = LiabilityDialogDismissNestedLambda(this@MarketActivity),
                properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false,
                    usePlatformDefaultWidth = false
                )
            ) {
                LiabilityDialogContent(loader, liabilityreportData, total)
            }
        }
    }

    // Loads the liability report on the main thread and fills the given states with the result.
    private fun getLiabilityReport(
        loader: MutableState<Boolean>,
        dataList: SnapshotStateList<LiabilityReportModel>,
        totalLiability: MutableState<Double>
    ) {
        // On success, handleGetLiabilityResponse clears the loader before it fills the list.
        loader.value = true
        val job = Job()
        val liabilityExceptionHandler =
            MarketActivityGetLiabilityReportExceptionHandler(CoroutineExceptionHandler)
        val mainScope = CoroutineScope(job + Dispatchers.Main)
        mainScope.launch(liabilityExceptionHandler) {
            // If appUrl or the auth token is null, `!!` throws before the request. The handler
            // only prints it, and the loader is cleared when the job ends that way.
            marketViewModel.GetLiability(
                preferenceManager.appUrl!!, preferenceManager.keyAuthToken!!
            ).let {
                handleGetLiabilityResponse(it, loader, dataList, totalLiability)
            }
        }.invokeOnCompletion { if (it != null) loader.value = false }
    }

    /**
     * A null reply shows an error toast. A non-empty result is added in reverse order, and its
     * appLiability values are summed into the total: -100 and -250 give -350. An empty result
     * leaves the list empty and the total at 0.0.
     */
    private fun handleGetLiabilityResponse(
        liabilityResponse: LiabilityResponse?,
        loader: MutableState<Boolean>,
        data: SnapshotStateList<LiabilityReportModel>,
        totalLiability: MutableState<Double>
    ) {
        loader.value = false
        try {
            when {
                liabilityResponse == null -> {
                    Utility.showToastError(
                        applicationContext,
                        1
                    )
                }

                liabilityResponse.result?.isNotEmpty() == true -> {
                    val temp: ArrayList<LiabilityReportModel> = ArrayList(
                        liabilityResponse.result
                    )
                    temp.reverse()
                    data.addAll(temp)
                    var totalliability = 0.0
                    for (i in temp) {
                        var liability = i.appLiability
                        totalliability = totalliability + liability
                    }
                    totalLiability.value = totalliability

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Utility.showToastError(
                applicationContext, 1
            )
        }
    }

    @Composable
    fun ItemLiability(it: LiabilityReportModel) {
        val cardElevation = CardDefaults.elevatedCardElevation(
            defaultElevation = 4.sdp
        )

        val cardColors = CardDefaults.cardColors(
            containerColor = Color.White
        )

        Card(
            modifier = Modifier
                .padding(start = 8.sdp, top = 4.sdp, end = 8.sdp, bottom = 4.sdp)
                .fillMaxWidth(),
            colors = cardColors,
            elevation = cardElevation
        ) {
            LiabilityItemCardLambda(it, this@MarketActivity)(this)
        }

    }

    /**
     * Sends isTrue = status to the accept-any-odds setting while the bet loader shows. The switch
     * flips only after a reply that parses.
     */
    fun callAPIUpdateOddsSettings(status: Boolean, switchStatus: MutableState<Boolean>) {

        showPlaceBetLoader(true)
        CoroutineScope(Job() + Dispatchers.IO).launch(UpdateOddsSettingsExceptionHandler(CoroutineExceptionHandler, this)) {
            showPlaceBetLoader(true)
            val body = JsonObject()
            body.addProperty("isTrue",status)
            val response = marketViewModel.setAcceptAnyOdds(
                preferenceManager.appUrl!!,
                preferenceManager.keyAuthToken!!,
                body
            )
            handleSetAcceptAnyOddsResponse(response, switchStatus)
        }
    }

    @Composable
    fun RowScope.CustomSwitch() {
        val widthPx = 14.sdp
        val heightPx = 8.sdp
        var strokeWidth = 1.dp

        var switchOnColor = Color(0xFF000000)
        var switchOffColor = Color(0xFFE0E0E0)

        val gapBetweenThumbAndTrackEdge = 0.dp


        val switchOn = remember {
            //Change default value here
            mutableStateOf(false)
        }

        val thumbRadius = (heightPx / 2) - gapBetweenThumbAndTrackEdge

        // Thumb centre in pixels, animated between the two ends of the track
        val animatePosition = animateFloatAsState(
            targetValue = if (switchOn.value)
                with(LocalDensity.current) { (widthPx - thumbRadius - gapBetweenThumbAndTrackEdge).toPx() }
            else
                with(LocalDensity.current) { (thumbRadius + gapBetweenThumbAndTrackEdge).toPx() }
        )


        Canvas(
            modifier = Modifier
                .padding(end = 10.sdp)
                .background(navIconColor)
                .size(
                    width = widthPx,
                    height = heightPx
                )
                .scale(2f)
                .pointerInput(Unit) {
                    detectTapGestures(onTap = MarketActivityCustomSwitch11(this@MarketActivity, switchOn))
                }) {
            drawRoundRect(
                color = if (switchOn.value) switchOnColor else switchOffColor,
                cornerRadius = CornerRadius(x = size.height / 2, y = size.height / 2),
                style = Stroke(width = strokeWidth.toPx())
            )
            drawCircle(
                color = if (switchOn.value) switchOnColor else switchOffColor,
                radius = thumbRadius.toPx(),
                center = Offset(
                    x = animatePosition.value,
                    y = size.height / 2
                )
            )
        }
        Spacer(Modifier.height(18.dp))
    }

    /**
     * Clears the loader, re-reads the result as a JsonObject and shows its message. Any failure,
     * such as a null result or a missing message, leaves the switch as it was.
     */
    private fun handleSetAcceptAnyOddsResponse(
        response: OddsSettingRes?,
        switchStatus: MutableState<Boolean>
    ) {



        try {

            showPlaceBetLoader(false)
            val jsonObj =
                GSONBuilder.getObject<JsonObject>(
                    GSONBuilder.getString(response?.result),
                    MarketActivityHandleSetAcceptAnyOddsResponseListType1().type
                ) as JsonObject
            val msg = jsonObj["message"].asString!!
            showSnackbar(msg, true)
            // reverse switch value after success api...
            switchStatus.value = !switchStatus.value

        } catch (ex: Exception) {
            showPlaceBetLoader(false)
            ex.printStackTrace()
        }
    }





    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun QuickBetView() {
        val coroutineScope = rememberCoroutineScope()



        val modalBottomSheetState = quickBetSheetVisible
        val overlayColor = Color.Black.copy(alpha = 0.5f)
        val bottomSheetBorderRadius =
            RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)

        ModalBottomSheetLayout(sheetState = modalBottomSheetState,
            sheetShape = bottomSheetBorderRadius,
            scrimColor = overlayColor,
            sheetContent = {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                ) {
                    InitQuickBet()
                }
            }) {


        }
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun InitQuickBet() {

        val quickBetInput = remember { mutableStateOf("") }
        var inputText     = remember { mutableStateOf("") }

        val betschecked = remember { mutableStateOf(0) }
        val onclick = { value:Int->
            betschecked.value = value
        }
        Column(
            Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top
        ) {
            Box(modifier = Modifier.fillMaxWidth().background(colorPrimary).padding(8.sdp)){
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        imageVector  = ImageVector.vectorResource(com.zaltetia.R.drawable.ic_chip),
                        contentDescription = "",
                        modifier = Modifier.size(23.sdp),
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                    Spacer(modifier = Modifier.size(8.sdp))
                    Text(
                        text = "Quick Bet",
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        fontSize = 12.ssp,
                    )
                }
                Image(
                    painter = painterResource(com.zaltetia.R.drawable.btn_quickbet),
                    contentDescription = "",
                    modifier = Modifier.width(70.sdp).align(Alignment.CenterEnd),
                    )
            }

            Text(
                text = "QuickBet mode is on! After single click on any selection, it will place your bet immediately. See all your bets on",
                color = Color.Black,
                fontSize = 11.ssp,
                lineHeight = 15.ssp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .padding(8.sdp)
            )
            Spacer(modifier = Modifier.size(8.sdp))

            val menuList = ArrayList<BottomMenu>()
                menuList.add(BottomMenu(1,"100",0))
                menuList.add(BottomMenu(2,"200",0))
                menuList.add(BottomMenu(3,"500",0))
                menuList.add(BottomMenu(4,"1000",0))
            FlowRow(
                modifier = Modifier.padding(start = 8.sdp, top = 0.dp, end = 8.sdp, bottom = 0.dp),
                horizontalArrangement = Arrangement.Center,
                verticalArrangement = Arrangement.Top,
                maxItemsInEachRow = Int.MAX_VALUE
            ) {
                menuList.forEach {
                    ItemBetChip(it, onclick,  betschecked.value == it.id , quickBetInput)
                }
            }

            Spacer(modifier = Modifier.size(16.sdp))
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                Spacer(modifier = Modifier.size(8.sdp))
                Column(modifier = Modifier.weight(0.6f)) {
                    Box(
                        modifier = Modifier
                            .advancedShadow(Color(0xFF000000), 8.sdp, 0.dp, 0.dp, 0.dp, 2.3f)
                            .background(Color.White, RoundedCornerShape(8.sdp))
                            .border(BorderStroke(0.8.dp, Color.Black), RoundedCornerShape(8.sdp))
                            .height(35.sdp)
                            .fillMaxWidth()
                            .padding(start = 8.sdp, top = 4.sdp, end = 8.sdp, bottom = 4.sdp),
                    ) {
                        BasicTextField(
                            value = quickBetInput.value,
                            onValueChange = {
                                if (it.isNotEmpty() && it.toDoubleOrNull() == null) return@BasicTextField
                                if (it.isEmpty() || it == "0") {
                                    quickBetInput.value = "0"
                                } else {
                                    // While a selection from the 1..5 row is set, the next edit
                                    // keeps the text without its last character and clears the
                                    // selection. The row itself stays while an amount is entered.
                                    if (inputText.value.isNotEmpty()) {
                                        quickBetInput.value = it.removeRange(it.length - 1, it.length)
                                        inputText.value = ""
                                        return@BasicTextField
                                    }
                                        quickBetInput.value = it
                                }
                            },
                            modifier = Modifier.align(Alignment.CenterStart),
                            textStyle = TextStyle(
                                color = Color.Black,
                                fontSize = 16.ssp,
                                fontWeight = FontWeight.Bold
                            ),
                            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                            visualTransformation = NumberCommaTransformation(),
                            decorationBox = { innerTextField ->
                                if (quickBetInput.value.isEmpty()) {
                                    Text(
                                        text = "0",
                                        modifier =  Modifier
                                            .align(Alignment.CenterStart)
                                            .fillMaxWidth(),
                                        style = TextStyle(
                                            color = Color.LightGray,
                                            fontSize = 15.ssp,
                                            fontWeight = FontWeight.Bold
                                        )
                                    )
                                }
                                innerTextField()
                            }
                        )
                    }

                    // The 1..5 row shows only while an amount is entered. Tapping a box replaces the
                    // selection rather than clearing it.
                    AnimatedVisibility(visible = (quickBetInput.value.isNotEmpty())) {
                        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.sdp)) {
                            (1..5).forEach { index ->
                                val text = index
                                Spacer(modifier = Modifier.size(8.sdp))
                                    Box(
                                        modifier = Modifier
                                            .wrapContentSize()
                                            .background(colorPrimary,
                                                RoundedCornerShape(5.sdp))
                                            .padding(vertical = 4.sdp, horizontal = 8.sdp)
                                            .clickable {
                                                inputText.value = "$text"
                                            },
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Text(
                                            text = "$text",
                                            fontSize = 9.ssp
                                        )
                                    }
                                Spacer(modifier = Modifier.size(8.sdp))
                            }
                        }
                    }
                }

                Spacer(modifier = Modifier.size(8.sdp))
                Button(
                    onClick = {
                        if(preferenceManager.isLoggedIn.not()){
                            ToastManager.error(this@MarketActivity, "Please login to bet...")
                            return@Button
                        }

                        if(quickBetInput.value.isEmpty() || inputText.value.isEmpty()){
                            ToastManager.error(this@MarketActivity, "Please enter amount to bet")
                            return@Button
                        }

                        alertDialog {
                            title = "Do you want to proceed this bet"
                            message = "you betting ${findRunner(inputText.value) } with selection ${inputText.value}"
                            positive {
                                   stack.value = TextFieldValue(quickBetInput.value)
                                   betPlaced()
                            }
                            negative {
                                inputText.value = ""
                                quickBetInput.value = ""
                            }
                        }
                    },
                    modifier = Modifier
                        .advancedShadow(Color(0xFF000000), 10.sdp, 0.dp, 0.dp, 0.dp, 3.0.toFloat())
                        .weight(0.4f)
                        .height(35.sdp),
                    shape = RoundedCornerShape(10.sdp),
                    colors = ButtonDefaults.buttonColors(navIconColor),
                    elevation = ButtonDefaults.buttonElevation(4.sdp, 8.sdp),
                    border = BorderStroke(1.5.dp, Color.Black)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .background(colorPrimary.gradientBrush, RoundedCornerShape(10.sdp))
                            .fillMaxSize()) {
                        Spacer(modifier = Modifier.weight(1f))
                        Image(
                            painter = painterResource(com.zaltetia.R.drawable.check_bet),
                            contentDescription = "",
                            modifier = Modifier.size(18.sdp)
                        )
                        Spacer(modifier = Modifier.size(4.sdp))
                        Text(
                            "Placed\nBet", color =  Color.White,
                            fontSize =  9.ssp, fontWeight = FontWeight.Medium, lineHeight = 10.ssp
                        )
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
                Spacer(modifier = Modifier.size(8.sdp))
            }

            Spacer(modifier = Modifier.size(20.sdp))
        }
    }

    /**
     * The Dp's raw number, such as 450f for 450.dp.
     */
    private fun bottomSheetValue(state: State<Dp>): Float {
        return state.value.value
    }

    //////////////////////////// MARKET ROUTE (page hosted by HomeActivity2) ////////////////////////////
    /** The home shell the page runs in as the `market` route; null while it runs as its own activity. */
    var host: HomeActivity2? = null
        /**
         * Set only by hostIn.
         */
        private set

    /** Dialogs, toasts and resources of the hosted page go through the shell. */
    override val context: androidx.activity.ComponentActivity
        get() = host ?: this

    /** Sets the page up inside the shell: its resources, a view model of its own and the hubs. */
    fun hostIn(home: HomeActivity2) {
        // The base context must be attached before setUpPage runs. The view model is built
        // directly, so no ViewModelStore keeps it.
        host = home
        attachBaseContext(home.applicationContext)
        marketViewModel = MarketViewModel(home.application)
        setUpPage()
        initRateSignalR()
    }

    /** Back from the page: the hosted page ends and the shell goes back; the activity finishes. */
    fun leavePage() {
        val home = host
        if (home != null) {
            performDestroy()
            home.navController.popBackStack()
        } else {
            finish()
        }
    }

    /** Written back with its own value to redraw the markets after a card changes. */
    val matchList: MutableState<List<MatchModel>> = mutableStateOf(emptyList(), neverEqualPolicy())

    /** The runner and the rate limits of the last selection. */
    var selectedRunnerModel: RunnerModel? = null
    val minRate: MutableState<Double> = mutableStateOf(0.0)
    val maxRate: MutableState<Double> = mutableStateOf(0.0)
    val selectedUr: MutableState<Double> = mutableStateOf(0.0)

    /** The fancy popup's loader and its request to reload. */
    val popupLoaderVisible: MutableState<Boolean> = mutableStateOf(false)
    val refeshPopupLoader: MutableState<Boolean> = mutableStateOf(false)

    /** Runs onEnd once the bet slot (the server's bet delay) has passed. */
    private fun startSlotTimer(onEnd: () -> Unit) {
        // Posted on the main looper, so onEnd runs on the UI thread after BET_SLOT_MILLIS.
        Handler(Looper.getMainLooper()).postDelayed(onEnd, BET_SLOT_MILLIS)
    }

    /** The stake limits of a fancy group. */
    private fun getMinMaxStack(group: FancyGroup) {
        // A group maxStake of -1.0 sends the stake checks into their no-limit branches.
        minStack.value = group.minStake
        maxStack.value = group.maxStake
    }

    /** The name of the runner at the 1-based selection in the first market of the open match. */
    fun findRunner(selection: String): String {
        // "2" gives the second runner's btn. An unparsable selection becomes index -1, and any
        // index without a runner returns the selection text itself.
        val index = (selection.toIntOrNull() ?: 0) - 1
        return marketViewModel.finalList.firstOrNull()?.marketList?.firstOrNull()
            ?.runnerModelList?.getOrNull(index)?.btn ?: selection
    }

    /**
     * Adds the markets of a pushed event to the open match, set up as the event details set them
     * up, and joins their groups on the notification hub. Other matches' markets are ignored.
     */
    fun addMarketFromHome(eventRes: EventRes) {
        val user = appViewModel.userDetails?.usertype.toString()
        eventRes.marketInfo.orEmpty().forEach { market ->
            val match = marketViewModel.finalList.firstOrNull() ?: return
            if (match.appMatchID != market.mmId || match.marketList.any { it.bId == market.bId }) return@forEach
            market.isShowCashout = appViewModel.isCashoutEnabled
            market.isShowCashoutConfirmDialog = appViewModel.isCashoutConfirmDialog
            market.statusText = marketViewModel.getStatusText(market.appMarketStatus, market.ft)
            val runnerList = mutableStateListOf<RunnerModel>()
            createRunnerList(runnerList, eventRes.runnerInfo.orEmpty().filter { it.bId == market.bId }, market, user)
            market.runnerModelList = runnerList
            // The market lists are snapshot state shown by the UI, so the insertion and re-sort
            // run on the UI thread; the group join does not wait for them.
            runOnUiThread { addMarketByCategory(market) }
            marketViewModel.addMarketToGroup(market.mmId, market.bId)
        }
    }

    companion object {
        /**
         * Three seconds, the bet slot that startSlotTimer waits before re-enabling taps.
         */
        private const val BET_SLOT_MILLIS = 3000L
    }
}
