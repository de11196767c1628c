/*
 * Builds a cash-out request from the MarketModel's cash-out fields and sends it through
 * marketViewModel.placeCashOutOrder with the stored app URL and auth token. The result goes to
 * handlePlaceOrderResponse as a single string. Any exception, including a null URL or token hit by
 * !!, hides the cash-out loader, re-enables clicks and shows a short toast on the main thread.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.MarketModel
import com.zaltetia.utils.Utility
import android.widget.Toast
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MarketActivity.doCashout(model: MarketModel) {
    try {
        val json = JsonObject()
        json.addProperty("betId", model.cashOutBetID)
        json.addProperty("betDetailId", model.cashOutBetDetailID)
        json.addProperty("isBack", model.isCashOutBack)
        json.addProperty("rate", model.cashOutRate)
        json.addProperty("stake", model.cashOutStack)
        json.addProperty("fancyType", model.ft)
        json.addProperty("point", 0)
        json.addProperty("p1", model.profit1CashOut)
        json.addProperty("p2", model.profit2CashOut)
        json.addProperty("ltp", model.ltp)
        json.addProperty("plCashout", model.cashOutProfit.value)
        json.addProperty("deviceInfo", Utility.getDeviceInformation(context))

        val response = marketViewModel.placeCashOutOrder(
            preferenceManager.appUrl!!,
            preferenceManager.keyAuthToken!!,
            json
        )

        withContext(Dispatchers.IO) {
            // Success flag and message are joined with a semicolon, e.g. true and "Done" become
            // "true;Done".
            handlePlaceOrderResponse("${response.isSuccess};${response.message}", true)
        }
    } catch (exp: Exception) {
        exp.printStackTrace()
        cashoutLoaderVisible.value = false
        clickEnable.value = true
        withContext(Dispatchers.Main) {
            Toast.makeText(context, exp.message ?: "Cash out failed", Toast.LENGTH_SHORT).show()
        }
    }
}
