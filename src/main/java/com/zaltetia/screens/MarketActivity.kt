package com.zaltetia.screens

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.WebView
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import com.zaltetia.BaseActivity
import com.zaltetia.R
import com.zaltetia.data.response.EventRes
import com.zaltetia.data.response.MarketCategory
import com.zaltetia.data.response.MarketModel
import com.zaltetia.data.response.RunnerModel
import com.zaltetia.data.response.RunningBetModel
import com.zaltetia.data.response.SettingsModel
import com.zaltetia.data.response.WalletResult
import com.zaltetia.utils.DataListener
import com.zaltetia.utils.NotificationSignalR
import com.zaltetia.viewmodel.MarketViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.text.NumberFormat
import kotlinx.coroutines.CoroutineScope

class MarketActivity : BaseActivity() {

    lateinit var marketViewModel: MarketViewModel
    private var disposable: CompositeDisposable? = null
    lateinit var matchWiseMarketResponse: EventRes
    var settingsModel: SettingsModel? = null
    /**
     * State lists let Compose recompose when entries are added or removed.
     */
    private var categoryList = mutableStateListOf<MarketCategory>()
    private var walletResultList = mutableStateListOf<WalletResult>()
    private var categoryIdShowList = mutableStateListOf<Int>()
    private var betIdShowList = mutableStateListOf<Int>()

    lateinit var restoreUnMatchedBetList: MutableList<RunningBetModel>
    lateinit var restoreMatchedBetList: MutableList<RunningBetModel>

    /**
     * These lateinit states must be assigned before first read, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var minStack: MutableState<Double>
    lateinit var maxStack: MutableState<Double>
    lateinit var numberFormat: NumberFormat
    var videoView: WebView? = null
    private var mVideoUrl = ""

    lateinit var selectedCategoryId: MutableState<Int>
    lateinit var selectedBetId: MutableState<Int>
    lateinit var selectedBetDetailId: MutableState<Int>
    lateinit var selectedBetIndex: MutableState<Int>
    lateinit var scoreView: WebView

    lateinit var popupSelectedId: MutableState<Int>
    lateinit var selectedFancyType: MutableState<Int>
    lateinit var selectedPoint: MutableState<Int>
    lateinit var selectedRate: MutableState<String>
    lateinit var selectedClientProfit: MutableState<Double>

    lateinit var clickEnable: MutableState<Boolean>
    lateinit var isBackSelected: MutableState<Int>
    lateinit var isAverageOdd: MutableState<Boolean>

    lateinit var snackMessage: MutableState<String>
    lateinit var snackSucessType: MutableState<Boolean>

    //loader
    lateinit var loaderVisible: MutableState<Boolean>
    lateinit var cashoutLoaderVisible: MutableState<Boolean>
    lateinit var placeBetLoaderVisible: MutableState<Boolean>
    lateinit var errorVisible: MutableState<Boolean>

    //fav team
    lateinit var isMatchFav: MutableState<Boolean>

    //user profit loss
    lateinit var balance: MutableState<String>
    lateinit var liability: MutableState<String>
    lateinit var profit: MutableState<String>

    //Quick Bet
    lateinit var stack: MutableState<TextFieldValue>
    lateinit var sheetVisible: MutableState<Boolean>

    //wallet
    lateinit var isWalletVisible: MutableState<Boolean>

    //profit loss
    lateinit var isMenuVisible: MutableState<Boolean>
    lateinit var liabilityDailogVisible: MutableState<Boolean>
    lateinit var cashOutDailogVisible: MutableState<Boolean>

    //video
    lateinit var videoVisible: MutableState<Boolean>
    lateinit var videoUrl: MutableState<String>

    lateinit var scoreVisible: MutableState<Boolean>
    lateinit var scoreUrl: MutableState<String>

    private var isAuthenctionApiRunning = false
    lateinit var notificationSignalR: NotificationSignalR
    lateinit var scope: CoroutineScope
    lateinit var quickBetSheetVisible: ModalBottomSheetState

    private var cashOutMarketData: MarketModel? = null

    private var appclientbetId: Int = 0
    private var eventId: Int = 0
    private var ipAddress = mutableStateOf("")
    private var betId: Int = -1
    private var notificationDisposable: Disposable? = null

    /**
     * Any string or object payload recomputes market profit and loss; array payloads are ignored.
     */
    private val runningDataListener: DataListener<Any> = object : DataListener<Any> {

        override fun onData(t: String) {
            setMarketPL()
        }

        override fun onData(t: Any) {
            setMarketPL()
        }

        override fun onData(t: Array<Any>) {
        }
    }

    private val dataListener: DataListener<Any> = object : DataListener<Any> {
        // t[0] assumes a non-empty status string; an empty one throws before any check runs.
        override fun onData(t: String) {
            // Restart the notification connection when the status starts with '2'
            if (t[0].toString() == "2") {
                startNotificationSignalR()
            }
        }

        override fun onData(t: Array<Any>) {
        }

        override fun onData(t: Any) {
        }
    }

    /**
     * Reacts to market or runner closure by pruning the shown lists and bindings and telling the
     * user.
     */
    private val signalREventHanlder: SignalREventHanlder = object : SignalREventHanlder {
        override fun onMarketClosed(o: Any?, isSignalRClosed: Boolean) {
            Log.d("notification : status", " market closed ${isSignalRClosed}")
            // o arrives untyped; null or any type other than MarketModel or RunnerModel falls
            // through both branches and is ignored.
            if (o is MarketModel) {
                // Only closures reported with isSignalRClosed are recorded as closed; removal from
                // the category list and the child bind happens in every case.
                if (isSignalRClosed) {
                    marketViewModel.addMarketToClosed(o as MarketModel)
                }
                removeMarket(o.cId)
                // Posting to the main looper keeps the snackbar on the UI thread whichever thread
                // delivers this callback.
                Handler(Looper.getMainLooper()).post {
                    showSnackbar(o.btn + " " + context?.getString(R.string.toast_closed), true)
                }
                // Markets are unbound by mmId and bId, runners below by mId and bId; the two keys
                // are not interchangeable.
                marketViewModel.removeMarketFromChildBind(o.mmId, (o as MarketModel).bId)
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

    /**
     * Callbacks for closure events, where o is a MarketModel or a RunnerModel.
     */
    interface SignalREventHanlder {
        fun onHidePopupPlaceBet(marketId: String)
        fun onMarketClosed(o: Any?, isSignalRClosed: Boolean)
    }
}
