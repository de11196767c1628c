/*
 * Builds the profile tab of the home screen in Jetpack Compose: a fixed-height scrolling list with
 * a header and menu rows, a custom drawn quick-bet toggle, a linear progress bar and a dialog for
 * adding a phone number or email. All shared state lives in MutableState fields on HomeActivity2.
 * InitProfilePage seeds the quick-bet flag and shows the dialog while emailMobileDailogVisible is
 * true. Each menu row, when clicked, matches its own label to pick a route or set a flag, then
 * closes the menu sheet. CustomSwitch reads the same quick-bet flag through a nullable activity
 * reference rather than a parameter.
 */
package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zaltetia.R
import com.zaltetia.data.BottomMenu
import com.zaltetia.ui.theme.greyVeryLight
import com.zaltetia.ui.theme.navIconColor
import com.zaltetia.utils.bounceClick
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

@Composable
fun InitProfilePage(activity: HomeActivity2) {

    // Remembered so the toggle survives recomposition. It starts from the stored quick-bet
    // preference, and CustomSwitch reads it back through activity.
    activity.quickBetSwitchChecked = remember {
        // Throws if preferanceManager is still null on first composition. Because remember runs
        // this only once, later preference changes do not reset the toggle while this page stays
        // composed.
        mutableStateOf(preferanceManager!!.isQuickBet)
    }

    Box(modifier = Modifier.fillMaxSize()) {

        // The list has a fixed height of 440.sdp rather than filling the Box, so it scales with
        // screen size through sdp and leaves the rest of the Box free.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(440.sdp)
                .background(MaterialTheme.colorScheme.background)
                .padding(8.sdp)
        ) {
            item {
                ProfileHeader(activity)
            }

            // Insertion order sets display order, not the ids: 8 (settings) is added before 7
            // (logout). A B2C user gets 8 rows (0, 1, 2, 3, 4, 5, 8, 7); anyone else gets 4 (1, 5,
            // 8, 7).
            val bottomMenuList: ArrayList<BottomMenu> = ArrayList()

            // The user profile row exists only for B2C and is added first, so it sits directly
            // under the header.
            if (activity.isB2c)
                bottomMenuList.add(BottomMenu(0, context!!.resources.getString(R.string.menu_user_profile), R.drawable.ic_username))

            bottomMenuList.add(BottomMenu(1, context!!.resources.getString(R.string.menu_account_statement), R.drawable.ic_account_statement))

            if (activity.isB2c) {
                bottomMenuList.add(BottomMenu(2, context!!.resources.getString(R.string.menu_withdraw), R.drawable.ic_withdraw))
                bottomMenuList.add(BottomMenu(3, context!!.resources.getString(R.string.menu_transaction_history), R.drawable.ic_transaction))
                bottomMenuList.add(BottomMenu(4, context!!.resources.getString(R.string.menu_bonus_list), R.drawable.ic_bonus_list))
            }

            bottomMenuList.add(BottomMenu(5, context!!.resources.getString(R.string.menu_open_bets), R.drawable.ic_open_bets))
            bottomMenuList.add(BottomMenu(8, context!!.resources.getString(R.string.menu_Setting), R.drawable.ic_general_setting))
            bottomMenuList.add(BottomMenu(7, context!!.resources.getString(R.string.menu_logout), R.drawable.ic_logout))

            // Only icon and label reach each row; ItemMenu finds the action from the label text,
            // so the ids play no part in clicks. A BottomMenu with a null name throws here.
            items(bottomMenuList) {
                ItemMenu(it.icon, it.name!!, activity)
            }
        }


        // The dialog is layered over the list inside the same Box, and it animates in and out as
        // the activity flag flips.
        AnimatedVisibility(visible = activity.emailMobileDailogVisible.value) {
            ShowUpdateMobileEmailDailog(activity)
        }
    }
}

/**
 * Renders one menu row: an icon, a bold label, a trailing arrow and a divider. A click compares
 * the label with localized strings, so the name must equal the resource text exactly, in the same
 * locale used when the list was built.
 */
