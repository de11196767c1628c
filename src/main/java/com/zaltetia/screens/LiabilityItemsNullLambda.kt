package com.zaltetia.screens

import com.zaltetia.data.response.LiabilityReportModel


// Every report row has no specific content type.
internal class LiabilityItemsNullLambda : Function1<LiabilityReportModel, Void?> {
    /**
     * Null gives every row the same content type, so any row can be reused for another.
     */
    override fun invoke(liabilityReportModel: LiabilityReportModel): Void? {
        return null
    }
}
