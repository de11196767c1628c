package com.zaltetia.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import com.zaltetia.LoginScreen
import com.zaltetia.data.response.InitData
import com.zaltetia.data.response.UserDetails
import com.zaltetia.utils.PreferanceManager
import com.zaltetia.viewmodel.HomeViewModel

// Shared login screen state (view model, activity and context references, form fields,
// and flags) declared as top-level properties.
lateinit var lviewModel:HomeViewModel
/**
 * Reading any of these lateinit properties before assignment throws
 * UninitializedPropertyAccessException, so each must be set before first use.
 */
lateinit var preferenceManager:PreferanceManager

lateinit var lcontext:Context
lateinit var lactivity:LoginScreen
/**
 * Writing to these MutableState holders recomposes any composable that reads them.
 */
lateinit var keepRemember : MutableState<Boolean>
lateinit var username : MutableState<TextFieldValue>
lateinit var password : MutableState<TextFieldValue>
lateinit var number : MutableState<String>

lateinit var loginLoaderVisible : MutableState<Boolean>
lateinit var code : MutableState<String>
lateinit var counterDigit : MutableState<Int>
lateinit var selectedIndex :MutableState<Int>
lateinit var focusManager : FocusManager
/**
 * Unlike the holders above, reassigning this plain property does not trigger recomposition.
 */
lateinit var userDetails : UserDetails
lateinit var loginOtpNumber : MutableState<String>
lateinit var isClick : MutableState<Boolean>
lateinit var initData : InitData
lateinit var isResetPassword : MutableState<Boolean>
