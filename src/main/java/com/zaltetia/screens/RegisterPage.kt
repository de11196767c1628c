package com.zaltetia.screens

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zaltetia.data.response.CampaignResult

// Shared state of the registration screen: the text fields, their error messages,
// the referral code, the promo list and the promo sheet.
lateinit var codeRegister: MutableState<String>
/**
 * Each lateinit state must be assigned before its first read, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
lateinit var numberRegister: MutableState<String>
lateinit var usernameRegister: MutableState<String>

lateinit var usernameError: MutableState<String>
lateinit var numberError: MutableState<String>

lateinit var passwordRegister: MutableState<String>

lateinit var referalCode: MutableState<String>
lateinit var referalCodeError: MutableState<String>

/**
 * Plain String, not Compose state, so changing it never triggers recomposition.
 */
var promoCode: String = ""

/**
 * Created eagerly, so it can be read before any lateinit state is assigned.
 */
var promoList: SnapshotStateList<CampaignResult> = mutableStateListOf()
lateinit var promoBottomSheetState: ModalBottomSheetState
lateinit var selectedPromoDetails: MutableState<CampaignResult>
