/*
 * Composes one promo-code row of a lazy list. It looks up the campaign at the given index, logs
 * the current selectedPromoCode value, and passes the item, the click callback and a selected flag
 * to ItemDepositPromo.
 */
package com.zaltetia.screens

import android.util.Log
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zaltetia.data.response.CampaignResult
import kotlin.jvm.internal.Ref

class PromoCodeItemContent(
    private val items: List<CampaignResult>,
    private val promoClick: Ref.ObjectRef<(promoCode: CampaignResult?) -> Unit>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        items[index].let { item ->
            val pc = item.pc
            Log.d("Promo Code List : ", "" + selectedPromoCode.value)
            // pc!! throws if the item's pc is null. The row counts as selected only when
            // selectedPromoCode.value equals that pc, and promoClick.element is read at each
            // composition.
            ItemDepositPromo(item, promoClick.element, selectedPromoCode.value == pc!!)
        }
    }
}
