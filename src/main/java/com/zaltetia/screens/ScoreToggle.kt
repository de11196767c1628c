/*
 * A click callback that flips score visibility on marketPage, only for matches that are in play.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.MatchModel

class ScoreToggle(private val item: MatchModel) : () -> Unit {

    /**
     * Throws if marketPage is null.
     */
    override fun invoke() { with(marketPage!!) {
        if (item.appIsInplay) {
            scoreVisible.value = !scoreVisible.value
        }
    } }
}
