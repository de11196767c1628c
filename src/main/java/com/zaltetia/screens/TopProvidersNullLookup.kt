package com.zaltetia.screens

// Default content type: null for every item.
internal object TopProvidersNullLookup : (Any?) -> Nothing? {
    /**
     * Nothing? as return type means null is the only possible value.
     */
    override fun invoke(item: Any?): Nothing? = null
}
