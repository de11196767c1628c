/*
 * Adapts a per-model content-type function to the index-based form a lazy list asks for. The index
 * must lie within liabilityreportData, or the list lookup throws.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.LiabilityReportModel


internal class LiabilityItemsContentTypeLambda(
    private val contentTypeInvokeNullLiabilityReportModel: Function1<LiabilityReportModel, Any?>,
    private val liabilityreportData: MutableList<LiabilityReportModel>
) :
    Function1<Int, Any?> {
    override fun invoke(integer: Int): Any? {
        return contentTypeInvokeNullLiabilityReportModel.invoke(liabilityreportData[integer])
    }
}
