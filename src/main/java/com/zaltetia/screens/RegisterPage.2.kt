package com.zaltetia.screens

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.zaltetia.data.response.CampaignResult
import ir.kaaveh.sdpcompose.sdp

/**
 * This method Init Register Main Screen
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun InitRegister() {
    // remember keeps the same state objects across recompositions, so these shared holders keep
    // their values while the screen stays composed.
    selectedPromoDetails = remember { mutableStateOf(CampaignResult()) }
    // With skipHalfExpanded the promo sheet moves only between hidden and fully expanded.
    promoBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)

    // Full Mobile Number
    numberRegister = remember { mutableStateOf("") }

    // Full User Name
    usernameRegister = remember { mutableStateOf("") }

    //Referral Code
    referalCode = remember {
        // The referral field starts with the stored referral code, or empty if none is saved.
        mutableStateOf(preferenceManager.keyReferalCode ?: "")
    }

    //password Code
    passwordRegister = remember { mutableStateOf("") }

    // Country Code
    codeRegister = remember { mutableStateOf("+91") }

    // Username Error
    usernameError = remember { mutableStateOf("") }

    // Referral Code Error
    referalCodeError = remember { mutableStateOf("") }

    // Mobile Number Error
    numberError = remember { mutableStateOf("") }

    val scrollState = rememberScrollState()

    // The Unit key makes the campaign subscription call run once when this screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        callAPICampaignSubscription()
    }


    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(12.sdp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Image(
                    painter = painterResource(lactivity.appViewModel.getSplashLogo(lactivity.preferenceManager.darkMode)),
                    contentDescription = "", modifier = Modifier
                        .width(if (lactivity.appViewModel.appId == 10) 220.sdp else 200.sdp)
                        .height(if (lactivity.appViewModel.appId == 10) 90.sdp else 100.sdp)
                )



                // The tab row shows only when OTP sending is enabled. The !! throws if isSendOTP
                // is null.
                if (initData.isSendOTP!!) {
                    InitTab()
                    Spacer(modifier = Modifier.size(20.sdp))
                }

                // Index 0 shows username registration and 1 shows phone registration. Any other
                // index renders nothing.
                AnimatedContent(targetState = selectedIndex.value) {
                    when (it) {
                        0 -> UserNameWiseRegisterUi(this@Column)

                        1 -> PhoneWiseRegisterUi(this@Column)

                        else -> {}
                    }
                }
            }

        }
        // Drawn after the Column inside the Box, so the promo details appear above the form.
        ShowPromoCodeDetailView()
    }
}
