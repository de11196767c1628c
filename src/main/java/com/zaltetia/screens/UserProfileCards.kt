package com.zaltetia.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import com.zaltetia.R
import com.zaltetia.data.response.InitData
import com.zaltetia.ui.theme.greyLight
import com.zaltetia.utils.Route
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

// Cards of the profile page (InitProfilePage); they read the profile held in userProfiledata.

/**
 * The user's details. The mobile row offers the OTP change page only when the site sends OTPs
 * (initData.isSendOTP), since that page verifies the new number by OTP. Links below lead to the
 * change-password and refer-and-earn pages, which nothing else opens.
 */
@Composable
fun InitProfileCardContent(initData: InitData) {
    val data = userProfiledata.value
    Column(modifier = Modifier.fillMaxWidth().padding(10.sdp)) {
        ProfileDetailRow("Username", data.appUserName)
        ProfileDetailRow("Name", data.appClientName)
        // A missing e-mail is added through the mobile/e-mail dialog (UpdateMobileEmail), which
        // enables only the fields that are empty.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                ProfileDetailRow("Email", data.appEmailID)
            }
            if (data.appEmailID.isNullOrEmpty()) {
                TextButton(
                    onClick = { activity?.emailMobileDailogVisible?.value = true },
                    contentPadding = PaddingValues(0.sdp)
                ) {
                    Text(text = "Add", color = MaterialTheme.colorScheme.primary, fontSize = 11.ssp)
                }
            }
        }
        activity?.takeIf { it.emailMobileDailogVisible.value }?.let { ShowUpdateMobileEmailDailog(it) }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                ProfileDetailRow("Mobile", data.appMobileNo)
            }
            if (initData.isSendOTP == true) {
                TextButton(
                    onClick = { activity?.navController?.navigate(Route.UPDATE_MOBILE_PAGE) },
                    contentPadding = PaddingValues(0.sdp)
                ) {
                    Text(text = "Change", color = MaterialTheme.colorScheme.primary, fontSize = 11.ssp)
                }
            }
        }
        // The profile graph's password page and the referral page (which reads this profile).
        Row {
            TextButton(onClick = { activity?.navController?.navigate(Route.CHANGE_PASSWORD_PAGE) }) {
                Text(text = "Change Password", color = MaterialTheme.colorScheme.primary, fontSize = 11.ssp)
            }
            TextButton(onClick = { activity?.navController?.navigate(Route.REFER_EARN_PAGE) }) {
                Text(text = "Refer & Earn", color = MaterialTheme.colorScheme.primary, fontSize = 11.ssp)
            }
        }
    }
}

@Composable
private fun ProfileDetailRow(label: String, value: String) {
    Column(modifier = Modifier.padding(vertical = 3.sdp)) {
        Text(text = label, color = greyLight, fontSize = 10.ssp)
        Text(
            text = value,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 12.ssp,
            fontWeight = FontWeight.Bold
        )
    }
}

/** The clickable card's row: it opens the username and password dialog. */
@Composable
fun InitProfileCardContent() {
    Row(
        modifier = Modifier.fillMaxWidth().padding(10.sdp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_edit),
            contentDescription = "",
            modifier = Modifier.size(16.sdp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(modifier = Modifier.size(8.sdp))
        Text(
            text = "Update Username & Password",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 12.ssp,
            fontWeight = FontWeight.Bold
        )
    }
}

fun InitProfileCardClick() {
    showEditUserName.value = true
}

/** The bonus/wager slider (ItemSubscription), or a note when the profile has no wager entries. */
@Composable
fun InitProfileWagerCardContent(lstSize: Int) {
    if (lstSize > 0) {
        ItemSubscription()
    } else {
        Column(
            modifier = Modifier.fillMaxWidth().padding(12.sdp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = "No active bonus", color = greyLight, fontSize = 11.ssp)
        }
    }
}
