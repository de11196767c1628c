package com.zaltetia.utils

/**
 * Network state as the view models hold it (SplashViewModel/HomeViewModel.internetStatus).
 */
interface ConnectivityObserver {
    enum class Status {
        Available, Unavailable, Losing, Lost
    }
}
