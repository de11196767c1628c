/*
 * Builds the rows of the KYC screen's lazy list. A toolbar row always comes first, then the form
 * row unless the shared KYC flags hide it. The form states and both image-picker launchers belong
 * to the caller and are passed unchanged to KycFormItem.
 */
package com.zaltetia.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

internal class KycLazyColumnContent(
    private val proofNumberError: MutableState<String>,
    private val identityMenuVisible: MutableState<Boolean>,
    private val proofNumber: MutableState<String>,
    private val launcherFront: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val launcherBack: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyList: LazyListScope) {
        lazyList.item {
            toolbar()
        }
        // The form is hidden only when KYC is required and its status is 1
        if (!b2CUserData.isKYCRequired!! || kycStatus.value != 1) {
            lazyList.item {
                KycFormItem(
                    proofNumberError, identityMenuVisible, proofNumber, launcherFront,
                    launcherBack
                )

            }
        }

    }
}
