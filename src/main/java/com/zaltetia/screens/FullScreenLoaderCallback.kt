/*
 * A no-op callback: calling it does nothing and returns Unit.
 */
package com.zaltetia.screens

val FullScreenLoaderCallback = {}
