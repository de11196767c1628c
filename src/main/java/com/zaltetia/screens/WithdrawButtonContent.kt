/*
 * Renders a full-width withdraw button whose click handler reads the current form values, checks
 * them one at a time, and either writes a message into the matching error state or calls
 * callAPIWithdrawBalance. Every input and error is a MutableState held inside a Ref.ObjectRef, so
 * the handler reads what the fields hold at click time, and its error writes reach any composable
 * that reads those states. Both payment branches end with the same two amount checks, run only
 * after their own fields are filled.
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.zaltetia.R
import ir.kaaveh.sdpcompose.sdp
import kotlin.jvm.internal.Ref

/**
 * Withdraw button shown inside the withdrawal method section; validates the fields of the
 * selected payment mode (1 = bank, otherwise UPI) before requesting the withdrawal.
 */
class WithdrawButtonContent( val amount: Ref.ObjectRef<MutableState<String>>,val selectedPaymentModeId: Ref.ObjectRef<MutableState<Int>>, val bank: Ref.ObjectRef<MutableState<String>>, val bankError: Ref.ObjectRef<MutableState<String>>, val holderName: Ref.ObjectRef<MutableState<String>>, val holderNameError: Ref.ObjectRef<MutableState<String>>, val accountNumber: Ref.ObjectRef<MutableState<String>>, val accountNumberError: Ref.ObjectRef<MutableState<String>>, val ifscCode: Ref.ObjectRef<MutableState<String>>, val ifscCodeError: Ref.ObjectRef<MutableState<String>>, val amountError: Ref.ObjectRef<MutableState<String>>, val upiId: Ref.ObjectRef<MutableState<String>>, val upiIdError: Ref.ObjectRef<MutableState<String>>, val upiHolderName: Ref.ObjectRef<MutableState<String>>, val upiHolderNameError: Ref.ObjectRef<MutableState<String>>  ) {
    /**
     * Each click fails at most one check. The nested else chain stops at the first empty or
     * invalid field and sets only that field's error, leaving every other error state as it was.
     */
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        Button(
            modifier = Modifier
                .padding(10.sdp)
                .fillMaxWidth()
                .height(35.sdp),
            onClick = {
                val withdrawAmount = if (amount.element.value.isEmpty()) {
                    "0"
                } else {
                    // An empty amount becomes "0" so that the positive-amount check below rejects
                    // it with the amount message rather than trying to parse empty text.
                    amount.element.value
                }

                if (selectedPaymentModeId.element.value == 1) {
                    // Bank fields are checked in form order: bank, holder name, account number,
                    // then IFSC code. Only emptiness is tested, so any non-empty text passes, even
                    // a single space.
                    if (bank.element.value.isEmpty()) {
                        bankError.element.value = "Please select valid Bank"
                    } else {
                        if (holderName.element.value.isEmpty()) {
                            holderNameError.element.value =
                                "Please enter valid account holder name"
                        } else {
                            if (accountNumber.element.value.isEmpty()) {
                                accountNumberError.element.value =
                                    "Please enter valid account number"
                            } else {
                                if (ifscCode.element.value.isEmpty()) {
                                    ifscCodeError.element.value =
                                        "Please enter valid IFSC code"
                                } else {
                                    // An empty field (mapped to "0" above), text that is not a
                                    // number, or any amount not above zero stops here; only a
                                    // positive number goes on to the limit check.
                                    if (!((withdrawAmount.toFloatOrNull() ?: 0f) > 0f)) {
                                        amountError.element.value =
                                            "Withdraw amount should be greater than 0"
                                    } else {
                                        // This branch is reached only with text that parses to a
                                        // number above zero, so toFloat cannot throw here. The
                                        // comparison is strictly greater, so an amount equal to
                                        // the stored limit passes: with a limit of 500, "500" goes
                                        // through and "500.5" gets the error.
                                        if (withdrawAmount.toFloat() > preferanceManager!!.withdrawAmount!!) {
                                            // The message appends the stored limit, as it is
                                            // stored, after the rupee symbol string resource.
                                            amountError.element.value =
                                                "Withdraw amount should be less than ${
                                                    wActivity.context!!.getString(R.string.ruppee_symbol)
                                                }${preferanceManager!!.withdrawAmount}"
                                        } else {
                                            // Here the amount text is non-empty, positive and
                                            // within the limit, so the raw field text is the same
                                            // as withdrawAmount.
                                            callAPIWithdrawBalance(amount.element.value)
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // The UPI branch checks only the UPI ID and holder name before the shared
                    // amount checks. Anything typed into the bank fields is ignored on this path.
                    if (upiId.element.value.isEmpty()) {
                        upiIdError.element.value = "Please enter valid UPI ID"
                    } else {
                        if (upiHolderName.element.value.isEmpty()) {
                            upiHolderNameError.element.value =
                                "Please enter valid account holder name"
                        } else {
                            if (!((withdrawAmount.toFloatOrNull() ?: 0f) > 0f)) {
                                amountError.element.value =
                                    "Withdraw amount should be greater than 0"
                            } else {
                                // This is the same strictly-greater comparison as in the bank
                                // branch, so an amount equal to the limit is accepted.
                                if (withdrawAmount.toFloat() > preferanceManager!!.withdrawAmount!!) {
                                    amountError.element.value =
                                        "Withdraw amount should be less than ${
                                            wActivity.context!!.getString(R.string.ruppee_symbol)
                                        }${preferanceManager!!.withdrawAmount}"
                                } else {
                                    // This sends the raw field text, which is non-empty here
                                    // because an empty field would have become "0" and failed the
                                    // positive check.
                                    callAPIWithdrawBalance(amount.element.value)
                                }
                            }
                        }
                    }

                }

            },
            shape = RoundedCornerShape(10.sdp),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.tertiary
            ),
            elevation = ButtonDefaults.buttonElevation(
                defaultElevation = 4.sdp,
                pressedElevation = 8.sdp
            ),
            content = {
                Text(
                    text = "${stringResource(R.string.text_withdraw_amount)}",
                    color = Color.DarkGray,
                )
            }
        )
    }

}
