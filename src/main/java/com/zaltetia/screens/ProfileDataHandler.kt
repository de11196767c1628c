/*
 * Runs handleProfileData with the held profile response inside a coroutine scope; a null response
 * throws NullPointerException before that call.
 */
package com.zaltetia.screens

import com.zaltetia.data.model.UserProfileResponse
import kotlinx.coroutines.CoroutineScope

internal class ProfileDataHandler(private val data: UserProfileResponse?) {
    suspend operator fun CoroutineScope.invoke() {
        handleProfileData(data!!)
    }
}
