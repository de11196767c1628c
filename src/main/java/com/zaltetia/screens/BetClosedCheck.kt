/*
 * Coroutine block that calls checkForBetClosed in whichever scope launches it.
 */
package com.zaltetia.screens

import kotlinx.coroutines.CoroutineScope

class BetClosedCheck() : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        checkForBetClosed()
    }
}
