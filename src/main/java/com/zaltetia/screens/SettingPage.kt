/*
 * Renders a scrollable settings screen in Jetpack Compose, showing identity details and a set of
 * on/off toggles backed by a stored SettingsModel. InitSettingPage loads the model from the
 * activity's settingPrefManager into the top-level settingsModel before any row is composed.
 * CustomItem reads and writes that shared model, so it depends on InitSettingPage having run
 * first. Each toggle row is keyed by an integer type from 1 to 8 that selects one setting. On
 * every switch change the row updates its own state, sets the chosen field, then writes the whole
 * model back to settingPrefManager.setting; type 3 instead goes through a preference manager and
 * the activity's darkTheme.
 */
package com.zaltetia.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zaltetia.BuildConfig
import com.zaltetia.R
import com.zaltetia.data.response.SettingsModel
import com.zaltetia.ui.theme.greyVeryLight
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Shared mutable state between InitSettingPage, which assigns it, and CustomItem, which reads and
 * mutates it; reading it before the first assignment throws UninitializedPropertyAccessException.
 */
lateinit var settingsModel: SettingsModel

@Composable
fun InitSettingPage() {
    // Runs on every recomposition of InitSettingPage, replacing the reference with whatever the
    // preference manager returns; the !! operators throw NullPointerException if the activity or
    // the stored setting is null.
    settingsModel = activity!!.settingPrefManager.setting!!
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // The first lazy item holds the identity section: the player id, the app version and the
        // in-app game exchange toggle.
        item {
            //section 1
            HeaderItem(
                R.drawable.ic_profile,
                stringResource(id = R.string.game_id)
            )
            Column(
                modifier = Modifier
                    .padding(top = 7.sdp)
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                SimpleItem(
                    title = stringResource(id = R.string.pl_id),
                    subTitle = "TEST1234"
                )
                // The version text comes from BuildConfig.VERSION_NAME, which is fixed at build
                // time.
                SimpleItem(
                    title = stringResource(id = R.string.app_version),
                    subTitle = BuildConfig.VERSION_NAME
                )
                // Type 1 maps to isExchGameInsideApp in CustomItem; isLast set to true suppresses
                // the divider under this final row of the section.
                CustomItem(
                    title = stringResource(id = R.string.exch_game_inside_app),
                    subTitle = stringResource(
                        id = R.string.exch_game_inside_app_summary
                    ),
                    1,
                    isLast = true
                )
            }
            // Gap of 10.sdp before the next lazy item.
            Spacer(modifier = Modifier.size(height = 10.sdp, width = 10.sdp))
        }
        // The display and notification sections share this one lazy item, so they are composed and
        // scrolled as a single block.
        item {
            // section 2
            HeaderItem(
                R.drawable.ic_darktheme,
                stringResource(id = R.string.display_setting)
            )
            Column(
                modifier = Modifier
                    .padding(top = 7.sdp)
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                CustomItem(
                    title = stringResource(id = R.string.tapsound),
                    subTitle = stringResource(id = R.string.tapson_summary),
                    2,
                    isLast = false
                )
                // Type 3 is the dark mode toggle; with an empty subtitle, CustomItem still lays
                // out the subtitle Text and its spacers, so the row keeps the same shape as the
                // others.
                CustomItem(
                    title = stringResource(id = R.string.dark_setting),
                    subTitle = "",
                    3,
                    isLast = true
                )
            }
            Spacer(modifier = Modifier.size(height = 10.sdp, width = 10.sdp))
            // section 3
            HeaderItem(
                R.drawable.ic_notification,
                stringResource(id = R.string.notification_setting)
            )
            Column(
                modifier = Modifier
                    .padding(top = 7.sdp)
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // Types 4 to 8 map in order to new_market_ring, new_market_vibration,
                // place_bet_ring, place_bet_vibration and odds_high_light in CustomItem.
                CustomItem(
                    title = stringResource(id = R.string.new_market_ring),
                    subTitle = stringResource(id = R.string.new_market_ring_summary),
                    4,
                    isLast = false
                )
                CustomItem(
                    title = stringResource(id = R.string.new_market_vibration),
                    subTitle = stringResource(id = R.string.new_market_vibration_summary),
                    5,
                    isLast = false
                )
                CustomItem(
                    title = stringResource(id = R.string.place_bet_ring),
                    subTitle = stringResource(id = R.string.place_bet_ring_summary),
                    6,
                    isLast = false
                )

                CustomItem(
                    title = stringResource(id = R.string.place_bet_vibration),
                    subTitle = stringResource(id = R.string.place_bet_vibration_summary),
                    7,
                    isLast = false
                )

                // isLast is false here, so CustomItem still draws a divider beneath this final
                // notification row.
                CustomItem(
                    title = stringResource(id = R.string.odds_high_light),
                    subTitle = stringResource(id = R.string.odds_high_light_summary),
                    8,
                    isLast = false
                )
            }
        }
    }
}


/**
 * Section header: the drawable resource id in icon becomes an 18.sdp icon, followed by a 10.sdp
 * gap and the title in semibold, on the surfaceDim background.
 */
