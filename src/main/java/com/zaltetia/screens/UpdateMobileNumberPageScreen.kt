package com.zaltetia.screens

import androidx.compose.runtime.Composable

/**
 * The change-mobile page of the nested profile graph.
 */
@Composable
fun UpdateMobileNumberPageScreen() {
    InitUpdateMobilePage()
}
