/*
 * Builds a Compose form for resetting a password with a one-time code: two masked password fields
 * with show/hide icons, six one-digit code boxes, inline red error lines, and a slot that shows
 * either a spinner or a submit button. Each value lives in MutableState objects held by
 * ChangePasswordWithOtpColumnContent; invoke reads them while composing and writes them from input
 * callbacks, so each keystroke or icon tap triggers a recomposition. Editing a password field
 * empties its own error string, which hides that field's error line. Focus moves from the password
 * fields through the FocusManager, and the six code boxes are linked through the item1 to item6
 * requesters. Pressing the button passes the password and error states to
 * SubmitResetPasswordAction inside Ref.ObjectRef holders.
 */
package com.zaltetia.screens

import kotlin.jvm.internal.Ref
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zaltetia.R
import com.zaltetia.ui.theme.greyLight
import com.zaltetia.utils.advancedShadow

import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp


/**
 * Renders the new-password, confirm-password and six-digit code form. Every piece of state is
 * passed in as a MutableState, so the caller owns it and sees each write
 * made here. This class only reads those values and assigns new ones; it never replaces the
 * references.
 */
internal class ChangePasswordWithOtpColumnContent(
    private val newPasswordError: MutableState<String>,
    private val confirmPasswordError: MutableState<String>,
    private val codeError: MutableState<String>,
    private val newPassword: MutableState<String>,
    private val newPasswordVisible: MutableState<Boolean>,
    private val focusManager: FocusManager,
    private val confirmPassword: MutableState<String>,
    private val confirmPasswordVisible: MutableState<Boolean>,
    private val item1: FocusRequester,
    private val item2: FocusRequester,
    private val item3: FocusRequester,
    private val item4: FocusRequester,
    private val item5: FocusRequester,
    private val item6: FocusRequester
) {
    /**
     * Declared as an operator so a caller inside a card's column can call the instance like a
     * composable function. Reading each .value during composition subscribes this content
     * to that state, so any write to it, from here or from the caller, recomposes the form.
     */
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        // Theme colours are read once per composition. The value named border (onBackground)
        // colours the headings, the typed text, the icons' outlines, the shadows and the box
        // borders, so changing it restyles all of them at once.
        val border = MaterialTheme.colorScheme.onBackground
        // surfaceBright fills the two password boxes; the code boxes use the plain background
        // colour captured on the next line instead.
        val backgroundColor = MaterialTheme.colorScheme.surfaceBright
        // Used only as the fill of the six code boxes, which sets them apart from the
        // surfaceBright password boxes.
        val background = MaterialTheme.colorScheme.background

        // The outer column stacks every section from top to bottom and centres each one
        // horizontally. The sdp and ssp units come from the imported sdpcompose library and are
        // used for every size and font in this form.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.sdp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title is a fixed literal; no state in this form changes it.
            Text(
                text = "Forgot Password",
                modifier = Modifier.padding(vertical = 4.sdp),
                color = border,
                fontSize = 16.ssp,
                fontWeight = FontWeight.Bold
            )

            // Fixed gap between the title and the first input box.
            Spacer(modifier = Modifier.size(20.sdp))


            // Outlined box for the new password. Its fixed 42.sdp height has to hold both the
            // label line and the field, which is why the field below takes the leftover height by
            // weight instead of sizing itself. The shadow, fill and border all use an 8.sdp corner
            // radius so their edges line up.
            Box(
                modifier = Modifier
                    .advancedShadow(
                        color = border,
                        borderRadius = 8.sdp,
                        blurRadius = 2.3f.dp
                    )
                    .background(backgroundColor, RoundedCornerShape(8.sdp))
                    .border(BorderStroke(0.8f.dp, border), RoundedCornerShape(8.sdp))
                    .height(42.sdp)
                    .fillMaxWidth(),
            ) {
                // The inner column puts the label above the field inside 4.sdp of padding. Its
                // ColumnScope is what makes weight available to the text field.
                Column(
                    modifier = Modifier.padding(4.sdp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The label is a separate Text rather than a placeholder, so it stays visible
                    // after the user starts typing.
                    Text(
                        text = "Enter your new password",
                        modifier = Modifier.padding(start = 8.sdp),
                        color = greyLight,
                        fontSize = 10.ssp,
                        lineHeight = 11.ssp
                    )

                    // Every change, including an empty string, is stored straight into
                    // newPassword, and newPasswordError is blanked in the same callback. Example:
                    // an error is set, the user types one character, the string becomes "" and the
                    // red line below hides. No length or character filter is applied here. With
                    // ImeAction.Next, the keyboard's action key asks the FocusManager to move
                    // focus down. The visualTransformation masks the text whenever
                    // newPasswordVisible is false.
                    BasicTextField(
                        value = newPassword.value,
                        onValueChange = {
                            newPassword.value = it
                            newPasswordError.value = ""
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 8.sdp, top = 2.sdp)
                            .fillMaxWidth()
                            .weight(1f),
                        textStyle = TextStyle(color = border, fontSize = 12.ssp),
                        keyboardOptions = KeyboardOptions(
                            imeAction = ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(onNext = {
                            focusManager.moveFocus(androidx.compose.ui.focus.FocusDirection.Down)
                        }),
                        visualTransformation = if (newPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation()
                    ) { innerTextField ->
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(10.dp))
                                .background(MaterialTheme.colorScheme.surfaceBright)
                                .fillMaxWidth(),
                        ) {
                            // The row puts the editable text and the eye icon on one line, both
                            // centred vertically.
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                // In a Row, unweighted children are measured first, so the
                                // fixed-size icon keeps its space. weight(1f) then gives this box
                                // whatever width is left, and long input cannot push the icon out
                                // of the row.
                                Box(
                                    modifier = Modifier
                                        .weight(1f)
                                        .fillMaxWidth()
                                ) {
                                    // innerTextField draws the editable text and cursor;
                                    // everything else in this lambda is decoration around it, and
                                    // it has to be called for the field to show at all.
                                    innerTextField()
                                }


                                // The icon shows the current mode: close__1_ while the password is
                                // masked and visible while it is shown. Example: with
                                // newPasswordVisible set to false, this picks close__1_ and the
                                // field uses PasswordVisualTransformation, so typed characters are
                                // drawn as mask symbols.
                                Icon(
                                    painter = painterResource(id = if (!newPasswordVisible.value) R.drawable.close__1_ else R.drawable.visible),
                                    contentDescription = "Toggle password visibility",
                                    modifier = Modifier
                                        .padding(start = 8.sdp, end = 8.sdp)
                                        .size(10.sdp)
                                        .clickable {
                                            // Flipping the shared Boolean recomposes both the icon
                                            // and the field's visualTransformation. Only the
                                            // display changes; the text stored in newPassword
                                            // stays the same.
                                            newPasswordVisible.value = !newPasswordVisible.value
                                        },
                                    tint = MaterialTheme.colorScheme.onBackground
                                )
                            }
                        }
                    }

                }
            }
            // The error line exists only while newPasswordError is non-empty. Because the field's
            // callback writes "" on any edit, the line hides again as soon as the user changes the
            // password.
            AnimatedVisibility(
                visible = newPasswordError.value.isNotEmpty()
            ) {
                // Shows, in red, whatever text was last written to newPasswordError.
                Text(text = newPasswordError.value, color = Color.Red)
            }
            // Gap before the confirm-password box.
            Spacer(modifier = Modifier.size(16.sdp))

            // The confirm box repeats the size, shadow, fill and border of the new-password box,
            // so the two match on screen. Change both together if either is adjusted.
            Box(
                modifier = Modifier
                    .advancedShadow(
                        color = border,
                        borderRadius = 8.sdp,
                        blurRadius = 2.3f.dp
                    )
                    .background(backgroundColor, RoundedCornerShape(8.sdp))
                    .border(BorderStroke(0.8f.dp, border), RoundedCornerShape(8.sdp))
                    .height(42.sdp)
                    .fillMaxWidth()
            ) {
                // Same label-over-field column as the first box, and again it supplies the
                // ColumnScope used by weight below.
                Column(
                    modifier = Modifier.padding(4.sdp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A fixed label that stays visible above the field.
                    Text(
                        text = "Enter confirm password",
                        modifier = Modifier.padding(start = 8.sdp),
                        color = greyLight,
                        fontSize = 10.ssp,
                        lineHeight = 11.ssp
                    )
                    // Uses the same write-then-clear pattern as the first field, this time on
                    // confirmPassword and confirmPasswordError. The two passwords are separate
                    // states, and nothing in this callback compares them while the user types. The
                    // Next key again moves focus down.
                    BasicTextField(
                        value = confirmPassword.value,
                        onValueChange = {
                            confirmPassword.value = it
                            confirmPasswordError.value = ""
                        },
                        modifier = Modifier
                            .padding(start = 8.sdp, top = 2.sdp)
                            .fillMaxWidth()
                            .weight(1f),
                        textStyle = TextStyle(color = border, fontSize = 12.ssp),
                        keyboardOptions = KeyboardOptions(
                            imeAction = ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(onNext = {
                            focusManager.moveFocus(FocusDirection.Down)
                        }),
                        visualTransformation = if (confirmPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation()
                    ) { innerTextField ->
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .clip(RoundedCornerShape(10.dp))
                                .background(MaterialTheme.colorScheme.surfaceBright),
                        ) {

                            // Unlike the first field's decoration, this row fills the box height
                            // and adds 8.dp of padding, with its children centred vertically
                            // inside the weighted area.
                            Row(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .padding(8.dp), verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The weighted box takes the width the icon leaves and the full
                                // height of the row.
                                Box(
                                    modifier = Modifier
                                        .weight(1f)
                                        .fillMaxHeight()
                                ) {
                                    // Draws the confirm field's text and cursor inside the
                                    // decoration.
                                    innerTextField()
                                }

                                // Same icon choice as the first field, but driven by
                                // confirmPasswordVisible, so each field can be masked or shown on
                                // its own.
                                Icon(
                                    painter = painterResource(id = if (!confirmPasswordVisible.value) R.drawable.close__1_ else R.drawable.visible),
                                    contentDescription = "",
                                    tint = MaterialTheme.colorScheme.onBackground,
                                    modifier = Modifier
                                        .size(10.sdp)
                                        .clickable {
                                            // Toggles only this field's flag; newPasswordVisible
                                            // is not touched.
                                            confirmPasswordVisible.value =
                                                !confirmPasswordVisible.value
                                        })
                            }
                        }
                    }
                }
            }

            // Shown only while confirmPasswordError holds text; the confirm field's callback
            // empties it on any edit.
            AnimatedVisibility(
                visible = confirmPasswordError.value.isNotEmpty()
            ) {
                // Red text carrying the last message written to confirmPasswordError.
                Text(text = confirmPasswordError.value, color = Color.Red)
            }

            Spacer(modifier = Modifier.size(14.sdp))

            // A static notice; it does not show the number the code was sent to, or any state.
            Text(
                text = "We Sent A 6-Digit Code To Your Mobile Number",
                modifier = Modifier.padding(start = 10.sdp, bottom = 10.sdp),
                color = Color.Gray,
                fontSize = 11.ssp,
                fontWeight = FontWeight.Normal,
                lineHeight = 15.ssp,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.size(10.sdp))

            // Heading placed directly above the row of code boxes.
            Text(
                text = "Enter Your OTP",
                modifier = Modifier.padding(start = 6.sdp, bottom = 10.sdp),
                color = border,
                fontSize = 12.ssp,
                fontWeight = FontWeight.Bold,
                lineHeight = 15.ssp

            )
            Spacer(modifier = Modifier.size(2.sdp))
            // Six single-digit OTP fields chained through their focus requesters
            Row(
                modifier = Modifier.padding(start = 4.sdp, end = 4.sdp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Box for digit one, with a fixed 35.sdp height. Its width comes from the row's
                // weight, so the six identical boxes split the width left after the fixed spacers
                // evenly.
                Box(
                    modifier = Modifier
                        .advancedShadow(
                            borderRadius = 8.sdp,
                            blurRadius = 2.3f.dp
                        )
                        .weight(0.2f)
                        .background(background, RoundedCornerShape(8.sdp))
                        .border(BorderStroke(0.8f.dp, border), RoundedCornerShape(8.sdp))
                        .height(35.sdp)
                        .fillMaxWidth()
                        .weight(0.25f)
                        .padding(8.sdp)
                ) {
                    // A change is accepted only when the whole new text is empty or a single
                    // digit: the regex ^[0-9]*$ allows zero or more digits, and the length check
                    // caps it at one. Example: in an empty box the user types 7, and "7" passes.
                    // Typing 3 into that box gives "73", which has length 2, so it is dropped and
                    // the box keeps 7. Letters, and pasted text longer than one character, are
                    // dropped the same way.
                    BasicTextField(
                        value = code1.value,
                        onValueChange = { value ->
                            if (value.length <= 1 && Regex("^[0-9]*$").matches(value)) {
                                // Stores the accepted value, including "" after a delete, into
                                // code1.
                                code1.value = value
                                // Focus moves on only when a digit was entered. Clearing the box
                                // leaves focus where it is, so deleting never jumps back to the
                                // previous box.
                                if (value.isNotEmpty()) {
                                    // Right is a move toward the nearest focusable item to the
                                    // right on screen, not a move along the next/previous links
                                    // set below. In this row, that item is the box for digit two.
                                    focusManager.moveFocus(FocusDirection.Right)
                                }

                            }

                        },
                        modifier = Modifier
                            .fillMaxSize()
                            .focusRequester(item1)
                            .focusProperties {
                                // next points item1 at item2 for Next-direction moves, such as the
                                // keyboard's Next action on a BasicTextField that sets no
                                // keyboardActions.
                                next = item2
                            },
                        textStyle = TextStyle(
                            color = border,
                            fontSize = 16.ssp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Next
                        ),
                        maxLines = 1
                    )
                }
                // The spacers have a fixed size and no weight, so on narrow screens only the boxes
                // shrink.
                Spacer(modifier = Modifier.size(10.sdp))

                // Box for digit two, with the same size and styling as the first.
                Box(
                    modifier = Modifier
                        .advancedShadow(
                            borderRadius = 8.sdp,
                            blurRadius = 2.3f.dp
                        )
                        .weight(0.2f)
                        .background(background, RoundedCornerShape(8.sdp))
                        .border(BorderStroke(0.8f.dp, border), RoundedCornerShape(8.sdp))
                        .height(35.sdp)
                        .fillMaxWidth()
                        .weight(0.25f)
                        .padding(8.sdp)
                ) {
                    // Uses the same empty-or-one-digit filter as the first box.
                    BasicTextField(
                        value = code2.value,
                        onValueChange = { value ->
                            if (value.length <= 1 && Regex("^[0-9]*$").matches(value)) {
                                // The accepted value goes into code2.
                                code2.value = value
                                if (value.isNotEmpty()) {
                                    // Moves to the box for digit three once a digit is entered
                                    // here.
                                    focusManager.moveFocus(FocusDirection.Right)
                                }

                            }

                        },
                        modifier = Modifier
                            .fillMaxSize()
                            .focusRequester(item2)
                            .focusProperties {
                                // Next moves from digit two to item3.
                                next = item3
                                // Previous leads back to item1, so Previous-direction moves walk
                                // the chain backwards.
                                previous = item1
                            },
                        textStyle = TextStyle(
                            color = border,
                            fontSize = 16.ssp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Next
                        ),
                        maxLines = 1
                    )
                }
                // Same fixed gap as between the other boxes.
                Spacer(modifier = Modifier.size(10.sdp))

                // Box for digit three, laid out like the others.
                Box(
                    modifier = Modifier
                        .advancedShadow(
                            borderRadius = 8.sdp,
                            blurRadius = 2.3f.dp
                        )
                        .weight(0.2f)
                        .background(background, RoundedCornerShape(8.sdp))
                        .border(BorderStroke(0.8f.dp, border), RoundedCornerShape(8.sdp))
                        .height(35.sdp)
                        .fillMaxWidth()
                        .weight(0.25f)
                        .padding(8.sdp)
                ) {
                    // Uses the same single-digit filter as the boxes before it.
                    BasicTextField(
                        value = code3.value,
                        onValueChange = { value ->
                            if (value.length <= 1 && Regex("^[0-9]*$").matches(value)) {
                                // The accepted value goes into code3.
                                code3.value = value
                                if (value.isNotEmpty()) {
                                    // Advances toward digit four after a digit is entered.
                                    focusManager.moveFocus(FocusDirection.Right)
                                }

                            }

                        },
                        modifier = Modifier
                            .fillMaxSize()
                            .focusRequester(item3)
                            .focusProperties {
                                // Next moves from digit three to item4.
                                next = item4
                                // Previous returns to item2.
                                previous = item2
                            },
                        textStyle = TextStyle(
                            color = border,
                            fontSize = 16.ssp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Next
                        ),
                        maxLines = 1
                    )
                }
                // Fixed gap before digit four.
                Spacer(modifier = Modifier.size(10.sdp))

                // Box for digit four.
                Box(
                    modifier = Modifier
                        .advancedShadow(
                            borderRadius = 8.sdp,
                            blurRadius = 2.3f.dp
                        )
                        .weight(0.2f)
                        .background(background, RoundedCornerShape(8.sdp))
                        .border(BorderStroke(0.8f.dp, border), RoundedCornerShape(8.sdp))
                        .height(35.sdp)
                        .fillMaxWidth()
                        .weight(0.25f)
                        .padding(8.sdp)
                ) {
                    // Accepts only an empty string or one digit, as in the other boxes.
                    BasicTextField(
                        value = code4.value,
                        onValueChange = { value ->
                            if (value.length <= 1 && Regex("^[0-9]*$").matches(value)) {
                                // The accepted value goes into code4.
                                code4.value = value
                                if (value.isNotEmpty()) {
                                    // Advances toward digit five after a digit is entered.
                                    focusManager.moveFocus(FocusDirection.Right)
                                }

                            }

                        },
                        modifier = Modifier
                            .fillMaxSize()
                            .focusRequester(item4)
                            .focusProperties {
                                // Next moves from digit four to item5.
                                next = item5
                                // Previous returns to item3.
                                previous = item3
                            },
                        textStyle = TextStyle(
                            color = border,
                            fontSize = 16.ssp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Next
                        ),
                        maxLines = 1
                    )
                }
                // Fixed gap before digit five.
                Spacer(modifier = Modifier.size(10.sdp))

                // Box for digit five.
                Box(
                    modifier = Modifier
                        .advancedShadow(
                            borderRadius = 8.sdp,
                            blurRadius = 2.3f.dp
                        )
                        .weight(0.2f)
                        .background(background, RoundedCornerShape(8.sdp))
                        .border(BorderStroke(0.8f.dp, border), RoundedCornerShape(8.sdp))
                        .height(35.sdp)
                        .fillMaxWidth()
                        .weight(0.25f)
                        .padding(8.sdp)
                ) {
                    // Same filter; for example, pasting "12" is rejected because its length is 2.
                    BasicTextField(
                        value = code5.value,
                        onValueChange = { value ->
                            if (value.length <= 1 && Regex("^[0-9]*$").matches(value)) {
                                // The accepted value goes into code5.
                                code5.value = value
                                if (value.isNotEmpty()) {
                                    // Advances toward the last box after a digit is entered.
                                    focusManager.moveFocus(FocusDirection.Right)
                                }

                            }

                        },
                        modifier = Modifier
                            .fillMaxSize()
                            .focusRequester(item5)
                            .focusProperties {
                                // Next moves from digit five to item6.
                                next = item6
                                // Previous returns to item4.
                                previous = item4
                            },
                        textStyle = TextStyle(
                            color = border,
                            fontSize = 16.ssp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Next
                        ),
                        maxLines = 1
                    )
                }
                // Fixed gap before the last box.
                Spacer(modifier = Modifier.size(10.sdp))

                // Box for digit six, the last in the row.
                Box(
                    modifier = Modifier
                        .advancedShadow(
                            borderRadius = 8.sdp,
                            blurRadius = 2.3f.dp
                        )
                        .weight(0.2f)
                        .background(background, RoundedCornerShape(8.sdp))
                        .border(BorderStroke(0.8f.dp, border), RoundedCornerShape(8.sdp))
                        .height(35.sdp)
                        .fillMaxWidth()
                        .weight(0.25f)
                        .padding(8.sdp)
                ) {
                    // Same single-digit filter; the accepted value goes into code6.
                    BasicTextField(
                        value = code6.value,
                        onValueChange = { value ->
                            if (value.length <= 1 && Regex("^[0-9]*$").matches(value)) {
                                code6.value = value
                                if (value.isNotEmpty()) {
                                    // The same Right move is made here, although no code box lies
                                    // to the right of the last one.
                                    focusManager.moveFocus(FocusDirection.Right)
                                }

                            }

                        },
                        modifier = Modifier
                            .fillMaxSize()
                            .focusRequester(item6)
                            .focusProperties {
                                // Only previous is set on the last box, so item6 ends the chain. A
                                // Next move from here falls back to the FocusManager's default
                                // order.
                                previous = item5
                            },
                        textStyle = TextStyle(
                            color = border,
                            fontSize = 16.ssp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Next
                        ),
                        maxLines = 1
                    )
                }
            }

            // The code error line sits below the whole row. None of the six boxes' callbacks write
            // codeError, so typing a digit does not hide this message; it changes only when
            // something else writes codeError.
            AnimatedVisibility(
                visible = codeError.value.isNotEmpty()
            ) {
                // Red text carrying the last message written to codeError.
                Text(text = codeError.value, color = Color.Red)
            }

            // Gap between the code section and the submit area.
            Spacer(modifier = Modifier.height(30.sdp))

            // This Box stacks the spinner and the button in the same spot. Both slots are 100.sdp
            // high, so switching between them does not move anything else in the column.
            Box(
                modifier = Modifier
                    .fillMaxWidth()

            ) {
                // The spinner is shown while showOtpLoader.value is true, with a fade in and out.
                androidx.compose.animation.AnimatedVisibility(
                    visible = showOtpLoader.value,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(100.sdp),
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    // Indeterminate spinner: no progress value is passed, so it keeps spinning
                    // until its slot is hidden.
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
                // The condition is the negation of the spinner's, so exactly one slot is visible
                // once the fades finish; during a fade both are drawn for a moment.
                // SubmitResetPasswordAction is built again on every recomposition. Each
                // Ref.ObjectRef's element is assigned the MutableState held by this class itself,
                // so any write made through those holders reaches the same state this form reads.
                androidx.compose.animation.AnimatedVisibility(
                    visible = !showOtpLoader.value,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth()
                        .height(100.sdp),
                    enter = fadeIn(),
                    exit = fadeOut()
                )
                {
                    // Checks the passwords and the six digits, then sends them to ForgotResetPassword.
                    androidx.compose.material3.Button(
                        onClick = SubmitResetPasswordAction(
                            Ref.ObjectRef<MutableState<String>>().apply { element = newPassword },
                            Ref.ObjectRef<MutableState<String>>().apply { element = newPasswordError },
                            Ref.ObjectRef<MutableState<String>>().apply { element = confirmPassword },
                            Ref.ObjectRef<MutableState<String>>().apply { element = confirmPasswordError },
                            Ref.ObjectRef<MutableState<String>>().apply { element = codeError }
                        ),
                        modifier = Modifier.fillMaxWidth().height(40.sdp),
                        shape = RoundedCornerShape(10.sdp)
                    ) {
                        // A white bold label on the Button's default container colour.
                        Text(text = "SUBMIT", color = Color.White, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}
