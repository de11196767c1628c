/*
 * Marks a super-over tab click and selects the tapped match by name and id.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.MatchModel

val SuperOverMatchClickHandler = { model: MatchModel ->
    superOverTabClicked = true
    selectedTabName.value = model.appMatch!!
    selectedSuperOverMatchId.value = model.appMatchID
}
