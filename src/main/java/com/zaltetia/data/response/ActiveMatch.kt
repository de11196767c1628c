/*
 * Holds one match entry for a list screen: identity and schedule fields, plus Compose state
 * holders for scores, back and lay rates, and per-kind market counts, so that composables reading
 * them recompose when their values change. Parceling carries only a subset, written and read in a
 * fixed order, so an unparceled copy keeps defaults for everything else. Date helpers parse
 * appDate in the "yyyy-MM-dd'T'HH:mm:ss" form to decide whether the match is today, tomorrow or
 * still ahead, and how many hours remain; most of them use !!, so a null or unparseable date ends
 * in an exception. Equality and hashing use appMatchID alone, while ordering and toString use the
 * appMatch name.
 */
package com.zaltetia.data.response

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.databinding.BaseObservable
import com.zaltetia.utils.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedList
import java.util.Locale

/**
 * Equality goes by appMatchID but compareTo goes by appMatch, so a sorted set treats two matches
 * with the same name as duplicates, while a hash set keeps them apart if their ids differ.
 */
class ActiveMatch : BaseObservable, Parcelable, Comparable<ActiveMatch> {
    private var appMarketID_BF: String? = null
    @JvmField var headerEnd = false
    @JvmField var hours = 0
    private var isFavRemoved = false
    @JvmField var isSuperOver = false
    @JvmField var isToday = false
    @JvmField var isTomorrow = false
    /**
     * totalKhado and totalMeterPari are plain ints rather than state holders, so changing them
     * does not trigger recomposition, even though getTotalMarkets includes them in its summary.
     */
    @JvmField var totalKhado = 0
    private var totalMarkets: String? = null
    @JvmField var totalMeterPari = 0
    private var viewType = 0
    /**
     * Starts as an empty string, not null, but the ten-argument constructor and setEventId can
     * store null.
     */
    @JvmField var eventId: String? = ""
    /**
     * Each setter for these state fields replaces the holder object itself, so a composable that
     * already captured the old holder keeps reading it; assigning .value keeps existing observers
     * attached.
     */
    @JvmField var score1: MutableState<String> = mutableStateOf("")
    @JvmField var score2: MutableState<String> = mutableStateOf("")
    @JvmField var t1set: MutableState<String> = mutableStateOf("")
    @JvmField var t2set: MutableState<String> = mutableStateOf("")
    @JvmField var t1point: MutableState<String> = mutableStateOf("")
    @JvmField var t2point: MutableState<String> = mutableStateOf("")
    @JvmField var isFav: MutableState<Boolean> = mutableStateOf(false)
    @JvmField var backRate1: MutableState<Double> = mutableStateOf(0.0)
    @JvmField var layRate1: MutableState<Double> = mutableStateOf(0.0)
    @JvmField var backRate2: MutableState<Double> = mutableStateOf(0.0)
    @JvmField var layRate2: MutableState<Double> = mutableStateOf(0.0)
    @JvmField var backRate3: MutableState<Double> = mutableStateOf(0.0)
    @JvmField var layRate3: MutableState<Double> = mutableStateOf(0.0)
    @JvmField var vbackRate1: MutableState<Double> = mutableStateOf(0.0)
    @JvmField var vlayRate1: MutableState<Double> = mutableStateOf(0.0)
    @JvmField var vbackRate2: MutableState<Double> = mutableStateOf(0.0)
    @JvmField var vlayRate2: MutableState<Double> = mutableStateOf(0.0)
    @JvmField var vbackRate3: MutableState<Double> = mutableStateOf(0.0)
    @JvmField var vlayRate3: MutableState<Double> = mutableStateOf(0.0)
    /**
     * mutableIntStateOf returns a MutableIntState, which is also a MutableState<Int>; reading
     * through the MutableState<Int> type boxes the value.
     */
    @JvmField var totalMatchOdds: MutableState<Int> = mutableIntStateOf(0)
    @JvmField var totalFancy: MutableState<Int> = mutableIntStateOf(0)
    @JvmField var totalManualOdds: MutableState<Int> = mutableIntStateOf(0)
    @JvmField var totalBookMaker: MutableState<Int> = mutableIntStateOf(0)
    @JvmField var totalPremium: MutableState<Int> = mutableIntStateOf(0)
    @JvmField var totalSportsBook: MutableState<Int> = mutableIntStateOf(0)
    @JvmField var headerText: String = ""
    @JvmField var superOverHeaderText: String = ""
    /**
     * childList exposes this same list as a read-only List view without copying it.
     */
    @JvmField var markets: SnapshotStateList<ActiveMarket> = mutableStateListOf()
    /**
     * Stored separately from the computed hours: getAppTime returns this field, while getappTime
     * derives its result from appDate.
     */
    private var appTime: String? = ""
    @JvmField var appMatchID = 0
    @JvmField var appMatch: String? = null
    private var appSportID = 0
    @JvmField var isAppInPlay = false
    @JvmField var appDate: String? = null
    @JvmField var appTournament: String? = null
    private var appCentralizationID: String? = null
    private var appFancyType = 0
    private var appIsShowLive = false
    private var appTournamentID = 0
    @JvmField var appSport: String? = null

