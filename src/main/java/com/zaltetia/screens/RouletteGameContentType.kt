/*
 * Turns a content-type function for one game into a lookup by list index.
 */
package com.zaltetia.screens

import com.zaltetia.ExchGames

internal class RouletteGameContentType(
    private val contentType: Function1<ExchGames, Nothing?>,
    private val items: List<ExchGames>,
  ) : Function1<Int, Any?> {
    override fun invoke(it: Int): Any? {
      return contentType.invoke(items[it])
    }
  }
