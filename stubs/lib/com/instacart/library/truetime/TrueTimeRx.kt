// Stand-in for TrueTime (com.instacart:truetime, its Rx part), which Maven Central does not serve.
// Written here from the app's one call site: `TrueTimeRx.build().initializeRx(host): Single<Date>`.
// It is a real SNTP client (RFC 4330; NTP version 3 request, mode 3, over UDP port 123).
package com.instacart.library.truetime

import io.reactivex.Single
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.Date

class TrueTimeRx private constructor() {

    /** Time-out of one SNTP exchange, in milliseconds. */
    private val timeoutMillis = 30_000

    /**
     * Queries [ntpHost] by SNTP when subscribed, and emits the host's current time, i.e. this
     * device's clock corrected by the measured offset. Fails with an IOException when the host
     * cannot be resolved, does not answer within the time-out, or answers with an unusable packet.
     */
    fun initializeRx(ntpHost: String): Single<Date> =
        Single.fromCallable { Date(requestTime(ntpHost, NTP_PORT, timeoutMillis)) }

    companion object {
        private const val NTP_PORT = 123
        private const val PACKET_SIZE = 48
        /** Seconds from 1900-01-01 (the NTP era) to 1970-01-01 (the Unix epoch). */
        private const val OFFSET_1900_TO_1970 = 2_208_988_800L

        @JvmStatic
        fun build(): TrueTimeRx = TrueTimeRx()

        /**
         * One SNTP exchange with [host]:[port]; returns the corrected current time in epoch
         * milliseconds. Internal so that it can be exercised against a local server.
         */
        @JvmStatic
        internal fun requestTime(host: String, port: Int, timeoutMillis: Int): Long {
            val address = InetAddress.getByName(host)
            DatagramSocket().use { socket ->
                socket.soTimeout = timeoutMillis
                // Connected, so that an ICMP "port unreachable" ends the wait at once.
                socket.connect(address, port)
                val request = ByteArray(PACKET_SIZE)
                // LI = 0 (no warning), VN = 3, Mode = 3 (client).
                request[0] = ((0 shl 6) or (3 shl 3) or 3).toByte()

                val requestTime = System.currentTimeMillis()
                val requestTicks = System.nanoTime()
                // Transmit timestamp (T1): the server copies it into its originate field.
                writeTimestamp(request, 40, requestTime)
                socket.send(DatagramPacket(request, request.size))

                val response = ByteArray(PACKET_SIZE)
                val packet = DatagramPacket(response, response.size)
                socket.receive(packet)
                val responseTicks = System.nanoTime()
                val responseTime = requestTime + (responseTicks - requestTicks) / 1_000_000L

                if (packet.length < PACKET_SIZE) throw IOException("SNTP answer too short: ${packet.length} bytes")
                val leap = (response[0].toInt() shr 6) and 0x3
                val mode = response[0].toInt() and 0x7
                val stratum = response[1].toInt() and 0xff
                if (mode != 4 && mode != 5) throw IOException("SNTP answer is not from a server (mode $mode)")
                if (leap == 3) throw IOException("SNTP server is not synchronised (leap indicator 3)")
                if (stratum == 0 || stratum > 15) throw IOException("SNTP server refused the request (stratum $stratum)")

                val originate = readRawTimestamp(response, 24)
                if (originate != readRawTimestamp(request, 40)) {
                    throw IOException("SNTP answer does not match the request (originate timestamp differs)")
                }
                val receive = readTimestamp(response, 32)   // T2, server time on arrival
                val transmit = readTimestamp(response, 40)  // T3, server time on departure
                if (transmit == 0L) throw IOException("SNTP answer has no transmit timestamp")

                // Clock offset ((T2 - T1) + (T3 - T4)) / 2, with T4 measured on the monotonic clock.
                val offset = ((receive - requestTime) + (transmit - responseTime)) / 2
                // Corrected "now": T4 plus the offset, advanced by the time spent since T4.
                val elapsed = (System.nanoTime() - responseTicks) / 1_000_000L
                return responseTime + offset + elapsed
            }
        }

        private fun readRawTimestamp(buffer: ByteArray, offset: Int): Long {
            var value = 0L
            for (i in 0 until 8) value = (value shl 8) or (buffer[offset + i].toLong() and 0xff)
            return value
        }

        /** An NTP 64-bit timestamp at [offset] as epoch milliseconds (0 stays 0). */
        private fun readTimestamp(buffer: ByteArray, offset: Int): Long {
            val raw = readRawTimestamp(buffer, offset)
            if (raw == 0L) return 0L
            val seconds = raw ushr 32
            val fraction = raw and 0xffff_ffffL
            return (seconds - OFFSET_1900_TO_1970) * 1000L + fraction * 1000L / 0x1_0000_0000L
        }

        /** Writes epoch milliseconds [millis] at [offset] as an NTP 64-bit timestamp. */
        private fun writeTimestamp(buffer: ByteArray, offset: Int, millis: Long) {
            val seconds = millis / 1000L + OFFSET_1900_TO_1970
            val fraction = (millis % 1000L) * 0x1_0000_0000L / 1000L
            val raw = (seconds shl 32) or fraction
            for (i in 0 until 8) buffer[offset + i] = (raw ushr (56 - 8 * i)).toByte()
        }
    }
}
