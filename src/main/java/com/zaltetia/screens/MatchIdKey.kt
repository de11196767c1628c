/*
 * Keys an ActiveMatch by its appMatchID and ignores its list index.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.ActiveMatch

private object MatchIdKey : kotlin.Function2<Int, ActiveMatch, Any?> {
    override fun invoke(index: Int, match: ActiveMatch): Any? = match.appMatchID
}
