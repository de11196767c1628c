/*
 * Passes the given SignUpResponse straight to handleAddBankResponse without changing it.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.SignUpResponse

fun addBankResponseAction(data: SignUpResponse, 
) {
    handleAddBankResponse(data)
}
