/*
 * Relays resume and pause events from whatever lifecycle this observer is added to into one
 * optional listener; while no listener is set, the events are dropped.
 */
package com.zaltetia.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AppLifeCycleObserver: DefaultLifecycleObserver {
    private var lifeCycleEventListener: LifeCycleEventListener? = null

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        lifeCycleEventListener?.onAppResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        lifeCycleEventListener?.onAppPause()
    }


    /**
     * Replaces any earlier listener; passing null stops further forwarding.
     */
    fun setLifeCycleEventListener(lifeCycleEventListener: LifeCycleEventListener?){
        this.lifeCycleEventListener = lifeCycleEventListener
    }

    interface LifeCycleEventListener{
        fun onAppResume()
        fun onAppPause()
    }
}
