package com.zaltetia.screens

/**
 * Opens the activity's drawer and suspends until open() returns, so callers need a coroutine.
 */
internal suspend fun openToolbarDrawer(homeActivity: HomeActivity2) {
    homeActivity.drawerState.open()
}
