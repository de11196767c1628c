/*
 * Checks the KYC form on submit. It reports only the first problem found, or sends the update when
 * every check passes.
 */
package com.zaltetia.screens

import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.zaltetia.utils.Utility

internal class KycSubmitClick(
    private val proofNumber: MutableState<String>,
    private val proofNumberError: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        if (identityType.value.length == 0) {
            identityTypeError.value = "Please select valid Identity Type"

        } else if (proofNumber.value.length >= document_number_min && proofNumber.value.length <= document_number_max) {
            // The images are checked only after the number passes, front before back, so at most
            // one toast shows per tap.
            if (selectedFrontScreenshot.value == null) {
                Toast.makeText(wActivity?.context, "Please select front Id Picture", Toast.LENGTH_SHORT).show()
            } else if (selectedBackScreenshot.value == null) {
                Toast.makeText(wActivity?.context, "Please select Back Id Picture", Toast.LENGTH_SHORT).show()
            } else {
                // The front image was checked as non-null above. A null result from encodeTobase64
                // throws at the second !!.
                callAPIUpdateKyc(proofNumber.value, Utility.encodeTobase64(selectedFrontScreenshot.value!!)!!)
            }

        } else {
            // For example, type "Passport" with limits 8 and 9 gives "Passport number length
            // should be between 8 and 9".
            proofNumberError.value =
                identityType.value + " number length should be between " + document_number_min + " and " + document_number_max

        }
    }
}
