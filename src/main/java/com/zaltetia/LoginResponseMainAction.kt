/*
 * Forwards a login response, possibly null, to the screen's one-argument login handler when run.
 */
package com.zaltetia

import com.zaltetia.data.response.LoginResponse

class LoginResponseMainAction(val screen: LoginScreen, val loginResponse: LoginResponse?) {
    fun run() {
        screen.handleLoginResponse(loginResponse)
    }
}
