package com.zaltetia.screens

import com.zaltetia.CommonApp
import com.zaltetia.data.response.ClientLimitDataResponse
import com.zaltetia.data.response.ClientLimitModel

fun clientLimitLoad(data: ClientLimitDataResponse){
    // Passes data straight through; handling lives in handleClientLimitResponse.
    handleClientLimitResponse(data)
}

/**
 * Stores the client's limits (one per market type) where AppViewModel.getClientLimit reads them:
 * the stakes, profit and loss go to the session limits for the session types 6, 9, 11 and 12 (as
 * ClientLimitChanges updates them), else to the bet limits. Any status but 200 keeps the old ones.
 */
fun handleClientLimitResponse(data: ClientLimitDataResponse) {
    if (data.statusCode != 200) return
    val limits = ArrayList(data.result.orEmpty().map { limit ->
        ClientLimitModel(limit.mt).apply {
            if (limit.mt in listOf(6, 9, 11, 12)) {
                appSessionMinStack = limit.mms
                appSessionMaxStack = limit.mxs
                appSessionMaxProfit = limit.mmp
                appSessionMaxLoss = limit.mll
            } else {
                appClientBetMinStack = limit.mms
                appClientBetMaxStack = limit.mxs
                appMaxProfit = limit.mmp
                appMaxLoss = limit.mll
            }
            appIsAllowUnmatch = limit.miu
            appUnmatchRate = limit.mur
            appIsAllowBackRate = limit.mbr
            appIsAllowLayRate = limit.mlr
            appIsMasterLimit = limit.iml
        }
    })
    CommonApp.instance!!.appViewModel!!.setClientLimit(limits)
}
