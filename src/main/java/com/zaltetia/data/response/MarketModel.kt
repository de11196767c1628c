/*
 * Models one market as Gson parses it from short JSON keys, plus screen-side fields that no
 * serialized name maps. Two type adapters turn the news text and the total-matched figure into
 * Compose state, so the UI redraws when those values change. Both adapters map a JSON null to an
 * empty string or zero. The nullable limit and rate fields are private and read through getters
 * that give 0.0 for null. Equality, hashing and the text form rest on bId alone.
 */
package com.zaltetia.data.response

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.databinding.BaseObservable
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.util.Objects

/**
 * Reads a JSON string into a new Compose state and writes the state's current text back. Because
 * the field turns null-safety off, this adapter receives a JSON null itself and returns an
 * empty-text state, so the property is never null after parsing.
 */
internal class StringStateAdapter : TypeAdapter<MutableState<String>>() {
    override fun write(out: JsonWriter, value: MutableState<String>?) {
        if (value == null) out.nullValue() else out.value(value.value)
    }
    override fun read(reader: JsonReader): MutableState<String> {
        if (reader.peek() == JsonToken.NULL) { reader.nextNull(); return mutableStateOf("") }
        return mutableStateOf(reader.nextString())
    }
}

/**
 * Follows the same pattern for numbers: a JSON null becomes a state holding 0.0, and 1250.5
 * becomes a state holding 1250.5.
 */
internal class DoubleStateAdapter : TypeAdapter<MutableState<Double>>() {
    override fun write(out: JsonWriter, value: MutableState<Double>?) {
        if (value == null) out.nullValue() else out.value(value.value)
    }
    override fun read(reader: JsonReader): MutableState<Double> {
        if (reader.peek() == JsonToken.NULL) { reader.nextNull(); return mutableStateOf(0.0) }
        return mutableStateOf(reader.nextDouble())
    }
}

class MarketModel: BaseObservable() {

    fun MarketModel() {}

    @SerializedName("mid")
    var bId: Int = 0

    @SerializedName("mn")
    var btn: String? = null

    @SerializedName("mc")
    var cId: String? = null

    @SerializedName("mi")
    var inply: Boolean = false

    @SerializedName("mt")
    var ft: Int = 0

    @SerializedName("ed")
    var ed: String? = null

    @SerializedName("en")
    var en: String? = null

    @SerializedName("ms")
    var appMarketStatus: Int = 0

    @SerializedName("eid")
    var mmId: Int = 0

    @SerializedName("tn")
    var tn: String? = null

    /**
     * Gson stores the state object that StringStateAdapter builds, which replaces this default
     * instance instead of updating it.
     */
    @SerializedName("appNews")
    @field:JsonAdapter(StringStateAdapter::class, nullSafe = false)
    var news: MutableState<String> = mutableStateOf("")

    /**
     * Gson fills these private nullable values through the field, and code reads them only through
     * the getters below.
     */
    @SerializedName("mmr")
    private var minr: Double? = null

    @SerializedName("mxr")
    private var maxr: Double? = null

    @SerializedName("mms")
    private var clmins: Double? = null

    @SerializedName("mxs")
    private var clmaxs: Double? = null

    @SerializedName("mbr")
    var appIsAllowBackRate: Boolean = false

    @SerializedName("mlr")
    var appIsAllowLayRate: Boolean = false

    @SerializedName("miu")
    var appIsAllowUnmatch: Boolean = false

    @SerializedName("mll")
    private var appLowVolumeLimit: Double? = null

    @SerializedName("mur")
    private var appUnmatchRate: Double? = null

    @SerializedName("mb")
    var mkIdbf: String? = null

    @SerializedName("mmp")
    private var maxpl: Double? = null

    @SerializedName("mr")
    private var mkr: Double? = null

    @SerializedName("mip")
    var appIsAllowPlaceBet: Boolean = false

    @SerializedName("mscd")
    var mscd: Int = 0

    @SerializedName("appMaxLoss")
    private var maxll: Double? = null

    @SerializedName("appTotalMatched")
    @field:JsonAdapter(DoubleStateAdapter::class, nullSafe = false)
    var ttm: MutableState<Double> = mutableStateOf(0.0)

    /**
     * Plain vars like these do not cause a Compose redraw when they change, unlike the
     * MutableState fields further down.
     */
    var appIsPleaseWait: Boolean = false
    var appShowMarketLimit: Boolean = false

