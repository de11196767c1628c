package com.zaltetia.screens

import androidx.compose.runtime.Composable

/**
 * The bet detail of a statement row; its three values come from the route
 * inner_statement/{betId}/{marketName}/{result}.
 */
@Composable
fun InnerStatementScreen() {
    val arguments = activity!!.navController.currentBackStackEntry?.arguments
    InitInnerStatmentPage(
        arguments?.getString("betId")!!.toInt(),
        arguments.getString("marketName") ?: "",
        arguments.getString("result") ?: ""
    )
}
