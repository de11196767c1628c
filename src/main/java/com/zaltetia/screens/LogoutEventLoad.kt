/*
 * MarketActivity extension passing the UserAuthenticationModel unchanged to handleLogOutEvent.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.UserAuthenticationModel

fun MarketActivity.logoutEventLoad(data: UserAuthenticationModel){
    handleLogOutEvent(data)
}
