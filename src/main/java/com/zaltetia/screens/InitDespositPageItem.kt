/*
 * Renders the payment mode row at the given index of a lazy list. The row is marked selected when
 * its account id equals the shared selected mode id.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zaltetia.data.response.PaymentData

@Composable
fun LazyItemScope.InitDespositPageItem(
  index: Int,
  items: List<PaymentData>,
  clickEvent: (PaymentData) -> Unit
) {
  val data = items.get(index)
  ItemPaymentMode(
    item = data,
    clickEvent = clickEvent,
    isSelected = selectedPaymentModeId.value == data.appManualPaymentAccountID,
  )
}
