/*
 * Shows a scrollable list of campaign cards loaded from the network, plus a bottom sheet with the
 * details of the card the user picks. InitPromotionPage must compose first, because it creates the
 * remembered states held in this file's top-level lateinit properties, which the other composables
 * and the load functions then read and write. Loading runs callAPICampaignList, which passes the
 * response to handleCampaignListResponse. That fills the two state lists and clears the loader
 * flag, so the page swaps the Loader for MainUi. A card's Details button stores its campaign in
 * selectedPromo and expands the sheet, where InnerTabUi chooses whether DetailsUi renders the
 * description or the terms as HTML.
 */
package com.zaltetia.screens

import android.text.Html
import android.text.Spanned
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.rememberImagePainter
import com.zaltetia.R
import com.zaltetia.data.BottomMenu
import com.zaltetia.data.response.CampaignResponse
import com.zaltetia.data.response.CampaignResult
import com.zaltetia.ui.theme.darkGreen
import com.zaltetia.ui.theme.greyVeryLight
import com.zaltetia.utils.DateUtils
import com.google.android.material.textview.MaterialTextView
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Picks between Loader and MainUi and is true while a request is pending. It is lateinit, so
 * reading it before InitPromotionPage has composed throws.
 */
lateinit var promotionLoaderVisible: MutableState<Boolean>

/**
 * Holds the items of the last successful load. Each load replaces the whole list rather than
 * appending, so loading twice does not duplicate entries.
 */
var promotionDataList = mutableStateListOf<CampaignResult>()
/**
 * The list MainUi renders. It is a snapshot state list, so clearing and refilling it recomposes
 * the LazyColumn. The load fills it with the same items as promotionDataList.
 */
var displayDataList = mutableStateListOf<CampaignResult>()
/**
 * Reset to 0 each time InitPromotionPage enters composition.
 */
lateinit var selectedTab: MutableState<Int>


/**
 * Assigns every shared state before anything reads it, and the LaunchedEffect and ShowDetailView
 * below depend on that order. remember keeps each object across recompositions, so reassigning a
 * global then points it at the same instance. A fresh entry into composition creates new objects
 * and starts again from the loader, inner tab 0 and a hidden sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun InitPromotionPage() {
    // Starts true so the Loader shows from the first frame, before the request has started.
    promotionLoaderVisible = remember { mutableStateOf(true) }
    selectedTab = remember {
        mutableStateOf(0)
    }
    innerSelectedTab = remember {
        mutableStateOf(0)
    }
    // The hidden details sheet is composed at once and reads desc/tnc with !!: start from empty texts.
    selectedPromo = remember {
        mutableStateOf(CampaignResult(desc = "", tnc = ""))
    }
    // With skipHalfExpanded, show() goes straight to full expansion instead of stopping at half
    // height.
    detailsBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    // Keyed on Unit, so the request fires once each time the page enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        callAPICampaignList()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopStart
    ) {

        // This block and the next read opposite values of one flag, so once the fades finish
        // exactly one of Loader and MainUi is visible; during a switch one fades out while the
        // other fades in.
        AnimatedVisibility(
            visible = promotionLoaderVisible.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Loader()
        }

        AnimatedVisibility(
            visible = !promotionLoaderVisible.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            MainUi()
        }

        // Placed last in the Box so the sheet and its scrim draw above the list. It stays composed
        // while hidden.
        ShowDetailView()
    }
}

@Composable
fun MainUi() {
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        items(displayDataList) { ItemPromotion(it) }
    }
}


/**
 * Builds three fixed tabs and centers them in a row. Each tab gets selected = false and an empty
 * click handler, so tapping one changes nothing.
 */
@Composable
fun TabLayout() {
    val tabs = arrayListOf(
        BottomMenu(0, "All", 0),
        BottomMenu(1, "Sports", 0),
        BottomMenu(2, "Casino", 0)
    )

    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 6.sdp),
        horizontalArrangement = Arrangement.Center,
    ) {
        items(tabs.size) {
            ItemPromotionTab(tabs.get(it), {}, selected = false)
        }
    }
}

/**
 * Card whose 1dp border is primary when selected and transparent otherwise, so the card keeps the
 * same size in both states. A tap passes the same item back to onClick. item.name must be
 * non-null, or the !! throws during composition.
 */
