package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltetia.BaseActivity
import com.zaltetia.R
import com.zaltetia.ui.theme.darkGreen
import com.zaltetia.ui.theme.navIconColor
import com.zaltetia.utils.advancedShadow
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MarketActivity : BaseActivity() {

    /**
     * These must be assigned before PlaceBetPopUp is composed or clicked, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scope: CoroutineScope
    /**
     * A value of 1 means back; any other value is treated as lay for every label and colour in the
     * popup.
     */
    lateinit var isBackSelected: MutableState<Int>
    lateinit var profit: MutableState<String>

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun PlaceBetPopUp() {
        val placeBetLoader = placeBetLoaderVisible.value
        // This is the blur radius for the form below. It is 10.sdp while the place-bet loader
        // shows and 0 otherwise, animated between the two so the form goes out of focus behind the
        // loader.
        val elevation  by animateDpAsState(targetValue = if (placeBetLoader) 10.sdp else 0.sdp)
        // Keyed on Unit, so this runs once each time the popup enters composition, not on every
        // recomposition. With quick bet on, the saved stake is cut to a whole number (250.75
        // becomes "250") and the bet is placed without waiting for input.
        LaunchedEffect(Unit) {
            if (preferenceManager.isQuickBet)
            {
                stack.value = TextFieldValue(preferenceManager.quickBetStack.toInt().toString(), selection = TextRange.Zero)
                betPlaced()

            }
        }



        Box(modifier = Modifier
            .padding(2.sdp)
            .fillMaxWidth()
            .background(Color.White))
        {
            Column(modifier = Modifier
                .fillMaxWidth()
                .blur(elevation)
                ,verticalArrangement = Arrangement.Top
                ,horizontalAlignment = Alignment.Start)  {

                //color based on back or lay
                Divider(thickness = 4.sdp
                    , color = if (isBackSelected.value.equals(1)) backColor else layColor)
                Spacer(modifier = Modifier.size(4.sdp))

                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Spacer(modifier = Modifier.size(8.sdp))
                    // The two columns split the width left after the 8.sdp spacers equally.
                    Column(modifier = Modifier.weight(0.5f)) {
                        //color based on back or lay
                        Text(text = if (isBackSelected.value.equals(1)) "Profit" else "Exposure", color = if (isBackSelected.value.equals(1)) backColor else layColor, fontSize = 9.ssp, fontWeight = FontWeight.SemiBold)
                        Text(text = profit.value, color = darkGreen, fontSize = 9.ssp, fontWeight = FontWeight.SemiBold)
                    }

                    Column(modifier = Modifier.weight(0.5f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.End){
                        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                            Text(text = "Stake Limit : ", color = if (isBackSelected.value.equals(1)) backColor else layColor, fontSize = 9.ssp, fontWeight = FontWeight.SemiBold)
                            Text(text = minMaxLimit, color = darkGreen, fontSize = 9.ssp, fontWeight = FontWeight.SemiBold)
                        }

                        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                            Text(text = "Max Profit : ", color = if (isBackSelected.value.equals(1)) backColor else layColor, fontSize = 9.ssp, fontWeight = FontWeight.SemiBold)
                            Text(text = maxProfit, color = darkGreen, fontSize = 9.ssp, fontWeight = FontWeight.SemiBold)
                        }

                    }

                    Spacer(modifier = Modifier.size(8.sdp))
                }

                Spacer(modifier = Modifier.size(6.sdp))
                // The three boxes share the row by weight 0.3 / 0.4 / 0.3, so the stake field gets
                // the widest slot.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Spacer(modifier = Modifier.size(6.sdp))
                    //potential profit
                    Box(modifier = Modifier
                        .advancedShadow(color = Color.Black, blurRadius = 4.sdp, alpha = 2.3f)
                        .background(darkGreen, RoundedCornerShape(4.sdp))
                        .border(BorderStroke(0.8.dp, Color.Black), RoundedCornerShape(4.sdp))
                        .height(35.sdp)
                        .weight(0.3f)
                        .fillMaxWidth()
                        .padding(2.sdp))
                    {
                        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(text = "Potential Win", color = Color.Black, fontSize = 9.ssp, fontWeight = FontWeight.Medium)
                            // profit must always hold a parseable number, because toFloat throws
                            // on anything else. Every reset writes "0.00" rather than "" to keep
                            // this true.
                            Text(text = context!!.getString(R.string.ruppee_symbol)+numberFormat.format(profit.value.toFloat()), color = Color.Black, fontSize = 11.ssp, fontWeight = FontWeight.Bold)
                        }

                    }
                    Spacer(modifier = Modifier.size(6.sdp))
                    //edit text stake
                    Box(modifier = Modifier
                        .advancedShadow(color = Color.Black, blurRadius = 4.sdp, alpha = 2.3f)
                        .background(Color.White, RoundedCornerShape(4.sdp))
                        .border(BorderStroke(0.8.dp, Color.Black), RoundedCornerShape(4.sdp))
                        .height(35.sdp)
                        .weight(0.4f)
                        .fillMaxWidth()
                        .padding(2.sdp))
                    {

                        BasicTextField(value = stack.value, onValueChange = {
                            if (it.text.isNotEmpty())
                            {    if (it.text.trim { ch -> ch <= ' ' } != "." ) {

                                stack.value = it
                                // Profit is recomputed from the new stake and the current
                                // selectedRate on every accepted edit.
                                profit.value = getCalculateProfit(stack.value.text.toDouble(), selectedRate.value.toDouble())
                            }
                            else {
                                stack.value = TextFieldValue("", selection = TextRange.Zero)
                                profit.value = "0.00"

                            }
                            }
                            else {
                                stack.value = TextFieldValue("", selection = TextRange.Zero)
                                profit.value = "0.00"
                            }

                        }, decorationBox = @Composable { innerTextField ->
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .border(
                                        1.dp,
                                        color = Color.Black,
                                        shape = RoundedCornerShape(20.sdp)
                                    ), contentAlignment = Alignment.Center
                            ) {

                                // The back/lay tag sits in the top-right corner and the STAKE
                                // caption at the bottom. Both share the box with the input, which
                                // is centred by contentAlignment.
                                Text(
                                    text = if (isBackSelected.value.equals(1)) getString(R.string.back) else getString(
                                        R.string.lay
                                    ),
                                    color = if (isBackSelected.value.equals(1)) Color.Blue else Color.Red,
                                    modifier = Modifier
                                        .padding(2.sdp)
                                        .align(Alignment.TopEnd),
                                    fontSize = 9.ssp,
                                    fontWeight = FontWeight.SemiBold,
                                    textAlign = TextAlign.Center
                                )
                                Text(
                                    text = "STAKE",
                                    color = Color.Black,
                                    fontSize = 11.ssp,
                                    fontWeight = FontWeight.SemiBold,
                                    textAlign = TextAlign.Center,
                                    modifier = Modifier.align(Alignment.BottomCenter)
                                )

                                innerTextField()


                            }
                        }
                            , modifier = Modifier.align(Alignment.Center)

                            , textStyle = TextStyle(color = Color.Black, fontSize = 14.ssp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                            , keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done)
                            , singleLine = true
                            , visualTransformation = NumberCommaTransformation()
                        )


                    }
                    Spacer(modifier = Modifier.size(6.sdp))

                    //rate
                    Box(modifier = Modifier
                        .advancedShadow(color = Color.Black, blurRadius = 4.sdp, alpha = 2.3f)
                        .background(Color.White, RoundedCornerShape(4.sdp))
                        .border(BorderStroke(0.8.dp, Color.Black), RoundedCornerShape(4.sdp))
                        .height(35.sdp)
                        .weight(0.3f)
                        .fillMaxWidth()
                        .padding(2.sdp))
                    {

                        Text(text = selectedRate.value, color = if (isBackSelected.value.equals(1)) backColor else layColor, modifier = Modifier.align(Alignment.Center), fontSize = 14.ssp, fontWeight = FontWeight.Bold)


                    }

                    Spacer(modifier = Modifier.size(6.sdp))



                }

                Spacer(modifier = Modifier.size(6.sdp))

                //flow row chips
                val selectedChip = remember { mutableStateOf(0) }
                // This only records which chip is highlighted. The selection is held in remember,
                // starts at 0 and is lost when the popup leaves composition. No chip is
                // highlighted at first unless one has ID 0.
                val onclick = { chipId: Int -> selectedChip.value = chipId }

                FlowRow(
                    modifier = Modifier.padding(start = 4.sdp, end = 4.sdp),
                    horizontalArrangement = Arrangement.Center,
                    verticalArrangement = Arrangement.Top
                ) {
                    // chipList must be non-null by the time the popup composes, or the !! throws.
                    appViewModel.chipList!!.forEach { chip ->
                        ItemChip(
                            chip,
                            onclick,
                            selectedChip.value == chip.appChipsTemplateID
                        )
                    }
                }

                // Places the bet directly in the click handler; the quick-bet image below goes
                // through scope instead.
                Button(
                    onClick = {


                        betPlaced()


                    },
                    modifier = Modifier
                        .padding(8.sdp)
                        .fillMaxWidth()
                        .advancedShadow(color = Color.Black, blurRadius = 8.sdp, offsetY = 2.sdp, alpha = 2.0f, spread = 2.sdp)
                        .height(40.sdp),
                    shape = RoundedCornerShape(8.sdp),
                    colors = ButtonDefaults.buttonColors(containerColor = navIconColor),
                    elevation = ButtonDefaults.buttonElevation(defaultElevation = 4.sdp, pressedElevation = 8.sdp),
                    border = BorderStroke(1.dp, Color.Black)
                )
                {
                    Text(
                        text = if (isBackSelected.value.equals(1)) getString(R.string.back) else getString(
                            R.string.lay
                        ),
                        color = Color.White,
                        fontSize = 13.ssp,
                        fontWeight = FontWeight.Bold
                    )
                }

                Box(modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.sdp, end = 8.sdp, bottom = 8.sdp)
                )
                {
                    Image(
                        modifier = Modifier
                            .height(30.sdp)
                            .clickable {
                                // Runs betPlaced in a coroutine on scope, so scope must be
                                // initialised before the image is tapped.
                                scope.launch {
                                    betPlaced()
                                }
                            },
                        painter = painterResource(id = R.drawable.btn_quick_bet),
                        contentDescription = "",
                    )

                    Row(
                        modifier = Modifier.align(Alignment.CenterEnd),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        Text(
                            text = "Accept odds changes",
                            color = Color.Black,
                            fontSize = 12.ssp,
                            fontWeight = FontWeight.Medium
                        )
                        Spacer(modifier = Modifier.size(14.sdp))
                        CustomSwitch()
                    }


                }

            }

            // Drawn centred over the blurred form in the same Box while placeBetLoader is true.
            AnimatedVisibility(
                visible = placeBetLoader,
                modifier = Modifier.align(Alignment.Center)
            ) {
                Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                    localPlayer(modifier = Modifier.size(60.sdp))
                }

            }
        }
    }


    /**
     * Shows the stake with thousands separators while the stored value stays as the typed text.
     * Both offset mappings ignore the offset passed in and return a full length, so the cursor
     * always sits at the end of the field and taps inside it cannot move it.
     */
    class NumberCommaTransformation : VisualTransformation {
        override fun filter(text: AnnotatedString): TransformedText {
            val originalText = text.text
            // The package-level context must be set before the field is first drawn, or the !!
            // throws. Text that is not a whole Long, such as "12.5", reaches formatWithComma as
            // null.
            val formattedText = formatWithComma(originalText.toLongOrNull(), com.zaltetia.screens.context!!)

            // keeps the cursor at the end of the field
            return TransformedText(AnnotatedString(formattedText), object : OffsetMapping {
                // Every original offset maps to the end of the formatted text. If "12345" is shown
                // as "12,345", offset 2 maps to 6.
                override fun originalToTransformed(offset: Int): Int =
                    formatWithComma(text.text.toLongOrNull(), com.zaltetia.screens.context!!).length

                // This mirrors the mapping above: any transformed offset maps back to the end of
                // the raw text.
                override fun transformedToOriginal(offset: Int): Int = text.text.length
            })
        }
    }

}
