/*
 * Adds a fixed 20.sdp square of empty space, callable only inside a lazy list item because it
 * extends LazyItemScope.
 */
package com.zaltetia.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.kaaveh.sdpcompose.sdp

@Composable
fun LazyItemScope.HomePageSpacer() {
    Spacer(modifier = Modifier.size(20.sdp))
}
