/*
 * Maps a list index to a row key by looking up the report model at that index and passing it to
 * the supplied key function.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.LiabilityReportModel


internal class LiabilityItemsKeyLambda(
    private val keyInvokeNullLiabilityReportModel: Function1<Any?, Any>,
    private val liabilityreportData: MutableList<LiabilityReportModel>
) : Function1<Int, Any> {
    override fun invoke(integer: Int): Any {
        return keyInvokeNullLiabilityReportModel.invoke(liabilityreportData[integer])
    }
}
