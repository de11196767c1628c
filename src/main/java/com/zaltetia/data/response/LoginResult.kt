/*
 * Holds a login reply's token and message; either may be null.
 */
package com.zaltetia.data.response

data class LoginResult(
    var token:String? = null,
    var message:String? = null,
)
