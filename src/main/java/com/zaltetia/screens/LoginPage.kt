/*
 * Builds the Compose login screen and runs its network calls. The screen shows a logo, an optional
 * tab row that switches between password and OTP login, the form for the chosen method, and a
 * change-password dialog. State shared between the composables and the network functions lives in
 * top-level properties. InitLogin must compose first, because it assigns the activity, context,
 * view model, preference manager, initData and the state holders that everything else reads. The
 * LOGIN button validates the form and calls callAPILogin, which posts the credentials on an IO
 * thread. handleLoginResponse then runs on the main thread: it stores the token and URLs, then
 * opens the dialog, fetches config details or reports an error. The dialog's fields feed
 * callAPIUpdatePwd, and handleUpdatePwdResponse closes the dialog on success.
 */
package com.zaltetia.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import com.zaltetia.LoginScreen
import com.zaltetia.data.response.InitData
import com.zaltetia.data.response.UserDetails
import com.zaltetia.utils.PreferanceManager
import com.zaltetia.viewmodel.HomeViewModel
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
import ir.kaaveh.sdpcompose.sdp
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaltetia.R
import ir.kaaveh.sdpcompose.ssp
import android.text.TextUtils
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import com.zaltetia.ui.theme.greyDark
import com.zaltetia.ui.theme.greyLight
import com.zaltetia.utils.GifImage
import com.zaltetia.utils.bounceClick
import com.zaltetia.data.response.LoginResponse
import com.zaltetia.utils.Utility
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zaltetia.data.response.ChangePasswordResponse

// Shared login screen state (view model, activity and context references, form fields,
// and flags) declared as top-level properties.
lateinit var lviewModel:HomeViewModel
/**
 * Assigned in InitLogin and read by the form defaults, the login request and both response
 * handlers, so none of these may run before InitLogin has composed once.
 */
lateinit var preferenceManager:PreferanceManager

/**
 * Context used for the connectivity check, for device information in the login request, and for
 * the success and error messages of the password update.
 */
lateinit var lcontext:Context
/**
 * Supplies appViewModel and its own preferenceManager for the logo, plus showSnackbar,
 * showServerError and runOnUiThread for the network callbacks.
 */
lateinit var lactivity:LoginScreen
/**
 * Seeded from preferenceManager.isStayConnected when the username form composes, then flipped by
 * either icon in the Remember Me box.
 */
lateinit var keepRemember : MutableState<Boolean>
/**
 * Reassigned to a fresh remembered holder each time UserNameWiseLoginUi enters composition;
 * callAPILogin reads the text from here, not from a parameter.
 */
lateinit var username : MutableState<TextFieldValue>
/**
 * Same lifecycle as username; callAPILogin sends password.value.text trimmed, so leading and
 * trailing spaces are never submitted.
 */
lateinit var password : MutableState<TextFieldValue>
/**
 * Holds at most 10 digits because the field's onValueChange rejects anything else; used only when
 * initData.loginWith is 3.
 */
lateinit var number : MutableState<String>

/**
 * True while a login or config request is in flight; both forms use it to swap the LOGIN or SEND
 * OTP button for the GIF loader in the same 80 sdp box.
 */
lateinit var loginLoaderVisible : MutableState<Boolean>
/**
 * Always starts as "+91" in a disabled field; callAPILogin strips the '+' and prefixes it to the
 * mobile number.
 */
lateinit var code : MutableState<String>
/**
 * Set to 60 by InitLogin's remembered state on first composition.
 */
lateinit var counterDigit : MutableState<Int>
/**
 * 0 shows the password form and 1 the OTP form; InitTab writes it and the AnimatedContent in
 * InitLogin reads it.
 */
lateinit var selectedIndex :MutableState<Int>
/**
 * Taken from LocalFocusManager.current on every InitLogin composition.
 */
lateinit var focusManager : FocusManager
/**
 * Filled from response.results inside callAPILogin before the response reaches
 * handleLoginResponse.
 */
lateinit var userDetails : UserDetails
/**
 * Phone number for the OTP form; reset to an empty string whenever PhoneWiseLoginUi enters
 * composition, and limited to 10 digits by its field.
 */
lateinit var loginOtpNumber : MutableState<String>
/**
 * Gate for the LOGIN button: a press sends only while this is true and sets it to false first.
 * Every change restarts the LaunchedEffect keyed on it.
 */
lateinit var isClick : MutableState<Boolean>
/**
 * Loaded from preferences in InitLogin. loginWith picks the user field layout (1 username, 2
 * email, 3 code plus mobile), and isSendOTP controls the tabs and the Forgot Password link.
 */
lateinit var initData : InitData
/**
 * Initialised at declaration, so reading it before InitLogin does not throw. InitLogin then
 * replaces it with a remembered holder, and the dialog, the dismiss lambda and the handlers all
 * read whichever holder is current.
 */
var isResetPassword = mutableStateOf(false)
// Loader of the change/reset password dialogs.
lateinit var pLoader: MutableState<Boolean>

/**
 * Entry composable of the screen. It copies its arguments into the shared properties, creates the
 * remembered state holders, loads initData, then stacks the logo, the optional tabs and the
 * animated form, with the change-password dialog overlaid while isResetPassword is true.
 */
