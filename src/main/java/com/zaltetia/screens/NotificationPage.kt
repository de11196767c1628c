/*
 * Shows a notifications screen whose state lives in file-level variables, so the composables and
 * the plain network functions can share it. InitNotificatonPage creates the state holders with
 * remember, fetches the list once when it enters composition, and switches between a loader, the
 * list and an empty message. Tapping an item copies its fields into the selected* state and opens
 * the dialog. Confirming the dialog, or tapping Mark all as read, posts a read update and then
 * fetches the list again. A non-empty fetch result replaces notificationList, sorted newest id
 * first, and recounts the unread total on the activity.
 */
package com.zaltetia.screens

import android.annotation.SuppressLint
import android.util.Log
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import com.zaltetia.data.response.NotificationResponse
import com.zaltetia.data.response.NotificationResult
import com.zaltetia.data.response.ResponseUpdateNotification
import com.zaltetia.ui.theme.colorPrimary
import com.zaltetia.ui.theme.grey
import com.zaltetia.ui.theme.grey60
import com.zaltetia.utils.CustomTextTab
import com.zaltetia.utils.Utility
import com.zaltetia.utils.advancedShadow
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
 * Backing list for the LazyColumn. Because it is a snapshot list, the clear, addAll and sort in
 * handleNotificationResponse cause recomposition. It is created once at file load, so its items
 * persist across visits to the screen until a non-empty fetch replaces them.
 */
var notificationList: SnapshotStateList<NotificationResult> = mutableStateListOf()

/**
 * Dialog visibility: an item click sets it true, and either dialog button sets it false.
 */
lateinit var notificationDailogVisible : MutableState<Boolean>

/**
 * While true, the list and the Mark all as read button are hidden. Like the other lateinit holders
 * here, it is assigned only inside InitNotificatonPage, so the network functions below must not
 * run before that composable has composed once.
 */
lateinit var notificationLoaderVisible : MutableState<Boolean>

/**
 * Written by InitNotificationTab: 0 for the first tab and 2 for the second.
 */
lateinit var selectedTabId : MutableState<Int>

/**
 * Title, description and formatted date of the tapped item, read by ShowMessageDailog.
 */
lateinit var selectedTitle : MutableState<String>

lateinit var selectedDespcription : MutableState<String>

lateinit var selectedDate : MutableState<String>

/**
 * Id of the tapped item, sent as notificationID when the dialog's Okay is pressed.
 */
lateinit var selectedNotificationId : MutableState<Int>



@SuppressLint("UnrememberedMutableState")
@Composable
fun InitNotificatonPage() {

    // remember returns the same state object on each recomposition, so reassigning the global
    // keeps it pointing at one instance. A fresh instance, reset to its initial value, is created
    // only when the page re-enters composition.
    selectedTabId = remember { mutableStateOf(0) }

    selectedNotificationId = remember { mutableStateOf(0) }

    notificationLoaderVisible = remember {
        mutableStateOf(false)
    }

    notificationDailogVisible = remember {
        mutableStateOf(false)
    }

    selectedTitle = remember {
        mutableStateOf("")
    }

    selectedDespcription = remember {
        mutableStateOf("")
    }

    selectedDate = remember {
        mutableStateOf("")
    }


    // Keyed on Unit, so the fetch with loader runs once each time the page enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit){

        callAPIGetNotification(true)

    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopStart
    ) {

        Column (
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Spacer(modifier = Modifier.size(8.sdp))


            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.sdp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Notifications",
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 16.ssp,
                    fontWeight = FontWeight.Bold
                )

                Spacer(Modifier.weight(1f))

                // Shown only when the activity reports unread items and no load is running, so the
                // button is gone while its own request reloads the list.
                AnimatedVisibility(
                    visible = activity!!.unReadCount.value>0 && !notificationLoaderVisible.value,
                    content = {
                        CustomTextButton(
                            modifier = Modifier.padding(
                                start = 4.sdp,
                                top = 8.sdp,
                                end = 4.sdp,
                                bottom = 8.sdp
                            ),
                            buttonText = "Mark all as read",
                            buttonTextColor = Color.White,
                            buttonColor = colorPrimary,
                            width = 160.sdp,
                            borderColor = Color.Transparent,
                            textSize = 6.ssp,
                            letterSpacing = 0.5f,
                            onClick = {

                                callUpdateNotification(true)

                            }
                        )
                    }
                )
            }


            // The loader and the content fade on opposite values of the same flag, so only one of
            // them is targeted as visible at a time.
            AnimatedVisibility(
                visible = notificationLoaderVisible.value,
                enter = fadeIn(),
                exit = fadeOut(),
                content = {
                    Loader()
                }
            )

            AnimatedVisibility(
                visible = !notificationLoaderVisible.value,
                enter = fadeIn(),
                exit = fadeOut(),
                content = {

                    if(notificationList.size>0){

                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Top
                        ) {

                            // The index is unused; each row renders from the NotificationResult
                            // alone.
                            itemsIndexed(notificationList){ _ : Int, notification : NotificationResult ->

                                ItemNotification(notification)

                            }

                        }

                    }
                    else{

                        // Reached when not loading and the list is empty. An example is a first
                        // visit where the fetch returned a null or empty result, since those cases
                        // leave the list untouched.
                        Column (
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(vertical = 60.sdp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            Text(
                                text = "No Data Available",
                                color = MaterialTheme.colorScheme.secondary,
                                fontSize = 16.ssp,
                                fontWeight = FontWeight.Bold
                            )

                        }

                    }


                }
            )

        }

        // Placed last inside the Box so the dialog draws above the page content.
        ShowMessageDailog()

    }

}


