/*
 * Shows the details of the selected promo campaign, with tabs that switch between its description
 * and its terms, and a Play Now button that routes the user by login state. DetailsPromoCodeUi
 * reads the shared selectedPromoDetails state and its own selectedTab to pick which text to
 * render. It renders that text through a platform MaterialTextView built by promoTextFactory. A
 * Play Now tap launches playNowCoroutine in the composition's scope. playNowCoroutine checks
 * connectivity, then either rejects an already applied promo or records the click and opens
 * Promotions or Profile with the promo code in a Bundle.
 */
package com.zaltetia.screens

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zaltetia.data.response.CampaignResult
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
import ir.kaaveh.sdpcompose.sdp
import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltetia.R
import com.zaltetia.ui.theme.greyDark
import com.zaltetia.ui.theme.greyLight
import com.zaltetia.ui.theme.NexaMedium
import com.zaltetia.ui.theme.colorSecondary
import com.zaltetia.utils.GifImage
import ir.kaaveh.sdpcompose.ssp
import com.zaltetia.data.response.SignUpResponse
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import androidx.compose.ui.draw.clip
import androidx.compose.ui.viewinterop.AndroidView
import com.zaltetia.ui.theme.greyVeryLight
import com.google.android.material.textview.MaterialTextView

// Promo details panel and its "Play Now" action, moved out of RegisterPage.kt unchanged: nothing
// calls DetailsPromoCodeUi yet, and playNowCoroutine needs members absent from this app
// (Common, MenuItem, onItemClick, BuglineRecorder, FirebaseEvents, CAMPAIGN_CLICKED, the home
// shell's activity.firebaseAnalyticsHelper/notificationToast/hideKeyboard,
// CampaignResult.isApplied/promo_code), so the file stays in android.excludes.

// Promo code details panel: the description or terms text, or a placeholder, and a Play Now button.
// Members used here that are declared elsewhere in the file:
// fun selectedPromoDetails: MutableState<CampaignResult>
// @Composable fun InnerPromoCodeTabUi(state: MutableState<Int>)
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun DetailsPromoCodeUi() {
    // The scope is tied to this composable, so a pending job is cancelled when the panel leaves
    // composition. playNowCoroutine does not suspend, so launching it only defers the call.
    val coroutineScope = rememberCoroutineScope()
    // A value of 0 shows the description and any other value shows the terms. InnerPromoCodeTabUi
    // writes this state, which starts at 0 again each time the panel re-enters composition.
    val selectedTab = remember { mutableStateOf(0) }

    // The rounded background fills the parent inside an 8 sdp inset. The inner column is clipped
    // to the same 10 sdp radius so scrolled content stays inside the corners.
    Box(
        modifier = Modifier
            .padding(8.sdp)
            .fillMaxSize()
            .background(
                MaterialTheme.colorScheme.background,
                RoundedCornerShape(10.sdp),
            )
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .clip(RoundedCornerShape(10.sdp)),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.size(8.sdp))
            InnerPromoCodeTabUi(selectedTab)
            // A null desc or tnc becomes an empty text, which sends the panel to the placeholder
            // branch instead of the text view.
            val detailsText =
                (if (selectedTab.value == 0) selectedPromoDetails.value.desc else selectedPromoDetails.value.tnc) ?: "";

            // The HTML is parsed on every recomposition, even when the text is empty. The flag
            // separates paragraphs with a single line break.
            val html = Html.fromHtml(detailsText, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH);
            if (detailsText.isNotEmpty()) {
                // The factory runs once per view. update runs on each recomposition and reapplies
                // the parsed text, the 14 size and the colour for the current dark-mode setting,
                // so switching tabs or themes refreshes the same view.
                AndroidView(
                    factory = promoTextFactory,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(8.sdp),
                    update = { textView ->
                        textView.text = html;
                        textView.textSize = 14f;
                        textView.setTextColor(
                            if (activity!!.preferenceManager.darkMode) context!!.resources.getColor(
                                R.color.white
                            )
                            else context!!.resources.getColor(
                                R.color.black
                            )
                        )
                    },
                )
            } else {
                // The fixed 300 sdp height gives the placeholder room to centre and keeps Play Now
                // well below it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(300.sdp)
                ) {
                    Text(
                        text = "No Details Available",
                        modifier = Modifier.align(Alignment.Center),
                        color = greyVeryLight
                    )
                }
            }

            // The Play Now button is shown whether or not any details exist.
            Box(
                modifier = Modifier
                    .background(
                        MaterialTheme.colorScheme.tertiary,
                        shape = RoundedCornerShape(4.sdp)
                    )
                    .width(80.sdp)
                    .height(28.sdp)
                    .align(Alignment.CenterHorizontally)
                    .clickable {
                        // Each tap launches a new job, so repeated taps run playNowCoroutine
                        // again.
                        coroutineScope.launch {
                            playNowCoroutine()
                        }
                    }
            ) {
                Text(
                    text = "Play Now",
                    modifier = Modifier.align(Alignment.Center),
                    color = MaterialTheme.colorScheme.onTertiary,
                    fontSize = 10.ssp,
                    lineHeight = 11.ssp
                )
            }

            Spacer(Modifier.size(20.sdp))

        }
    }
}

