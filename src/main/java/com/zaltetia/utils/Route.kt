/*
 * Gathers string keys in one object, so each route can be named by a compile-time constant instead
 * of a repeated literal.
 */
package com.zaltetia.utils

/**
 * Every value here is distinct, so each string maps back to at most one constant; a new entry has
 * to keep that true if the strings are used to tell routes apart.
 */
object Route {
    const val SPORTS_PAGE = "sports_page"
    const val HOME_PAGE = "home"
    const val MY_BETS_PAGE = "my_bets_page"
    const val PROFILE_PAGE = "profile_page"
    const val PROFILE_PAGE_MAIN = "profile_page_main"
    const val LOGIN_MAIN = "login_main"
    const val INNER_STATEMENT_PAGE = "inner_statement"
    const val NOTIFICATION_PAGE = "notification_page"
    const val WALLET_PAGE = "wallet_page"
    const val FAVOURITE_PAGE = "favourite"
    const val UPCOMING_PAGE = "upcoming"
    const val MARKET_PAGE = "market"
    const val PROMOTION_PAGE = "promotion"
    const val PRIVACY_POLICY_PAGE = "privacy_policy_page"
    const val SETTING_PAGE = "setting_page"
    const val REFER_EARN_PAGE = "refer_earn_page"
    const val FORGOT_PASSWORD_PAGE = "forgot_password_page"
    const val CHANGE_PASSWORD_PAGE = "change_password_page"
    const val REGISTER_PAGE = "register_page"
    const val TRANSACTION_PAGE = "transaction"
    const val CASINO_PAGE = "casino"
    const val PROFIT_LOSS_PAGE = "profit_loss"
    const val OTP_PAGE = "otp_page"
    const val UPDATE_MOBILE_PAGE = "update_mobile_page"
    const val LANDING_PAGE = "landingPage"
    const val GAME_WEB_VIEW_PAGE = "game_webview"
}
