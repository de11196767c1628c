/*
 * Click handler that opens the system photo picker, limited to images, for the back ID side. The
 * chosen Uri arrives in the launcher's own callback, not here.
 */
package com.zaltetia.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

internal class OpenBackImagePicker(
    private val launcher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>
) : Function0<Unit> {
    override fun invoke() {
        launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }
}
