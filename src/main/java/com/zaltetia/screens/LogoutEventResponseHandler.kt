/*
 * Passes a logout authentication result straight to handleLogOutEvent.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.UserAuthenticationModel

fun HomeActivity2.handleLogoutEventResponse(data: UserAuthenticationModel) {
    handleLogOutEvent(data)
}
