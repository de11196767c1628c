package com.zaltetia.screens

// Default content type: every item maps to null
internal object SecondGamesRowNoKey : Function1<Any, Nothing?> {
    /**
     * Takes Any, so one object fits any list's item type.
     */
    override fun invoke(p1: Any): Nothing? {
        return null
    }

}
