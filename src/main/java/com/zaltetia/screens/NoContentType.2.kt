package com.zaltetia.screens

// Default content type for lazy list items: none.
private object NoContentType: (Any?) -> Void? {
    /**
     * Void? can only hold null, so every item gets a null content type.
     */
    override fun invoke(item: Any?): Void? = null
}
