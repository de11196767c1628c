/*
 * Halves an index with integer division, so 4 and 5 both give 2.
 */
package com.zaltetia.screens

internal object BottomMenuIndexHalf : (Int) -> Int {
    override fun invoke(i: Int): Int {
        return i / 2
    }
}
