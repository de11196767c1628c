/*
 * Returns null for every item, so all items share one content type.
 */
package com.zaltetia.screens

object UpcommingMatchDefaultContentType : Function1<Any?, Nothing?> {
    override operator fun invoke(item: Any?): Nothing? {
        return null
    }
}
