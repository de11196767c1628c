/*
 * Suspending callable forwarding the stored profile response to handleProfileData; the response
 * must be non-null.
 */
package com.zaltetia.screens

import com.zaltetia.data.model.UserProfileResponse

internal class UserProfileDataCoroutine(private val activity: HomeActivity2,private val response: UserProfileResponse?) {
    suspend fun invoke() {
        activity.handleProfileData(response!!)
    }
}