    var cashOutBetID:Int = 0;
    var cashOutBetDetailID:Int = 0;
    var cashOutRate:String? = null;
    var cashOutStack:Double = 0.0;
    var isShowCashout:Boolean = false;
    var isShowCashoutConfirmDialog:Boolean = false;
    var gt:Int = 0;


    var tid : Int = 0
    var si : Int = 0
    var isLastCategory:Boolean = false;
    var isCategoryAvailable:Boolean = false;
    var txtMarketTime:String? = null;
    var isShowLowLiqLabel:Boolean = false;
    var profit1CashOut:String? = null;
    var profit2CashOut:String? = null;
    var layOrBackBetTitle:String? = null;
    /**
     * Held in Compose state, so composables that read it redraw when it is set; it starts true.
     */
    var isMarketShow:MutableState<Boolean> = mutableStateOf(true)

    var isShowCashoutManual :MutableState<Boolean> = mutableStateOf(false)
    var isShowCashoutSportsBook :MutableState<Boolean> = mutableStateOf(false)
    var isShowCashoutClient :MutableState<Boolean> = mutableStateOf(false)

    var cashoutMarketCategoryId:MutableState<String> = mutableStateOf("")
    var statusText:String? = null
    var ltp:String? = null
    var isCashOutBack = false
    /**
     * mutableStateOf(0.0) infers MutableState<Double>, so both hold doubles and start at zero.
     */
    var cashOut = mutableStateOf(0.0)
    var cashOutProfit = mutableStateOf(0.0)

    /**
     * Each setter stores its value as given, null included. The matching getter turns null into
     * 0.0, so setAppLowVolumeLimit(null) followed by getAppLowVolumeLimit() gives 0.0, and the
     * Double? result is never null.
     */
    fun setAppLowVolumeLimit(appLowVolumeLimit:Double?){
        this.appLowVolumeLimit = appLowVolumeLimit
    }
    fun getAppLowVolumeLimit(): Double? {
        return appLowVolumeLimit ?: 0.0
    }

    fun setAppUnmatchRate(appUnmatchRate:Double?){
        this.appUnmatchRate = appUnmatchRate
    }
    fun getAppUnmatchRate(): Double? {
        return appUnmatchRate ?: 0.0
    }

    fun setClmaxs(clmaxs: Double?) {
        this.clmaxs = clmaxs
    }
    fun getClmaxs(): Double? {
        return clmaxs ?: 0.0
    }

    fun setClmins(clmins:Double?){
        this.clmins = clmins
    }
    fun getClmins(): Double? {
        return clmins ?: 0.0
    }
    fun setMaxll(maxll:Double?){
        this.maxll = maxll
    }
    fun getMaxll(): Double? {
        return maxll ?: 0.0
    }
    fun setMaxpl(maxpl: Double?){
        this.maxpl = maxpl
    }
    fun getMaxpl(): Double? {
        return maxpl ?: 0.0
    }
    fun setMaxr(maxr:Double?){
        this.maxr = maxr
    }
    fun getMaxr(): Double? {
        return maxr ?: 0.0
    }
    fun setMinr(minr:Double?){
        this.minr = minr
    }
    fun getMinr(): Double? {
        return minr ?: 0.0
    }
    fun setMkr(mkr:Double?){
        this.mkr = mkr
    }
    fun getMkr(): Double? {
        return mkr ?: 0.0
    }

    /**
     * Returns only bId, so a model with bId 42 prints as "42" whatever its other fields hold.
     */
    override fun toString(): String {
        return bId.toString()
    }

    /**
     * Two models are equal when they have the same class and the same bId; all other fields are
     * ignored, so collections treat them as the same market.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val model = other as MarketModel?
        return bId == model!!.bId
    }

    /**
     * Hashes bId alone to stay consistent with equals. If bId changes while the model is in a hash
     * set or is a map key, the model sits in the wrong bucket.
     */
    override fun hashCode(): Int {
        return Objects.hash(bId)
    }

    /**
     * A snapshot list, so composables that read it redraw when runners are added or removed.
     * isMultiMarket counts from it: three runners give true, two give false.
     */
    var runnerModelList : SnapshotStateList<RunnerModel> = mutableStateListOf()


    /** Whether the cash-out card is expanded. */
    var openCashout: Boolean = false

    /** A market of a match not yet in play. */
    val isPreMatch: Boolean
        get() = !inply

    /** A market with more than two runners. */
    val isMultiMarket: Boolean
        get() = runnerModelList.size > 2
}