@Composable
fun ItemPromotionTab(item: BottomMenu, onClick: (BottomMenu) -> Unit, selected: Boolean) {
    val cardBackgroundColor: Color = MaterialTheme.colorScheme.background

    val elevation = CardDefaults.cardElevation(4.sdp)

    val cardShape = RoundedCornerShape(8.sdp)

    val color = if (selected)
        MaterialTheme.colorScheme.primary
    else
        Color.Transparent

    val border = BorderStroke(1.dp, color)

    val cardColors = CardDefaults.cardColors(
        containerColor = cardBackgroundColor
    )

    Card(
        modifier = Modifier
            .padding(8.sdp)
            .clickable {
                onClick(item)
            },

        shape = cardShape,
        colors = cardColors,
        elevation = elevation,
        border = border
    ) {
        Box(
            modifier = Modifier
                .padding(horizontal = 10.sdp, vertical = 6.sdp)
                .defaultMinSize(minWidth = 30.sdp, minHeight = 20.sdp)
                .height(20.sdp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = item.name!!,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
                    .defaultMinSize(minWidth = 30.sdp),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 11.ssp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                lineHeight = 11.ssp
            )
        }
    }
}

/**
 * Card for one campaign: a background image sized to the card, the campaign image, the name with
 * two DateUtils texts built from ced, and a Details button. cn must be non-null, or the !! throws
 * during composition.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ItemPromotion(it: CampaignResult) {
    val scope = rememberCoroutineScope()

    val colors = arrayListOf(Color.Black, darkGreen, Color.Blue)

    // Card size in dp, known only after layout. It starts at zero, so on the first pass the
    // background image takes no space and the Column alone decides the card size.
    val imagesize = remember {
        mutableStateOf(DpSize.Zero)
    }

    val localDensity = LocalDensity.current

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(4.sdp)
            .background(Color.Transparent, RoundedCornerShape(10.sdp))
            .border(
                BorderStroke(1.dp, MaterialTheme.colorScheme.primary),
                RoundedCornerShape(10.sdp)
            )
            .onSizeChanged {
                // Converts the measured pixels to dp. At density 3, a 1080 x 900 px card becomes
                // 360 x 300 dp, which the background image then takes.
                with(localDensity) {
                    imagesize.value = DpSize(it.width.toDp(), it.height.toDp())
                }
            },
        contentAlignment = Alignment.TopStart
    ) {

        // Drawn first, so it sits beneath the Column in the Box. Its size follows imagesize, so it
        // lags one layout pass behind any change in the card's size.
        Image(
            painter = rememberImagePainter(
                data = R.drawable.bg_promotion,
                builder = {

                }
            ),
            contentDescription = "",
            modifier = Modifier
                .width(imagesize.value.width)
                .height(imagesize.value.height)
                .background(Color.Transparent, RoundedCornerShape(10.sdp))
                .clip(RoundedCornerShape(10.sdp)),
            contentScale = ContentScale.Crop,
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.sdp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(115.sdp),
                contentAlignment = Alignment.TopStart
            ) {
                // Coil loads ci into this image, and the primary-colored rounded background shows
                // until a picture is drawn over it.
                Image(
                    painter = rememberImagePainter(
                        data = it.ci,
                        builder = {

                        }
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(115.sdp)
                        .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(10.sdp))
                        .clip(RoundedCornerShape(10.sdp)),
                    contentScale = ContentScale.Crop,
                )
            }

            Spacer(modifier = Modifier.size(8.sdp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Transparent, RoundedCornerShape(10.sdp))
                    .padding(8.sdp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weights 0.7 and 0.3 split the row between the text column and the button, e.g.
                // 70 and 30 dp of a 100 dp row.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.7f),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = it.cn!!,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 11.ssp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 12.ssp
                    )

                    Spacer(modifier = Modifier.size(2.sdp))

                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(
                            text = DateUtils.setPromotionDateFormatTextExpired(it.ced),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 9.ssp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 12.ssp
                        )

                        Spacer(modifier = Modifier.size(6.sdp))

                        Text(
                            text = DateUtils.setPromotionDateFormatText(it.ced),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 9.ssp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 12.ssp
                        )
                    }
                }

                // Sets selectedPromo before show(), so the sheet recomposes with this campaign as
                // it opens. show() suspends while it animates, hence the coroutine. The scope
                // belongs to this card, so the animation is cancelled if the card leaves
                // composition.
                Button(
                    onClick = {
                        selectedPromo.value = it
                        scope.launch {
                            detailsBottomSheetState.show()
                        }
                    },
                    modifier = Modifier
                        .weight(0.3f)
                        .height(30.sdp),
                    shape = RoundedCornerShape(8.sdp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.tertiary
                    ),
                    elevation = ButtonDefaults.buttonElevation(
                        defaultElevation = 4.sdp,
                        pressedElevation = 8.sdp,
                    ),
                    contentPadding = PaddingValues(8.sdp)
                ) {
                    Text(text = "Details")
                }
            }
        }
    }
}

/**
 * Shows the loader and starts the campaign request in a new scope with its own Job on the main
 * dispatcher. That scope belongs to no composition, so leaving the page does not cancel the
 * request. Anything thrown in the block, including a null hit by the !! on homeViewModel,
 * preferanceManager, appUrl or keyAuthToken, reaches the handler. The handler logs it and hides
 * the loader so the page stops showing it.
 */
