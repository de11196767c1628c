/*
 * Turns a key function for one game into a lookup by index in the list.
 */
package com.zaltetia.screens

import com.zaltetia.ExchGames

internal class RouletteGameKey(
    private val key: Function1<ExchGames, Nothing?>,
    private val items: List<ExchGames>,
  ) : Function1<Int, Any?> {
    override fun invoke(it: Int): Any? {
      return key.invoke(items[it])
    }
  }
