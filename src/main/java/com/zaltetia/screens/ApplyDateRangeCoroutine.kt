package com.zaltetia.screens

import androidx.compose.material3.DateRangePickerState

/**
 * Top-level helper for applying the date range in a coroutine
 */
suspend fun applyDateRangeCoroutine(state: DateRangePickerState) {
    // The sheet is hidden before the dates are checked, even when the range is incomplete.
    bottomSheetState.hide()
    // An unselected start becomes an empty string, which keeps the filter below from running.
    val startDate = if (state.selectedStartDateMillis != null)
        state.selectedStartDateMillis?.let {
            getFormattedDate(
                it,
                "MM-dd-yyyy"
            )
        }
    else {
        ""
    }
    val endDate = if (state.selectedEndDateMillis != null)
        state.selectedEndDateMillis?.let {
            getFormattedDate(
                it,
                "MM-dd-yyyy"
            )
        }
    else
        ""
    // The filter is only applied when both ends of the range are selected
    if (startDate!!.isNotEmpty() && endDate!!.isNotEmpty()) {
        // Both dates arrive formatted as "MM-dd-yyyy".
        setFilterData(startDate, endDate)
    }
}
