/*
 * Emits one lazy-list row per paymentGatewayDataList entry. Each row gets the shared click handler
 * and a flag that is true when its paymentAPIID matches selectedPaymentApiId.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.zaltetia.data.model.PaymentGatewayData
import kotlin.jvm.internal.Ref

internal class DespositPageGateWayList(
    private val gateWayClickEvent: Ref.ObjectRef<(PaymentGatewayData) -> Unit>
) : Function1<LazyListScope, Unit> {
    override fun invoke(LazyList: LazyListScope) {
        // A null paymentAPIID never counts as selected, even when selectedPaymentApiId holds null.
        LazyList.items(
            items = paymentGatewayDataList
        ) { data ->
            ItemGateWayTabs(
                data,
                gateWayClickEvent.element,
                data.paymentAPIID != null && (data.paymentAPIID == selectedPaymentApiId.value)
            )
        }
    }
}
