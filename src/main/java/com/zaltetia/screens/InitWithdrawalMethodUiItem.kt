/*
 * Lays out a withdrawal form inside a lazy list item: an animated block keyed on the selected
 * payment mode, a gap, then a fixed-height slot where a loader and the form swap. Every field,
 * error text and visibility flag arrives as a Ref.ObjectRef around a MutableState. Children read
 * and write that same state through element.value, so edits and validation errors recompose
 * wherever they are shown. The loader-or-form choice comes from isWithdrawLoaderShow, which is not
 * a parameter.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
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

@OptIn(ExperimentalAnimationApi::class)
@Composable
internal fun InitWithdrawalMethodUiItem(
    lazyItem: LazyItemScope,
    upiHolderName: Ref.ObjectRef<MutableState<String>>,
    upiId: Ref.ObjectRef<MutableState<String>>,
    isUpiBankVisible: Ref.ObjectRef<MutableState<Boolean>>,
    upiHolderNameError: Ref.ObjectRef<MutableState<String>>,
    upiIdError: Ref.ObjectRef<MutableState<String>>,
    amount: Ref.ObjectRef<MutableState<String>>,
    ifscCode: Ref.ObjectRef<MutableState<String>>,
    ifscCodeError: Ref.ObjectRef<MutableState<String>>,
    accountNumberError: Ref.ObjectRef<MutableState<String>>,
    holderNameError: Ref.ObjectRef<MutableState<String>>,
    holderName: Ref.ObjectRef<MutableState<String>>,
    accountNumber: Ref.ObjectRef<MutableState<String>>,
    bank: Ref.ObjectRef<MutableState<String>>,
    isBankVisible: Ref.ObjectRef<MutableState<Boolean>>,
    amountError: Ref.ObjectRef<MutableState<String>>,
    bankError: Ref.ObjectRef<MutableState<String>>,
    selectedPaymentModeId: Ref.ObjectRef<MutableState<Int>>
) {
    Box {
        // Changing selectedPaymentModeId's value starts the transition; the content gets the
        // shared refs, not the mode id.
        AnimatedContent(selectedPaymentModeId.element.value) {
            InitWithdrawalMethodUiAnimatedContent(bankError, amountError, isBankVisible, bank, accountNumber, holderName, ifscCode, amount, upiIdError, upiHolderNameError, isUpiBankVisible, upiId, upiHolderName)
        }
    }
    // sdp sizes scale with screen size, so this gap is not a fixed dp value.
    Spacer(Modifier.size(40.sdp))
    // The loader and the form fade into each other while a withdrawal request is running
    Box(Modifier.fillMaxWidth().height(65.sdp)) {
        AnimatedVisibility(isWithdrawLoaderShow.value, Modifier.fillMaxWidth().height(65.sdp), fadeIn(), fadeOut()) {
            // this@Box lets the loader content use BoxScope modifiers of the outer slot.
            InitWithdrawalMethodUiLoaderContent(this@Box)
        }
        // The negated flag keeps exactly one of the two shown once a fade ends.
        AnimatedVisibility(!isWithdrawLoaderShow.value, Modifier.align(Alignment.Center).fillMaxWidth().height(65.sdp), fadeIn(), fadeOut()) {
            InitWithdrawalMethodUiFormContent(amount, selectedPaymentModeId, bank, bankError, holderName, holderNameError, accountNumber, accountNumberError, ifscCode, ifscCodeError, amountError, upiId, upiIdError, upiHolderName, upiHolderNameError)
        }
    }
}
