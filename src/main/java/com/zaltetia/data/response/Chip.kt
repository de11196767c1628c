/*
 * Holds one chip template whose value and name are updated straight from text-field edits, so the
 * fields always mirror what the user typed.
 */
package com.zaltetia.data.response

import android.text.Editable

class Chip {
    var appChipsTemplateID: Int = 0
    var appChipsName: String? = null
    var appChips: Double = 0.0

    /**
     * Empty text or a lone dot sets appChips to 0.0, so half-typed input still gives a number. For
     * example, "2.5" sets 2.5, while "abc" leaves the previous value in place.
     */
    fun onChipRateChanged(editable: Editable) {
        if (editable.toString().length == 0) {  // check string is empty
            appChips = 0.0
            return
        }

        // The dot check trims whitespace and control characters first, so " . " also resets to
        // 0.0.
        if (editable.toString().trim { it <= ' ' }.length == 1 && editable.toString().trim { it <= ' ' }.equals(".")) {
            appChips = 0.0
            return
        }
        // Other unparsable text is ignored here.
        val rate = editable.toString().toDoubleOrNull() ?: return

        appChips = rate
    }

    fun onChipNameChanged(editable: Editable) {
        appChipsName = editable.toString()
    }
}
