/*
 * Renders the "Add Details" button of a payment-details form and checks that form's fields when it
 * is tapped. The class holds MutableState holders for each field and its error text, so it reads
 * values that other composables write and writes error messages they can show.
 * selectedPaymentModeId picks one of two routes, bank account or UPI. Fields are checked in a
 * fixed order: the first empty one gets its error set and ends the tap, and only when all are
 * non-empty are they passed to callAPIAddBank.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Every value holder must be non-null when the button is tapped, because each is read with !!; a
 * null throws instead of showing an error.
 */
internal class AddDetailsButtonContent(
    private val selectedPaymentModeId: MutableState<Int?>,
    private val bank: MutableState<String?>,
    private val bankError: MutableState<String?>,
    private val holderName: MutableState<String?>,
    private val holderNameError: MutableState<String?>,
    private val accountNumber: MutableState<String?>,
    private val accountNumberError: MutableState<String?>,
    private val ifscCode: MutableState<String?>,
    private val ifscCodeError: MutableState<String?>,
    private val upiId: MutableState<String?>,
    private val upiIdError: MutableState<String?>,
    private val upiHolderName: MutableState<String?>,
    private val upiHolderNameError: MutableState<String?>,
) {
    /**
     * The state values are read inside onClick, so they are checked as they stand at tap time, not
     * when the button is composed.
     */
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Only the exact id 1 takes the bank route; any other value, such as 2 or 0, falls to the
        // UPI route.
        Button(
            onClick = {
                // Validate the selected payment mode's fields, then submit
                if (selectedPaymentModeId.value!! == 1) {
                    // Only length zero fails this check, so a value of spaces passes. Each tap
                    // sets at most one error: with bank "X" and holderName empty, only
                    // holderNameError is set, and the account number and IFSC code are not
                    // checked.
                    if (bank.value!!.isEmpty()) {
                        bankError.value = "Please select valid bank"
                    } else if (holderName.value!!.isEmpty()) {
                        holderNameError.value = "Please enter valid account holder name"
                    } else if (accountNumber.value!!.isEmpty()) {
                        accountNumberError.value = "Please enter valid account number"
                    } else if (ifscCode.value!!.isEmpty()) {
                        ifscCodeError.value = "Please enter valid IFSC code"
                    } else {
                        // isUpi = false tells callAPIAddBank that these are bank-account details.
                        callAPIAddBank(
                            bank = bank.value!!,
                            account_number = accountNumber.value!!,
                            ifsc = ifscCode.value!!,
                            account_name = holderName.value!!,
                            isUpi = false
                        )
                    }
                } else {
                    // The UPI route checks only the UPI ID and then its holder name, in that
                    // order.
                    if (upiId.value!!.isEmpty()) {
                        upiIdError.value = "Please enter valid UPI ID"
                    } else if (upiHolderName.value!!.isEmpty()) {
                        upiHolderNameError.value = "Please enter valid account holder name"
                    } else {
                        // The UPI route reuses the bank call. The UPI ID is sent as
                        // account_number, and bank and ifsc are sent as empty strings.
                        callAPIAddBank(
                            bank = "",
                            account_number = upiId.value!!,
                            ifsc = "",
                            account_name = upiHolderName.value!!, isUpi = true
                        )
                    }
                }
            },
            shape = RoundedCornerShape(10.sdp),
            colors = ButtonDefaults.buttonColors(
                containerColor = androidx.compose.material3.MaterialTheme.colorScheme.tertiary
            ),
            elevation = ButtonDefaults.buttonElevation(
                defaultElevation = 4.sdp,
                pressedElevation = 8.sdp
            ),
            modifier = Modifier
                .padding(10.sdp)
                .fillMaxWidth()
                .height(35.sdp)
        ) {
            /* Add Details */
            Text(
                text = "Add Details",
                color = androidx.compose.material3.MaterialTheme.colorScheme.onTertiary,
                textAlign = TextAlign.Center,
                style = androidx.compose.material3.MaterialTheme.typography.titleMedium,
                fontSize = 20.ssp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

}
