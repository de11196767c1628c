package com.zaltetia.screens

// Default content type: every item maps to null
internal object GamesRowNoKey : Function1<Any, Nothing?> {
    /**
     * Takes Any, so one instance serves lists of any item type.
     */
    override fun invoke(p1: Any): Nothing? {
        return null
    }

}
