package com.zaltetia.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.zaltetia.BaseActivity
import com.zaltetia.data.BottomMenu
import com.zaltetia.ui.theme.colorPrimary
import com.zaltetia.ui.theme.navIconColor
import com.zaltetia.utils.advancedShadow
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

class MarketActivity : BaseActivity() {

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun InitQuickBet() {

        val quickBetInput = remember { mutableStateOf("") }
        var inputText     = remember { mutableStateOf("") }

        // 0 means no chip is selected, since the chip ids run from 1 to 4.
        val betschecked = remember { mutableStateOf(0) }
        val onclick = { value:Int->
            betschecked.value = value
        }
        Column(
            Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top
        ) {
            Box(modifier = Modifier.fillMaxWidth().background(colorPrimary).padding(8.sdp)){
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        imageVector  = ImageVector.vectorResource(com.zaltetia.R.drawable.ic_chip),
                        contentDescription = "",
                        modifier = Modifier.size(23.sdp),
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                    Spacer(modifier = Modifier.size(8.sdp))
                    Text(
                        text = "Quick Bet",
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        fontSize = 12.ssp,
                    )
                }
                Image(
                    painter = painterResource(com.zaltetia.R.drawable.btn_quickbet),
                    contentDescription = "",
                    modifier = Modifier.width(70.sdp).align(Alignment.CenterEnd),
                    )
            }

            Text(
                text = "QuickBet mode is on! After single click on any selection, it will place your bet immediately. See all your bets on",
                color = Color.Black,
                fontSize = 11.ssp,
                lineHeight = 15.ssp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .padding(8.sdp)
            )
            Spacer(modifier = Modifier.size(8.sdp))

            val menuList = ArrayList<BottomMenu>()
                menuList.add(BottomMenu(1,"100",0))
                menuList.add(BottomMenu(2,"200",0))
                menuList.add(BottomMenu(3,"500",0))
                menuList.add(BottomMenu(4,"1000",0))
            FlowRow(
                modifier = Modifier.padding(start = 8.sdp, top = 0.dp, end = 8.sdp, bottom = 0.dp),
                horizontalArrangement = Arrangement.Center,
                verticalArrangement = Arrangement.Top,
                maxItemsInEachRow = Int.MAX_VALUE
            ) {
                menuList.forEach {
                    // A chip shows as selected only when its id matches betschecked. Tapping one
                    // goes through onclick, which replaces the previous choice.
                    ItemBetChip(it, onclick,  betschecked.value == it.id , quickBetInput)
                }
            }

            Spacer(modifier = Modifier.size(16.sdp))
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                Spacer(modifier = Modifier.size(8.sdp))
                // The input column takes 0.6 of the row width and the button takes 0.4, with fixed
                // 8.sdp spacers at both edges and between them.
                Column(modifier = Modifier.weight(0.6f)) {
                    Box(
                        modifier = Modifier
                            .advancedShadow(Color(0xFF000000), 8.sdp, 0f, 0f, 0f, 2.3f)
                            .background(Color.White, RoundedCornerShape(8.sdp))
                            .border(BorderStroke(0.8.dp, Color.Black), RoundedCornerShape(8.sdp))
                            .height(35.sdp)
                            .fillMaxWidth()
                            .padding(start = 8.sdp, top = 4.sdp, end = 8.sdp, bottom = 4.sdp),
                    ) {
                        BasicTextField(
                            value = quickBetInput.value,
                            onValueChange = {
                                if (it.isNotEmpty() && it.toDoubleOrNull() == null) return@BasicTextField
                                if (it.isEmpty() || it == "0") {
                                    // Clearing the field or typing 0 stores "0", so typing never
                                    // leaves the amount empty. Only the dialog's negative action
                                    // sets it back to "".
                                    quickBetInput.value = "0"
                                } else {
                                    // While a selection from the 1..5 row is set, the next edit
                                    // keeps the text without its last character and clears the
                                    // selection. Clearing the selection hides that row again.
                                    if (inputText.value.isNotEmpty()) {
                                        quickBetInput.value = it.removeRange(it.length - 1, it.length)
                                        inputText.value = ""
                                        return@BasicTextField
                                    }
                                        quickBetInput.value = it
                                }
                            },
                            modifier = Modifier.align(Alignment.CenterStart),
                            textStyle = TextStyle(
                                color = Color.Black,
                                fontSize = 16.ssp,
                                fontWeight = FontWeight.Bold
                            ),
                            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                            visualTransformation = NumberCommaTransformation(),
                            decorationBox = { innerTextField ->
                                if (quickBetInput.value.isEmpty()) {
                                    // The grey placeholder shows only for an empty amount. After
                                    // any typing the field holds at least "0", so after that it
                                    // shows only once the dialog's negative action has reset the
                                    // amount.
                                    Text(
                                        text = "0",
                                        modifier =  Modifier
                                            .align(Alignment.CenterStart)
                                            .fillMaxWidth(),
                                        style = TextStyle(
                                            color = Color.LightGray,
                                            fontSize = 15.ssp,
                                            fontWeight = FontWeight.Bold
                                        )
                                    )
                                }
                                innerTextField()
                            }
                        )
                    }

                    // The 1..5 row shows only while a selection is set. Tapping a box replaces the
                    // selection rather than clearing it.
                    AnimatedVisibility(visible = (inputText.value.isNotEmpty())) {
                        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.sdp)) {
                            (1..5).forEach { index ->
                                val text = index
                                Spacer(modifier = Modifier.size(8.sdp))
                                    Box(
                                        modifier = Modifier
                                            .wrapContentSize()
                                            .background(colorPrimary,
                                                RoundedCornerShape(5.sdp))
                                            .padding(vertical = 4.sdp, horizontal = 8.sdp)
                                            .clickable {
                                                // text is a fresh val each iteration, so each box
                                                // stores its own number.
                                                inputText.value = "$text"
                                            },
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Text(
                                            text = "$text",
                                            fontSize = 9.ssp
                                        )
                                    }
                                Spacer(modifier = Modifier.size(8.sdp))
                            }
                        }
                    }
                }

                Spacer(modifier = Modifier.size(8.sdp))
                Button(
                    onClick = {
                        if(MyApplication.getInstance()?.user_data?.isLogin!!.not()){
                            showToast(this@MarketActivity, "Please login to bet...")
                            return@Button
                        }

                        if(quickBetInput.value.isEmpty() || inputText.value.isEmpty()){
                            showToast(this@MarketActivity, "Please enter amount to bet")
                            return@Button
                        }

                        alertDialog {
                            title = "Do you want to proceed this bet"
                            message = "you betting ${findRunner(inputText.value) } with selection ${inputText.value}"
                            positive {
                                   betPlaced {  }
                            }
                            negative {
                                // Declining clears the selection and empties the amount. The row
                                // hides and the placeholder comes back.
                                inputText.value = ""
                                quickBetInput.value = ""
                            }
                        }
                    },
                    modifier = Modifier
                        .advancedShadow(Color(0xFF000000), 10.sdp, 0f, 0f, 0f, 3.0.toFloat())
                        .weight(0.4f)
                        .height(35.sdp),
                    shape = RoundedCornerShape(10.sdp),
                    colors = ButtonDefaults.buttonColors(navIconColor),
                    elevation = ButtonDefaults.buttonElevation(4.sdp, 8.sdp),
                    border = BorderStroke(1.5.dp, Color.Black)
                ) {
                    // The gradient is drawn on the content Row with the button's corner radius, so
                    // it fills the button inside the border.
                    Row(verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .background(colorPrimary.getGradientBrush(), RoundedCornerShape(10.sdp))
                            .fillMaxSize()) {
                        Spacer(modifier = Modifier.weight(1f))
                        Image(
                            painter = painterResource(com.zaltetia.R.drawable.check_bet),
                            contentDescription = "",
                            modifier = Modifier.size(18.sdp)
                        )
                        Spacer(modifier = Modifier.size(4.sdp))
                        Text(
                            "Placed\nBet", color =  Color.White,
                            fontSize =  9.ssp, fontWeight = FontWeight.Medium, lineHeight = 10.ssp
                        )
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
                Spacer(modifier = Modifier.size(8.sdp))
            }

            Spacer(modifier = Modifier.size(20.sdp))
        }
    }

    class NumberCommaTransformation : VisualTransformation {

        override fun filter(text: AnnotatedString): TransformedText {
            val originalText = text.text
            // Empty or decimal input gives a null Long here, and formatWithComma receives that
            // null as it is.
            val number = originalText.toLongOrNull()
            val formattedText = number.formatWithComma(context!!)

            val annotatedString = AnnotatedString(formattedText)

            // Maps cursor positions between the raw digits and the comma-grouped text
            val offsetMapping = object : OffsetMapping {
                override fun originalToTransformed(offset: Int): Int {
                    val length = text.text.length
                    // Shifts every offset by the total comma count, not by the commas before the
                    // offset. For "12345", offset 5 maps to 6, the end of "12,345". A length of 3
                    // or less has no commas and maps unchanged.
                    return offset + if (length > 3) (length - 1) / 3 else 0
                }

                // Every transformed offset maps back to the end of the raw text, so a tap inside
                // the field puts the cursor after the last digit.
                override fun transformedToOriginal(offset: Int): Int = text.text.length
            }

            return TransformedText(annotatedString, offsetMapping)
        }
    }

}
