/*
 * Click handler that selects tab value 3 by writing through the shared tab-state Ref.
 */
package com.zaltetia.screens

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

class SelectThirdTabClick(
    private val selectedTab: Ref.ObjectRef<MutableState<Int>>
) {
    operator fun invoke() {
        selectedTab.element.value = 3
    }
}
