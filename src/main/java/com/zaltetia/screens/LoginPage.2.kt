package com.zaltetia.screens

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import com.zaltetia.LoginScreen
import com.zaltetia.utils.PreferanceManager
import com.zaltetia.viewmodel.HomeViewModel
import ir.kaaveh.sdpcompose.sdp

@Composable
fun InitLogin(
    activity: LoginScreen,
    context: Context,
    viewModel: HomeViewModel
) {
    lactivity = activity
    lcontext =context
    lviewModel = viewModel
    focusManager = LocalFocusManager.current
    // remember keeps these states across recompositions, so each reassignment points at the same
    // objects.
    loginLoaderVisible = remember { mutableStateOf(false) }
    isResetPassword = remember { mutableStateOf(false) }
    isClick = remember { mutableStateOf(true) }
    counterDigit = remember { mutableStateOf(60) }
     selectedIndex = remember { mutableStateOf(0) }
    preferenceManager=PreferanceManager(lcontext)

    val scrollState = rememberScrollState()
    // Throws NullPointerException when nothing is stored under "initdata", so that value must be
    // saved before this screen is composed.
    initData=preferenceManager.getInitData("initdata")!!
    Box(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)){

    Column(
        modifier = Modifier

            .fillMaxSize()
            .padding(12.sdp)
            .background(MaterialTheme.colorScheme.background)

            .verticalScroll(scrollState)
    ) {

        Column(horizontalAlignment = Alignment.CenterHorizontally) {

            val painter =painterResource(lactivity.appViewModel.getSplashLogo(lactivity.preferenceManager.darkMode))
            // appId 10 gets a 220×90 sdp logo; every other app gets 200×100.
            val width = if (lactivity.appViewModel.appId == 10) 220 else 200
            val height = if (lactivity.appViewModel.appId == 10) 90 else 100

            Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier.width(width.sdp)
                    .height(height.sdp),

            )

        Spacer(
            modifier = Modifier.size(16.sdp)
        )


        // Throws when isSendOTP is null. The tab row shows only when it is true; otherwise the
        // initial index 0 keeps the username layout.
        if (initData.isSendOTP!!) {
            InitTab()
        }
        Spacer(
            modifier = Modifier.size(30.sdp)
        )

        // An index other than 0 or 1 renders nothing here.
        AnimatedContent(targetState = selectedIndex.value) {

            when(it){
            // Inside AnimatedContent the receiver is the animation scope, so the outer Column
            // scope is passed explicitly.
            0-> UserNameWiseLoginUi(this@Column)
            1-> PhoneWiseLoginUi(this@Column)
            }

        }

        }
    }

     AnimatedVisibility(visible = isResetPassword.value,
         ) {
     }
 }


}
