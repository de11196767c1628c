/*
 * Holds a username-change response, which may be null, together with the requested user name, and
 * acts as a suspend function over a coroutine scope that passes both to
 * handleUpdateUserNameResponse.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.ChangeMobilenoResponse
import kotlinx.coroutines.CoroutineScope

internal class UpdateUserNameDataHandler(private val response: ChangeMobilenoResponse?, private val userName: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        handleUpdateUserNameResponse(response, userName)
    }
}
