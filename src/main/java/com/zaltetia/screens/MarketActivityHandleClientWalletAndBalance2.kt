/*
 * On the main thread, applies a successful wallet response. It sets balance and liability and
 * stores the withdrawable amount in preferences as both the withdraw amount and the maximum
 * withdraw limit. It then rebuilds walletResultList with a withdrawable entry, an exposure entry
 * and each server wallet whose amount is nonzero. Any exception, such as a missing field hit by
 * !!, is printed and stops processing, so the list can be left partly built.
 */
package com.zaltetia.screens

import com.zaltetia.R
import com.zaltetia.data.response.ClientWalletBalanceResponse
import com.zaltetia.data.response.WalletResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.abs

suspend fun MarketActivity.handleClientWalletAndBalance(o: ClientWalletBalanceResponse) {
    withContext(Dispatchers.Main) {
        try {
            if (o.isSuccess == true) {
                val data = o.result
                if (data != null) {
                    val balanceResult = data.clientBalance!!
                    setBalance(balanceResult.balance!!)
                    setLiability(balanceResult.liability!!)
                    // Cleared before refilling so repeated calls don't pile up entries.
                    walletResultList?.clear()

                    val modelWithdraw = WalletResult()
                    modelWithdraw.walletId = 0
                    modelWithdraw.walletName = context!!.getString(R.string.lbl_withdrawable)
                    modelWithdraw.walletAmount = balanceResult.withdrawableAmount!!
                    walletResultList?.add(modelWithdraw)
                    preferenceManager.withdrawAmount =
                        balanceResult.withdrawableAmount!!.toFloat()
                    preferenceManager.withdrawMaxLimit =
                        balanceResult.withdrawableAmount!!.toFloat()

                    val exposureResult = WalletResult()
                    exposureResult.walletId = 0
                    exposureResult.walletName = context!!.getString(R.string.exposure)
                    // Exposure is shown as the absolute liability, e.g. a liability of -250.0
                    // becomes 250.0.
                    exposureResult.walletAmount = abs(balanceResult.liability!!)
                    walletResultList?.add(exposureResult)

                    val walletList = data.lstWalletAmount
                    for (i in walletList!!.indices) {
                        if (walletList[i].walletAmount != 0.0) {
                            walletResultList?.add(walletList[i])
                        }
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