/**
 * The campaign is read from selectedPromoDetails when the tap is handled, so the action uses
 * whichever campaign is shown at that moment.
 */
@SuppressLint("UseCompatLoadingForDrawables")
private fun playNowCoroutine() {
    // When offline, nothing is routed and only the no-connection toast appears.
    if (Common.isOnline()) {
        // An Exception thrown anywhere in the routing below is passed to BuglineRecorder.e and
        // printed. It does not propagate out of the click.
        try {
            activity!!.hideKeyboard()
            val data = selectedPromoDetails.value
            // An already applied promo gets the same Invalid Promocode toast in both branches. A
            // logged-out user is also sent to Profile before the toast.
            if (data!!.isApplied) {
                if (activity!!.preferenceManager.isLoggedIn) {
                    activity!!.notificationToast(
                            "Invalid Promocode",
                            R.drawable.toast_failed,
                            false
                        )
                } else {
                    // This sends the logged-out user to Profile without a promo code bundle,
                    // unlike the not-applied branch below.
                    onItemClick(MenuItem("player_icon", "profile", "Profile"))
                        activity!!.notificationToast(
                            "Invalid Promocode",
                            R.drawable.toast_failed,
                            false
                        )
                }
            } else {
                // The click is recorded with the whole campaign as a Parcelable under
                // CAMPAIGN_CLICKED before any navigation, so it is logged whether or not the user
                // is logged in.
                val bundle = Bundle()
                bundle.putParcelable(CAMPAIGN_CLICKED, data)
                activity!!.firebaseAnalyticsHelper.sendDataToAnalytics(
                    FirebaseEvents.CARNIVAL_PROMO_PLAY,
                    bundle
                )
                // Both branches pass the same promo_code bundle and differ only in where they go:
                // Promotions when logged in, Profile otherwise.
                if (activity!!.preferenceManager.isLoggedIn) {
                    val bundlePromo = Bundle()
                    bundlePromo.putString("promo_code", data.promo_code)
                    onItemClick(MenuItem("icon_promo", "promotions", "Promotions", bundlePromo))
                } else {
                    val bundlePromo = Bundle()
                    bundlePromo.putString("promo_code", data.promo_code)
                    onItemClick(MenuItem("player_icon", "profile", "Profile", bundlePromo))
                }
            }
        } catch (e: Exception) {
            BuglineRecorder.e(e)
            e.printStackTrace()
        }
    } else {
        activity!!.notificationToast(
            "No Internet Connection Please Reconnect",
            R.drawable.toast_failed,
            false
        )
    }
}

/**
 * A new text view is built for each AndroidView instance. It sets the starting colour and the
 * sans-serif-black typeface, and DetailsPromoCodeUi's update block then keeps the colour in step
 * with dark mode.
 */
private val promoTextFactory: (Context) -> MaterialTextView = { context ->
    MaterialTextView(context).apply {
        setTextColor(
            if (activity!!.preferenceManager.darkMode) context.resources.getColor(R.color.white)
            else context.resources.getColor(R.color.black)
        )
        typeface = Typeface.create("sans-serif-black", Typeface.NORMAL)
    }
}

