/*
 * Opens the book dialog for a session runner by setting the shared rate, the list, and then the
 * visibility flag.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.RunnerModel

class SessionBookClick(private val model: RunnerModel) : () -> Unit {
    override fun invoke() {
        bookCurrentRate = model.tlr1.value.toInt()
        bookRunnerModelList = marketViewModel.sessionMap!![model.bId]!!
        bookDailogShow.value = true
    }
}
