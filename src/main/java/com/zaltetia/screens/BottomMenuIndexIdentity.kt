/*
 * Returns the given index unchanged, as an index mapping function.
 */
package com.zaltetia.screens

internal object BottomMenuIndexIdentity : (Int) -> Int {
    override fun invoke(i: Int): Int {
        return i
    }
}
