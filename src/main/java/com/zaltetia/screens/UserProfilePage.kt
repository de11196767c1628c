/*
 * Builds a Compose profile screen whose state lives in top-level MutableState holders, which
 * InitProfilePage fills with remembered states and which the plain functions below write to. On
 * first composition a LaunchedEffect calls getUserProfile. That call shows the loader, fetches the
 * profile on a coroutine and passes a non-null response to handleProfileData, which stores the
 * profile, selects the first wager entry and hides the loader. ItemSubscription renders the
 * selected wager entry, and its arrows move through the list via selectWagerData.
 * ShowUpdateUserNameDailog validates its form and submits through updateUserName, and
 * handleUpdateUserNameResponse closes the dialog and reloads the profile on success.
 * InitProfilePage has to compose before anything else here runs, because it initializes the
 * lateinit holders.
 */
package com.zaltetia.screens

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zaltetia.R
import com.zaltetia.data.model.UserProfileData
import com.zaltetia.data.model.UserProfileResponse
import com.zaltetia.data.model.WagerList
import com.zaltetia.data.response.ChangeMobilenoResponse
import com.zaltetia.utils.Utility
import com.google.gson.JsonObject
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Latest profile shown on the screen. handleProfileData replaces it as a whole. Because it is
 * lateinit, reading it before InitProfilePage has composed throws
 * UninitializedPropertyAccessException.
 */
lateinit var userProfiledata: MutableState<UserProfileData>

/**
 * Wager entry that ItemSubscription renders. handleProfileData and selectWagerData always set it
 * together with selectedSubscriptionIndex, so the two stay in step.
 */
lateinit var selectedWagerData: MutableState<WagerList>

/**
 * Position of selectedWagerData inside wagerList. ItemSubscription compares it with 0 and with
 * size - 1 to decide which arrows to show.
 */
lateinit var selectedSubscriptionIndex: MutableState<Int>

/**
 * True while a profile request is pending. It picks which of the two AnimatedVisibility branches
 * in InitProfilePage is visible.
 */
lateinit var LoaderVisible: MutableState<Boolean>

/**
 * Drives the update dialog. The shown code sets it false only after a successful update or on a
 * dismiss request.
 */
lateinit var showEditUserName: MutableState <Boolean>

/**
 * Lays out the profile screen as a scrolling column of cards and points the top-level holders at
 * remembered states. It shows nothing but the background until LoaderVisible turns false, and it
 * overlays the update dialog while showEditUserName is true.
 */
