/*
 * Error callback that takes a Throwable and ignores it.
 */
package com.zaltetia.screens

val InitMarketPageErrorHandler = { _: Throwable -> }