    /**
     * Leaves appMatch null, so compareTo, toString, team1Name and team2Name throw until a name is
     * set.
     */
    constructor()

    constructor(appMatchID: Int, appMatch: String?) {
        this.appMatchID = appMatchID
        this.appMatch = appMatch
    }

    /**
     * The eb argument becomes eventId; appTournamentID and appSport are not set here and keep
     * their defaults of 0 and null.
     */
    constructor(
        appMatchID: Int, eb: String?, appSportID: Int, appMatch: String?, appIsInPlay: Boolean, appDate: String?,
        appTournament: String?, appCentralizationID: String?, appFancyType: Int, appIsShowLive: Boolean
    ) {
        this.appMatch = appMatch
        this.appMatchID = appMatchID
        this.eventId = eb
        this.appSportID = appSportID
        isAppInPlay = appIsInPlay
        this.appDate = appDate
        this.appTournament = appTournament
        this.appCentralizationID = appCentralizationID
        this.appFancyType = appFancyType
        this.appIsShowLive = appIsShowLive
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Fields not in the parcel keep
     * their defaults, so eventId is "", scores and markets are empty and appDate is null, which
     * makes the date helpers throw on an unparceled instance.
     */
    private constructor(parcel: Parcel) {
        appMatchID = parcel.readInt()
        appMatch = parcel.readString()
        appTournamentID = parcel.readInt()
        appTournament = parcel.readString()
        appSportID = parcel.readInt()
        appSport = parcel.readString()
        isAppInPlay = parcel.readByte().toInt() != 0
        appIsShowLive = parcel.readByte().toInt() != 0
    }

    fun getAppMatchID(): Int {
        return appMatchID
    }

    fun setAppMatchID(appMatchID: Int) {
        this.appMatchID = appMatchID
    }

    fun getAppMatch(): String? {
        return appMatch
    }

    fun setAppMatch(appMatch: String?) {
        this.appMatch = appMatch
    }

    fun getEventId(): String? {
        return eventId
    }

    fun setEventId(eventId: String?) {
        this.eventId = eventId
    }

    fun getAppTournamentID(): Int {
        return appTournamentID
    }

    fun setAppTournamentID(appTournamentID: Int) {
        this.appTournamentID = appTournamentID
    }

    fun getAppTournament(): String? {
        return appTournament
    }

    fun setAppTournament(appTournament: String?) {
        this.appTournament = appTournament
    }

    fun getAppSportID(): Int {
        return appSportID
    }

    fun setAppSportID(appSportID: Int) {
        this.appSportID = appSportID
    }

    fun getAppSport(): String? {
        return appSport
    }

    fun setAppSport(appSport: String?) {
        this.appSport = appSport
    }

    fun isAppInPlay(): Boolean {
        return isAppInPlay
    }

    fun setAppInPlay(appInPlay: Boolean) {
        isAppInPlay = appInPlay
    }

    fun getAppIsShowLive(): Boolean {
        return appIsShowLive
    }

    fun setAppIsShowLive(appIsShowLive: Boolean) {
        this.appIsShowLive = appIsShowLive
    }

    fun getAppMarketID_BF(): String? {
        return appMarketID_BF
    }

    fun setAppMarketID_BF(appMarketID_BF: String?) {
        this.appMarketID_BF = appMarketID_BF
    }

    fun getScore1(): MutableState<String> {
        return score1
    }

    fun setScore1(score1: MutableState<String>) {
        this.score1 = score1
    }

    fun getScore2(): MutableState<String> {
        return score2
    }

    fun setScore2(score2: MutableState<String>) {
        this.score2 = score2
    }

    fun getT1set(): MutableState<String> {
        return t1set
    }

    fun setT1set(t1set: MutableState<String>) {
        this.t1set = t1set
    }

    fun getT2set(): MutableState<String> {
        return t2set
    }

    fun setT2set(t2set: MutableState<String>) {
        this.t2set = t2set
    }

    fun getT1point(): MutableState<String> {
        return t1point
    }

    fun setT1point(t1point: MutableState<String>) {
        this.t1point = t1point
    }

    fun getT2point(): MutableState<String> {
        return t2point
    }

    fun setT2point(t2point: MutableState<String>) {
        this.t2point = t2point
    }

    fun isFav(): MutableState<Boolean> {
        return isFav
    }

    fun setFav(fav: MutableState<Boolean>) {
        isFav = fav
    }

    fun getBackRate1(): MutableState<Double> {
        return backRate1
    }

    fun setBackRate1(backRate1: MutableState<Double>) {
        this.backRate1 = backRate1
    }

    fun getLayRate1(): MutableState<Double> {
        return layRate1
    }

    fun setLayRate1(layRate1: MutableState<Double>) {
        this.layRate1 = layRate1
    }

    fun getBackRate2(): MutableState<Double> {
        return backRate2
    }

    fun setBackRate2(backRate2: MutableState<Double>) {
        this.backRate2 = backRate2
    }

    fun getLayRate2(): MutableState<Double> {
        return layRate2
    }

    fun setLayRate2(layRate2: MutableState<Double>) {
        this.layRate2 = layRate2
    }

    fun getBackRate3(): MutableState<Double> {
        return backRate3
    }

    fun setBackRate3(backRate3: MutableState<Double>) {
        this.backRate3 = backRate3
    }

    fun getLayRate3(): MutableState<Double> {
        return layRate3
    }

    fun setLayRate3(layRate3: MutableState<Double>) {
        this.layRate3 = layRate3
    }

    fun getVbackRate1(): MutableState<Double> {
        return vbackRate1
    }

    fun setVbackRate1(vbackRate1: MutableState<Double>) {
        this.vbackRate1 = vbackRate1
    }

    fun getVlayRate1(): MutableState<Double> {
        return vlayRate1
    }

    fun setVlayRate1(vlayRate1: MutableState<Double>) {
        this.vlayRate1 = vlayRate1
    }

    fun getVbackRate2(): MutableState<Double> {
        return vbackRate2
    }

    fun setVbackRate2(vbackRate2: MutableState<Double>) {
        this.vbackRate2 = vbackRate2
    }

    fun getVlayRate2(): MutableState<Double> {
        return vlayRate2
    }

    fun setVlayRate2(vlayRate2: MutableState<Double>) {
        this.vlayRate2 = vlayRate2
    }

    fun getVbackRate3(): MutableState<Double> {
        return vbackRate3
    }

    fun setVbackRate3(vbackRate3: MutableState<Double>) {
        this.vbackRate3 = vbackRate3
    }

    fun getVlayRate3(): MutableState<Double> {
        return vlayRate3
    }

    fun setVlayRate3(vlayRate3: MutableState<Double>) {
        this.vlayRate3 = vlayRate3
    }

    fun getTotalMatchOdds(): MutableState<Int> {
        return totalMatchOdds
    }

    fun setTotalMatchOdds(totalMatchOdds: MutableState<Int>) {
        this.totalMatchOdds = totalMatchOdds
    }

    fun getTotalFancy(): MutableState<Int> {
        return totalFancy
    }

    fun setTotalFancy(totalFancy: MutableState<Int>) {
        this.totalFancy = totalFancy
    }

    fun getTotalManualOdds(): MutableState<Int> {
        return totalManualOdds
    }

    fun setTotalManualOdds(totalManualOdds: MutableState<Int>) {
        this.totalManualOdds = totalManualOdds
    }

    fun getAppCentralizationID(): String? {
        return appCentralizationID
    }

    fun setAppCentralizationID(appCentralizationID: String?) {
        this.appCentralizationID = appCentralizationID
    }

    fun getAppFancyType(): Int {
        return appFancyType
    }

    fun setAppFancyType(appFancyType: Int) {
        this.appFancyType = appFancyType
    }

    fun getTotalBookMaker(): MutableState<Int> {
        return totalBookMaker
    }

    fun setTotalBookMaker(totalBookMaker: MutableState<Int>) {
        this.totalBookMaker = totalBookMaker
    }

    /**
     * A plain boolean, separate from the observable isFav holder, and it is not carried through
     * parcels.
     */
    fun isFavRemoved(): Boolean {
        return isFavRemoved
    }

    fun setFavRemoved(tag: Boolean) {
        isFavRemoved = tag
    }

    fun getTotalPremium(): MutableState<Int> {
        return totalPremium
    }

    fun setTotalPremium(totalPremium: MutableState<Int>) {
        this.totalPremium = totalPremium
    }

    fun getTotalSportsBook(): MutableState<Int> {
        return totalSportsBook
    }

    fun setTotalSportsBook(totalSportsBook: MutableState<Int>) {
        this.totalSportsBook = totalSportsBook
    }

    fun getHours(): Int {
        return hours
    }

    fun setHours(hours: Int) {
        this.hours = hours
    }

    fun isToday(): Boolean {
        return isToday
    }

    fun setToday(today: Boolean) {
        isToday = today
    }

    fun isTomorrow(): Boolean {
        return isTomorrow
    }

    fun setTomorrow(tomorrow: Boolean) {
        isTomorrow = tomorrow
    }

    fun getHeaderText(): String {
        return headerText
    }

    fun setHeaderText(headerText: String) {
        this.headerText = headerText
    }

    fun getSuperOverHeaderText(): String {
        return superOverHeaderText
    }

    fun setSuperOverHeaderText(superOverHeaderText: String) {
        this.superOverHeaderText = superOverHeaderText
    }

    fun getHeaderEnd(): Boolean {
        return headerEnd
    }

    fun setHeaderEnd(headerEnd: Boolean) {
        this.headerEnd = headerEnd
    }

    /**
     * The string is rebuilt on every call, so it always reflects the current counts. For example,
     * totalMatchOdds 2 and totalFancy 5 give "[ MK 2  |  F 5 ]", and all-zero counts give "[  ]".
     */
    fun getTotalMarkets(): String? {
        // The null check that follows is therefore always true, so nothing is cached between
        // calls.
        totalMarkets = null
        if (totalMarkets == null) {
            val markets = LinkedList<String>()
            // Entries are appended in this fixed order no matter how large each count is, and
            // counts of zero or below are left out.
            if (totalMatchOdds.value > 0) markets.add("MK " + totalMatchOdds.value)
            if (totalManualOdds.value > 0) markets.add("MO " + totalManualOdds.value)
            if (totalBookMaker.value > 0) markets.add("BM " + totalBookMaker.value)
            if (totalFancy.value > 0) markets.add("F " + totalFancy.value)
            if (totalMeterPari > 0) markets.add("MP " + totalMeterPari)
            if (totalKhado > 0) markets.add("KH " + totalKhado)
            totalMarkets = "[ " + TextUtils.join("  |  ", markets) + " ]"
        }
        return totalMarkets
    }

    fun getMarkets(): SnapshotStateList<ActiveMarket> {
        return markets
    }

    fun setMarkets(markets: SnapshotStateList<ActiveMarket>) {
        this.markets = markets
    }

    fun getTotalMeterPari(): Int {
        return totalMeterPari
    }

    fun setTotalMeterPari(totalMeterPari: Int) {
        this.totalMeterPari = totalMeterPari
    }

    fun getTotalKhado(): Int {
        return totalKhado
    }

    fun setTotalKhado(totalKhado: Int) {
        this.totalKhado = totalKhado
    }

    fun getAppDate(): String? {
        return appDate
    }

    fun setAppDate(appDate: String?) {
        this.appDate = appDate
    }

    fun getAppTime(): String? {
        return appTime
    }

    fun setAppTime(appTime: String?) {
        this.appTime = appTime
    }

    /**
     * getViewType and setViewType share the viewType field with getView1Type and setView1Type.
     */
    fun getViewType(): Int {
        return viewType
    }

    fun setViewType(viewType: Int) {
        this.viewType = viewType
    }

    fun isSuperOver(): Boolean {
        return isSuperOver
    }

    fun setSuperOver(superOver: Boolean) {
        isSuperOver = superOver
    }


    /**
     * Differs from getAppTime only by case. It returns the hour count from settime rather than the
     * stored appTime field, and it throws NullPointerException when appDate is null.
     */
    fun getappTime(): String {
      return   settime(appDate!!)
    }



    fun isTodaysDate(): Boolean? {
        // The reformatted "MM/dd/yyyy" string is forced with !!, so a null result from DateUtils
        // throws here.
        val appDate = DateUtils.getStringFromStringDate(appDate, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy")
        return isTodaysDate(appDate!!)
    }

    /**
     * Calls the to-the-second comparison, not the date-only overload isFromTodayMatches(String),
     * so a match earlier today returns false.
     */
    fun isFromTodayMatches(): Boolean? {
        return isFromCurrentTodayTimeMatches(appDate!!)
    }

    fun isToMorrowsDate(): Boolean? {
        // The reformatted string is passed on without a null check; DateFormat.parse throws
        // NullPointerException on null, which convertStringToOnlyDate does not catch.
        return isToMorrowsDate(DateUtils.getStringFromStringDate(appDate, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"))
    }

    fun getView1Type(): Int {
        return viewType
    }

    fun setView1Type(viewType: Int) {
        this.viewType = viewType
    }

// Hours from now until apiDate, counted one higher once at least a minute remains
fun settime(apiDate: String): String {
    // The current time is formatted and then parsed back, which drops milliseconds. Worked
    // example: an apiDate 2h30m ahead gives 9,000,000 ms, then 9000 s, 150 min and 2 h, which
    // returns "3". One 30 s ahead gives 0 min and returns "0". Long division truncates toward
    // zero, so 90 min in the past gives -90 min and -1 h, returning "-1", while 30 min in the past
    // returns "0".
    val initial_time = Calendar.getInstance().time
    val formatterDate = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss",
        Locale.getDefault()
    )
    val cDate = formatterDate.format(initial_time)

    val date1 = convertStringToDate(cDate)
    val date2 = convertStringToDate(apiDate)
    // Either parse failing yields null, and the !! turns that into a NullPointerException.
    val difference: Long = date2!!.time - date1!!.time

    val secondsInMilli = (1000).toLong()

    val elapsedSeconds = difference / secondsInMilli
    val elapsedMinutes = elapsedSeconds / 60
    val elapsedHours = elapsedMinutes / 60
    val timer = if (elapsedMinutes >= 1) {
        (elapsedHours + 1).toString()
    } else {
        (elapsedHours).toString()
    }

return  timer

}
    /**
     * A ParseException is printed and swallowed, and null is returned; every caller in this class
     * applies !! to the result.
     */
    fun convertStringToDate(strDate: String?): Date? {
        val format = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss",
            Locale.US
        )
        var date: Date? = null
        try {
            date = format.parse(strDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }

    /**
     * Both sides are parsed to midnight of their day in the formatter's default time zone, so
     * compareTo returns 0 exactly when the calendar days match.
     */
    fun isTodaysDate(appDate: String): Boolean? {
      val initial_time = Calendar.getInstance().time

        val formatterDate = SimpleDateFormat(
                "MM/dd/yyyy",
                Locale.getDefault()
        )
        val current_time=formatterDate.format(initial_time)
        val todate = convertStringToOnlyDate(current_time)
        val apiDate = convertStringToOnlyDate(appDate)
        return if (apiDate!!.compareTo(todate) == 0) {
            true
        } else {
            false
        }

    }
    /**
     * Calendar.add rolls over month and year ends, so on December 31 the comparison day is January
     * 1 of the next year.
     */
    fun isToMorrowsDate(appDate: String?): Boolean? {
       val currentTime = Calendar.getInstance()
        currentTime.add(Calendar.DAY_OF_YEAR, 1)

        val formatterDate = SimpleDateFormat(
                "MM/dd/yyyy",
                Locale.getDefault()
        )
        val current_time=formatterDate.format(currentTime.time)
        val todate = convertStringToOnlyDate(current_time)
        val apiDate = convertStringToOnlyDate(appDate)
        return if (apiDate!!.compareTo(todate) == 0) {
            true
        } else {
           false
        }
    }

    /**
     * A null strDate makes parse throw NullPointerException rather than ParseException, so it
     * escapes this catch.
     */
    fun convertStringToOnlyDate(strDate: String?): Date? {
        val format = SimpleDateFormat(
                "MM/dd/yyyy",
                Locale.US
        )
        var date: Date? = null
        try {
            date = format.parse(strDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }
    /**
     * Uses the same pattern and Locale.US parse as convertStringToDate, returning null on a
     * ParseException.
     */
    fun convertStringToOnlyDateTime(strDate: String?): Date? {
        val format = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss",
                Locale.US
        )
        var date: Date? = null
        try {
            date = format.parse(strDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }

    /**
     * Works at day level only: any time today, or any later day, returns true, so a match that
     * started this morning still counts.
     */
    fun isFromTodayMatches(appDate: String): Boolean? {
        val initial_time = Calendar.getInstance().time

        val formatterDate = SimpleDateFormat(
                "MM/dd/yyyy",
                Locale.getDefault()
        )
        val current_time=formatterDate.format(initial_time)
        val todate = convertStringToOnlyDate(current_time)
        val apiDate = convertStringToOnlyDate(appDate)
        return if (apiDate!!.compareTo(todate) == 0 || apiDate.after(todate)) {
            true
        } else {
            false
        }
    }
    /**
     * Works to the second; a match starting at the current second counts, because the comparison
     * is >=.
     */
    fun isFromCurrentTodayTimeMatches(appDate: String): Boolean? {
        val initial_time = Calendar.getInstance().time

        val formatterDate = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss",
                Locale.getDefault()
        )
        val current_time=formatterDate.format(initial_time)
        val todate = convertStringToOnlyDateTime(current_time)
        val apiDate = convertStringToOnlyDateTime(appDate)
        // A null from either parse throws here, through the !! on apiDate and the !! on todate.
        val appTime = apiDate!!.time
        val startTime = todate!!.time
        return appTime >= startTime
    }

    /**
     * Returns 0 because the parcel holds only primitives and strings, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the private Parcel constructor field for field; adding a field
     * means inserting it at the same position in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(appMatchID)
        dest.writeString(appMatch)
        dest.writeInt(appTournamentID)
        dest.writeString(appTournament)
        dest.writeInt(appSportID)
        dest.writeString(appSport)
        dest.writeByte((if (isAppInPlay) 1 else 0).toByte())
        dest.writeByte((if (appIsShowLive) 1 else 0).toByte())
    }




    /**
     * Uses case-sensitive String.compareTo on the names, so uppercase letters sort before
     * lowercase ones, and a null name on either side throws.
     */
    override fun compareTo(other: ActiveMatch): Int {
        return appMatch!!.compareTo(other.appMatch!!)
    }

    /**
     * Two instances with the same appMatchID are equal even if their names, rates or markets
     * differ.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is ActiveMatch) return false
        return appMatchID == obj.appMatchID
    }

    /**
     * Matches equals by using the id alone, so equal objects always share a hash.
     */
    override fun hashCode(): Int {
        return appMatchID
    }

    /**
     * Throws NullPointerException when appMatch has not been set.
     */
    override fun toString(): String {
        return appMatch!!
    }
    val childList: List<ActiveMarket>
            get() = markets

    /**
     * A null sport counts as racing. Only the Parcel constructor and setAppSport assign appSport,
     * so instances built with the other constructors report true until it is set.
     */
    val isRacing: Boolean
        get() = appSport==null||appSport.equals("Horse Racing", ignoreCase = true) ||appSport.equals("Greyhound Racing", ignoreCase = true)

    /**
     * Splits at the first " v ", ignoring case, so "A V B" also splits: "A v B" gives "A". With no
     * separator the whole name is returned.
     */
    fun team1Name(): String {
        return if (appMatch!!.contains(" v ", ignoreCase = true)) {
            appMatch!!.substring(0, appMatch!!.indexOf(" v ", ignoreCase = true))
        } else {
            appMatch!!
        }
    }

    fun team2Name(): String {
        return if (appMatch!!.contains(" v ", ignoreCase = true)) {
            // The + 3 skips the three-character separator, so "A v B" gives "B" and "A v B v C"
            // gives "B v C"; with no separator the result is empty.
            appMatch!!.substring(appMatch!!.indexOf(" v ", ignoreCase = true) + 3)
        } else ""
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that the Parcelable
     * mechanism looks up by name.
     */
    companion object CREATOR : Parcelable.Creator<ActiveMatch> {
        override fun createFromParcel(parcel: Parcel): ActiveMatch {
            return ActiveMatch(parcel)
        }

        /**
         * The array starts filled with nulls for the caller to populate.
         */
        override fun newArray(size: Int): Array<ActiveMatch?> {
            return arrayOfNulls(size)
        }
    }

}
