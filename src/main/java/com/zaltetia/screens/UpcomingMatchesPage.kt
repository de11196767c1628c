package com.zaltetia.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.zaltetia.R
import com.zaltetia.data.response.ActiveMatch
import com.zaltetia.utils.DataUtils
import com.zaltetia.utils.DateUtils

 var dataMatchList = mutableStateListOf<ActiveMatch>()

var tempList: List<ActiveMatch> = ArrayList()


@Composable
fun InitUpcomingMatches() {

    val selectedTabText = remember { mutableStateOf("All") }


    val upcomingMatchList = DataUtils.getUpComingMatches(homeViewModel!!.getObservableMatchList())

    // Items are changed in place. On every recomposition the shown list is rebuilt from the
    // current matches, unfiltered.
    tempList =  setRemainingHours(upcomingMatchList!!)
    dataMatchList.clear()
    dataMatchList.addAll(tempList)

    val timeTabs = listOf("All", "1H", "2H", "3H", "6H", "12H","TODAY", "TOMORROW")


    val onClick: (String) -> Unit = { selectedItem ->
        if (selectedItem.equals("All",true)) {
            dataMatchList.clear()
            dataMatchList.addAll(setHeaderToList(tempList))
        } else if (selectedItem.equals("1H",true)) {
                dataMatchList.clear()
            // Hours above zero leave out matches that have started or are under a minute away.
            dataMatchList.addAll(setHeaderToList(tempList.filter { (it.hours <= 1) && it.hours > 0 }.toMutableList()))
        }else if (selectedItem.equals("2H",true)) {
                dataMatchList.clear()
                dataMatchList.addAll(setHeaderToList(tempList.filter { (it.hours <= 2) && it.hours > 0 }.toMutableList()))
        }else if (selectedItem.equals("3H",true)) {
                dataMatchList.clear()
                dataMatchList.addAll(setHeaderToList(tempList.filter { (it.hours <= 3) && it.hours > 0 }.toMutableList()))
        }else if (selectedItem.equals("6H",true)) {
                dataMatchList.clear()
                dataMatchList.addAll(setHeaderToList(tempList.filter { (it.hours <= 6) && it.hours > 0 }.toMutableList()))
        }else if (selectedItem.equals("12H",true)) {
                dataMatchList.clear()
                dataMatchList.addAll(setHeaderToList(tempList.filter { (it.hours <= 12) && it.hours > 0 }.toMutableList()))
        }else if (selectedItem.equals("TODAY",true)) {
            dataMatchList.clear()
            dataMatchList.addAll(setHeaderToList(tempList.filter { (it.isToday)  }.toMutableList()))
        }
        else if (selectedItem.equals("TOMORROW",true)) {
            dataMatchList.clear()
            dataMatchList.addAll(setHeaderToList(tempList.filter { (it.isTomorrow)  }.toMutableList()))
        }


        selectedTabText.value = selectedItem
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surfaceDim)
    ){
        LazyColumn(
        ) {
            item {
                TimeTabRow(timeList = timeTabs, onItemSelected = onClick, selectedText = selectedTabText)
            }
            itemsIndexed(dataMatchList) { index, item ->
                ItemComposable(item = item)
            }
            item {
                UpcomingMatchesPage()
            }
        }
    }

    // Disabled, so back presses fall through to the default handling.
    BackHandler(enabled = false) {
    }
}

fun setRemainingHours(list: List<ActiveMatch>): List<ActiveMatch> {

    val currentTimestamp = System.currentTimeMillis()

    var lastSport: String = ""
    var tempSport: String = ""
    list.forEach {
        val calendar = DateUtils.convertStringToOnlyDateTime(it.appDate)!!.time
        val diff: Long = (calendar - currentTimestamp) / 1000
        // Rounds up to whole hours: a match 90 minutes away gives 5400 s, 5400/3600 = 1, plus 1 =
        // 2. Under one minute away gives 0, and past matches give zero or less.
        it.hours = (((diff / 60) / 60) + (if (diff / 60 > 0) 1 else 0)).toInt()

        val comingDate =
            DataUtils.getTodayTomorrowDate(context!!, it.appDate, context!!.getString(R.string.from_match_date))

        // Matched case-insensitively against the localized today and tomorrow labels.
        if (comingDate.equals(context!!.getString(R.string.lbl_today),true) ) {
            it.isToday = true
        }else if (comingDate.equals(context!!.getString(R.string.lbl_tomorrow),true) ) {
            it.isTomorrow = true
        }
        else {
            it.isTomorrow = false
            it.isToday = false
        }

        // Only the first item of each run of equal sports gets a header, so the list must already
        // be grouped by sport. The empty starting value makes the first item always get one.
        if (tempSport != it.appSport) {
            it.headerText = it.appSport!!
            tempSport = it.appSport!!
        }
    }
    //for showing footer
    list.forEachIndexed { index, it ->
        if (lastSport != it.appSport) {
           // When the sport changes, the previous item closes the earlier group.
           if (index != 0) list[index-1].headerEnd = true
            lastSport = it.appSport!!
        }
        // The last item always closes the final group.
        if ((list.size-1) == index){ // for last pos in list
            list[index].headerEnd = true
        }
    }

    return list
}
