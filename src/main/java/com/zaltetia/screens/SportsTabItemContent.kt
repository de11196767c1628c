/*
 * Composes one sports tab in a lazy list. The changed-flag bits decide whether the item can be
 * skipped; otherwise it draws ItemSportTab for the sport at the index, with the shared click
 * handler and a flag for whether it is the selected sport.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zaltetia.data.response.ActiveSport
import kotlin.jvm.internal.Ref

class SportsTabItemContent(
    private val items: List<ActiveSport>,
    private val tabOnClick: Ref.ObjectRef<(ActiveSport) -> Unit>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override operator fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C148@6730L22:LazyDsl.kt#428nma")
        var dirty: Int = changed
        // Recompute the changed flags for the scope and index arguments
        if ((changed and 14) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 112) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The masked flags equal 146 only when scope and index are both marked same, so a skipping
        // composer can reuse the earlier output.
        if (!((dirty and 731) == 146 && composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)"
                )
            }
            // Index comes from the same list whose size was given as the item count, so it stays
            // in range.
            val sport: ActiveSport = items.get(index)
            composer.startReplaceableGroup(723027979)
            // Selection is a case-insensitive match of appSport against selectedSport, so
            // "cricket" and "Cricket" both highlight.
            ItemSportTab(
                sport,
                tabOnClick.element,
                selectedSport.value.equals(sport.appSport, true),
                composer,
                8
            )
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        // Reached only on the skip path, and it keeps the previous composition.
        composer.skipToGroupEnd()
    }
}
