/*
 * Base for activities that applies the saved language and tracks whether the network is available.
 * onCreate sets the locale from the shared preference manager, registers a local broadcast
 * receiver, then seeds isNetAvailable from ConnectionReceiver. Later network-change broadcasts
 * update that flag and call the subclass's onNetworkChange. The view model and preference managers
 * come from the CommonApp singleton, so it must already be set up. The receiver is unregistered in
 * onDestroy.
 */
package com.zaltetia

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zaltetia.remote.RepositoryWrapper
import com.zaltetia.utils.ConnectionReceiver
import com.zaltetia.utils.NetworkSchedulerService
import com.zaltetia.utils.PreferanceManager
import com.zaltetia.utils.SettingPrefManager
import com.zaltetia.utils.Utility
import com.zaltetia.viewmodel.AppViewModel
import java.util.Locale

abstract class BaseActivity : ComponentActivity() {
    var isNetAvailable  = true
        private set
    /**
     * Created with this activity on first read and reused after that, so the getter never returns
     * null.
     */
    var repositoryWrapper: RepositoryWrapper? = null
        get() {
            if (field==null){
                field = RepositoryWrapper(this)
            }
            return field!!
        }
        private set

    val appViewModel:AppViewModel
        get() = CommonApp.instance!!.appViewModel!!
    val preferenceManager:PreferanceManager
        get() = CommonApp.instance!!.preferenceManager!!
    val settingPrefManager:SettingPrefManager
        get() = CommonApp.instance!!.settingPrefManager!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The locale is changed before the receiver is set up. The `!!` in changeLang means a null
        // saved language throws here.
        changeLang(preferenceManager.language)
        initConnectionReceiver()
    }

    open val context: ComponentActivity
        get() = this

    /**
     * Returns the cached flag without querying the system. Only when it is false does it show an
     * error toast with code 0.
     */
    fun isNetConnected():Boolean{
        if(isNetAvailable){
            return isNetAvailable
        }
        Utility.showToastError(context, 0)
        return isNetAvailable
    }
    /**
     * Passing false returns the flag silently, with no toast.
     */
    protected fun isNetConnected(isShowToast:Boolean): Boolean {
        return if(isShowToast) isNetConnected() else isNetAvailable
    }

    private fun changeLang(lang: String?) {
        val dm = resources.displayMetrics
        val conf = resources.configuration
        // The code is lowercased with the device default locale, so "EN" becomes the language
        // "en".
        conf.setLocale(Locale(lang!!.lowercase(Locale.getDefault())))
        resources.updateConfiguration(conf, dm)
    }

    override fun onDestroy() {
        super.onDestroy()
        if(broadcastReceiver!=null) LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver!!)
    }
    /**
     * Built when the activity is constructed but registered only in onCreate, and it is only
     * unregistered in onDestroy.
     */
    private val broadcastReceiver : BroadcastReceiver? = object : BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            try {
                if(intent.action == NetworkSchedulerService().RECEIVER_NETWORK_CHANGED){
                     // A broadcast without the extra is read as offline, because the default is
                     // false.
                     isNetAvailable  = intent.getBooleanExtra(NetworkSchedulerService().NETWORK_AVAILABLE,false)
                    onNetworkChange()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
    private fun initConnectionReceiver(){
        val intentFilter = IntentFilter()
        intentFilter.addAction(NetworkSchedulerService().RECEIVER_NETWORK_CHANGED)
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver!!,intentFilter)
         // The flag is seeded after registering. Until the next broadcast arrives, the flag holds
         // this direct check.
         isNetAvailable  = ConnectionReceiver.isConnected(this)
    }
    protected abstract  fun onNetworkChange()
}
