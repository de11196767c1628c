/*
 * Registers each entry of promoCodeList as one lazy-list item. Items have no explicit keys and a
 * null content type, and every slot is composed by a PromoCodeItemContent.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyListScope
import com.zaltetia.data.response.CampaignResult
import kotlin.jvm.internal.Ref

class PromoCodeItems(
    val promoClick: Ref.ObjectRef<(promoCode: CampaignResult?) -> Unit>
) {
    operator fun LazyListScope.invoke() {
        // Reads promoCodeList once, so the item count and the row content work from the same list
        // reference.
        val promoCodes = promoCodeList
        val itemContent = PromoCodeItemContent(promoCodes, promoClick)
        items(
            count = promoCodes.size,
            key = null,
            contentType = ItemContentTypeAt(NullContentType, promoCodes),
            itemContent = { index -> with(itemContent) { invoke(index) } }
        )
    }
}