@Composable
fun ItemMenu(icon: Int, name: String, activity: HomeActivity2) {

    Column(
        Modifier
            .fillMaxWidth()
            .clickable {
                when (name) {
                    // Most entries navigate by route string. Withdraw and logout instead set
                    // activity flags so that a sheet or dialog is shown elsewhere.
                    activity.getString(R.string.menu_transaction_history) -> {
                        activity.navController.navigate("transaction")
                    }
                    activity.getString(R.string.menu_account_statement) -> {
                        activity.navController.navigate("profit_loss")
                    }
                    activity.getString(R.string.menu_user_profile) -> {
                        activity.navController.navigate("profile_page_main")
                    }
                    activity.getString(R.string.menu_bonus_list) -> {
                        activity.navController.navigate("wallet_page")
                    }
                    activity.getString(R.string.menu_open_bets) -> {
                        activity.navController.navigate("my_bets_page")
                    }
                    activity.getString(R.string.menu_withdraw) -> {
                        activity.withdrawSheetVisible.value = true
                    }
                    activity.getString(R.string.menu_Setting) -> {
                        activity.navController.navigate("setting_page")
                    }
                    activity.getString(R.string.menu_logout) -> {
                        activity.logOutDailogVisible.value = true
                    }
                }
                // Runs after every branch, including a label that matches none, so any tap on a
                // row hides the menu sheet.
                activity.menuSheetVisible.value = false
            }) {

        Spacer(modifier = Modifier.size(12.sdp))
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // bounceClick is applied only to the icon box, while the surrounding Column carries
            // the click action for the whole row.
            Box(
                modifier = Modifier
                    .bounceClick()
                    .size(24.sdp)
            ) {
                // The icon is tinted onBackground so it follows the theme's light or dark colors.
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = "",
                    modifier = Modifier
                        .size(16.sdp)
                        .align(Alignment.Center),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
                )
            }
            Spacer(Modifier.size(8.sdp))
            Text(
                text = name,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 12.ssp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.7.sp,
                lineHeight = 13.ssp
            )
            // The weighted spacer takes all leftover width, pushing the arrow to the row's end
            // edge.
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_fold_right),
                contentDescription = "",
                modifier = Modifier.size(18.sdp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
            )
        }
        Spacer(modifier = Modifier.size(12.sdp))
        Divider(thickness = 0.5.dp, color = greyVeryLight)
    }
}

/**
 * Draws a bar whose filled width is the fraction progress of the track. For example, 0.25f fills a
 * quarter of the width, and 1f fills the whole track.
 */
@Composable
fun CustomLinearProgressIndicator(
    modifier: Modifier = Modifier,
    progress: Float,
    progressColor: Color = Color.Red,
    backgroundColor: Color = Color.White,
    clipShape: Shape = RoundedCornerShape(10.dp)
) {
    // Clipping the outer box first makes the inner bar's ends follow clipShape as well. The track
    // height is fixed at 11.sdp whatever modifier is passed.
    Box(
        modifier = modifier
            .clip(clipShape)
            .background(backgroundColor)
            .height(11.sdp)
    ) {
        Box(
            modifier = Modifier
                .background(progressColor, RoundedCornerShape(10.sdp))
                .fillMaxHeight()
                .fillMaxWidth(progress)
        )
    }
}

/**
 * The BoxScope receiver is needed for align(CenterEnd), which pins the switch to the end of the
 * parent Box. Its look comes from activity.quickBetSwitchChecked.
 */
