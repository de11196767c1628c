/*
 * On click, passes the option to setSelected and sets averageOdds when it is "On", then averages
 * bets or restores data.
 */
package com.zaltetia.screens

internal class RadioOptionClick (
    private val setSelected: (String) -> Unit,
    private val item: String,
): () -> Unit {
    override fun invoke() {
        setSelected(item)
        averageOdds.value = item == "On"
        if (averageOdds.value) getAverageBets(profitLossData) else restoreData(data)

    }
}