@Composable
fun InitProfilePage(){
    // Both !! operators throw NullPointerException if the activity or the stored init data is
    // null, so the screen cannot compose without them. The value is read once per composition and
    // passed to the first card.
    val initData = activity!!.preferenceManager.getInitData("initdata")!!
    // remember returns the same state object on every recomposition, so reassigning the global
    // here keeps pointing it at that object. If the screen leaves composition and comes back,
    // fresh states with default values are created.
    userProfiledata = remember { mutableStateOf(UserProfileData())}

    selectedWagerData = remember{ mutableStateOf(WagerList()) }

    selectedSubscriptionIndex = remember { mutableStateOf(0) }

    // Starts true so the loader branch shows until handleProfileData or an error or offline path
    // clears it.
    LoaderVisible= remember { mutableStateOf(true)}

    showEditUserName = remember{ mutableStateOf(false)}

    // The key Unit never changes, so the fetch runs once each time the screen enters composition
    // and not on every recomposition.
    LaunchedEffect(Unit) {
        getUserProfile()
    }
    Box (
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopStart,
    ){

        // This branch has empty content, so while loading the user sees only the background
        // colour.
        AnimatedVisibility(
            visible= LoaderVisible.value,
            enter= fadeIn(),
            exit = fadeOut(),
            content = {
            }
        )
        AnimatedVisibility(
            visible= !LoaderVisible.value,
            enter= fadeIn(),
            exit = fadeOut(),
            content = {
                Column (
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.background)
                        .padding(8.sdp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    Card (
                        modifier = Modifier.padding(4.sdp),
                        shape = RoundedCornerShape(6.sdp),
                        elevation=CardDefaults.cardElevation(
                            defaultElevation = 4.sdp
                        ),
                        colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surfaceBright)
                    ){
                        InitProfileCardContent(initData)
                    }

                    Spacer(modifier= Modifier.size(8.sdp))
                    // The whole card is the click target, and any tap anywhere on it calls
                    // InitProfileCardClick.
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(4.sdp)
                            .clickable { InitProfileCardClick() },
                        shape = RoundedCornerShape(6.sdp),
                        elevation=CardDefaults.cardElevation(
                            defaultElevation = 4.sdp
                        ),
                        colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surfaceBright)
                    ){
                        InitProfileCardContent()

                    }
                    Spacer(modifier= Modifier.size(8.sdp))
                    Card(
                        modifier = Modifier.padding(4.sdp),
                        shape = RoundedCornerShape(6.sdp),
                        elevation=CardDefaults.cardElevation(
                            defaultElevation = 4.sdp
                        ),
                        colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surfaceBright)
                    ){
                        UserProfilePageLambda4.run { invoke() }

                    }

                    Spacer(modifier= Modifier.size(8.sdp))

                    // Reading userProfiledata.value here subscribes this scope, so the wager card
                    // recomposes when handleProfileData stores a new profile. The size is 0 when
                    // the list is empty.
                    val lstSize = userProfiledata.value.wagerList.size
                    Card(
                        modifier = Modifier.padding(4.sdp),
                        shape = RoundedCornerShape(6.sdp),
                        elevation=CardDefaults.cardElevation(
                            defaultElevation = 4.sdp
                        ),
                        colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surfaceBright)
                    ){
                        InitProfileWagerCardContent(lstSize)
                    }
                    Spacer(modifier= Modifier.size(8.sdp))

                    Card (
                        modifier= Modifier.padding(4.sdp),
                        shape = RoundedCornerShape(6.sdp),
                        elevation=CardDefaults.cardElevation(
                            defaultElevation = 4.sdp
                        ),
                        colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surfaceBright)
                    ){
                        UserProfilePageLambda5.run { invoke() }
                    }
                    Spacer(modifier= Modifier.size(20.sdp))

                }
            }
        )

        // Placed last in the Box, so the dialog sits above the content branches.
        AnimatedVisibility(
            visible= showEditUserName.value,
            content = {
                ShowUpdateUserNameDailog()
            }
        )
    }
}

/**
 * Shows one wager entry as a large figure card and two smaller figure cards between a left and a
 * right arrow. Every label and number is derived from selectedWagerData.
 */
