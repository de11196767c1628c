package com.zaltetia.screens

import androidx.compose.material3.DateRangePickerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches a coroutine that applies the selected date range
 */
class ApplyDateRangeLauncher(
    private val coroutineScope: CoroutineScope,
    private val state: DateRangePickerState
) : () -> Unit {
    override fun invoke() {
        // The job is not kept, so the caller cannot cancel it apart from cancelling the scope.
        coroutineScope.launch { applyDateRangeCoroutine(state) }
    }
}