@Composable
fun InitNotificationTab(){

    // Each tab gets half the screen width less 16.sdp; on a 360dp-wide screen that is 180dp minus
    // 16.sdp.
    val width = (LocalConfiguration.current.screenWidthDp.dp / 2) - 16.sdp

    // Resets to the first tab whenever this composable re-enters composition.
    selectedIndex = remember { mutableStateOf(0) }

    val tabs = listOf("SYSTEM NOTICE","ACTIVITIES")

    CustomTextTab(
        selectedPosition = selectedIndex.value,
        tabList = tabs,
        modifier = Modifier
            .background(
                color = colorPrimary,
                shape = RoundedCornerShape(8.sdp)
            )
            .padding(6.sdp),
        tabWidth = width,
        onTabClick = { index ->

            selectedIndex.value = index

            if(index==0){

                selectedTabId.value = 0

            }
            else{

                // The second tab maps to id 2, not 1, so tab position and selectedTabId differ.
                selectedTabId.value = 2

            }
        }
    )


}

@Composable
fun ItemNotification(data: NotificationResult){
        // A card with shadow, filled background and a thin primary-coloured border, clickable as a
        // whole. Clicking copies title, message, id and formatted date into the shared selected*
        // state and shows the dialog. The !! there requires til, msg and id to be non-null.
        Box(
            modifier = Modifier
                .padding(start = 8.sdp,
                    top = 4.sdp,
                    end = 8.sdp,
                    bottom = 4.sdp
                )
                .fillMaxWidth()
                .advancedShadow(color = MaterialTheme.colorScheme.primary,
                    borderRadius = 8.sdp,
                    blurRadius = 2.sdp,
                    offsetY = 2.sdp,
                    spread = 1.4f
                )
                .background(
                    shape = RoundedCornerShape(8.sdp),
                    color = MaterialTheme.colorScheme.surfaceBright
                )
                .border(
                    shape = RoundedCornerShape(8.sdp),
                    border = BorderStroke(
                        width = 0.5.dp,
                        color = MaterialTheme.colorScheme.primary
                    )
                )
                .clickable(
                    onClick = {

                        notificationDailogVisible.value = true

                        selectedTitle.value = data.til!!

                        selectedDespcription.value = data.msg!!

                        selectedNotificationId.value = data.id!!

                        selectedDate.value = data.getCustomDate()

                    }
                ),
            contentAlignment = Alignment.TopStart
        ) {

            Column (
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.sdp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {


                    // The icon and its spacer are drawn only for a non-null, non-empty URL, so
                    // rows without one start directly with the title.
                    if(data.icUrl!=null && data.icUrl!!.length>0){


                        // Loads the icon through the image loader provided by the composition.
                        Image(
                            painter = rememberImagePainter(
                                data = data.icUrl ?: "",
                                imageLoader = LocalImageLoader.current
                            ),
                            contentDescription = "",
                            modifier = Modifier
                                .size(14.sdp)
                        )

                        Spacer(modifier = Modifier.size(8.sdp))

                    }



                    // After the fixed spacer, title and date split the remaining row width 3:1.
                    Text(
                        text = data.til!!,
                        modifier = Modifier.weight(0.75f),
                        color = MaterialTheme.colorScheme.surfaceTint,
                        fontSize = 11.ssp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 13.ssp
                    )

                    Spacer(modifier = Modifier.size(8.sdp))

                    // Read items (isr true) show date and message in grey; unread ones use
                    // onBackground. isr must be non-null here.
                    Text(
                        text = data.getCustomDate(),
                        modifier = Modifier.weight(0.25f),
                        color = if(data.isr!!) grey else MaterialTheme.colorScheme.onBackground,
                        fontSize = 9.ssp,
                        textAlign = TextAlign.End,
                        lineHeight = 13.ssp
                    )

                }

                // A Spacer drawn as a 0.5dp grey divider between header and message, with 4.sdp
                // above and below.
                Spacer(
                    modifier = Modifier
                        .padding(
                            vertical = 4.sdp
                        )
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(
                            color = grey60
                        )
                )


                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Text(
                        text = data.msg!!,
                        modifier = Modifier.weight(0.97f),
                        color = if(data.isr!!) grey else MaterialTheme.colorScheme.onBackground,
                        fontSize = 10.ssp,
                        lineHeight = 13.ssp
                    )

                    Spacer(modifier = Modifier.size(4.sdp))

                    // The unread dot is drawn only for unread items. Its 0.03 weight against the
                    // message's 0.97 gives it about 3% of the free width. Without the dot, the
                    // message takes the whole width.
                    if(!data.isr!!){
                        Spacer(
                            modifier = Modifier
                                .size(8.sdp)
                                .weight(0.03f)
                                .background(color = MaterialTheme.colorScheme.surfaceTint, shape = CircleShape))
                    }

                }


            }

        }
    }