@Composable
fun ItemSubscription(){
    // The iswager flag chooses between two label sets and two ways of computing the three figures
    // below.
    val txtType = if (selectedWagerData.value.iswager) "Total Wager" else "Used Bonus"
    val remainingTxt = if (selectedWagerData.value.iswager) "Remain Wager" else "Remain Bonus"
    val totalBonusType = if (selectedWagerData.value.iswager) "Achieved" else "Total Bonus"
    // For a wager entry with wagamt 1000 and achamt 300, the screen shows Achieved 300, Total
    // Wager 1000 and Remain Wager 700, where 700 comes from 1000 minus 300.
    val bonus = if (selectedWagerData.value.iswager) "${selectedWagerData.value.achamt}" else "${selectedWagerData.value.bonus}"
    // For a non-wager entry with bonus 500 and wam 120, the screen shows Total Bonus 500, Used
    // Bonus 380 (500 minus 120) and Remain Bonus 120.
    val wagerAml = if (selectedWagerData.value.iswager) "${selectedWagerData.value.wagamt}" else "${selectedWagerData.value.bonus.minus(selectedWagerData.value.wam)}"
    val remaining = if (selectedWagerData.value.iswager) "${selectedWagerData.value.wagamt.minus(selectedWagerData.value.achamt)}" else "${selectedWagerData.value.wam}"

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.sdp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier= Modifier.size(6.sdp))
        Box (
            modifier = Modifier.size(15.sdp),
            contentAlignment = Alignment.TopStart
        ){
            // The arrow is hidden at index 0. The 15.sdp box stays in place, so the cards do not
            // shift when the arrow disappears.
            val visible = selectedSubscriptionIndex.value != 0
            if(visible){
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_left), contentDescription = "",
                    modifier = Modifier
                        .size(15.sdp)
                        .clickable {
                            // Clicking moves back one entry. selectWagerData drops any index
                            // outside the list.
                            selectWagerData(selectedSubscriptionIndex.value - 1)
                        },
                    tint= MaterialTheme.colorScheme.onBackground
                )
            }
        }

        // weight(1f) here and on the right column split the width that remains after the fixed
        // spacers and arrow boxes equally between the two sides.
        Card(
            modifier = Modifier
                .weight(1f)
                .height(120.sdp),
            shape = RoundedCornerShape(8.dp),
            elevation=CardDefaults.cardElevation(
                defaultElevation = 6.dp
            ),
            colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surfaceBright)
        ){
            Column (
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.sdp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = totalBonusType,
                    color= MaterialTheme.colorScheme.onBackground,
                    fontSize = 11.ssp)
                Box (
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ){
                    Text(
                        text = bonus,
                        modifier = Modifier.align(Alignment.Center),
                        color= MaterialTheme.colorScheme.onBackground,
                        fontSize = 18.ssp,
                        fontWeight = FontWeight.Bold)
                }
            }
        }
        Spacer(modifier = Modifier.size(8.sdp))
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Card(
                modifier = Modifier
                    .weight(1f)
                    .height(55.sdp),
                shape = RoundedCornerShape(8.dp),
                elevation=CardDefaults.cardElevation(
                    defaultElevation = 6.dp
                ),
                colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surfaceBright)
            ){
                Column (
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.sdp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(text= txtType,
                        color= MaterialTheme.colorScheme.onBackground,
                        fontSize = 11.ssp)
                    Spacer(modifier = Modifier.size(6.sdp))
                    Text(text= wagerAml,
                        color= MaterialTheme.colorScheme.onBackground,
                        fontSize = 14.ssp,
                        fontWeight = FontWeight.Bold)
                }
            }
            Spacer(modifier = Modifier.size(8.sdp))
            Card(
                modifier = Modifier
                    .weight(1f)
                    .height(55.sdp),
                shape = RoundedCornerShape(8.dp),
                elevation=CardDefaults.cardElevation(
                    defaultElevation = 6.dp
                ),
                colors = CardDefaults.cardColors(MaterialTheme.colorScheme.surfaceBright)
            ){
                Column (
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.sdp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(text= remainingTxt,
                        color= MaterialTheme.colorScheme.onBackground,
                        fontSize = 11.ssp)
                    Spacer(modifier = Modifier.size(6.sdp))
                    Text(text= remaining,
                        color= MaterialTheme.colorScheme.onBackground,
                        fontSize = 14.ssp,
                        fontWeight = FontWeight.Bold)
                }
            }
        }
        Spacer(modifier = Modifier.size(4.sdp))
        Box(
            modifier = Modifier.size(15.sdp),
            contentAlignment = Alignment.TopStart
        ){
            // The arrow is hidden on the last index, so a one-entry list shows neither arrow. On
            // an empty list the check is 0 != -1, so the arrow shows, but clicking it asks for
            // index 1, which selectWagerData ignores.
            val visible = selectedSubscriptionIndex.value != userProfiledata.value.wagerList!!.size - 1

            if (visible){
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_right), contentDescription = "",
                    modifier = Modifier
                        .size(15.sdp)
                        .clickable { selectWagerData(selectedSubscriptionIndex.value + 1) },
                    tint= MaterialTheme.colorScheme.onBackground
                )
                Spacer(modifier = Modifier.size(4.sdp))
            }
        }
    }
}



/**
 * Shows the loader and, only when the network is connected, fetches the profile on a coroutine.
 * When offline it just hides the loader and keeps the current profile.
 */
private fun getUserProfile() {
    LoaderVisible.value = true
    if (Utility.isNetworkConnected(activity!!)){
        // Each call creates its own Job and scope, which are not tied to the composition, so
        // nothing in this file cancels the request when the screen goes away.
        val job = Job()
        // Catches any exception thrown inside the launched block, including the !! failures below,
        // then hides the loader and toasts the message on the UI thread.
        val errorHandler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
            activity!!.runOnUiThread {
                LoaderVisible.value = false
                Toast.makeText(activity, exception.message, Toast.LENGTH_SHORT).show()
            }
        }

        val scope = CoroutineScope(job + Dispatchers.Main)
        scope.launch(errorHandler){
            // A null appUrl or keyAuthToken throws here and is routed to errorHandler. A null
            // homeViewModel makes profileData null.
            val profileData=homeViewModel?.getUserProfile(preferenceManager.appUrl!!, preferenceManager.keyAuthToken!!)

            withContext(Dispatchers.Main){

                // When the result is null, handleProfileData is skipped, and nothing on this path
                // changes LoaderVisible.
                if(profileData!=null){
                    activity?.runOnUiThread {
                        handleProfileData(profileData);
                    }

                }
            }
        }

    } else {

        LoaderVisible.value = false

    }
}

