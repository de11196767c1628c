/*
 * Displays the typed text as formatWithCommaEmpty renders it, as a Compose visual transformation
 * that leaves the stored value unchanged; the offset mapping sends every position to the end of
 * the other text.
 */
package com.zaltetia.screens

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class NumberCommaTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // toLongOrNull gives null for empty, non-numeric or overflowing input, and context!!
        // throws if context is null.
        val formattedText = text.text.toLongOrNull().formatWithCommaEmpty(context!!)
        // Any cursor position is mapped to the end of the text
        val offsetMapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int {
                return text.text.toLongOrNull().formatWithCommaEmpty(context!!).length
            }

            override fun transformedToOriginal(offset: Int): Int {
                return text.length
            }
        }

        return TransformedText(AnnotatedString(formattedText), offsetMapping)
    }
}
