package com.zaltetia.screens

import android.util.Log
import com.zaltetia.viewmodel.HomeViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken

private var homeViewModel: HomeViewModel? = null

fun setDashboardData(jsonObject: JsonObject) {
    try {
        // A null view model or match list throws here, and the catch below logs it. Nothing on the
        // screen changes in that case.
        if (homeViewModel?.observableMatchList!!.size > 0) {
            for (activeMatch in homeViewModel?.observableMatchList!!) {
                for (activeMarket in activeMatch.markets!!) {
                    // The feed is matched to a market by exact, case-sensitive equality on "mi".
                    // Every matching market in every match gets the same update.
                    if (activeMarket.appCentralizationID.equals(
                            jsonObject["mi"].asString,
                            ignoreCase = false
                        )
                    ) {
                        val gson = Gson()
                        val type = object : TypeToken<Map<*, *>>() {}.type
                        // Gson parses untyped JSON numbers into Doubles. The rate strings built
                        // from this map therefore take Double.toString form, such as "2.0", which
                        // is what getVolumeFromRate compares against.
                        val runningMarket = gson.fromJson<Map<*, *>>(jsonObject.toString(), type)
                        val marketRunnerInformation = setDashboardMarketRunnerInformation(runningMarket)
                        var backRate1: Double = 0.toDouble()
                        var backRate2: Double = 0.toDouble()
                        var backRate3: Double = 0.toDouble()
                        var layRate1: Double = 0.toDouble()
                        var layRate2: Double = 0.toDouble()
                        var layRate3: Double = 0.toDouble()
                        var br1: Double = 0.toDouble()
                        var lr1: Double = 0.toDouble()
                        var br2: Double = 0.toDouble()
                        var lr2: Double = 0.toDouble()
                        var br3: Double = 0.toDouble()
                        var lr3: Double = 0.toDouble()
                        // Runner 0 fills set 1 and runner 1 fills set 2. Every later runner
                        // overwrites set 3, so with four runners the fourth one wins.
                        for (m in marketRunnerInformation.indices) {
                            // Empty strings stand for "no price" and become 0.0. A null value
                            // throws, and the catch then abandons the rest of the update.
                            val backRateValue1 =
                                if (marketRunnerInformation[m].backRate1!!.isEmpty()) 0.0 else marketRunnerInformation[m].backRate1!!.toDouble()
                            val backRateValue2 =
                                if (marketRunnerInformation[m].backRate2!!.isEmpty()) 0.0 else marketRunnerInformation[m].backRate2!!.toDouble()
                            val backRateValue3 =
                                if (marketRunnerInformation[m].backRate3!!.isEmpty()) 0.0 else marketRunnerInformation[m].backRate3!!.toDouble()
                            val layRateValue1 =
                                if (marketRunnerInformation[m].layRate1!!.isEmpty()) 0.0 else marketRunnerInformation[m].layRate1!!.toDouble()
                            val layRateValue2 =
                                if (marketRunnerInformation[m].layRate2!!.isEmpty()) 0.0 else marketRunnerInformation[m].layRate2!!.toDouble()
                            val layRateValue3 =
                                if (marketRunnerInformation[m].layRate3!!.isEmpty()) 0.0 else marketRunnerInformation[m].layRate3!!.toDouble()
                            when (m) {
                                0 -> {
                                    backRate1 = max(backRateValue1, backRateValue2, backRateValue3)
                                    br1 = getVolumeFromRate(marketRunnerInformation[m], backRate1, true)
                                    layRate1 = min(layRateValue1, layRateValue2, layRateValue3)
                                    lr1 = getVolumeFromRate(marketRunnerInformation[m], layRate1, false)
                                }

                                1 -> {
                                    backRate2 = max(backRateValue1, backRateValue2, backRateValue3)
                                    br2 = getVolumeFromRate(marketRunnerInformation[m], backRate2, true)
                                    layRate2 = min(layRateValue1, layRateValue2, layRateValue3)
                                    lr2 = getVolumeFromRate(marketRunnerInformation[m], layRate2, false)
                                }

                                else -> {
                                    backRate3 = max(backRateValue1, backRateValue2, backRateValue3)
                                    br3 = getVolumeFromRate(marketRunnerInformation[m], backRate3, true)
                                    layRate3 = min(layRateValue1, layRateValue2, layRateValue3)
                                    lr3 = getVolumeFromRate(marketRunnerInformation[m], layRate3, false)
                                }
                            }
                        }
                        // All values are written only after every runner has been read. A missing
                        // runner leaves its set at 0.0.
                        activeMatch.backRate1.value = backRate1
                        activeMatch.layRate1.value = layRate1
                        activeMatch.backRate2.value = backRate2
                        activeMatch.layRate2.value = layRate2
                        activeMatch.backRate3.value = backRate3
                        activeMatch.layRate3.value = layRate3
                        activeMatch.vbackRate1.value = br1
                        activeMatch.vlayRate1.value = lr1
                        activeMatch.vbackRate2.value = br2
                        activeMatch.vlayRate2.value = lr2
                        activeMatch.vbackRate3.value = br3
                        activeMatch.vlayRate3.value = lr3
                    }
                }
            }
        }
    } catch (e: Exception) {
        Log.d("cids = error ", e.message ?: e.toString())
    }
}