/**
 * Stores the profile only when isSuccess is true and result is non-null. It hides the loader on
 * every path, including any exception raised while reading the response.
 */
fun handleProfileData(
    profileData: UserProfileResponse,
) {
    try {
        if (profileData.isSuccess == true) {
            val result = profileData.result

            if(result!=null){
                // A null message throws NullPointerException here. The catch below hides the
                // loader and leaves the previous profile in place.
                userProfiledata.value = result.message!!

                // The selection is reset to the first entry only when the new list has entries.
                // With an empty list, the previous selectedWagerData and index stay as they were.
                if(userProfiledata.value.wagerList.size>0){
                    selectedWagerData.value = userProfiledata.value.wagerList[0]

                    selectedSubscriptionIndex.value = 0
                }
            }
        }
        LoaderVisible.value = false
    }catch (ex: Exception){
        ex.printStackTrace()
        LoaderVisible.value = false
    }
}

/**
 * Moves the selection only when index is inside wagerList. With three entries, 0 to 2 are accepted
 * and -1 or 3 leave both holders unchanged.
 */
fun selectWagerData(index: Int) {
    // ignore indexes outside the wager list
    if (index >= 0 && index <= userProfiledata.value.wagerList!!.size - 1) {
        selectedWagerData.value = userProfiledata.value.wagerList!![index]
        selectedSubscriptionIndex.value = index
    }
}

/**
 * A modal form for a new username and a new password with confirmation. Its field and error states
 * are remembered locally and are discarded when the dialog leaves composition.
 */