@Composable
fun HeaderItem(icon: Int, title: String) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .background(MaterialTheme.colorScheme.surfaceDim)
        .padding(8.sdp),
    verticalAlignment = Alignment.CenterVertically
) {
    // An empty contentDescription gives the icon no spoken label.
    Icon(
        painter = painterResource(id = icon),
        contentDescription = "",
        modifier = Modifier.size(18.sdp),
        tint = MaterialTheme.colorScheme.onBackground
    )

    Spacer(modifier = Modifier.size(10.sdp))

    Text(
        text = title,
        color = MaterialTheme.colorScheme.onBackground,
        fontSize = 11.ssp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 12.ssp
    )
}

/**
 * Read-only row: a semibold title over a normal-weight subtitle, each indented by 10.sdp, followed
 * by an unconditional divider.
 */
@Composable
fun SimpleItem(title: String, subTitle: String) =
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            modifier = Modifier.padding(start = 10.sdp, top = 10.sdp),
            text = title,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 12.ssp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 13.ssp
        )

        Spacer(modifier = Modifier.size(6.sdp))

        Text(
            modifier = Modifier.padding(start = 10.sdp),
            text = subTitle,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 11.ssp,
            fontWeight = FontWeight.Normal,
            lineHeight = 12.ssp
        )

        Spacer(modifier = Modifier.size(10.sdp))

        Divider(thickness = 0.5.dp, color = greyVeryLight)
    }


/**
 * Toggle row: type picks which setting the switch shows and changes, and isLast hides the bottom
 * divider.
 */
@Composable
fun CustomItem(title: String, subTitle: String, type: Int, isLast: Boolean) {
    // remember has no keys, so the initial value is read only once while this row stays in
    // composition. Later changes made elsewhere to settingsModel or to the dark mode preference do
    // not reach the switch until the row is recreated.
    var checkedState = remember {
        mutableStateOf(
            when (type) {
                // Example: type 2 with isTapSound true starts the switch on. Any value outside 1
                // to 8 falls to the else branch and starts unchecked.
                1 -> {
                    settingsModel.isExchGameInsideApp
                }

                2 -> {
                    settingsModel.isTapSound
                }

                // Type 3 is read from preferenceManager rather than from settingsModel, so the
                // dark mode flag lives outside the saved model.
                3 -> {
                    preferenceManager.darkMode
                }

                4 -> {
                    settingsModel.new_market_ring
                }

                5 -> {
                    settingsModel.new_market_vibration
                }

                6 -> {
                    settingsModel.place_bet_ring
                }

                7 -> {
                    settingsModel.place_bet_vibration
                }

                8 -> {
                    settingsModel.odds_high_light
                }

                else -> false
            }
        )
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // Inside the Row, the trailing 10.sdp spacer is measured first because it has no weight.
        // The remaining width is then split 80:20 between the text column and the switch box.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.background)
                    .weight(0.80F),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    modifier = Modifier.padding(start = 10.sdp, top = 10.sdp),
                    text = title,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 12.ssp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 13.ssp
                )

                Spacer(modifier = Modifier.size(6.sdp))

                Text(
                    modifier = Modifier.padding(start = 10.sdp),
                    text = subTitle,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 11.ssp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 12.ssp
                )

                Spacer(modifier = Modifier.size(10.sdp))
            }

            Box(
                modifier = Modifier
                    .weight(0.20F),
                contentAlignment = Alignment.TopStart
            ) {
                // The switch shows only the local checkedState. The handler sets that state first
                // so the switch flips at once, then updates the model and saves it. For an unknown
                // type, no field changes, but the unchanged model is still written back.
                Switch(
                    checked = checkedState.value,
                    onCheckedChange = { it ->
                        checkedState.value = it
                        when (type) {
                            // Each numbered branch copies the new value into exactly one field of
                            // the shared settingsModel, matching the field that the same type read
                            // at start-up.
                            1 -> {
                                settingsModel.isExchGameInsideApp = it
                            }

                            2 -> {
                                settingsModel.isTapSound = it
                            }

                            3 -> {  // restart isn't required for screen --> live
                                // Dark mode is written to preferanceManager rather than to
                                // settingsModel, and the activity's darkTheme value is set
                                // alongside it.
                                preferanceManager!!.darkMode = (it)
                                activity!!.darkTheme.value = it
                            }

                            // Types 4 to 8 write their notification fields back into the same
                            // model object.
                            4 -> {
                                settingsModel.new_market_ring = it
                            }

                            5 -> {
                                settingsModel.new_market_vibration = it
                            }

                            6 -> {
                                settingsModel.place_bet_ring = it
                            }

                            7 -> {
                                settingsModel.place_bet_vibration = it
                            }

                            // After the when block, the whole settingsModel object is assigned to
                            // settingPrefManager.setting, including for type 3 even though that
                            // branch changed no model field.
                            8 -> {
                                settingsModel.odds_high_light = it
                            }
                        }

                        activity!!.settingPrefManager.setting = settingsModel
                    },

                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .scale(0.7f)
                )
            }

            Spacer(modifier = Modifier.size(10.sdp))
        }

        // The divider is omitted when isLast is true, so the row ends flush against the following
        // spacer.
        if (!isLast)
            Divider(thickness = 0.5.dp, color = greyVeryLight)
    }
}
