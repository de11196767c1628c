/*
 * Fills a lazy list with one tab per sport from the activity's sportList, with a content type from
 * SportsTabDefaultContentType and a body drawn by SportsTabItemContent.
 */
package com.zaltetia.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.zaltetia.data.response.ActiveSport
import kotlin.jvm.internal.Ref

internal class SportsTabRowContent(
    private val tabOnClick: Ref.ObjectRef<(ActiveSport) -> Unit>
) : Function1<LazyListScope, Unit> {
    override operator fun invoke(scope: LazyListScope) {
        scope.apply {
            // Read once, so count, content type and item body all index the same list.
            val sports: List<ActiveSport> =
                activity!!.sportList.value
            items(
                count = sports.size,
                key = null,
                contentType = SportsTabContentType(
                    SportsTabDefaultContentType,
                    sports
                ),
                itemContent = composableLambdaInstance(-632812321, true, SportsTabItemContent(sports, tabOnClick))
                        as @Composable LazyItemScope.(Int) -> Unit
            )
        }
    }

}