@Composable
fun ShowUpdateUserNameDailog(){
    // The same size state and density are handed to all three text fields.
    val size = remember { mutableStateOf(DpSize.Zero) }
    val density = LocalDensity.current
    val username= remember { mutableStateOf("") }
    val password= remember { mutableStateOf("") }
    val confirmPassword= remember { mutableStateOf("") }
    // An empty error string means the field passed its last check. The Save button's enabled state
    // and border both require all three error strings to be empty.
    val usernameError= remember { mutableStateOf("") }
    val passwordError = remember { mutableStateOf("") }
    val confirmPasswordError = remember { mutableStateOf("") }
    val passwordVisibility = remember { mutableStateOf(false) }
    val confirmPasswordVisibility = remember { mutableStateOf(false) }
    // Points the global pLoader at this dialog's remembered state, so updateUserName and
    // handleUpdateUserNameResponse toggle the loader shown in this dialog.
    pLoader = remember { mutableStateOf(false) }
    // Back press and outside taps are both disabled, so the dialog normally closes only when
    // showEditUserName is set false, as handleUpdateUserNameResponse does on success.
    Dialog(
        onDismissRequest = { showEditUserName.value = false },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Box (
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ){
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.sdp, top = 12.sdp, end = 12.sdp, bottom = 12.sdp),
                shape = RoundedCornerShape(16.sdp),
                elevation=CardDefaults.cardElevation(defaultElevation = 8.sdp),
                colors = CardDefaults.cardColors(MaterialTheme.colorScheme.background)
            ){
                Column (
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.sdp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(text="Update Your Username & Password",
                        modifier = Modifier.fillMaxWidth(),
                        color=MaterialTheme.colorScheme.onBackground,
                        fontSize = 18.ssp,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Bold)
                    Spacer(modifier= Modifier.size(12.sdp))
                    Text(
                        text = "Updating the username and password will not only reset a compromised account but also increases your online safety.",
                        modifier=Modifier.fillMaxWidth().padding(vertical = 4.sdp),
                        color=MaterialTheme.colorScheme.onBackground,
                        fontSize = 11.ssp,
                        textAlign = TextAlign.Companion.Start,
                        fontWeight = FontWeight.Bold)

                    Spacer(modifier= Modifier.size(10.sdp))
                    Spacer(modifier= Modifier.size(18.sdp))
                    CustomTextField(
                        "Username",
                        username.value,
                        R.drawable.ic_user,
                        MaterialTheme.colorScheme.onBackground,
                        MaterialTheme.colorScheme.background,
                        size,
                        density,
                        {
                            // on value change
                            usernameError.value = ""
                            // Any edit clears this field's error. Because Save is disabled while
                            // any error is set, editing is how the user re-enables it after a
                            // failed check.
                            username.value = it
                        },
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                        keyboardActions = KeyboardActions( ),
                        onImeActionClick = {
                            usernameError.value = ValidationUtils.validateUserName(username.value).message

                        }
                    )
                    //Error Message
                    if (usernameError.value.isNotEmpty()) {
                        Text(
                            usernameError.value,
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.sdp),
                            fontSize = 10.ssp,
                            textAlign = TextAlign.Center,
                            color = MaterialTheme.colorScheme.error,
                        )
                    }

                    Spacer(modifier= Modifier.size(12.sdp))
                    CustomTextField(
                        "New password",
                        password.value,
                        R.drawable.ic_password,
                        MaterialTheme.colorScheme.onBackground,
                        MaterialTheme.colorScheme.background,
                        size,
                        density,
                        {
                            // on value change
                            passwordError.value = ""
                            // Clears the password error on each edit. The confirmation error is
                            // left alone, even though it was computed from the old password.
                            password.value = it
                        },
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                        keyboardActions = KeyboardActions( ),
                        onImeActionClick = {
                            passwordError.value = ValidationUtils.validatePassword(password.value).message

                        },
                        isSecure = true,
                        passwordVisibility = passwordVisibility
                    )
                    //Error Message
                    if (passwordError.value.isNotEmpty()) {
                        Text(
                            passwordError.value,
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.sdp),
                            fontSize = 10.ssp,
                            textAlign = TextAlign.Center,
                            color = MaterialTheme.colorScheme.error,
                        )
                    }

                    Spacer(modifier= Modifier.size(12.sdp))
                    CustomTextField(
                        "Confirm password",
                        confirmPassword.value,
                        R.drawable.ic_password,
                        MaterialTheme.colorScheme.onBackground,
                        MaterialTheme.colorScheme.background,
                        size,
                        density,
                        {
                            // on value change
                            confirmPasswordError.value = ""
                            // Clears the confirmation error on each edit. It is recomputed on
                            // Done, on the IME action or on Save.
                            confirmPassword.value = it
                        },
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                val cpErrorMessage = ValidationUtils.validateConfirmPassword(password.value, confirmPassword.value)
                                confirmPasswordError.value = cpErrorMessage.message
                            }
                        ),
                        onImeActionClick = {
                            confirmPasswordError.value = ValidationUtils.validateConfirmPassword(password.value,confirmPassword.value).message

                        },
                        isSecure = true,
                        passwordVisibility = confirmPasswordVisibility
                    )
                    //Error Message
                    if (confirmPasswordError.value.isNotEmpty()) {
                        Text(
                            confirmPasswordError.value,
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.sdp),
                            fontSize = 10.ssp,
                            textAlign = TextAlign.Center,
                            color = MaterialTheme.colorScheme.error,
                        )
                    }

                    //Loader
                    if(pLoader.value){
                        // While a submit is pending, the button is replaced, so it cannot be
                        // pressed a second time.
                        Loader()
                    }else{
                        Button(
                            onClick = {
                                usernameError.value = ValidationUtils.validateUserName(username.value).message
                                passwordError.value = ValidationUtils.validatePassword(password.value).message
                                confirmPasswordError.value =ValidationUtils.validateConfirmPassword(password.value, confirmPassword.value).message
                                if ((usernameError.value.isEmpty() && confirmPasswordError.value.isEmpty() && passwordError.value.isEmpty()) && !pLoader.value){
                                    // Reached only when all three validations return empty
                                    // messages and no submit is pending. The !pLoader check
                                    // repeats the guard that the enabled flag already applies.
                                    updateUserName(username.value, password.value, confirmPassword.value)
                                }

                            },
                            modifier = Modifier
                                .padding(top = 12.sdp)
                                .fillMaxWidth()
                                .height(45.sdp),
                            shape = RoundedCornerShape(10.sdp),
                            elevation =  ButtonDefaults.buttonElevation(
                                defaultElevation = 4.dp,
                                pressedElevation = 0.dp,
                                focusedElevation = 0.dp,
                                hoveredElevation = 2.dp,
                                disabledElevation = 0.dp
                            ),
                            enabled = true && usernameError.value.isEmpty() && confirmPasswordError.value.isEmpty() && passwordError.value.isEmpty() && (!pLoader.value),
                            border = if (usernameError.value.isEmpty() && confirmPasswordError.value.isEmpty() && passwordError.value.isEmpty()) {
                                // The outline border is drawn only while every error string is
                                // empty, which matches the condition that enables the button.
                                BorderStroke(1.dp, MaterialTheme.colorScheme.outline)
                            } else null,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.primary
                            )
                        ) {
                            Text(
                                text = "Save",
                                color = MaterialTheme.colorScheme.onPrimary,
                                fontSize = 14.ssp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }
            }
        }
    }

}