@Composable
fun BoxScope.CustomSwitch(
    scale: Float = 2f,
    width: Dp = 17.sdp,
    height: Dp = 10.sdp,
    strokeWidth: Dp = 1.dp,
    checkedTrackColor: Color = Color(0xFF000000),
    uncheckedTrackColor: Color = Color(0xFFE0E0E0),
    gapBetweenThumbAndTrackEdge: Dp = 0.dp
) {
    // With the defaults (height 10.sdp, gap 0), the radius is 5.sdp, so the thumb's diameter
    // equals the track height.
    val thumbRadius = (height / 2) - gapBetweenThumbAndTrackEdge

    // To move thumb, we need to calculate the position (along x axis)
    val animatePosition = animateFloatAsState(
        targetValue = if (activity!!.quickBetSwitchChecked.value)
            with(LocalDensity.current) { (width - thumbRadius - gapBetweenThumbAndTrackEdge).toPx() }
        else
            with(LocalDensity.current) { (thumbRadius + gapBetweenThumbAndTrackEdge).toPx() }
    )


    // scale comes after size, so the drawing is enlarged (twice by default) about its centre,
    // while layout still reserves only width by height plus the end padding.
    Canvas(
        modifier = Modifier
            .align(Alignment.CenterEnd)
            .padding(end = 10.sdp)
            .background(navIconColor)
            .size(width = width, height = height)
            .scale(scale)
            .pointerInput(Unit) { detectTapGestures(onTap = { concole("custom switch") }) }
    ) {
        // Track fill is navIconColor when checked and white when not. The second drawRoundRect
        // then outlines it in the checked or unchecked track color.
        val animateColor =
            if (activity!!.quickBetSwitchChecked.value) navIconColor else Color.White

        drawRoundRect(
            color = animateColor,
            cornerRadius = CornerRadius(10.dp.toPx(), 10.dp.toPx())
        )
        drawRoundRect(
            color = if (activity!!.quickBetSwitchChecked.value) checkedTrackColor else uncheckedTrackColor,
            cornerRadius = CornerRadius(10.dp.toPx(), 10.dp.toPx()),
            style = Stroke(width = strokeWidth.toPx())
        )
        // The three circles share one centre and are drawn in order, each on top of the last: a
        // white thumb, a 3.dp inner dot, then a 1.dp ring of the same radius as the thumb.
        drawCircle(
            color = Color.White,
            radius = thumbRadius.toPx(),
            center = Offset(
                x = animatePosition.value,
                y = size.height / 2
            )
        )
        // For thumb background
        drawCircle(
            color = if (activity!!.quickBetSwitchChecked.value) Color.Black else uncheckedTrackColor,
            radius = 3.dp.toPx(),
            center = Offset(
                x = animatePosition.value,
                y = size.height / 2
            )
        )
        // For thumb border(stroke width = 1.dp)
        drawCircle(
            color = if (activity!!.quickBetSwitchChecked.value) Color.Black else uncheckedTrackColor,
            radius = thumbRadius.toPx(),
            center = Offset(
                x = animatePosition.value,
                y = size.height / 2
            ),
            style = Stroke(width = 1.dp.toPx())
        )
    }

    // Box children overlap, so this spacer does not move the switch. It only adds an 18.dp-high
    // child to the Box.
    Spacer(Modifier.height(18.dp))
}

@Composable
fun ShowUpdateMobileEmailDailog(activity: HomeActivity2) {

    // Each field is enabled only when the activity has no stored value. For example, a null or
    // empty userEmail makes the email field editable.
    var numberEnable = activity.userPhoneNumber.isNullOrEmpty()
    var emailEnable = activity.userEmail.isNullOrEmpty()

    // numbers longer than 10 characters are shown without their first two characters
    var number = remember {
        // Worked case: "910123456789" (12 characters) becomes "0123456789", while a 10-character
        // number is kept as is. A null number stays null.
        mutableStateOf(
            if (activity.userPhoneNumber.isNullOrEmpty() || activity.userPhoneNumber.length <= 10) activity.userPhoneNumber else activity.userPhoneNumber.substring(
                2
            )
        )
    }
    // The country code always starts at "+91", whatever prefix the stored number had.
    var code = remember { mutableStateOf("+91") }
    var numberError = remember { mutableStateOf("") }
    var email = remember { mutableStateOf(activity.userEmail) }
    var emailError = remember { mutableStateOf("") }
    // Starts at DpSize.Zero and is passed on together with density, so the content can turn a
    // measured picker size into dp and store it here.
    val sizeOfCountryPickerView: MutableState<DpSize> = remember { mutableStateOf(DpSize.Zero) }
    val density = LocalDensity.current

    // Back press and outside taps cannot close the dialog, so it goes away only when
    // emailMobileDailogVisible is set to false. usePlatformDefaultWidth = false lets the card span
    // the full width minus its 12.sdp side padding.
    Dialog(
        onDismissRequest = {
            activity.emailMobileDailogVisible.value = false
        },
        properties = DialogProperties(
            dismissOnClickOutside = false,
            dismissOnBackPress = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Box(Modifier.fillMaxWidth()) {

            val topPadd = 14.sdp
            val bottomPadd = 12.sdp

            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 12.sdp,
                        top = topPadd,
                        end = 12.sdp,
                        bottom = bottomPadd
                    ),
                shape = RoundedCornerShape(8.sdp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.background
                )
            ) {

                // The remembered holders are passed by reference, so edits made in the content
                // survive its recompositions. numberEnable and emailEnable are plain Booleans
                // recomputed on each composition of this dialog.
                ShowUpdateMobileEmailDailogContent(
                    numberError,
                    emailError,
                    density,
                    sizeOfCountryPickerView,
                    activity,
                    code,
                    number,numberEnable,
                    email,emailEnable
                )
            }

        }
    }
}
