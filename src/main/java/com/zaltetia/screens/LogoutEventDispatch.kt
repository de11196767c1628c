/*
 * Passes the authentication model straight to the activity's logout handling.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.UserAuthenticationModel

fun MarketActivity.logoutEventDispatch(data:UserAuthenticationModel) {
    handleLogOutEvent(data)
}
