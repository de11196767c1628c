/*
 * Displays numeric input run through formatWithCommaEmpty while the stored text stays raw. Cursor
 * offsets are not mapped position by position.
 */
package com.zaltetia.screens

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class MNumberCommaTransformation : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val initialText = text.text.toLongOrNull()
        // Text that is not a number, or that overflows Long, becomes null and is still formatted.
        // context must be non-null.
        val free = initialText.formatWithCommaEmpty(context!!)

        return TransformedText(
                text = AnnotatedString(free),
                offsetMapping = object : OffsetMapping {
                    // Every offset maps to the formatted length, and back to the raw length, so
                    // the cursor always sits at the end.
                    override fun originalToTransformed(offset: Int): Int =
                            text.text.toLongOrNull().formatWithCommaEmpty(context!!).length

                    override fun transformedToOriginal(offset: Int): Int =
                            text.length
                }
        )
    }
}
