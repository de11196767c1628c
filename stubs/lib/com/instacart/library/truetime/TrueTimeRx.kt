// Stand-in for TrueTime (com.instacart:truetime, its Rx part), which Maven Central does not serve.
// Written here from the app's one call site: `TrueTimeRx.build().initializeRx(host): Single<Date>`.
// The SNTP query itself is Apache Commons Net's NTP client.
package com.instacart.library.truetime

import io.reactivex.Single
import org.apache.commons.net.ntp.NTPUDPClient
import java.net.InetAddress
import java.time.Duration
import java.util.Date

class TrueTimeRx private constructor() {

    /**
     * Queries [ntpHost] by SNTP when subscribed, and emits the host's current time, i.e. this
     * device's clock corrected by the measured offset. Fails with an IOException when the host
     * cannot be resolved or does not answer within the time-out.
     */
    fun initializeRx(ntpHost: String): Single<Date> = Single.fromCallable {
        val client = NTPUDPClient()
        client.setDefaultTimeout(Duration.ofSeconds(30))
        try {
            val info = client.getTime(InetAddress.getByName(ntpHost))
            info.computeDetails()
            Date(System.currentTimeMillis() + (info.offset ?: 0L))
        } finally {
            client.close()
        }
    }

    companion object {
        @JvmStatic
        fun build(): TrueTimeRx = TrueTimeRx()
    }
}
