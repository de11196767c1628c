/*
 * Holds two button states, Pressed and Idle, with no extra data.
 */
package com.zaltetia.utils

enum class ButtonState { Pressed, Idle }