private fun callAPICampaignList() {
    promotionLoaderVisible.value = true

    val handler = CoroutineExceptionHandler { _, error ->
        error.printStackTrace()
        promotionLoaderVisible.value = false
    }

    CoroutineScope(Job() + Dispatchers.Main).launch(handler) {
        val response = homeViewModel!!.getCampaignList(
            preferanceManager!!.appUrl!!,
            preferanceManager!!.keyAuthToken!!
        )
        // Hands the response on the main thread to the code that writes the state lists and the
        // flag.
        withContext(Dispatchers.Main) {
            handleCampaignListResponse(response)
        }
    }
}

/**
 * Replaces both lists only when isSuccess is true and result is non-null; on failure or a null
 * result, the lists keep their earlier contents. The loader is hidden on every path. A null
 * isSuccess throws from the !! into the catch, which also hides it.
 */
private fun handleCampaignListResponse(commonResponse: CampaignResponse) {
    try {
        if (commonResponse.isSuccess!!) {
            commonResponse.result?.apply {
                // Clear before addAll so a reload replaces items instead of appending them; inside
                // apply, this is the result list.
                promotionDataList.clear()
                promotionDataList.addAll(this)

                displayDataList.clear()
                displayDataList.addAll(this)
            }
        }
        promotionLoaderVisible.value = false
    } catch (e: Exception) {
        e.printStackTrace()
        promotionLoaderVisible.value = false
    }
}

/**
 * Created by InitPromotionPage. The Details button uses it to expand the sheet, and ShowDetailView
 * uses it for the sheet and the back handler.
 */
@OptIn(ExperimentalMaterialApi::class)
lateinit var detailsBottomSheetState: ModalBottomSheetState

/**
 * The campaign whose details the sheet shows. ItemPromotion sets it before opening the sheet.
 */
lateinit var selectedPromo: MutableState<CampaignResult>
/**
 * 0 makes DetailsUi show desc and any other value shows tnc. InnerTabUi writes it.
 */
lateinit var innerSelectedTab: MutableState<Int>

/**
 * Hosts the details sheet over an empty body, so this layout adds only the sheet and its
 * half-transparent black scrim to the page.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ShowDetailView() {
    // Scope for the back handler's hiding work; it is cancelled if this view leaves composition.
    val scope = rememberCoroutineScope()
    // Back closes an open details sheet instead of leaving the page.
    androidx.activity.compose.BackHandler(detailsBottomSheetState.isVisible) { scope.launch { BackPressedHideCoroutine()() } }

    ModalBottomSheetLayout(
        sheetContent = {
            DetailsUi()
        },
        sheetState = detailsBottomSheetState,
        sheetShape = RoundedCornerShape(
            topStart = 16.dp,
            topEnd = 16.dp
        ),
        scrimColor = Color.Black.copy(alpha = 0.5f)
    ) {
    }
}

/**
 * Renders selectedPromo's image, the inner tabs, then desc or tnc as HTML in a platform text view,
 * with a placeholder when the chosen text is empty. It reads selectedPromo and innerSelectedTab as
 * state, so picking another campaign or switching tab recomposes it.
 */
