/*
 * Generic callback with three onData overloads; only the single-value one has a default body.
 */
package com.zaltetia.utils

interface DataListener<T>
{
    fun onData(time :T){}

    fun onData(vararg t :T)
    fun onData(t:String)
}
