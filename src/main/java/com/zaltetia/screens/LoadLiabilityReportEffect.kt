/*
 * Asks the activity to load the liability report, passing the loader and total states read from
 * their ObjectRef holders at call time.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class LoadLiabilityReportEffect(
	private val activity: HomeActivity2,
	private val loader: Ref.ObjectRef<MutableState<Boolean>>,
	private val total: Ref.ObjectRef<MutableState<Double>>,
) {
	operator fun invoke() {
		activity.getLiabilityReport(loader.element, total.element)
	}
}
