package com.zaltetia.screens

// Default content type: every item maps to null
internal object Row8NoKey : Function1<Any, Nothing?> {
    /**
     * Takes Any, so a single object fits every list.
     */
    override fun invoke(p1: Any): Nothing? {
        return null
    }

}
