/*
 * Passes a change-password response on to handleUpdate unchanged.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.ChangePasswordResponse

private fun handleChangePasswordResponse(data: ChangePasswordResponse) {
    handleUpdate(data)
}
