/*
 * Forwards a list of profit/loss details unchanged to handleProfitLossResponse.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.ProfitLossDetail

 private fun callAPIProfitLossResponse(data:List<ProfitLossDetail>){
   handleProfitLossResponse(data)
}
