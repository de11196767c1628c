package com.zaltetia.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaltetia.data.response.ActiveMatch
import com.zaltetia.ui.theme.navIconColor
import com.zaltetia.utils.bounceClick
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Tab counts are read from this list rather than a parameter. It is a plain var, not Compose
 * state, so changing it does not by itself recompose the tabs.
 */
private var tempList: MutableList<ActiveMatch> = mutableListOf()

// Marks the first match of each sport run with the sport name as its header; the rest get an empty header.
fun setHeaderToList(list: List<ActiveMatch>): List<ActiveMatch> {
    var s = ""
    // Only consecutive items are compared, so the list must already be grouped by sport. The items
    // are changed in place and the same list is returned. Example: Cricket, cricket, Football
    // gives headers "Cricket", "", "Football".
    for (match in list) {
        if (!s.equals(match.appSport, true)) {
            // Every appSport must be non-null, because `!!` throws on null.
            match.headerText = match.appSport!!
            s = match.appSport!!
            continue
        }
        match.headerText = ""
    }
    return list
}

@Composable
fun ItemTimeTab(item: String, onClick: (it: String) -> Unit, selected: Boolean) {

    // Count the matches that fall within the tab's time window
    val filtered = when {
        // Labels match case-insensitively, and any unknown label counts 0.
        item.equals("All", true) -> tempList.size

        // Hour windows are cumulative, and hours <= 0 are excluded. A match with hours = 2 counts
        // under 2H, 3H, 6H and 12H but not 1H.
        item.equals("1H", true) ->
            tempList.filter { it.hours <= 1 && it.hours > 0 }.size

        item.equals("2H", true) ->
            tempList.filter { it.hours <= 2 && it.hours > 0 }.size

        item.equals("3H", true) ->
            tempList.filter { it.hours <= 3 && it.hours > 0 }.size

        item.equals("6H", true) ->
            tempList.filter { it.hours <= 6 && it.hours > 0 }.size

        item.equals("12H", true) ->
            tempList.filter { it.hours <= 12 && it.hours > 0 }.size

        item.equals("TODAY", true) ->
            tempList.filter { it.isToday() }.size

        item.equals("TOMORROW", true) ->
            tempList.filter { it.isTomorrow() }.size

        else -> 0
    }
    Card(
        modifier = Modifier
            .padding(8.sdp)
            .bounceClick()
            .clickable { onClick(item) },
        shape = RoundedCornerShape(8.sdp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.background),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.sdp),
        border = BorderStroke(
            1.dp,
            if (selected) MaterialTheme.colorScheme.primary else Color.Transparent
        )
    ) {
        // Content of the card
        Row(
            modifier = Modifier
                .padding(horizontal = 12.sdp, vertical = 8.sdp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = item,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 11.ssp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 13.ssp
            )

            Spacer(modifier = Modifier.size(4.sdp))
            Box(
                modifier = Modifier
                    .size(14.sdp)
                    .background(
                        color = navIconColor,
                        shape = CircleShape
                    ), contentAlignment = Alignment.TopStart
            ) {
                Text(
                    filtered.toString(),
                    color = Color.Black,
                    fontSize = 7.ssp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 7.ssp,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }
}
