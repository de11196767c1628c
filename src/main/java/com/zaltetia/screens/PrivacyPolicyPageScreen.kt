package com.zaltetia.screens

import androidx.compose.runtime.Composable

/**
 * The terms of the signed-in user; the route privacy_policy_page/{isCancelable} says whether the
 * page may be left without agreeing.
 */
@Composable
fun PrivacyPolicyPageScreen(homeActivity: HomeActivity2) {
    val isCancelable = homeActivity.navController.currentBackStackEntry?.arguments?.getBoolean("isCancelable") ?: false
    InitPrivacyPolicyPage(isCancelable, homeActivity.appViewModel.userDetails?.terms ?: "")
}