fun getVolumeFromRate(marketDetail: MarketDetail, rate: Double, isBack: Boolean): Double {
    if (isBack) {
        if (rate.toString() == marketDetail.backRate1) {
            return marketDetail.totalBackAmount1!!.toDouble()
        } else if (rate.toString() == marketDetail.backRate2) {
            return marketDetail.totalBackAmount2!!.toDouble()
        } else if (rate.toString() == marketDetail.backRate3) {
            return marketDetail.totalBackAmount3!!.toDouble()
        }
    } else {
        if (rate.toString() == marketDetail.layRate1) {
            return marketDetail.totalLayAmount1!!.toDouble()
        } else if (rate.toString() == marketDetail.layRate2) {
            return marketDetail.totalLayAmount2!!.toDouble()
        } else if (rate.toString() == marketDetail.layRate3) {
            return marketDetail.totalLayAmount3!!.toDouble()
        }
    }
    return 0.0
}

/**
 * 0.0 means "no price", but for non-negative inputs every branch returns the same value as maxOf.
 * For example, max(0.0, 1.5, 2.0) gives 2.0. Negative inputs reach the final line.
 */
fun max(a: Double, b: Double, c: Double): Double {
    if (a == 0.0 && b == 0.0 && c == 0.0) {
        return 0.0
    } else if (a == 0.0 && b > 0.0 && c > 0.0) {
        return maxOf(b, c)
    } else if (a > 0.0 && b == 0.0 && c > 0.0) {
        return maxOf(a, c)
    } else if (a > 0.0 && b > 0.0 && c == 0.0) {
        return maxOf(a, b)
    } else if (a == 0.0 && b == 0.0 && c > 0.0) {
        return c
    } else if (a > 0.0 && b == 0.0 && c == 0.0) {
        return a
    } else if (a == 0.0 && b > 0.0 && c == 0.0) {
        return b
    }
    return maxOf(a, b, c)
}

/**
 * The "rt" entries are grouped by "si" in order of first appearance, so list order follows the
 * feed. An entry that is not a map, or has no "si", is dropped.
 */
