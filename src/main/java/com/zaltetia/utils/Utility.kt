/*
 * Collects stateless helpers in one singleton object: reformatting date strings, shortening and
 * formatting amounts and rates for display, showing toasts, checking connectivity, gathering
 * device details and broadcasting network changes. No method keeps state between calls, so they
 * can be called in any order. Many catch their own exceptions and fall back to null, zero or an
 * empty string, while others let malformed input throw, as noted per method.
 */
package com.zaltetia.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Parcel
import android.util.Base64
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.an.deviceinfo.device.model.Device
import com.an.deviceinfo.location.LocationInfo
import com.zaltetia.R
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.URI
import java.net.URISyntaxException
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic
import kotlin.math.abs

object Utility {

    @Throws(URISyntaxException::class)
    fun getDomainName(url: String?): String? {
        if (url == null) {
            return null
        }
        val host1: String = URI(url).host!!

        return if (host1.startsWith("www.")) {
            host1.substring(4)
        } else {
            host1
        }
    }

    /**
     * Takes the text from the first '#' up to, but not including, the last '#' and replaces every
     * occurrence of it, so "a #x# b" with "y" gives "a y# b"; text without '#' makes substring
     * throw.
     */
    fun replaceString(text: String, replacement: String?): String {
        val removePart = text.substring(text.indexOf('#'), text.lastIndexOf('#'))
        return text.replace(removePart, replacement!!)
    }

