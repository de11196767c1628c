/*
 * Click handler for the front ID image that opens the system photo picker, limited to images.
 */
package com.zaltetia.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

internal class OpenFrontImagePicker(
    private val launcher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>
) : Function0<Unit> {
    override fun invoke() {
        // Focus is cleared first so that any focused text field gives up focus before the picker
        // opens. The back picker skips this step.
        focusManager.clearFocus()
        launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }
}
