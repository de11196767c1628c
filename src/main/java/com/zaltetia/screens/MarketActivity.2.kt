package com.zaltetia.screens

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModelProvider
import com.zaltetia.BaseActivity
import com.zaltetia.CommonApp
import com.zaltetia.data.response.MarketCategory
import com.zaltetia.data.response.MarketModel
import com.zaltetia.data.response.SettingsModel
import com.zaltetia.data.response.WalletResult
import com.zaltetia.ui.theme.ComposeDemoAppTheme
import com.zaltetia.viewmodel.MarketViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.plugins.RxJavaPlugins
import java.text.NumberFormat

class MarketActivity :
    BaseActivity() {


    private var mVideoUrl = ""

    lateinit var cashoutLoaderVisible:MutableState<Boolean>
    private lateinit var disposable: CompositeDisposable
    var isAuthenctionApiRunning = false

    lateinit var numberFormat:NumberFormat

    lateinit var liability:MutableState<String>
    lateinit var balance:MutableState<String>
    lateinit var cashOutDailogVisible:MutableState<Boolean>
    lateinit var liabilityDailogVisible:MutableState<Boolean>
    lateinit var scoreVisible:MutableState<Boolean>
    lateinit var videoVisible:MutableState<Boolean>
    lateinit var videoUrl:MutableState<String>


    private lateinit var settingsModel: SettingsModel

    lateinit var selectedCategoryId:MutableState<Int>
    var categoryList = mutableStateListOf<MarketCategory>()
    var walletResultList=mutableStateListOf<WalletResult>()

    var categoryIdShowList=mutableStateListOf<Int>()
    var betIdShowList=mutableStateListOf<Int>()

    var cashOutMarketData:MarketModel?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider returns the same MarketViewModel after a configuration change, so the
        // setters below run again and point it at the new activity.
        marketViewModel =
            ViewModelProvider(this)[MarketViewModel::class.java]

        marketViewModel.setMContext(context)
        settingsModel = settingPrefManager.setting
        disposable = CompositeDisposable()
        marketViewModel.setRepositoryWrapper(repositoryWrapper)
        marketViewModel.setDataListener(dataListener)
        initNotificationSignalR()
        numberFormat = NumberFormat.getInstance()
        // Amounts are rounded to whole units, e.g. 1234.6 formats as "1,235" in an English locale.
        numberFormat.maximumFractionDigits = 0

        // The !! calls throw if the app instance, its view model, the user details or commonConfig
        // is null, so this screen needs loaded user details before it opens.
        var userDetails= CommonApp.getInstance()?.getAppViewModel()?.getUserDetails()!!
        var config = userDetails.commonConfig!!

        mVideoUrl=config.appVideoLink
        setContent {
            ComposeDemoAppTheme() {
                onCreateContent(this@MarketActivity)
            }
        }
        initRateSignalR()
        // This handler is process-wide and replaces any earlier one, so errors RxJava cannot
        // deliver to a subscriber reach onRxError instead of the default crash path.
        RxJavaPlugins.setErrorHandler { e: Throwable? -> onRxError(e) }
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
}
