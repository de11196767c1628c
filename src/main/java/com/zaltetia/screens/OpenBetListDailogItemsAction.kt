/*
 * Function object that returns null for every input, whatever its value or type.
 */
package com.zaltetia.screens

object OpenBetListDailogItemsAction : (Any?) -> Any? {
    override fun invoke(data: Any?): Any? {
        return null
    }
}