/**
 * Marks the dialog as busy, then sends the three form values as a JSON body from an IO coroutine.
 * The response goes to UpdateUserNameDataHandler on the Main dispatcher, and exceptions go to
 * UpdateUserNameErrorHandler on the UI thread.
 */
fun updateUserName(userName: String, password: String, confirmPassword: String) {
    pLoader.value = true
    val job = Job()
    val errorHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        // The handler object built from the exception is posted to the UI thread as a Runnable. If
        // activity is null, nothing is posted, and pLoader stays true.
        activity?.runOnUiThread(UpdateUserNameErrorHandler(exception))
    }

    CoroutineScope(job + Dispatchers.IO).launch(errorHandler) {
        // The property names are sent exactly as written, including the capital letters in
        // UserName and the casing of the two password keys.
        val requestData= JsonObject();
        requestData.addProperty("UserName", userName)
        requestData.addProperty("password", password)
        requestData.addProperty("confirmPassword",confirmPassword)

        // This request uses httpUrl, while getUserProfile uses appUrl. Any null behind the !!
        // operators throws here and goes to errorHandler.
        val changePasswordResponse = homeViewModel?.updateUserName(preferenceManager.httpUrl!!, preferenceManager!!.keyAuthToken!!, requestData);

        // The handler object is passed as the block of withContext, so it runs on Main with the
        // response, which may be null, and the submitted name.
        withContext(Dispatchers.Main, UpdateUserNameDataHandler(changePasswordResponse, userName))

    }

}

/**
 * On a successful response it stores the new name, clears isUpdateUserNamePassword, closes the
 * dialog and refetches the profile. It then clears pLoader and toasts the server message, or on
 * any exception clears pLoader and toasts the exception message.
 */
fun handleUpdateUserNameResponse(
    response: ChangeMobilenoResponse?,
    userName: String
) {
    try {
        // A null response or a null isSuccess makes !! throw NullPointerException, which lands in
        // the catch below. A false value skips straight to the toast.
        if(response?.isSuccess!!){
            preferenceManager.keyClientName=userName;
            // Any null along this chain also throws into the catch. The flag is cleared on the
            // object read from b2CUserData, and that object is then stored into b2cUserInfo.
            val b2CUserData = activity!!.appViewModel.userDetails!!.b2CUserData!!
            b2CUserData.isUpdateUserNamePassword = false
            activity!!.appViewModel.userDetails!!.b2cUserInfo = b2CUserData
            // Hiding the dialog removes it from composition, which discards its remembered form
            // and error states.
            showEditUserName.value=false
            // Starts a new fetch, which shows the loader again until the fresh profile arrives.
            getUserProfile()
        }



        // Runs after the dialog has been hidden as well, so the state object the global still
        // points to is left false.
        pLoader.value = false
        // On success and on a false isSuccess alike, this shows whatever message the response
        // carries.
        Toast.makeText(activity, response?.result?.message, Toast.LENGTH_SHORT).show()

    }catch (ex: Exception){
        // Clears the busy flag so that, if the dialog is still open, the Save button comes back
        // after a failure.
        pLoader.value = false
        ex.printStackTrace()
        Toast.makeText(activity, ex.message, Toast.LENGTH_SHORT).show()
    }
}