@Composable
fun DetailsUi() {
    Box(
        modifier = Modifier
            .padding(4.sdp)
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background, RoundedCornerShape(10.sdp)),
        contentAlignment = Alignment.TopStart
    ) {
        // The whole column scrolls, so long HTML pushes the Play Now box down instead of cutting
        // it off.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .clip(RoundedCornerShape(10.sdp)),
            horizontalAlignment = Alignment.Start
        ) {
            // The 120.sdp image, centered vertically in this 140.sdp box, leaves 10.sdp above and
            // below it.
            Box(
                modifier = Modifier
                    .padding(4.sdp)
                    .fillMaxWidth()
                    .height(140.sdp)
                    .background(MaterialTheme.colorScheme.background, RoundedCornerShape(10.sdp)),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = rememberImagePainter(
                        data = selectedPromo.value.ci,
                        builder = {

                        }
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.sdp)
                        .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(10.sdp))
                        .align(Alignment.CenterStart)
                        .clip(RoundedCornerShape(10.sdp)),
                    contentScale = ContentScale.Crop,
                )
            }

            InnerTabUi()

            // Whichever text the tab selects must be non-null, or the !! throws while the sheet
            // composes.
            val txt = if (innerSelectedTab.value == 0)
                selectedPromo.value.desc!!
            else selectedPromo.value.tnc!!

            // This fromHtml overload with flags needs API 24. The flag separates paragraph text
            // with a single line break. Parsing runs even when txt is empty.
            val html: Spanned = Html.fromHtml(
                txt,
                Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH
            )

            // Only a zero-length string gets the placeholder, so whitespace-only text still takes
            // the HTML branch.
            if (txt.isNotEmpty()) {
                // A MaterialTextView renders the Spanned with its styling, which Compose Text does
                // not accept directly. factory runs once, and update reapplies the text, size and
                // color when it reruns. The 14f is in sp, the unit setTextSize(float) uses. The
                // color is white when the dark mode preference is set and black otherwise.
                AndroidView(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(8.sdp),
                    factory = {
                        MaterialTextView(it)
                    },
                    update = { textView ->
                        textView.text = html
                        textView.textSize = 14f

                        val color =
                            if (activity!!.preferenceManager.darkMode)
                                context!!.resources.getColor(R.color.white)
                            else
                                context!!.resources.getColor(R.color.black)

                        textView.setTextColor(color)
                    }
                )
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(300.sdp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = "No Details Available",
                        modifier = Modifier
                            .align(Alignment.Center),
                        color = greyVeryLight
                    )
                }
            }

            Box(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.tertiary, RoundedCornerShape(4.sdp))
                    .width(80.sdp)
                    .height(28.sdp)
                    .align(Alignment.CenterHorizontally)
                    .clickable {

                    },
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = "Play Now",
                    modifier = Modifier
                        .align(Alignment.Center),
                    fontSize = 10.ssp,
                    color = MaterialTheme.colorScheme.onTertiary,
                    lineHeight = 11.ssp
                )
            }
            // Leaves space under the button so it is not flush with the sheet's edge at the end of
            // the scroll.
            Spacer(modifier = Modifier.size(20.sdp))
        }
    }
}

/**
 * Two equal-width tab chips; the one whose label matches selectedText gets the primary fill and
 * onPrimary text. selectedText starts at the first label, matching innerSelectedTab's starting
 * value of 0. A tap writes the label and its index together, so the two stay in step.
 */
@Composable
fun InnerTabUi() {
    val selectedText = remember {
        mutableStateOf("Rules & Regulations")
    }

    val items = listOf<String>(
        "Rules & Regulations",
        "Terms & Conditions"
    )

    val onItemClick: (Int) -> Unit = {}

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 4.sdp, end = 4.sdp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        items.forEachIndexed { index, item ->
            val color = if (item == selectedText.value)
                MaterialTheme.colorScheme.primary
            else
                MaterialTheme.colorScheme.background

            // The padding before background leaves a 4.sdp margin outside the fill and border. The
            // second padding insets the content, and clickable, coming after it, covers only that
            // inner area.
            Row(
                modifier = Modifier
                    .padding(4.sdp)
                    .background(color, RoundedCornerShape(8.sdp))
                    .border(
                        BorderStroke(1.dp, MaterialTheme.colorScheme.primary),
                        RoundedCornerShape(8.sdp)
                    )
                    .fillMaxWidth()
                    .height(35.sdp)
                    .weight(1f)
                    .padding(4.sdp)
                    .clickable {
                        selectedText.value = item
                        innerSelectedTab.value = index
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val textColor = if (item == selectedText.value)
                    MaterialTheme.colorScheme.onPrimary
                else
                    MaterialTheme.colorScheme.onBackground

                Text(
                    text = item,
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp),
                    color = textColor,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 1.ssp,
                    lineHeight = 13.ssp
                )
            }
        }
    }
}