@Composable
fun InitLogin(
    activity: LoginScreen,
    context: Context,
    viewModel: HomeViewModel
) {
    // These assignments repeat on every recomposition. Because remember returns the same holder
    // each time, the shared properties keep pointing at the same state objects rather than being
    // reset.
    lactivity = activity
    lcontext =context
    lviewModel = viewModel
    focusManager = LocalFocusManager.current
    loginLoaderVisible = remember { mutableStateOf(false) }
    // Replaces the holder created at declaration with one tied to this composition, so any value
    // set on the old holder before this point is no longer what the dialog reads.
    isResetPassword = remember { mutableStateOf(false) }
    isClick = remember { mutableStateOf(true) }
    // The counter starts at 60 on first composition and keeps its value across recompositions.
    counterDigit = remember { mutableStateOf(60) }
     selectedIndex = remember { mutableStateOf(0) }
    // Not wrapped in remember, so a new PreferanceManager is built on every recomposition of
    // InitLogin.
    preferenceManager=PreferanceManager(lcontext)

    val scrollState = rememberScrollState()
    // The !! throws if nothing is stored under "initdata", which stops the whole screen from
    // composing.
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

            // The logo resource comes from appViewModel based on the activity's darkMode
            // preference.
            val painter =painterResource(lactivity.appViewModel.getSplashLogo(lactivity.preferenceManager.darkMode))
            // For appId 10 the logo is 220 by 90 sdp; for any other app it is 200 by 100 sdp.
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


        // Throws if isSendOTP is null. When it is false no tabs are drawn, selectedIndex stays at
        // 0 from InitLogin and only the password form can appear.
        if (initData.isSendOTP!!) {
            InitTab()
        }
        Spacer(
            modifier = Modifier.size(30.sdp)
        )

        // Animates between forms when selectedIndex changes; the lambda's argument is the target
        // index, so indexes other than 0 and 1 render nothing.
        AnimatedContent(targetState = selectedIndex.value) {

            when(it){
            // Both forms are ColumnScope extensions and the AnimatedContent lambda has its own
            // receiver, so the enclosing Column's scope is named explicitly.
            0-> this@Column.UserNameWiseLoginUi()
            1-> this@Column.PhoneWiseLoginUi()
            }

        }

        // WhatsApp sign-in, offered while the version check's isShowSocialmediaIcon is set.
        if (preferenceManager.isSocialMeidalIcon) Image(painterResource(R.drawable.ic_whatsapp), "WhatsApp",
            Modifier.padding(top = 16.sdp).size(36.sdp).bounceClick().clickable { lactivity.signinWithWhatsapp(true) })

        }
    }

     // The dialog is composed only while isResetPassword is true, so its remembered fields are
     // recreated empty each time it opens again.
     AnimatedVisibility(visible = isResetPassword.value,
         ) {
         ShowResetPasswordDailog()
     }
 }


}

// Tab row of the login screen, with one selectable tab per login method.
@Composable
fun InitTab() {
    // The highlight state is kept apart from selectedIndex. The click handler sets both, which
    // keeps the highlighted tab and the visible form in step.
    val selectedText = remember {mutableStateOf("BY PASSWORD")}

    Row(
        modifier = Modifier
            .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
    ) {
        // The array order must match the when in InitLogin: index 0 "BY PASSWORD" selects the
        // password form and index 1 "BY OTP" the phone form.
        arrayOf("BY PASSWORD", "BY OTP").forEachIndexed{ index, text ->
            Row(
                modifier = Modifier
                    .padding(4.sdp)
                    .background(
                        color = if (selectedText.value == text) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.background,
                        shape = RoundedCornerShape(8.sdp)
                    )
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.primary,
                        shape = RoundedCornerShape(8.sdp),
                    )
                    .fillMaxWidth()
                    .height(40.sdp)
                    .weight(1f)
                    .padding(4.sdp)
                    .clickable {
                        // The text drives colours here, while the index drives which form
                        // InitLogin shows.
                        selectedText.value = text
                        selectedIndex.value = index
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .size(18.sdp)
                        .background(Color.Transparent, CircleShape),
                ) {

                    // The key icon goes with the password tab and the phone icon with every other
                    // label. Selected tabs tint it onPrimary against the primary background.
                    Image(
                        painter = painterResource(if (text.equals("BY PASSWORD", ignoreCase = true)) R.drawable.ic_password_key else R.drawable.ic_tab_phone),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(12.sdp),
                        colorFilter = ColorFilter.tint(
                            color = if (selectedText.value == text) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onBackground)
                    )
                }
                Text(
                    text = text,
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                    color = if (selectedText.value == text) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onBackground,
                    fontSize = 10.ssp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 1.ssp,
                    lineHeight = 13.ssp
                )
            }
        }
    }
}