/**
 * Loads the list; isLoaderShow decides whether the loader covers the list while the request runs.
 * When offline, no request is made and the loader is hidden without any message.
 */
private fun callAPIGetNotification(isLoaderShow: Boolean) {

    Log.d("notification api : ", "1")

    if(isLoaderShow)
        notificationLoaderVisible.value = true

    if(Utility.isNetworkConnected(activity!!)){

        // Each call creates its own Job and scope that are not tied to the composition, so a
        // request keeps running if the page leaves the screen.
        val continuationJob = Job()

        val coroutineScope = CoroutineScope(continuationJob + Dispatchers.Main)

        // Receives failures thrown inside launch. It hides the loader on the UI thread and shows
        // the exception message as a long toast.
        val errorHandler = CoroutineExceptionHandler { _, throwable ->

            throwable.printStackTrace()

            Log.d("notification api : ", throwable.message.toString())

            activity?.runOnUiThread {

                notificationLoaderVisible.value = false

                Toast.makeText(activity, throwable.message.toString(), Toast.LENGTH_LONG).show()

            }


        }

        coroutineScope.launch(errorHandler){

            // Needs homeViewModel, the stored app URL and the auth token; if one of them is null,
            // !! throws inside the coroutine and errorHandler handles it.
            val response = homeViewModel!!.getNotification(
                url = preferenceManager.appUrl!!,
                token = preferenceManager.keyAuthToken!!
            )

            // The response is handed on on the main thread, where the Compose state is written.
            withContext(Dispatchers.Main) {

                handleNotificationResponse(response, isLoaderShow)

            }

        }

    }
    else{
        Log.d("notification api : ", "2")
        notificationLoaderVisible.value = false
    }

}


/**
 * Replaces the list only when the result is non-null and non-empty. Otherwise the previous items
 * and unread count stay as they were, and only the loader is hidden.
 */
