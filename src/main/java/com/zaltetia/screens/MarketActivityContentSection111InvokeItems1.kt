package com.zaltetia.screens

// Default content type: every item gets a null content type.
object MarketActivityContentSection111InvokeItems1 : Function1<Any?, Any?> {
    /**
     * Returns null for any item, so all tabs share one content type.
     */
    override fun invoke(it: Any?): Any? = null
}
