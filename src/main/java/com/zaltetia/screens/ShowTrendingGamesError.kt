package com.zaltetia.screens

import android.widget.Toast

fun showTrendingGamesError(throwable: Throwable) {
    // A null message is shown as the text "null" in a long toast.
    Toast.makeText(activity,throwable.message.toString(),Toast.LENGTH_LONG).show()
}
