/*
 * Gives every item a null content type, so all items share one type.
 */
package com.zaltetia.screens

object SportsTabContainerContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
