/*
 * Groups four read-only values, three of them typed Any, in a data class.
 */
package com.zaltetia.screens

data class MarketRate(val si: Any, val ib: Boolean, val re: Any, val rv: Any)
