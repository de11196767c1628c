package com.zaltetia.screens

/** Stores the entered code. */
private object CodeInputChangeHandler : Function1<String, Unit> {
    override fun invoke(text: String) {
        // Stores each edit unchanged, with no trimming, filtering or length limit.
        code.value = text
        text.length
    }
}