    /**
     * Splits at the first 'T', reformats the date part from yyyy-MM-dd to dd-MM-yyyy and appends
     * the time part unchanged after a space; input without 'T' throws from substring.
     */
    @JvmStatic
    fun getDateTimeZone(input: String): String {
        val strDateMYSQL = input.substring(0, input.indexOf("T"))
        val strTimeMYSQL = input.substring(input.indexOf("T") + 1)
        val sdfPresentDate = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
        val date: Date? = try {
            SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(strDateMYSQL)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
        // If the date part failed to parse, date is null here and format throws instead of
        // returning.
        var strdate = sdfPresentDate.format(date)
        strdate += " " + strTimeMYSQL
        return strdate
    }

    fun success(context: Context?, message: String?) {
        ToastManager.success(context, message)
    }

    fun error(context: Context?, message: String?) {
        ToastManager.error(context, message)
    }
    /**
     * Reads versionName of the app's own package; any failure is printed and null is returned.
     */
    fun getAppVersionName(context: Context): String? {
        var appVersion: String? = null
        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            appVersion = pInfo.versionName
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return appVersion
    }

    @JvmStatic
    fun getString(context: Context, strResId: Int): String {
        var value = context.getString(strResId)
        return value
    }

    /**
     * Same lookup as getAppVersionName but for the integer version code, returning 0 when the
     * lookup fails.
     */
    fun getAppVersionCode(context: Context): Int {
        var appVersionCode = 0
        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            appVersionCode = pInfo.versionCode
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return appVersionCode
    }
    /**
     * showError and showSuccess behave identically: both show a plain long Toast, unlike success
     * and error, which go through ToastManager.
     */
    fun showError(context: Context?, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    fun showSuccess(context: Context?, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    fun showToastError(context: Context?, toastType: Int) {
        ToastManager.showToast(context, toastType)
    }

    /**
     * Prints the throwable's stack trace when one is given and does nothing otherwise.
     */
    fun printError(apiName: String?, throwable: Throwable?, msg: String?) {
        if (null != throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Picks the suffix from the last digit of the day of month, so day 1 gives "1st", 22 gives
     * "22nd", 3 gives "3rd" and 7 gives "7th", followed by the short month name in US English.
     */
    fun getFormattedDate(date: Date?): String {
        val cal = Calendar.getInstance()
        cal.time = date
        if (cal.get(Calendar.DAY_OF_MONTH) % 10 == 1) {
            return SimpleDateFormat("d'st' MMM", Locale.US).format(date)
        } else if (cal.get(Calendar.DAY_OF_MONTH) % 10 == 2) {
            return SimpleDateFormat("d'nd' MMM", Locale.US).format(date)
        } else if (cal.get(Calendar.DAY_OF_MONTH) % 10 == 3) {
            return SimpleDateFormat("d'rd' MMM", Locale.US).format(date)
        } else {
            return SimpleDateFormat("d'th' MMM", Locale.US).format(date)
        }
    }

    /**
     * Method to extract first letter of each word and return it as String
     *
     * @param text String for which first letter of each word needs to be extracted
     * @return String with first letter of each word
     */
    fun getFirstLetters(text: String): String {
        // Dots and commas are dropped first so they never become initials; repeated spaces leave
        // empty pieces that the isNotEmpty check skips, e.g. "Hello,  big world" gives "Hbw".
        val num = text.replace("[.,]".toRegex(), "")
        val arr = num.split(" ").toTypedArray()
        var numFl = ""
        for (value in arr) {
            if (value.isNotEmpty()) {
                numFl += value[0]
            }
        }

        return numFl
    }

    /**
     * Measures the bundle by writing it into a pooled Parcel and counting the marshalled bytes,
     * which include the type header writeValue adds; marshall must run before recycle hands the
     * parcel back to the pool.
     */
    fun getBundleSizeInBytes(bundle: Bundle?): Int {
        val parcel = Parcel.obtain()
        val bytes: ByteArray?
        parcel.writeValue(bundle)
        bytes = parcel.marshall()
        parcel.recycle()
        return bytes.size
    }


    // Function to encode image to base64
    fun encodeTobase64(image: Bitmap): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // PNG is lossless, so the quality 100 has no effect; Base64.DEFAULT inserts line breaks,
        // so the result spans several lines.
        image.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        val b = byteArrayOutputStream.toByteArray()
        return Base64.encodeToString(b, Base64.DEFAULT)
    }

    /**
     * Integer division picks the unit and the quotient must exceed 1, not equal it: 250000 gives
     * "2L", 150000 gives "150k", 2500 gives "2k" and 1500 stays "1500"; remainders are dropped,
     * not rounded.
     */
    fun formatAlphabetNumber(number: Int): String {
        var newValue = ""
        newValue = when  {
            abs(number / 100000) > 1 -> ((number / 100000).toString() + "L")
            abs(number / 1000) > 1 ->  ((number / 1000).toString() + "k")
            else -> number.toString()
        }

        return newValue

    }
    /**
     * Only strings containing ".0" are trimmed: "3.0" gives "3", "100.0" gives "100", "10.05"
     * stays as it ends in 5, and "2.50" is returned unchanged since it has no ".0".
     */
    fun trimTrailingZeros(number: String): String {
        // Check if the number has a ".0" part
        return if (number.contains(".0")) {
            // Remove the trailing zeros after the decimal point
            val withoutZeros = number.trimEnd('0')

            withoutZeros.trimEnd('.')
        } else {
            // Otherwise return the original number
            number
        }
    }
    /**
     * Parses with fromPattern and formats with toPattern, both in the device locale; any failure,
     * including a null pattern or text not matching fromPattern, is printed and yields null.
     */
    fun getStringFromStringDate(
        dtString: String?,
        fromPattern: String?,
        toPattern: String?
    ): String? {
        var ret: String? = null
        try {
            val sdf = SimpleDateFormat(fromPattern, Locale.getDefault())
            val date = sdf.parse(dtString)
            val outFormat = SimpleDateFormat(toPattern, Locale.getDefault())
            ret = outFormat.format(date)
            return ret
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Reads seconds-precision time with a literal 'T' in the device's default time zone; text
     * after the seconds is ignored, and a ParseException is printed and gives null.
     */
    fun convertStringToDate(strDate: String?): Date? {
        // Create a SimpleDateFormat object with the desired date format
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

        // Parse the string date to a Date object
        return try {
            val date: Date = format.parse(strDate)
            date
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Blocks the calling thread on a DNS lookup of a fixed host name, returning true once it
     * resolves and false on any exception.
     */
    fun isInternetAvailable(): Boolean {
        return try {
            val ipAddress = InetAddress.getByName("google.com")
            !ipAddress.equals("")
        } catch (e: Exception) {
            false
        }
    }
    /**
     * Prefixes the currency symbol from resources to the value rounded to whole units with the
     * device locale's grouping, e.g. "1234.6" becomes symbol plus "1,235" in an English locale;
     * empty input gives symbol plus "0", and non-numeric text throws NumberFormatException.
     */
    fun getRsValue(context: Context, value : String): String {
        var customValue = ""
        if (value.isEmpty()) {
            customValue = context.getString(R.string.ruppee_symbol) + "" + 0
        } else {
            var finalValue:Double = value.toFloat().toDouble()
            val format: NumberFormat = NumberFormat.getInstance()
            format.setMaximumFractionDigits(0)
            val so: String = format.format(finalValue)
            customValue=context.getString(R.string.ruppee_symbol)+""+so
        }
        return customValue;
    }
    /**
     * Same as getRsValue but keeps up to two decimals without padding, so "12.5" gives symbol plus
     * "12.5" and "3.456" gives symbol plus "3.46".
     */
    fun getRsValueDouble(context: Context, value: String): String {
        var customValue = ""
        if (value.isEmpty()) {
            customValue = context.getString(R.string.ruppee_symbol) + "" + 0
        } else {
            val finalValue:Double = value.toFloat().toDouble()
            val format: NumberFormat = NumberFormat.getInstance()
            format.setMaximumFractionDigits(2)
            val so: String = format.format(finalValue)
            customValue = context.getString(R.string.ruppee_symbol) + "" + so
        }
        return customValue
    }
    fun isNetworkConnected(context: Context) : Boolean{
        return if (isConnected(context)) {
            true
        } else {
            false
        }
    }
    /**
     * A network counts as connected when the default network uses Wi-Fi, cellular, Ethernet or
     * Bluetooth transport; whether it actually reaches the internet is not checked, and the call
     * needs the ACCESS_NETWORK_STATE permission.
     */
    fun isConnected(context: Context): Boolean {
        // This method checks for connectivity without sending a ping
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetwork =
            connectivityManager.activeNetwork ?: return false // No default network, return false immediately

        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

        // Check if the network has the capabilities for transport type
        return (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
    }

    /**
     * Builds one comma-separated "key:value" line from brand and model, telephony details and
     * location, each read in its own try so a failing section gets blank placeholders or, for
     * location, is left out; a null context throws inside the outer try and the result is empty.
     */
    fun getDeviceInformation(context: Context?): String {
        val stringBuilder = StringBuilder()
        try {
            val leInfo = LocationInfo(context!!)
            try {
                val device = Device(context)
                stringBuilder.append("strModel:").append(device.buildBrand).append(" - ").append(device.model)
            } catch (ee: Exception) {
                ee.printStackTrace()
                stringBuilder.append("strModel: - ")
            }
            try {
                val network = com.an.deviceinfo.device.model.Network(context)
                stringBuilder.append(",strImeino:").append(network.imei).append(",").append("strPhone").append(":").append(network.phoneType).append(" - ").append(network.operator).append(" - ").append(network.phoneNumber).append(",").append("strIpAdd").append(":").append("")
            } catch (ee: java.lang.Exception) {
                ee.printStackTrace()
                stringBuilder.append(",strImeino:,strPhone: -  - ,strIpAdd:").append("")
            }
            try {
                val deviceLoc = leInfo.location
                stringBuilder.append(",strAddress:").append(deviceLoc.addressLine1).append(",").append("strLatitude").append(":").append(deviceLoc.latitude).append(",").append("strLongitude").append(":").append(deviceLoc.longitude)
            } catch (ee: Exception) {
                ee.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }

    /**
     * Drops the fraction only for whole values: 2.0 gives "2" and 2.5 gives "2.5"; toInt
     * saturates, so whole values beyond Int range print as Int.MAX_VALUE or Int.MIN_VALUE.
     */
    fun formatRate(rate: Double): String {
        return if (rate % 1.0 == 0.0) {
            rate.toInt().toString()
        } else {
            rate.toString()
        }
    }

    /**
     * Only receivers registered through LocalBroadcastManager for "RECEIVER_NETWORK_CHANGED" get
     * this, reading the flag from the "NETWORK_AVAILABLE" extra; a null context throws.
     */
    fun broadCastNetworkChanged(context: Context?, isConnected: Boolean) {
        val localIntent = Intent()
        localIntent.setAction("RECEIVER_NETWORK_CHANGED")
        localIntent.putExtra("NETWORK_AVAILABLE", isConnected)
        LocalBroadcastManager.getInstance(context!!).sendBroadcast(localIntent)
    }

    /**
     * True when min <= x <= max with both ends included, e.g. (5, 1, 5) gives true.
     */
    fun betweenExclusive(x: Int, min: Int, max: Int): Boolean {
        return x in min..max
    }

    /**
     * Shortens a whole amount on the scale used for volumes: lakhs get "L", thousands "k", with
     * one decimal kept when it is not zero, e.g. 250000 gives "2.5L", 1500 gives "1.5k", 2000
     * gives "2k" and 500 stays "500".
     */
    fun abbreviateNumber(number: Long): String {
        // RoundingMode.DOWN truncates toward zero, so 199999 gives "1.9L" rather than "2L" and
        // -1550 gives "-1.5k"; English symbols keep the '.' separator on any device locale.
        val format = DecimalFormat("0.#", DecimalFormatSymbols(Locale.ENGLISH))
        format.roundingMode = RoundingMode.DOWN
        return when {
            abs(number) >= 100000 -> format.format(number / 100000.0) + "L"
            abs(number) >= 1000 -> format.format(number / 1000.0) + "k"
            else -> number.toString()
        }
    }

    /**
     * A rate as shown on the bet slip: two decimals, rounded half up, e.g. 1.5 gives "1.50".
     */
    fun rateDecimal(rate: Double): String {
        // English symbols keep the '.' separator regardless of the device locale.
        val format = DecimalFormat("0.00", DecimalFormatSymbols(Locale.ENGLISH))
        format.roundingMode = RoundingMode.HALF_UP
        return format.format(rate)
    }

    /**
     * Multiplies the two values exactly (no binary floating-point error) and formats the product
     * like rateDecimal, e.g. (1.1, 3.0) gives "3.30".
     */
    fun mulTwo(first: Double, second: Double): String {
        // BigDecimal.valueOf uses each double's shortest decimal string, so 1.25 times 1.1 is
        // exactly 1.375, which rounds half up to 1.38 and prints "1.38".
        val product = BigDecimal.valueOf(first).multiply(BigDecimal.valueOf(second))
        return rateDecimal(product.setScale(2, RoundingMode.HALF_UP).toDouble())
    }
}
