/*
 * Application class that publishes itself as a process-wide singleton and holds services shared by
 * activities. onCreate stores the instance, creates one AppViewModel, attaches a process lifecycle
 * observer, schedules the network job and starts TrueTime initialization on an IO thread. The
 * preference managers are built lazily from the application context on first read. The
 * notification connection is built and started once, then reused until it is cleared.
 */
package com.zaltetia

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.zaltetia.utils.AppLifeCycleObserver
import com.zaltetia.utils.NetworkSchedulerService
import com.zaltetia.utils.NotificationSignalR
import com.zaltetia.utils.PreferanceManager
import com.zaltetia.utils.SettingPrefManager
import com.zaltetia.viewmodel.AppViewModel
import com.instacart.library.truetime.TrueTimeRx
import io.reactivex.schedulers.Schedulers
import android.util.Log

class CommonApp : Application() {
    private var lifecycleEventObserver: AppLifeCycleObserver? = null

    fun getLifecycleEventObserver(): AppLifeCycleObserver? {
        return lifecycleEventObserver
    }

    public var appViewModel: AppViewModel? = null
        get() = field
        private set(value){
            field = value
        }

    var preferenceManager:PreferanceManager? = null
        get() {
            if(null == field){
                field = PreferanceManager(applicationContext)
            }
            return field
        }
        private set
    var settingPrefManager:SettingPrefManager? = null
        get() {
            if(null == field){
                field = SettingPrefManager(applicationContext)
            }
            return field
        }
        private set

    override fun onCreate() {
        super.onCreate()
        // BaseActivity reads this with `!!`. Application.onCreate runs before any activity is
        // created, so the value is set by then.
        instance = this

        // The ViewModelStore is not kept anywhere. This field is the only reference to the view
        // model, which lives as long as the application object.
        appViewModel = ViewModelProvider(
            ViewModelStore(),
            ViewModelProvider.NewInstanceFactory()
        )[AppViewModel::class.java]

        lifecycleEventObserver = AppLifeCycleObserver()
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleEventObserver!!)


        NetworkSchedulerService.schedule(this)
        // A successful sync only logs the time. A failure prints the stack trace, and startup
        // continues either way.
        val sslObservable = TrueTimeRx.build().initializeRx("time.google.com").subscribeOn(Schedulers.io())
        sslObservable.subscribe(
                { date ->
                    Log.v(TAG, "TrueTime was initialized and we have a time: $date")
                },
                { throwable ->
                    throwable.printStackTrace()
                }
        )
    }

    private var mNotificationSignalR: NotificationSignalR? = null

    /**
     * The url is used only when no connection exists. Later calls return the existing connection
     * whatever url they pass.
     */
    fun getNotificationSignalR(url: String?): NotificationSignalR {
        if(null == mNotificationSignalR){
            mNotificationSignalR = NotificationSignalR(url)
            mNotificationSignalR!!.startConnection()
        }
        return mNotificationSignalR!!
    }


    /**
     * This only drops the reference. The next getNotificationSignalR call builds and starts a new
     * connection with its own url.
     */
    fun removeNotificationSignalR() {
        mNotificationSignalR = null
    }

    companion object {
        private const val TAG = "ExampleTag"

        var instance: CommonApp? = null
            /**
             * Reads of the instance are synchronized on the companion object, while writes happen
             * only inside this class.
             */
            @Synchronized get
            private set
    }
}