fun setDashboardMarketRunnerInformation(runningMarket: Map<*, *>): MutableList<MarketDetail> {

    val dashboardMarketsList: MutableList<MarketDetail> = arrayListOf()
    val marketsList: MutableList<List<Any?>> = ArrayList()
    if (runningMarket.containsKey("rt")) {
        val rateCount =
            if (runningMarket["rt"] is List<*>) runningMarket["rt"] as List<*> else null
        if (rateCount != null) {
            val countList =
                rateCount.mapNotNull { (it as? Map<*, *>)?.get("si") }
            for (count in countList.distinct()) {
                val list = rateCount.filter { (it as? Map<*, *>)?.get("si") == count }
                if (list.isNotEmpty()) {
                    marketsList.add(list)
                }
            }
        }
    }

    if (marketsList.isNotEmpty()) {
        for (list in marketsList) {
            val lay =
                list.filter { (it as? LinkedTreeMap<*, *>)?.get("ib") == true }
            val back =
                list.filter { (it as? LinkedTreeMap<*, *>)?.get("ib") == false }
            val marketDetail = MarketDetail()
            // A runner with no entries on either side is not added, which shifts later runners to
            // lower indexes in the caller.
            if (lay.isNotEmpty() || back.isNotEmpty()) {
                // Back prices: highest rate first; lay prices: lowest rate first
                val backObject = lay.sortedByDescending { (it as? LinkedTreeMap<*, *>)?.get("re") as Comparable<Any> }
                val layObject = back.sortedBy { (it as? LinkedTreeMap<*, *>)?.get("re") as Comparable<Any> }
                // At most three price levels per side are kept, and deeper levels are ignored. A
                // level past the end of its list is left as "".
                for (i in 0..2) {
                    // The back and lay levels have separate try blocks, so a failure on one side
                    // still lets the other side be filled.
                    try {
                        var backRate = ""
                        var vbackRate = ""
                        if (i < backObject.size) {
                            backRate = (backObject[i] as? LinkedTreeMap<*, *>)?.get("re").toString()
                            vbackRate = (backObject[i] as? LinkedTreeMap<*, *>)?.get("rv").toString()
                        }
                        when (i) {
                            0 -> {
                                // A zero rate or amount is stored as "". The caller reads that as
                                // 0.0, so an empty string and zero mean the same thing.
                                marketDetail.backRate1 = if (backRate.toDoubleOrNull() == 0.0)"" else backRate
                                marketDetail.totalBackAmount1 =
                                    if (vbackRate.toDoubleOrNull() == 0.0) "" else vbackRate
                            }
                            1 -> {
                                marketDetail.backRate2 = if (backRate.toDoubleOrNull() == 0.0)"" else backRate
                                marketDetail.totalBackAmount2 =
                                    if (vbackRate.toDoubleOrNull() == 0.0) "" else vbackRate
                            }
                            else -> {
                                marketDetail.backRate3 = if (backRate.toDoubleOrNull() == 0.0)"" else backRate
                                marketDetail.totalBackAmount3 =
                                    if (vbackRate.toDoubleOrNull() == 0.0) "" else vbackRate
                            }
                        }
                    } catch (e: Exception) {
                        println("Error in setmarketRunnerinformation vBackRate For Loop - Dashboard $e")
                    }
                    try {
                        var layRate = ""
                        var vlayRate = ""
                        if (i < layObject.size) {
                            layRate = (layObject[i] as? LinkedTreeMap<*, *>)?.get("re").toString()
                            vlayRate = (layObject[i] as? LinkedTreeMap<*, *>)?.get("rv").toString()
                        }
                        when (i) {
                            0 -> {
                                marketDetail.layRate1 = if (layRate.toDoubleOrNull() == 0.0)"" else layRate
                                marketDetail.totalLayAmount1 =
                                    if (vlayRate.toDoubleOrNull() == 0.0) "" else vlayRate
                            }
                            1 -> {
                                marketDetail.layRate2 =
                                    if (layRate.toDoubleOrNull() == 0.0)"" else layRate
                                marketDetail.totalLayAmount2 =
                                    if (vlayRate.toDoubleOrNull() == 0.0) "" else vlayRate
                            }
                            else -> {
                                marketDetail.layRate3 =
                                    if (layRate.toDoubleOrNull() == 0.0)"" else layRate
                                marketDetail.totalLayAmount3 =
                                    if (vlayRate.toDoubleOrNull() == 0.0) "" else vlayRate
                            }
                        }
                    } catch (e: Exception) {
                        println("Error in setmarketRunnerinformation vLayRate For Loop - Dashboard $e")
                    }
                }
                dashboardMarketsList.add(marketDetail)
            }
        }
    }
    return dashboardMarketsList
}
