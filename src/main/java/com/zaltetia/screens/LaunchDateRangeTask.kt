/*
 * Adapts a date range picker state into a no-argument callback that applies the picked range
 * inside a coroutine.
 */
package com.zaltetia.screens

import androidx.compose.material3.DateRangePickerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchDateRangeTask(
    private val coroutineScope: CoroutineScope,
    private val state: DateRangePickerState,
) : () -> Unit {
    override fun invoke(){
        // Returns at once; hiding the sheet and reloading happen later in the launched coroutine.
        coroutineScope.launch { ApplyDateRangeTask(state).invoke() }
    }
}
