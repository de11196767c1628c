package com.zaltetia.screens

import androidx.compose.material3.DateRangePickerState

/**
 * Hides the bottom sheet, stores the picked date range and reloads the
 * transaction history once both ends of the range are set.
 */
internal class ApplyDateRangeTask(
    private val state: DateRangePickerState,
) {
    suspend operator fun invoke() {
        // Hides the sheet first, so it closes even when no reload follows.
        thBottomSheetState.hide()

        startDate = if (state.selectedStartDateMillis != null) {
            state.selectedStartDateMillis?.let { getFormattedDate(it, "MM/dd/yyyy") }
        } else {
            ""
        }

        endDate = if (state.selectedEndDateMillis != null) {
            state.selectedEndDateMillis?.let { getFormattedDate(it, "MM/dd/yyyy") }
        } else {
            ""
        }

        // Choosing only a start date stores it but skips the reload.
        if (startDate!!.isNotEmpty() && endDate!!.isNotEmpty()) {
            callAPIGetTransactionHistory()
        }
    }
}
