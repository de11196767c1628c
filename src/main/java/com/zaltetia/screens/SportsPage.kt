/*
 * Composable entry point that hands all sports page setup to SportsPageInitialization.
 */
package com.zaltetia.screens

import androidx.compose.runtime.Composable

@Composable
fun InitSportPage() = SportsPageInitialization()