// Login form: username/email or code and mobile number, password with visibility toggle,
// remember-me row, login button and register link.
@Composable
fun ColumnScope.UserNameWiseLoginUi() {
    // Defaults come from saved preferences through !!, so a null saved username, password or
    // mobile throws. Leaving and re-entering the form rebuilds these holders from preferences,
    // which drops any text typed in the meantime.
    username = remember { mutableStateOf(TextFieldValue(preferenceManager.keyUserName!!)) }
    password = remember { mutableStateOf(TextFieldValue(preferenceManager.keyPwd!!)) }
    number = remember { mutableStateOf(preferenceManager.keyMobile!!) }
    // Fixed prefix; the field showing it is disabled, so typing never changes it.
    code = remember { mutableStateOf("+91") }
    // Reads the saved stay-connected flag once per entry into composition.
    keepRemember = remember { mutableStateOf(preferenceManager.isStayConnected) }

    // Kept as a MutableState so the same holder can be handed to PasswordVisibilityToggle, while
    // passwordVisible below delegates reads and writes to it.
    val passwordVisibleState = remember { mutableStateOf(false) }
    var passwordVisible by passwordVisibleState
    var usernameError by remember { mutableStateOf("") }
    // A plain MutableState rather than a delegated var, because the mobile field and the LOGIN
    // handler both write it through .value.
    var numberError = remember { mutableStateOf("") }
    var passwordError by remember { mutableStateOf("") }

    Column {

        // loginWith 1 or 2 shows one text field and 3 shows code plus mobile. Any other value
        // shows no user field, and callAPILogin then sends an empty userName.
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
                        // Label above the input; with displayType 2 it reads "Enter your email".
                        Text(
                            text = if (displayType == 1) "Enter your username" else "Enter your email",
                            modifier = Modifier
                                .padding(start = 8.sdp),
                            color =greyLight,
                            fontSize = 10.ssp,
                            lineHeight = 13.ssp,

                            )

                        // Errors are set only as the text changes: clearing the field sets the
                        // message and typing any character removes it, so a field never touched
                        // shows no error until LOGIN is pressed.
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
                                    // The placeholder shares the Box with innerTextField and is
                                    // drawn only while the text is empty.
                                    if (username.value.text.isEmpty()) Text(
                                        text = if (displayType == 1) "Username" else "Email",
                                        color  =greyDark,
                                        fontSize = 12.ssp,

                                        )
                                    innerTextField()
                                }
                            }
                        )
                    }

                }
                // Animates the username message in and out whenever usernameError switches between
                // empty and non-empty.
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
            // Code and mobile boxes share the row by weight, 0.25 to 0.65, with a 10 sdp spacer
            // between them.
            Column() {
                Row() {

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
                                color =greyLight ,
                                fontSize = 10.ssp,
                                lineHeight = 13.ssp,
                                maxLines = 1,

                                )


                            // enabled = false makes the code read-only, so code.value stays "+91"
                            // for the request.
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
                                color = greyLight,
                                fontSize = 10.ssp,
                                lineHeight = 13.ssp,

                                )


                            // Input is accepted only if it is all digits and at most 10
                            // characters. For example "98765a" or an eleventh digit is ignored and
                            // the field keeps its previous value.
                            BasicTextField(
                                value = number.value, onValueChange = {
                                    if (TextUtils.isDigitsOnly(it) && it.length <= 10) {
                                        number.value = it

                                        // Any accepted length other than 10 sets the error:
                                        // "98765" shows it and "9876543210" clears it.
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
                // Unlike the username and password messages, this one appears without animation.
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

        // Password box with the same 42 sdp bordered style as the user field above it.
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
                    color = greyLight,
                    fontSize = 10.ssp,
                    lineHeight = 13.ssp,

                    )

                // Clearing the password sets passwordError and any typed character clears it,
                // matching the username field.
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
                                // When text is present an empty weighted Text still fills the row,
                                // so the visibility icon stays at the right end in both states.
                                if (password.value.text.isEmpty()) Text(
                                    text = "Password",
                                    color = greyDark,
                                    fontSize = 12.ssp,
                                    modifier = Modifier.weight(1f)

                                )
                                else Text(
                                    text = "",
                                    color = greyDark,
                                    modifier = Modifier.weight(1f)

                                )
                                // The eye icon mirrors passwordVisible, which also switches the
                                // field between masked and plain text.
                                val icon =
                                    if (passwordVisible) ImageVector.vectorResource(R.drawable.ic_password_visible) else ImageVector.vectorResource(R.drawable.ic_password_off)

                                // The click handler comes from PasswordVisibilityToggle, built
                                // from the state holder rather than from the delegated var.
                                IconButton(
                                    onClick = PasswordVisibilityToggle(passwordVisibleState),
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


        // Remember Me on the left; Forgot Password fills the remaining width and is end-aligned.
        Row(modifier = Modifier.padding(start=4.sdp,top=2.sdp)) {

            Row(verticalAlignment = Alignment.CenterVertically) {
                Card(
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.surfaceDim)
                    ,
                    shape = RoundedCornerShape(4.sdp),
                    border = BorderStroke(
                        0.5f.dp,greyLight
                    ),
                    elevation = CardDefaults.cardElevation(2.sdp)
                ) {

                    // Both branches flip keepRemember. The unchecked branch draws a transparent
                    // Add icon, so the box keeps its 16 sdp size and stays tappable.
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

            // Throws if isSendOTP is null. When false, the Forgot Password link is left out.
            if (initData.isSendOTP!!) {
                Text(
                    text = "Forgot Password?",
                    color = MaterialTheme.colorScheme.onBackground,
                    modifier = Modifier
                        .fillMaxWidth()

                        .padding(end = 6.sdp)
                        .clickable { ForgotPasswordNavigation() },
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End,
                    fontSize = 12.ssp)
            }
        }
        Spacer(modifier = Modifier.height(30.sdp))

        // Loader and buttons occupy the same fixed 80 sdp box and fade between each other, so the
        // layout does not shift while a request runs.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(80.sdp)) {
            // Shows the GIF loader while loginLoaderVisible is true.
            androidx.compose.animation.AnimatedVisibility( visible=loginLoaderVisible.value,modifier=Modifier.fillMaxSize(),enter =fadeIn() , exit = fadeOut() ) {
                GifImage(
                    Modifier
                        .width(60.sdp)
                        .height(60.sdp)
                        .align(Alignment.Center), R.drawable.loader_button,false,150,150
                )
            }
            // Shows the buttons only while no request is running, so LOGIN cannot be pressed
            // during one.
            androidx.compose.animation.AnimatedVisibility( visible=loginLoaderVisible.value.not(),modifier=Modifier.align(Alignment.Center).fillMaxWidth().fillMaxHeight().padding(top=8.sdp),enter =fadeIn() , exit = fadeOut() ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // Keyed on isClick.value, so UserNameWiseClickReset runs on first composition
                    // and again each time the LOGIN handler flips isClick.
                    LaunchedEffect(key1 = isClick.value) {
                        UserNameWiseClickReset()
                    }

                    // Validation on press only sets errors; it never clears them, so a message
                    // stays until the user edits that field.
                    Button(
                        onClick = {
                            if (initData.loginWith == 3) {
                                // With loginWith 3 only the length is checked, for example 9
                                // digits sets the error. Any other loginWith checks the username
                                // for emptiness instead.
                                if (number.value.length != 10)
                                    numberError.value = "Please enter valid mobile number"
                            } else if (username.value.text.isEmpty()) {
                                // loginWith 1 gets the username message and any other value gets
                                // the email message.
                                usernameError = if (initData.loginWith == 1) "Please enter valid username" else "Please enter valid email"
                            }
                            if (password.value.text.isEmpty())
                                passwordError = "Please enter valid password"
                            if (numberError.value.isEmpty() && usernameError.isEmpty() && passwordError.isEmpty() && isClick.value) {
                                // Cleared before the call, so further presses are ignored until
                                // isClick becomes true again.
                                isClick.value = false
                                callAPILogin()
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.sdp),
                        shape = RoundedCornerShape(10.sdp),
                        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.tertiary ),
                        elevation = ButtonDefaults.buttonElevation(4.sdp, 8.sdp),
                    ) {
                        // Button label; white text on the theme's tertiary container colour.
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


                        // Static prompt in front of the register link.
                        Text(
                            text = "Don't have an account?",
                            color = androidx.compose.ui.graphics.Color.Gray,
                            fontWeight = FontWeight.Medium,
                            fontSize = 11.ssp
                        )
                        Spacer(modifier = Modifier.size(6.sdp))
                        // Registration is reached through RegistrationLinkClick; bounceClick adds
                        // the press effect.
                        Text(
                            text = "Register Here",
                            modifier = Modifier
                                .bounceClick()
                                .clickable { RegistrationLinkClick() },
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

/*
 * Phone-number login screen: a fixed country code field, the mobile number
 * field with its validation text, the loader and the login button with the
 * register link.
 */
@Composable
fun ColumnScope.PhoneWiseLoginUi() {
    // Reassigned to a new empty holder whenever the phone form enters composition, so a number
    // typed earlier is not kept.
    loginOtpNumber = remember {
        mutableStateOf("")
    }
    // A separate local from the shared code property, also fixed at "+91" in a disabled field.
    val countryCode = remember {
        mutableStateOf("+91")
    }
    val numberError = remember {
        mutableStateOf("")
    }

    val isStayConnected = remember {
        mutableStateOf(preferenceManager.isStayConnected)
    }


    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Code and mobile boxes side by side, weighted 0.25 to 0.65 like the username form's
        // mobile layout.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // Read-only code box; both its field and the mobile field give Next an empty action.
            Box(
                modifier = Modifier
                    .background(
                        MaterialTheme.colorScheme.background,
                        shape = RoundedCornerShape(8.sdp)
                    )
                    .border(
                        BorderStroke(0.80.dp, MaterialTheme.colorScheme.primary),
                        shape = RoundedCornerShape(8.sdp)
                    )
                    .height(42.sdp)
                    .fillMaxWidth()
                    .weight(0.25f)
            ) {
                Column(
                    modifier = Modifier
                        .padding(4.sdp)
                ) {

                    Text(
                        text = "Code",
                        modifier = Modifier.padding(start = 6.sdp),
                        color = greyLight,
                        fontSize = 10.ssp,
                        lineHeight = 13.ssp,
                        maxLines = 1,
                    )

                    // The country code is shown but cannot be edited
                    BasicTextField(
                        value = countryCode.value,
                        onValueChange = {
                            countryCode.value = it
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 6.sdp, top = 2.sdp),
                        enabled = false,
                        textStyle = TextStyle(
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 12.ssp
                        ),
                        keyboardOptions = KeyboardOptions(
                            imeAction = ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(onNext = {

                        })
                    ) { it ->
                        Box(
                            contentAlignment = Alignment.TopStart
                        ) {
                            if (countryCode.value.isEmpty()) {
                                Text(
                                    text = "Code",
                                    color = greyDark,
                                    fontSize = 12.ssp
                                )
                            }
                        }
                        it()
                    }
                }
            }

            Spacer(modifier = Modifier.size(10.sdp))

            // Mobile box for the OTP flow, writing to loginOtpNumber rather than number.
            Box(
                modifier = Modifier
                    .background(
                        MaterialTheme.colorScheme.background,
                        shape = RoundedCornerShape(8.sdp)
                    )
                    .border(
                        BorderStroke(0.80.dp, MaterialTheme.colorScheme.primary),
                        shape = RoundedCornerShape(8.sdp)
                    )
                    .height(42.sdp)
                    .fillMaxWidth()
                    .weight(0.65f)
            ) {
                Column(
                    modifier = Modifier
                        .padding(4.sdp)
                ) {

                    Text(
                        text = "Enter your mobile number",
                        modifier = Modifier.padding(start = 8.sdp),
                        color = greyLight,
                        fontSize = 10.ssp,
                        lineHeight = 13.ssp,
                    )
                    // Same filter as the password form's mobile field: only all-digit input of at
                    // most 10 characters is accepted.
                    BasicTextField(
                        value = loginOtpNumber.value,
                        onValueChange = {

                            if (TextUtils.isDigitsOnly(it)
                                && it.length <= 10
                            ) {
                                loginOtpNumber.value = it
                                // An empty string or 1 to 9 digits sets the error, and exactly 10
                                // digits clears it.
                                if (it.isEmpty()) {
                                    numberError.value = "Please enter valid mobile number"
                                } else {
                                    if (it.length != 10) {
                                        numberError.value = "Please enter valid mobile number"
                                    } else {
                                        numberError.value = ""
                                    }
                                }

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
                        keyboardActions = KeyboardActions(onNext = {

                        })
                    ) { innerTextField ->
                        innerTextField()
                    }
                }
            }


        }
        // The message appears only after the user edits the number or the send handler sets it.
        if (numberError.value.isNotEmpty()) {
            Text(
                text = numberError.value,
                modifier = Modifier.padding(start = 6.sdp, top = 4.sdp),
                color = Color.Red,
                fontSize = 10.ssp,
                lineHeight = 13.ssp
            )
        }

        Spacer(modifier = Modifier.height(30.sdp))

        // Same fixed 80 sdp box as the password form, so switching tabs keeps the button area in
        // place.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.sdp),
            contentAlignment = Alignment.TopStart
        ) {

            // The shared loginLoaderVisible flag also drives this loader, so a running login
            // request hides the SEND OTP button too.
            androidx.compose.animation.AnimatedVisibility(
                visible = loginLoaderVisible.value,
                modifier = Modifier
                    .fillMaxSize(),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                GifImage(
                    Modifier.width(60.sdp).height(60.sdp).align(Alignment.Center),
                    R.drawable.loader_button,
                    contentScale = false,
                    width = 150,
                    height = 150
                )
            }
            // Buttons are shown only while no request is running.
            androidx.compose.animation.AnimatedVisibility(
                visible = !loginLoaderVisible.value,
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(top = 8.sdp),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A press clears isClick; this effect then re-arms it a second later, so
                    // repeat taps in between send nothing.
                    LaunchedEffect(key1 = isClick.value) {
                        phoneWiseLoginUiClickDelay()
                    }


                    // The handler is built during composition by PhoneWiseLoginUiSendOtp, with
                    // this form's numberError holder passed inside a Ref.ObjectRef.
                    Button(
                        onClick = PhoneWiseLoginUiSendOtp(Ref.ObjectRef<MutableState<String>>().apply { element = numberError }),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.sdp),
                        shape = RoundedCornerShape(10.sdp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.tertiary
                        ),
                        elevation = ButtonDefaults.buttonElevation(
                            defaultElevation = 4.sdp, pressedElevation = 8.sdp
                        )
                    ) {
                        // Button label for the OTP flow.
                        Text(
                            text = "SEND OTP",
                            style = MaterialTheme.typography.titleMedium,
                            fontSize = 12.ssp,
                            color = Color.White,
                            fontWeight = FontWeight.Bold
                        )
                    }

                    Spacer(modifier = Modifier.size(10.sdp))


                    Row(

                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = "Don't have an account?",
                            color = Color.Gray,
                            fontSize = 11.ssp,
                            fontWeight = FontWeight.Medium
                        )
                        Spacer(modifier = Modifier.size(6.sdp))
                        // The register link uses PhoneWiseLoginUiRegisterLink as its click
                        // handler.
                        Text(
                            text = "Register Here",
                            modifier = Modifier
                                .bounceClick()
                                .clickable(onClick = PhoneWiseLoginUiRegisterLink),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = 11.ssp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }
}

/**
 * Sends the login request off the main thread, then hands the reply to handleLoginResponse on the
 * main thread. When the device is offline it does nothing: no request, no loader and no message.
 */
fun callAPILogin() {
    if (Utility.isNetworkConnected(lcontext)) {
        // Set before the launch, so the button is hidden at once; only the response or error paths
        // turn it off again.
        loginLoaderVisible.value = true
        // Each call builds its own Job and scope.
        val parentJob = Job()
        // Catches anything thrown in the launched block, including the !! on httpUrl or on
        // response.results.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            // The handler runs on the IO thread, so the loader and toast updates are posted to
            // the UI thread.
            lactivity.runOnUiThread(LoginErrorRunnable(throwable))

        }
        // Dispatchers.IO keeps the request off the main thread; UI updates are moved to Main
        // later.
        val scope = CoroutineScope(parentJob + Dispatchers.IO)
        scope.launch(coroutineExceptionHandler) {

            // The user name sent depends on how the app is configured to log in
            val userId = when (initData?.loginWith) {
                // Username or email logins send the field text trimmed.
                1, 2 ->{
                    username.value.text.trim()

                }
                // Code and number are joined without '+': "+91" and "9876543210" give
                // "919876543210".
                3 -> {
                    //country code with mobile number
                    (code.value.replace("+","")+ number.value.trim())
                }
                else -> {
                    ""
                }
            }

            // Request body fields: userName, password, deviceinfo and loginWith.
            val params = JsonObject()
            params.addProperty("userName", userId)
            params.addProperty("password", password.value.text.trim())
            // Device details come from Utility based on the stored context.
            params.addProperty("deviceinfo", Utility.getDeviceInformation(lcontext))
            // loginWith is sent as a number, so the server sees which of the layouts produced
            // userName.
            params.addProperty("loginWith", initData?.loginWith)
            val apiServiceProvider = lviewModel
        // The base URL comes from preferences; a null httpUrl throws here and goes to the
        // exception handler.
        val response = apiServiceProvider.authenticateUser(preferenceManager.httpUrl!!, params)
            // The !! means a response with null results goes to the exception handler instead of
            // reaching handleLoginResponse's status checks.
            userDetails = response.results!!
            withContext(Dispatchers.Main)
            {
                // Runs on Main because the handler writes Compose state and shows snackbars.
                handleLoginResponse(response)
            }
        }
    }
}


/**
 * Decides what follows a login reply. Example: status 200, success true, isResetPassword false and
 * usertype 3 lead to callAPIConfigDetails; usertype 2 instead hides the loader and shows a server
 * error. Every other path also hides the loader.
 */
fun handleLoginResponse(loginResponse: LoginResponse?) {
    // Any exception below, such as a failed !!, lands in the catch, which shows its message if
    // present and hides the loader.
    try {
        // A null reply is handled in the last else with a server error.
        if (loginResponse != null) {
            // Only HTTP-style status 200 is inspected further; any other code shows a server
            // error.
            if (loginResponse.statusCode == 200) {
                val userData = loginResponse.results
                // The success flag separates accepted logins from rejected ones within a 200
                // reply.
                if (loginResponse.success) {

                    // Token, app URL, website URL and user id are saved before any branching, so
                    // they are stored even when the reset dialog opens or the user type is
                    // rejected.
                    preferenceManager?.keyAuthToken = userData!!.accessToken
                    preferenceManager?.appUrl = userData?.appUserApi
                    preferenceManager?.keyWebsiteUrl = userData?.appWebsiteUrl
                    // The !! on id throws into the catch when the server sends no id.
                    preferenceManager?.setUserId("userId", userData?.id!!)

                    // A null flag throws into the catch. When true, the change-password dialog
                    // opens and config details are not fetched on this path.
                    if (userData?.isResetPassword!!) {
                        isResetPassword.value = true
                        loginLoaderVisible.value = false
                    } else {
                        // Only usertype 3 continues to config details, and the loader stays
                        // visible for that second request.
                        if ((userData != null) && (userData.usertype == 3)) {
                            callAPIConfigDetails(userData)
                        } else {
                            loginLoaderVisible.value = false
                            // Other user types hide the loader and see the activity's server
                            // error.
                            lactivity.showServerError()
                        }
                    }
                } else {
                    // A rejected login hides the loader and shows the server's message from
                    // results, which must be non-null here.
                    loginLoaderVisible.value = false
                    lactivity.showSnackbar(userData!!.message!!)
                }
            } else {
                // Non-200 status: hide the loader and show the generic server error.
                loginLoaderVisible.value = false
                lactivity.showServerError()
            }
        } else {
            // Null reply: same handling as a non-200 status.
            loginLoaderVisible.value = false
            lactivity.showServerError()
        }
            } catch (e: Exception) {
        // Stack trace goes to the log; the snackbar appears only when the exception carries a
        // message.
        e.printStackTrace()
        e.message?.let { lactivity.showSnackbar(it) }
        loginLoaderVisible.value = false
    }
}

/**
 * Second request after a usertype 3 login. It relies on keyAuthToken saved by handleLoginResponse
 * just before, so it must not run before that save.
 */
private fun callAPIConfigDetails(userData: UserDetails) {
    // Offline devices get no request and no message from here, while the loader set by the earlier
    // step stays on.
    if (Utility.isNetworkConnected(lcontext)) {
        // Keeps the loader on across the handover from the login request.
        loginLoaderVisible.value = true
        // A separate Job per call, as in callAPILogin.
        val parentJob = Job()
        // On failure the loader is hidden and the exception's message, if any, is shown.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            // Posts the state updates to the UI thread.
            lactivity.runOnUiThread {
                loginLoaderVisible.value = false
                throwable.message?.let { lactivity.showSnackbar(it) }
            }
        }
        // This scope runs on Main, unlike the IO scope of the login call.
        val scope = CoroutineScope(parentJob + Dispatchers.Main)
        scope.launch(coroutineExceptionHandler)
        {
            val apiServiceProvider = lviewModel
        // Uses the user's appUserApi URL and the stored token; either !! throws into the handler
        // when the value is null.
        val response = apiServiceProvider.configDetails(userData.appUserApi!! ,preferenceManager?.keyAuthToken!!)
            withContext(Dispatchers.Main)
            {
                // The config reply is handled by handleConfigDetailsResponse on Main.
                handleConfigDetailsResponse(response)
            }
        }
    }
}

/**
 * Passed as the dialog's onDismissRequest. It reads isResetPassword when called, so it clears
 * whichever holder InitLogin last assigned; back press and outside taps are turned off and do not
 * call it.
 */
private val resetPasswordDailogDismiss = {
  isResetPassword.value = false
}

/** Titled password field of the reset-password dialog: icon, hint, visibility toggle and error line. */
@Composable
private fun YourPasswordTextField(
  icoms: Int,
  title: String,
  hint: String,
  errorString: MutableState<String>,
  onSizeChanged: (IntSize) -> Unit,
  myVal: String,
  changeval: (String) -> Unit,
  ispass: Boolean,
  isPasswordVisible: MutableState<Boolean>
) {
  // Field layout: title, bordered input row, then an optional red error line.
  Column(modifier = Modifier.fillMaxWidth().padding(vertical = 4.sdp)) {
    Text(text = title, color = Color.Black, fontSize = 10.ssp, lineHeight = 13.ssp,
      modifier = Modifier.padding(start = 4.sdp, bottom = 2.sdp))
    // onSizeChanged sits after the border and before the inner padding, so the reported size is
    // the full bordered row including that padding.
    Row(
      modifier = Modifier.fillMaxWidth().height(42.sdp)
        .border(BorderStroke(0.8f.dp, MaterialTheme.colorScheme.primary), RoundedCornerShape(8.sdp))
        .onSizeChanged(onSizeChanged)
        .padding(horizontal = 8.sdp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Leading icon from the caller's drawable id, tinted greyDark.
      Icon(painterResource(icoms), contentDescription = title, tint = greyDark, modifier = Modifier.size(16.sdp))
      // The field holds no state itself: the value and change handler come from the caller, and
      // singleLine keeps it to one line.
      BasicTextField(
        value = myVal,
        onValueChange = changeval,
        singleLine = true,
        modifier = Modifier.weight(1f).padding(start = 8.sdp),
        textStyle = TextStyle(color = Color.Black, fontSize = 12.ssp),
        visualTransformation = if (ispass && !isPasswordVisible.value) PasswordVisualTransformation() else VisualTransformation.None,
        decorationBox = { innerTextField ->
          Box {
            // Placeholder shown only while the caller's value is empty.
            if (myVal.isEmpty()) Text(text = hint, color = greyDark, fontSize = 12.ssp)
            innerTextField()
          }
        }
      )
      // Only password fields get the toggle; its handler is built from the caller's visibility
      // holder wrapped in a Ref.ObjectRef.
      if (ispass) IconButton(onClick = ResetPasswordDailogVisibilityToggle(Ref.ObjectRef<MutableState<Boolean>>().apply { element = isPasswordVisible }), modifier = Modifier.size(30.sdp)) {
        // ResetPasswordDailogIcon returns a composable that is invoked at once with the eye icon
        // matching the current visibility.
        ResetPasswordDailogIcon(if (isPasswordVisible.value) ImageVector.vectorResource(R.drawable.ic_password_visible) else ImageVector.vectorResource(R.drawable.ic_password_off))()
      }
    }
    // The error line shows only while the caller's message is non-empty.
    if (errorString.value.isNotEmpty()) Text(text = errorString.value, color = Color.Red, fontSize = 10.ssp,
      lineHeight = 13.ssp, modifier = Modifier.padding(start = 6.sdp, top = 4.sdp))
  }
}

/**
 * Lays out the three password fields and the submit button. All state is hoisted to
 * ShowResetPasswordDailog, so this function only reads and writes the holders it is given.
 */
@Composable
private fun ShowResetPasswordDailogCardContent(
  oldPasswordError: MutableState<String>,
  newPasswordError: MutableState<String>,
  confirmPasswordError: MutableState<String>,
  density: Density,
  sizeInDp: MutableState<DpSize>,
  oldPassword: MutableState<String>,
  oldPasswordVisible: MutableState<Boolean>,
  newPassword: MutableState<String>,
  newPasswordVisible: MutableState<Boolean>,
  confirmPassword: MutableState<String>,
  confirmPasswordVisible: MutableState<Boolean>,
) {
  Column(modifier = Modifier.fillMaxWidth().padding(
    vertical = 12.sdp,
    horizontal = 8.sdp
  ), horizontalAlignment = Alignment.CenterHorizontally) {
    // Changes to the old password go through ResetPasswordDailogOldPasswordChange, which receives
    // both the value and error holders in Ref.ObjectRef wrappers.
    YourPasswordTextField(
      icoms = R.drawable.baseline_lock_24,
      title = "Old Password",
      hint = "Your Old Password",
      errorString = oldPasswordError,
      onSizeChanged = ResetPasswordDailogSizeTracker(density, sizeInDp),
      myVal = oldPassword.value,
      changeval = ResetPasswordDailogOldPasswordChange(
        Ref.ObjectRef<MutableState<String>>().apply { element = oldPassword },
        Ref.ObjectRef<MutableState<String>>().apply { element = oldPasswordError }
      ),
      ispass = true,
      isPasswordVisible = oldPasswordVisible
    )
    // Typing a new password clears only its own error; a "Password does not match" message on the
    // confirm field stays until that field changes.
    YourPasswordTextField(
      icoms = R.drawable.baseline_lock_24,
      title = "New Password",
      hint = "Your New Password",
      errorString = newPasswordError,
      onSizeChanged = ResetPasswordDailogSizeTracker(density, sizeInDp),
      myVal = newPassword.value,
      changeval = {
        newPassword.value = it
        newPasswordError.value = ""
      },
      ispass = true,
      isPasswordVisible = newPasswordVisible
    )
    // Editing the confirm field clears its mismatch message.
    YourPasswordTextField(
      icoms = R.drawable.baseline_lock_24,
      title = "Confirm Password",
      hint = "Your Confirm Password",
      errorString = confirmPasswordError,
      onSizeChanged = ResetPasswordDailogSizeTracker(density, sizeInDp),
      myVal = confirmPassword.value,
      changeval = {
        confirmPassword.value = it
        confirmPasswordError.value = ""
      },
      ispass = true,
      isPasswordVisible = confirmPasswordVisible
    )
    // Gap between the last field and the button area.
    Spacer(modifier = Modifier.size(12.sdp))
    Box(modifier = Modifier.fillMaxWidth()) {
      // The button is shown only while pLoader is false, so it disappears during the update
      // request.
      androidx.compose.animation.AnimatedVisibility(visible = !pLoader.value, modifier = Modifier.align(Alignment.Center)) {
        // ResetPasswordButtonContent gets the Box scope and all six holders, and the result is
        // invoked with the AnimatedVisibility scope.
        ResetPasswordButtonContent(this@Box, oldPassword, oldPasswordError, newPassword, newPasswordError, confirmPassword, confirmPasswordError).invoke(this)
      }
    }
  }
}

/** Checks the three fields, then sends the change to ManagePassword. */
internal fun resetPasswordClick(
  oldPassword: MutableState<String>,
  oldPasswordError: MutableState<String>,
  newPassword: MutableState<String>,
  newPasswordError: MutableState<String>,
  confirmPassword: MutableState<String>,
  confirmPasswordError: MutableState<String>
): () -> Unit = {
  if (oldPassword.value.isEmpty()) oldPasswordError.value = "Please enter valid password"
  else if (newPassword.value.isEmpty()) newPasswordError.value = "Please enter valid password"
  else if (confirmPassword.value != newPassword.value) confirmPasswordError.value = "Password does not match"
  else if (!pLoader.value) callAPIUpdatePwd(oldPassword.value, newPassword.value, confirmPassword.value)
}

/**
 * Owns all of the dialog's state. Because this composable leaves composition when the dialog
 * closes, reopening it starts with empty fields, no errors and hidden passwords.
 */
@Composable
fun ShowResetPasswordDailog() {
  // Starts at zero and is updated as the field rows report their size.
  val sizeInDp = remember { mutableStateOf(DpSize.Zero) }
  // Density passed down to the size tracker.
  val density = LocalDensity.current
  // Password values start empty each time the dialog is composed.
  val oldPassword = remember { mutableStateOf("") }
  val newPassword = remember { mutableStateOf("") }
  val confirmPassword = remember { mutableStateOf("") }
  // An empty error string means no message is shown under that field.
  val oldPasswordError = remember { mutableStateOf("") }
  val newPasswordError = remember { mutableStateOf("") }
  val confirmPasswordError = remember { mutableStateOf("") }
  // Each field has its own visibility flag, all masked at first.
  val oldPasswordVisible = remember { mutableStateOf(false) }
  val newPasswordVisible = remember { mutableStateOf(false) }
  val confirmPasswordVisible = remember { mutableStateOf(false) }
  // Shared loader state used by the change password flow
  pLoader = remember { mutableStateOf(false) }
  // Back press and outside taps do not dismiss the dialog; it closes when handleUpdatePwdResponse
  // sees a success.
  Dialog(
    onDismissRequest = resetPasswordDailogDismiss,
    properties = DialogProperties(
      dismissOnBackPress = false,
      dismissOnClickOutside = false,
      usePlatformDefaultWidth = false
    )
  ) {
    // usePlatformDefaultWidth is false, so the full-width Box and the card's 12 sdp padding set
    // the width.
    Box(modifier = Modifier.fillMaxWidth()) {
      // White card, matching the black text of the fields inside it.
      Card(
        modifier = Modifier.fillMaxWidth().padding(12.sdp),
        shape = RoundedCornerShape(16.sdp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
      ) {
        // Hands every holder down to the content composable.
        ShowResetPasswordDailogCardContent(
          oldPasswordError = oldPasswordError,
          newPasswordError = newPasswordError,
          confirmPasswordError = confirmPasswordError,
          density = density,
          sizeInDp = sizeInDp,
          oldPassword = oldPassword,
          oldPasswordVisible = oldPasswordVisible,
          newPassword = newPassword,
          newPasswordVisible = newPasswordVisible,
          confirmPassword = confirmPassword,
          confirmPasswordVisible = confirmPasswordVisible
        )
      }
    }
  }
}

// Sends the change-password request and hands the result to handleUpdatePwdResponse on the main thread.
private fun callAPIUpdatePwd(oldPassword: String, newPassword: String, confirmPassword: String) {
    // Offline devices get no request and no message, and pLoader is left as it was.
    if (Utility.isNetworkConnected(lcontext)) {
        // Set first, which hides the submit button.
        pLoader.value = true
        // Failures go to UpdatePasswordErrorRunnable on the UI thread.
        val errorHandler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
            lactivity.runOnUiThread(UpdatePasswordErrorRunnable(exception))
        }
        // A fresh Job on Main for each request.
        CoroutineScope(Job() + Dispatchers.Main).launch(errorHandler) {
            // The body carries all three values as typed, with no trimming.
            val requestBody = JsonObject()
            requestBody.addProperty("oldPassword", oldPassword)
            requestBody.addProperty("password", newPassword)
            requestBody.addProperty("confirmPassword", confirmPassword)
            // Uses appUrl and keyAuthToken saved by handleLoginResponse; a null in either throws
            // into the error handler.
            val response = lviewModel.resetPassword(
                preferenceManager.appUrl!!,
                preferenceManager.keyAuthToken!!,
                requestBody
            )
            // Switch to the Main thread to update the UI.
            withContext(Dispatchers.Main) {
                // The reply is processed on Main, where the Compose state is written.
                handleUpdatePwdResponse(response)
            }
        }
    }
}

/**
 * A null reply or any status other than 200 shows nothing and only resets pLoader. With status
 * 200, success shows the result and closes the dialog, and failure shows the first error, else the
 * result, else a generic message.
 */
fun handleUpdatePwdResponse(updatePwdResponse: ChangePasswordResponse?) {
    try {
        // A null reply skips straight to resetting pLoader.
        updatePwdResponse?.let {
            if (it.statusCode == 200) {
                if(it.statusCode == 200){
                    // success, not only the status code, decides whether the dialog closes.
                    if(it.success){
                        Utility.showSuccess(lcontext,it.result)
                        // Closing the dialog discards the typed passwords, because its state is
                        // remembered inside it.
                        isResetPassword.value=false
                    }
                    else{
                        // The first entry of errors takes priority over result.
                        if (it.errors!=null && it.errors!!.isNotEmpty())
                            Utility.showError(lcontext,it.errors!![0])
                        else if(it.result!=null){
                            // When no errors are listed, result carries the failure text.
                            Utility.showError(lcontext,it.result)
                        }else{
                            // Neither errors nor result is present, so the app's generic string
                            // resource is shown.
                            Utility.showError(
                                lcontext,
                                lcontext.resources.getString(com.zaltetia.R.string.toast_something_went_wrong)
                            )
                        }

                    }
                }
            }
        }
        // Reached on every non-throwing path, so the submit button always comes back after a
        // reply.
        pLoader.value = false
    }catch (exception:Exception){
        // If handling throws, the trace is logged and the button is still restored.
        exception.printStackTrace()
        pLoader.value = false
    }
}
