/*
 * Holds one notification entry parsed by Gson and derives display values from it. getCeiData
 * collapses the cei code to either 2 or 0. getCustomDate turns the dt timestamp into a day label
 * with help from DateUtils.
 */
package com.zaltetia.data.response

import android.util.Log
import com.zaltetia.utils.DateUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Locale

data class NotificationResult(
    @SerializedName("id")
    @Expose
    var id: Int? = null,

    @SerializedName("til")
    @Expose
    var til: String? = null,

    @SerializedName("msg")
    @Expose
    var msg: String? = null,

    @SerializedName("url")
    @Expose
    var url: String? = null,

    @SerializedName("dt")
    @Expose
    var dt: String? = null,

    @SerializedName("icUrl")
    @Expose
    var icUrl: String? = null,

    @SerializedName("isr")
    @Expose
    var isr: Boolean? = null,


    @SerializedName("cei")
    @Expose
    var cei: Int? = 0,

    ) {
    /**
     * Only the value 2 passes through; null, 0, 1 or 5 all return 0.
     */
    fun getCeiData(): Int {
        val data = cei
        return if (data == null || data != 2) {
            0
        } else {
            data
        }
    }

    fun getCustomDate(): String {
        // A null dt, or text that does not start in this pattern, makes parse throw. The default
        // time zone applies.
        val inSDF = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val formattedDate = inSDF.parse(this@NotificationResult.dt)
        Log.d("Date : ", "" + formattedDate)

        val outSDF = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
        val dateToPrint = outSDF.format(formattedDate)
        Log.d("Date : ", "" + dateToPrint)


        val todayDate = DateUtils.isToday(formattedDate)
        val yesterday = DateUtils.isYesterday(formattedDate)

        // A today match is checked before yesterday. Any other day reformats dt to day-month-year,
        // and the !! throws if DateUtils returns null.
        when {
            todayDate ->
                return "TODAY"
            yesterday ->
                return "YESTERDAY"
            else -> {
                return DateUtils.getStringFromStringDate(this@NotificationResult.dt, "yyyy-MM-dd","dd-MM-yyyy")!!
            }
        }
    }
}
