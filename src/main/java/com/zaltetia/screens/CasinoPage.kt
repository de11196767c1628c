package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import com.zaltetia.ExchGames
import ir.kaaveh.sdpcompose.sdp
import kotlinx.coroutines.launch

/**
 * Reading these before InitCasinoPage first composes throws UninitializedPropertyAccessException.
 */
lateinit var casinoloaderVisible: MutableState<Boolean>
lateinit var selectedMainTabIndex: MutableState<Int>
lateinit var allgameList: MutableState<List<ExchGames>>
lateinit var selectedProvider: MutableState<String>
lateinit var selectedGame: MutableState<String>

var allList = mutableStateListOf<ExchGames>()

@Composable
fun InitCasinoPage() {
    casinoloaderVisible = remember { mutableStateOf(true) }
    allgameList = remember { mutableStateOf<List<ExchGames>>(ArrayList()) }
    selectedProvider = remember { mutableStateOf("ALl PROVIDER") }
    selectedGame = remember { mutableStateOf("ALL GAME") }
    selectedMainTabIndex = remember {
        mutableStateOf(if (isFromLanding) casinoPageTabIndex else 1)
    }
    // Runs on every recomposition, but remember already read isFromLanding on first composition,
    // so the landing tab is used once and later entries open tab 1.
    isFromLanding = false
    val scope = rememberCoroutineScope()
    // The job is tied to the screen's scope, not the effect, so leaving the screen cancels it.
    LaunchedEffect(Unit) {
        scope.launch(block = initCasinoPageBlock())
    }

    Box(modifier = Modifier.fillMaxHeight().fillMaxWidth()) {
        // Shown only after loading ends and no game has a non-null providerName, which includes an
        // empty list.
        AnimatedVisibility(
            visible = !casinoloaderVisible.value &&
                (allgameList.value.filter { it.providerName != null }.ifEmpty { null } === null),
            enter = fadeIn(),
            exit = fadeOut(),
            modifier = Modifier.fillMaxHeight().padding(top = 160.sdp).background(MaterialTheme.colorScheme.background),
            content = lambda1()
        )
        AnimatedVisibility(
            visible = !casinoloaderVisible.value,
            enter = fadeIn(),
            exit = fadeOut(),
            content = lambda5()
        )
        AnimatedVisibility(
            visible = casinoloaderVisible.value,
            enter = fadeIn(),
            exit = fadeOut(),
            content = lambda6()
        )
    }
}
