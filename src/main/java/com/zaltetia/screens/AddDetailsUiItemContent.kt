/*
 * Lays out the payment-details part of a lazy list item: a form picked by the selected payment
 * mode, then a fixed-height slot that shows either a loader or the withdraw button. Every input
 * value, error text and visibility flag arrives as a Ref.ObjectRef around a Compose MutableState.
 * These are passed on to the form and button composables, so they all read and write the same
 * state. Reading each .element.value during composition lets this item recompose when the mode or
 * the loader flag changes.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ir.kaaveh.sdpcompose.sdp
import kotlin.jvm.internal.Ref

/**
 * Holds no state of its own; each property points to a holder owned by the caller, so values typed
 * into one form stay in those holders while the other form is shown.
 */
class AddDetailsUiItemContent(
    private val selectedPaymentModeId: Ref.ObjectRef<MutableState<Int>>,
    private val bankError: Ref.ObjectRef<MutableState<String>>,
    private val holderNameError: Ref.ObjectRef<MutableState<String>>,
    private val accountNumberError: Ref.ObjectRef<MutableState<String>>,
    private val ifscCodeError: Ref.ObjectRef<MutableState<String>>,
    private val isBankVisible: Ref.ObjectRef<MutableState<Boolean>>,
    private val bank: Ref.ObjectRef<MutableState<String>>,
    private val holderName: Ref.ObjectRef<MutableState<String>>,
    private val accountNumber: Ref.ObjectRef<MutableState<String>>,
    private val ifscCode: Ref.ObjectRef<MutableState<String>>,
    private val upiIdError: Ref.ObjectRef<MutableState<String>>,
    private val upiHolderNameError: Ref.ObjectRef<MutableState<String>>,
    private val isUpiBankVisible: Ref.ObjectRef<MutableState<Boolean>>,
    private val upiId: Ref.ObjectRef<MutableState<String>>,
    private val upiHolderName: Ref.ObjectRef<MutableState<String>>
) {
    /**
     * Extension invoke on LazyItemScope, so it can only run inside a lazy list item block, where
     * it emits these children in order.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        Spacer(
            modifier = Modifier.size(14.sdp)
        )

        // Payment details form, switched by the selected payment mode
        Box {
            // Keyed on the mode value, so a change from 1 to 2 animates from the bank form to the
            // UPI form; any other value renders nothing inside the Box.
            AnimatedContent(
                targetState = selectedPaymentModeId.element.value
            ) { targetMode ->
                when (targetMode) {
                    1 -> InitIfscPaymentMode(
                        bankError = bankError,
                        holderNameError = holderNameError,
                        accountNumberError = accountNumberError,
                        ifscCodeError = ifscCodeError,
                        isBankVisible = isBankVisible,
                        bank = bank,
                        holderName = holderName,
                        accountNumber = accountNumber,
                        ifscCode = ifscCode
                    )
                    2 -> InitUpiPaymentMode(
                        upiIdError = upiIdError,
                        upiHolderNameError = upiHolderNameError,
                        isUpiBankVisible = isUpiBankVisible,
                        upiId = upiId,
                        upiHolderName = upiHolderName
                    )
                }
            }
        }

        Spacer(
            modifier = Modifier.size(40.sdp)
        )

        // Loader and submit control share the same fixed-height slot
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(65.sdp)
        ) {
            // Both children sit in the same Box with opposite visibility, so one fades out as the
            // other fades in over it; when the loader flag turns true, the button fades away while
            // the loader appears.
            AnimatedVisibility(
                visible = isWithdrawLoaderShow.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(65.sdp),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                AppLoader(modifier = Modifier.align(Alignment.Center))
            }

            AnimatedVisibility(
                visible = !isWithdrawLoaderShow.value,
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .height(65.sdp),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // Receives the selected mode plus writable value and error states for both the
                // bank and UPI forms, so the same button serves whichever form is active.
                InitWithdrawButton(
                    selectedPaymentModeId = selectedPaymentModeId,
                    bank = bank,
                    bankError = bankError,
                    holderName = holderName,
                    holderNameError = holderNameError,
                    accountNumber = accountNumber,
                    accountNumberError = accountNumberError,
                    ifscCode = ifscCode,
                    ifscCodeError = ifscCodeError,
                    upiId = upiId,
                    upiIdError = upiIdError,
                    upiHolderName = upiHolderName,
                    upiHolderNameError = upiHolderNameError
                )
            }
        }
    }
}
