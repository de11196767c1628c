/*
 * Holds one entry's values as parsed from JSON by Gson, with many kept in Compose MutableState so
 * that composables reading them recompose when they change. Equality and hashing rest on btdId
 * alone, while ordering uses the text of br1. GetTba1 and GetTla1 hide their values for certain
 * mkSt codes. GetPrTp classifies which of the br and lr slots hold text and stores the result in
 * prTp. Parceling writes and reads a single marker int, so a parceled instance comes back with
 * default values only.
 */
package com.zaltetia.data.response

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.databinding.BaseObservable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

class RunnerModel : BaseObservable(), Parcelable,
    Comparable<RunnerModel> {


    /**
     * These four flags live on the companion, so a single value is shared by every RunnerModel
     * instance and by any code that sets them.
     */
    companion object {
        var rbrf: Boolean = false
        var rlrf: Boolean = false
        var rbvg: Boolean = false
        var rlvg: Boolean = false

        @JvmField
        val CREATOR: Parcelable.Creator<RunnerModel> =
            object : Parcelable.Creator<RunnerModel> {
                // Reads and discards the marker int written by writeToParcel, so the returned
                // model carries defaults, not the sender's values.
                override fun createFromParcel(parcel: Parcel): RunnerModel {
                    parcel.readInt()
                    return RunnerModel()
                }

                override fun newArray(size: Int): Array<RunnerModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * With nullSafe = false, Gson hands JSON nulls to DoubleStateAdapter itself instead of writing
     * null into the field, and the same holds for the other adapter-backed fields.
     */
    @SerializedName("appMaxRate")
    @field:JsonAdapter(DoubleStateAdapter::class, nullSafe = false)
    var mxRt: MutableState<Double> = mutableStateOf(0.00)

    @SerializedName("appClientMaxStack")
    @field:JsonAdapter(DoubleStateAdapter::class, nullSafe = false)
    var clMxSt: MutableState<Double> = mutableStateOf(0.00)

    @SerializedName("appClientMinStack")
    @field:JsonAdapter(DoubleStateAdapter::class, nullSafe = false)
    var clMnSt: MutableState<Double> = mutableStateOf(0.00)

    @SerializedName("mr")
    var mkRt: Double = 0.0

    @SerializedName("appMinRate")
    var mnRt: MutableState<Double> = mutableStateOf(0.00)

    @SerializedName("rid")
    var btdId = 0

    @SerializedName("mid")
    var bId = 0

    @SerializedName("eid")
    var mId = 0

    /**
     * Gson fills this from either key, and if both appear, the later one in the JSON wins. The
     * getters below treat 0, 2, 3, 7 and 9 as hiding states.
     */
    @SerializedName("appBetStatus", alternate = ["appMarketStatus"])
    var mkSt: MutableState<Int> = mutableStateOf(0)

    @SerializedName("appFancyType")
    var ft = 0

    @SerializedName("mb")
    var mkId_bf: String? = null

    @SerializedName("mc")
    var cId: String? = null

    @SerializedName("rsd")
    var sId: String? = null

    @SerializedName("rn")
    var btn: String? = null

    var status: MutableState<String> = mutableStateOf("")

    @SerializedName("lpt")
    var lpt: String? = null

    @SerializedName("appNews")
    @field:JsonAdapter(StringStateAdapter::class, nullSafe = false)
    var news: MutableState<String> = mutableStateOf("")

    @SerializedName("appIsInplay")
    var inply = false

    @SerializedName("isBetAllow")
    var btAlw = false

    var prTp: String? = null
    var appClientProfit = 0.0

    @SerializedName("miu")
    var au = false

    @SerializedName("mur")
    var ur: Double = 0.0

    @SerializedName("mbr")
    var cbr = false

    @SerializedName("mlr")
    var clr = false

    var bbv = 0
    var blv = 0
    var userId = 0

    var isL1 = false
    var isL2 = false
    var isL3 = false
    var isV1 = false
    var isV2 = false
    var isV3 = false

    var bt1: String? = null
    var bt2: String? = null
    var bt3: String? = null

    var br1: MutableState<String> = mutableStateOf("")
    var br2: MutableState<String> = mutableStateOf("")
    var br3: MutableState<String> = mutableStateOf("")
    var lr1: MutableState<String> = mutableStateOf("")
    var lr2: MutableState<String> = mutableStateOf("")
    var lr3: MutableState<String> = mutableStateOf("")
    var tlr1: MutableState<String> = mutableStateOf("")
    var tlr2: MutableState<String> = mutableStateOf("")
    var tlr3: MutableState<String> = mutableStateOf("")
    var userType: String? = "0"
    var tba1: MutableState<String> = mutableStateOf("")
    var tla1: MutableState<String> = mutableStateOf("")
    var AppProfitLossVal: MutableState<String> = mutableStateOf("0.0")
    var AppLiabilityVal: MutableState<String> = mutableStateOf("0.0")
    var projectedAppProfitLossVal: MutableState<String> = mutableStateOf("0.0")
    var projectedLiabilityVal: MutableState<String> = mutableStateOf("0.0")

    var bp1 = 0
    var bp2 = 0
    var bp3 = 0
    var lp1 = 0
    var lp2 = 0
    var lp3 = 0

    var isOhl = false
    var isAao = false
    var isShowLowLiqLabel = false

    var bs: MutableState<Boolean> = mutableStateOf(false)
    var ml: MutableState<Double> = mutableStateOf(0.00)

    // Empty while the market status is 0, 2, 3, 7 or 9
    fun GetTba1(): String {
        return if (mkSt.value == 9 || mkSt.value == 2 || mkSt.value == 3
            || mkSt.value == 7 || mkSt.value == 0) ""
        else tba1.value
    }

    /**
     * Uses the same status test as GetTba1, applied to tla1. For example, mkSt 1 returns
     * tla1.value while mkSt 7 returns an empty string.
     */
    fun GetTla1(): String {
        return if (mkSt.value == 9 || mkSt.value == 2 || mkSt.value == 3
            || mkSt.value == 7 || mkSt.value == 0
        ) ""
        else tla1.value
    }

    /**
     * Equality uses only btdId, so two models with the same id but different rates count as equal
     * in sets and maps; hashCode matches this.
     */
    override fun equals(other: Any?): Boolean {
        return other is RunnerModel && this.btdId == other.btdId
    }

    override fun hashCode(): Int {
        return btdId
    }

    /**
     * Compares br1 as text, not as a number: "10" sorts before "9", and an empty br1 sorts first.
     */
    override fun compareTo(runnerModel: RunnerModel): Int {
        return br1.value.compareTo(runnerModel.br1.value)
    }

    // Derives the price type code from which back/lay rate levels are filled
    fun GetPrTp(): String? {
        // Branches are tried in order and the first match wins. Every path calls SetPrTp, so prTp
        // is overwritten on each call.
        when {
            br1.value.isEmpty() && br2.value.isEmpty() && br3.value.isEmpty() &&
                    lr1.value.isEmpty() && lr2.value.isEmpty() && lr3.value.isEmpty() -> SetPrTp("0")

            br1.value.isNotEmpty() && lr1.value.isNotEmpty() &&
                    br2.value.isEmpty() && lr2.value.isEmpty() && br3.value.isEmpty() && lr3.value.isEmpty() -> SetPrTp(
                "1"
            )

            // Matches only when lr2 is the single empty slot among the six.
            br2.value.isNotEmpty() && lr2.value.isEmpty() && br1.value.isNotEmpty() && lr1.value.isNotEmpty()
                    && br3.value.isNotEmpty() && lr3.value.isNotEmpty() -> SetPrTp("2")

            br3.value.isEmpty() && lr3.value.isEmpty() && br2.value.isNotEmpty() && lr2.value.isNotEmpty()
                    && br1.value.isNotEmpty() && lr1.value.isNotEmpty() -> SetPrTp("3")

            br1.value.isEmpty() && lr1.value.isEmpty() && br2.value.isEmpty() && lr2.value.isEmpty()
                    && br3.value.isNotEmpty() && lr3.value.isNotEmpty() -> SetPrTp("12")

            br1.value.isEmpty() && lr1.value.isEmpty() && br3.value.isEmpty() && lr3.value.isEmpty()
                    && br2.value.isNotEmpty() && lr2.value.isNotEmpty() -> SetPrTp("13")

            br2.value.isEmpty() && lr2.value.isEmpty() && br3.value.isEmpty() && lr3.value.isEmpty()
                    && br1.value.isNotEmpty() && lr1.value.isNotEmpty() -> SetPrTp("23")

            else -> {
                if (ft == 12) {
                    SetPrTp("0")
                } else {
                    SetPrTp("123")
                }
            }
        }
        return prTp
    }

    fun SetPrTp(prTp: String?) {
        this.prTp = prTp
    }

    @SerializedName("cn")
    var appClothNumber: String? = null

    @SerializedName("sd")
    var appStallDraw: String? = null

    @SerializedName("jn")
    var appJockeyName: String? = null

    @SerializedName("cfn")
    var appColoursFilename: String? = null

    @SerializedName("appRemovalDate")
    var appRemovalDate: String? = null

    @SerializedName("af")
    var appAdjustmentFactor: Double = 0.0

    var isBookShow = false

    /**
     * Declares an ordinary method named like the class, not a constructor, so calling it changes
     * nothing.
     */
    fun RunnerModel() {}

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the marker int 1 is written and no field is carried across; createFromParcel matches
     * this by reading exactly one int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

}
