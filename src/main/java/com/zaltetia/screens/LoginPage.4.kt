package com.zaltetia.screens

import android.text.TextUtils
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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltetia.R
import com.zaltetia.ui.theme.GreyDark
import com.zaltetia.ui.theme.GreyLight
import com.zaltetia.utils.GifImage
import com.zaltetia.utils.bounceClick
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Must be assigned before UserNameWiseLoginUi first composes. The LaunchedEffect and the login
 * button both read isClick.value, and an unassigned lateinit throws
 * UninitializedPropertyAccessException. Because it is top-level, every caller shares one state.
 */
lateinit var isClick: MutableState<Boolean>

// Login form: username/email or code and mobile number, password with visibility toggle,
// remember-me row, login button and register link.
@Composable
fun ColumnScope.UserNameWiseLoginUi() {
    // remember keeps the first value, so the stored preferences are read only on the first
    // composition, and later preference changes do not reach these fields. Each !! throws
    // NullPointerException if that preference is null. The outer variables are reassigned to the
    // same remembered objects on every recomposition.
    username = remember { mutableStateOf(TextFieldValue(preferenceManager.keyUserName!!)) }
    password = remember { mutableStateOf(TextFieldValue(preferenceManager.keyPwd!!)) }
    number = remember { mutableStateOf(preferenceManager.keyMobile!!) }
    // Always starts at "+91" on first composition; unlike the other fields, it is not read from
    // preferences.
    code = remember { mutableStateOf("+91") }
    keepRemember = remember { mutableStateOf(preferenceManager.isStayConnected) }

    // These states are local to this call and reset when it leaves composition. Errors start
    // empty, so values loaded from preferences are not validated until a field is edited or LOGIN
    // is pressed.
    var passwordVisible by remember { mutableStateOf(false) }
    var usernameError by remember { mutableStateOf("") }
    // Unlike the other errors, this one is held as a MutableState object, so it is read and
    // written through .value.
    var numberError = remember { mutableStateOf("") }
    var passwordError by remember { mutableStateOf("") }

    Column {

        // Modes 1 and 2 share this single field and differ only in label, placeholder and error
        // text.
        if(initData.loginWith==1 || initData.loginWith==2){
            // 1 = username, otherwise email
            var displayType = initData.loginWith
            Column {
                Box(
                    modifier = Modifier
                        .background(
                            MaterialTheme.colorScheme.background,
                            RoundedCornerShape(8.sdp)
                        )
                        .border(
                            BorderStroke(0.8f.dp, MaterialTheme.colorScheme.primary),
                            RoundedCornerShape(8.sdp)
                        )
                        .height(42.sdp)
                        .fillMaxWidth()

                )
                {
                    Column(modifier = Modifier.padding(4.sdp)) {
                        Text(
                            text = if (displayType == 1) "Enter your username" else "Enter your email",
                            modifier = Modifier
                                .padding(start = 8.sdp),
                            color =GreyLight,
                            fontSize = 10.ssp,
                            lineHeight = 13.ssp,

                            )

                        // Only emptiness is checked, in both username and email mode.
                        BasicTextField(
                            value = username.value, onValueChange = {
                                username.value = it;
                                if (it.text.isEmpty())
                                    usernameError = if (displayType == 1) "Please enter valid username" else "Please enter valid email"
                                else
                                    usernameError = ""
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 8.sdp, top = 2.sdp),
                            textStyle = TextStyle(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = 12.ssp
                            ),
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                            keyboardActions = KeyboardActions(onNext = { defaultKeyboardAction(ImeAction.Next) }),
                            decorationBox = { innerTextField ->
                                Box() {
                                    // The placeholder shows only while the field is empty. It is
                                    // drawn before innerTextField, so the cursor and text sit on
                                    // top of it.
                                    if (username.value.text.isEmpty()) Text(
                                        text = if (displayType == 1) "Username" else "Email",
                                        color  =GreyDark,
                                        fontSize = 12.ssp,

                                        )
                                    innerTextField()
                                }
                            }
                        )
                    }

                }
                AnimatedVisibility(
                    visible = usernameError.isNotEmpty()
                )
                {
                    Text(
                        text = usernameError,
                        modifier = Modifier
                            .padding(start = 6.sdp, top = 4.sdp)
                            ,color= androidx.compose.ui.graphics.Color.Red,
                        fontSize = 10.ssp,
                        lineHeight  = 13.ssp
                    )


                }
            }
        }
        else if(initData.loginWith==3)
        {
            Column() {
                Row() {

                    // After the 10.sdp spacer, weights 0.25 and 0.65 split the remaining width
                    // 25:65, about 28% for the code and 72% for the number.
                    Box(
                        modifier = Modifier
                            .background(
                                MaterialTheme.colorScheme.background,
                                RoundedCornerShape(8.sdp)
                            )
                            .border(
                                BorderStroke(0.8f.dp, MaterialTheme.colorScheme.primary),
                                RoundedCornerShape(8.sdp)
                            )
                            .height(42.sdp)
                            .fillMaxWidth().weight(0.25f)

                    )
                    {
                        Column(modifier = Modifier.padding(4.sdp)) {
                            Text(
                                text = "Code",
                                modifier = Modifier
                                    .padding(start = 6.sdp),
                                color =GreyLight ,
                                fontSize = 10.ssp,
                                lineHeight = 13.ssp,
                                maxLines = 1,

                                )



                            // The field is disabled, so onValueChange never fires from user input
                            // and the code stays at the remembered value.
                            BasicTextField(
                                value = code.value, onValueChange = { code.value = it },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 6.sdp, top = 2.sdp),
                                enabled = false,

                                textStyle = TextStyle(
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 12.ssp
                                ),
                                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                                keyboardActions = KeyboardActions(onNext = { defaultKeyboardAction(ImeAction.Next) }),
                                decorationBox = { innerTextField ->
                                    Box {
                                        innerTextField()
                                    }
                                }
                            )
                        }

                    }
                    Spacer(modifier = Modifier.size(10.sdp))
                    Box(
                        modifier = Modifier
                            .background(
                                MaterialTheme.colorScheme.background,
                                RoundedCornerShape(8.sdp)
                            )
                            .border(
                                BorderStroke(0.8f.dp, MaterialTheme.colorScheme.primary),
                                RoundedCornerShape(8.sdp)
                            )
                            .height(42.sdp)
                            .fillMaxWidth().weight(0.65f)

                    )
                    {
                        Column(modifier = Modifier.padding(4.sdp)) {
                            Text(
                                text = "Enter your mobile number",
                                modifier = Modifier
                                    .padding(start = 8.sdp),
                                color = GreyLight,
                                fontSize = 10.ssp,
                                lineHeight = 13.ssp,

                                )



                            BasicTextField(
                                value = number.value, onValueChange = {
                                    if (TextUtils.isDigitsOnly(it) && it.length <= 10) {
                                        number.value = it

                                        // Empty and short numbers get the same message, and only
                                        // exactly 10 digits clears it; "987654321" (9 digits)
                                        // keeps the error.
                                        if (it.isEmpty())
                                            numberError.value = "Please enter valid mobile number"
                                        else if (it.length != 10)
                                            numberError.value = "Please enter valid mobile number"
                                        else
                                            numberError.value = ""

                                    }

                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(start = 8.sdp, top = 2.sdp),

                                textStyle = TextStyle(
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = 12.ssp
                                ),
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Number,
                                    imeAction = ImeAction.Next
                                ),
                                keyboardActions = KeyboardActions(onNext = { defaultKeyboardAction(ImeAction.Next) }),
                                decorationBox = { innerTextField ->
                                    Box {
                                        innerTextField()
                                    }
                                }
                            )

                        }

                    }
                }
                if (numberError.value.isNotEmpty()) Text(
                    text = numberError.value,
                    modifier = Modifier
                        .padding(start = 6.sdp, top = 4.sdp),
                    color = androidx.compose.ui.graphics.Color.Red,
                    fontSize = 10.ssp,
                    lineHeight  = 13.ssp
                )
            }

        }


        Spacer(modifier = Modifier.size(20.sdp))

        Box(
            modifier = Modifier
                .background(
                    MaterialTheme.colorScheme.background,
                    RoundedCornerShape(8.sdp)
                )
                .border(
                    BorderStroke(0.8f.dp, MaterialTheme.colorScheme.primary),
                    RoundedCornerShape(8.sdp)
                )
                .height(42.sdp)
                .fillMaxWidth()

        )
        {
            Column(modifier = Modifier.padding(4.sdp)) {
                Text(
                    text = "Enter your password",
                    modifier = Modifier
                        .padding(start = 8.sdp),
                    color = GreyLight,
                    fontSize = 10.ssp,
                    lineHeight = 13.ssp,

                    )

                BasicTextField(
                    value = password.value,
                    onValueChange = {
                        password.value = it;
                        if (it.text.isEmpty())
                            passwordError = "Please enter valid password"
                        else
                            passwordError = ""
                    },
                    modifier = Modifier
                        .padding(start = 8.sdp,top = 2.sdp)
                        .fillMaxWidth()
                        .weight(1f),
                    textStyle = TextStyle(
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = 12.ssp
                    ),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(onNext = { defaultKeyboardAction(ImeAction.Next) }),
                    visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                    decorationBox = { innerTextField ->
                        Box() {
                            Row {
                                // The empty Text in the other branch still takes weight(1f), which
                                // keeps the visibility icon at the right edge once text is typed.
                                // innerTextField is drawn after this Row in the same Box, so the
                                // typed text lies over the placeholder area.
                                if (password.value.text.isEmpty()) Text(
                                    text = "Password",
                                    color = GreyDark,
                                    fontSize = 12.ssp,
                                    modifier = Modifier.weight(1f)

                                )
                                else Text(
                                    text = "",
                                    color = GreyDark,
                                    modifier = Modifier.weight(1f)

                                )
                                val icon =
                                    if (passwordVisible) ImageVector.vectorResource(R.drawable.ic_password_visible) else ImageVector.vectorResource(R.drawable.ic_password_off)

                                IconButton(
                                    onClick = { passwordVisible = !passwordVisible },
                                    modifier = Modifier
                                        .size(30.sdp)
                                        .padding(bottom = 2.sdp)
                                ) {
                                    Icon(
                                        imageVector = icon,
                                        contentDescription = "perchuam",
                                        tint = androidx.compose.ui.graphics.Color.Unspecified,
                                    )

                                }

                            }

                            innerTextField()

                        }
                    }
                )
            }

        }


        AnimatedVisibility(
            visible = passwordError.isNotEmpty()
        )
        {
            Text(
                text = passwordError,
                modifier = Modifier
                    .padding(start = 6.sdp, top = 4.sdp)
                ,color=androidx.compose.ui.graphics.Color.Red,
                fontSize =10.ssp,
                lineHeight = 13.ssp

            )


        }
        Spacer(modifier = Modifier.height(12.sdp))


        Row(modifier = Modifier.padding(start=4.sdp,top=2.sdp)) {

            Row(verticalAlignment = Alignment.CenterVertically) {
                Card(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.surfaceDim)
                    ,
                    shape = RoundedCornerShape(4.sdp),
                    border = BorderStroke(
                        0.5f.dp,GreyLight
                    ),
                    elevation = CardDefaults.cardElevation(2.sdp)
                ) {

                    // When unchecked, a transparent icon of the same 16.sdp size keeps the box
                    // from collapsing and keeps it tappable. Both branches only flip keepRemember;
                    // nothing in this function writes it back to preferences.
                    if(keepRemember.value)
                        Icon(
                            Icons.Default.Done,
                            "Done",
                            modifier = Modifier
                                .size(16.sdp)
                                .clickable { keepRemember.value = !keepRemember.value },
                            tint = MaterialTheme.colorScheme.onBackground
                        )
                    else
                        Icon(
                            Icons.Default.Add,
                            null,
                            tint = androidx.compose.ui.graphics.Color.Transparent,
                            modifier = Modifier
                                .size(16.sdp)
                                .clickable { keepRemember.value = !keepRemember.value }
                        )


                }
                Text(
                    text = "Remember Me",
                    color = MaterialTheme.colorScheme.onBackground,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)

                        .padding(start = 6.sdp),
                    fontSize = 12.ssp)
            }

            // Throws NullPointerException when isSendOTP is null; when it is false, the "Forgot
            // Password?" link is not drawn.
            if (initData.isSendOTP!!) {
                Text(
                    text = "Forgot Password?",
                    color = MaterialTheme.colorScheme.onBackground,
                    modifier = Modifier
                        .fillMaxWidth()

                        .padding(end = 6.sdp)
                        .clickable { forgotPasswordClick() },
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End,
                    fontSize = 12.ssp)
            }
        }
        Spacer(modifier = Modifier.height(30.sdp))

        // The fixed 80.sdp height keeps this area the same size while the loader and button
        // cross-fade, so nothing below it shifts. The two AnimatedVisibility blocks use opposite
        // values of loginLoaderVisible, so only one remains once the animations finish.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(80.sdp)) {
            AnimatedVisibility( visible=loginLoaderVisible.value,modifier=Modifier.fillMaxSize(),enter =fadeIn() , exit = fadeOut() ) {
                GifImage(
                    Modifier
                        .width(60.sdp)
                        .height(60.sdp)
                        .align(Alignment.Center), R.drawable.loader_button,false,150,150
                )
            }
            AnimatedVisibility( visible=loginLoaderVisible.value.not(),modifier=Modifier.align(Alignment.Center).fillMaxWidth().fillMaxHeight().padding(top=8.sdp),enter =fadeIn() , exit = fadeOut() ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // The effect restarts only when isClick.value changes, so setting it to true
                    // while it is already true does not call clickEffect again. It also runs each
                    // time this Column enters composition. That happens whenever
                    // loginLoaderVisible turns false and the button fades back in, because
                    // AnimatedVisibility drops its content after the exit animation.
                    LaunchedEffect(key1 = isClick.value) {
                        clickEffect()
                    }

                    Button(
                        onClick = {
                            if (initData.loginWith == 3) {
                                // Edits are already limited to digits, so only the length is
                                // checked here. A number loaded from preferences has not passed
                                // through that filter.
                                if (number.value.length != 10)
                                    numberError.value = "Please enter valid mobile number"
                            } else if (username.value.text.isEmpty()) {
                                usernameError = if (initData.loginWith == 1) "Please enter valid username" else "Please enter valid email"
                            }
                            if (password.value.text.isEmpty())
                                passwordError = "Please enter valid password"
                            if (numberError.value.isEmpty() && usernameError.isEmpty() && passwordError.isEmpty())
                                isClick.value = true
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.sdp),
                        shape = RoundedCornerShape(10.sdp),
                        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.tertiary ),
                        elevation = ButtonDefaults.buttonElevation(4.sdp, 8.sdp),
                    ) {
                        Text(
                            text = "LOGIN",
                            style = MaterialTheme.typography.titleMedium,
                            fontSize = 12.ssp,
                            color = androidx.compose.ui.graphics.Color.White,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Spacer(modifier = Modifier.size(10.sdp))

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top,
                    ) {


                        Text(
                            text = "Don't have an account?",
                            color = androidx.compose.ui.graphics.Color.Gray,
                            fontWeight = FontWeight.Medium,
                            fontSize = 11.ssp
                        )
                        Spacer(modifier = Modifier.size(6.sdp))
                        Text(
                            text = "Register Here",
                            modifier = Modifier
                                .bounceClick()
                                .clickable { registerClick() },
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 11.ssp
                        )
                    }

                }
            }

        }


    }

}