private fun handleNotificationResponse(
    commonResponse: NotificationResponse,
    isFirstTimeLoadList: Boolean
) {

   try {
       Log.d("notification api : ", "3")
       if (commonResponse.result != null) {
           Log.d("notification api : ", "4")
           if (commonResponse.result!!.size > 0) {


               notificationList.clear()

               notificationList.addAll(commonResponse.result!!)

               // Sorted by id descending; for example, ids 3, 9, 5 become 9, 5, 3.
               notificationList.sortWith(compareByDescending { it.id })



               activity!!.unReadCount.value = 0

               var  count = 0

               notificationList.forEach {

                   // Counts only items whose isr is exactly false. For isr values false, true,
                   // false the count is 2, which then drives the Mark all as read button.
                   if(it.isr==false){

                       count ++

                   }

               }

               activity!!.unReadCount.value = count



               Log.d("notification api : ", "" + notificationList.size)

           } else {
               Log.d("notification api : ", "5")
           }
       } else {
           Log.d("notification api : ", "6")
       }

       // Reached for null, empty and non-empty results alike, so a response of any shape hides the
       // loader.
       notificationLoaderVisible.value = false

       Log.d("notification api : ", "" + notificationLoaderVisible.value)
   }
   catch (e : Exception){
       e.printStackTrace()
       // A failure while applying the response also hides the loader, but no toast is shown on
       // this path.
       notificationLoaderVisible.value = false
       Log.d("notification api : ", "7")
   }

}

/**
 * Okay sends a read update for the selected id; both Okay and Cancel set the dialog state to hidden.
 */
@Composable
fun ShowMessageDailog(){

    // Reads the selected* values written by the item click, so the dialog shows the last tapped
    // notification.
    AnimatedVisibility(
        visible = notificationDailogVisible.value,
        content = {

            CustomDescriptionDailog(
                title = selectedTitle.value,
                description =  selectedDespcription.value,
                time = selectedDate.value,
                onCancelClicked = {
                    notificationDailogVisible.value = false
                },
                onOkayClicked = {

                    notificationDailogVisible.value = false

                    callUpdateNotification(false)

                }
            )

        }
    )

}

/**
 * Posts a read update: mark-all sends -1, and a dialog Okay sends the selected id. The loader
 * shows only for mark-all, so a single read refreshes the list in the background.
 */
private fun callUpdateNotification(isFromMarkAllRead : Boolean) {

    if(isFromMarkAllRead) notificationLoaderVisible.value = true

    if(Utility.isNetworkConnected(activity!!)){

        val continuationJob = Job()

        val coroutineScope = CoroutineScope(continuationJob + Dispatchers.Main)

        val errorHandler = CoroutineExceptionHandler { _, throwable ->

            throwable.printStackTrace()

            activity?.runOnUiThread {

                notificationLoaderVisible.value = false

                Toast.makeText(activity, throwable.message.toString(), Toast.LENGTH_LONG).show()

            }

        }

        coroutineScope.launch(errorHandler){

            // -1 marks every notification as read
            val input = JsonObject()

            if(isFromMarkAllRead)
                input.addProperty("notificationID",-1)
            else
                input.addProperty("notificationID",selectedNotificationId.value)


            // Same preconditions as the fetch. The body carries only notificationID.
            val response = homeViewModel!!.updateNotification(
                url = preferenceManager.appUrl!!,
                token = preferenceManager.keyAuthToken!!,
                jsonObject = input
            )

            withContext(Dispatchers.Main) {

                handleUpdateNotificaitonResponse(response,isFromMarkAllRead)

            }

        }

    }
    else{

        // When offline, nothing is sent, so the selected item stays unread in the list.
        notificationLoaderVisible.value = false

    }

}

/**
 * The update response body is not inspected; a completed call alone triggers a refetch. The loader
 * shows only when the update came from mark-all, so the list and unread count are then rebuilt
 * from the server's data.
 */
private fun handleUpdateNotificaitonResponse(data: ResponseUpdateNotification, isFromMarkAllRead : Boolean) {

    callAPIGetNotification(isFromMarkAllRead)

}
