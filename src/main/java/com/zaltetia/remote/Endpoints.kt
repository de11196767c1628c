/*
 * Holds the request paths for the remote API as string constants: one absolute URL and relative
 * paths for everything else. No relative path starts with a slash, so Retrofit resolves each one
 * against the base URL that NetWorkClient makes end with a slash. The path is appended to that
 * base URL's path and does not replace it. The object keeps no state, and its constants can be
 * read in any order.
 */
package com.zaltetia.remote

/**
 * Declared as an object of const val members, so each path is a compile-time constant and can be
 * used as an annotation argument, such as a Retrofit method annotation.
 */
object Endpoints {
    /**
     * Worked resolution: with a base URL whose path is /v1/, this becomes
     * /v1/api/account/GetInitialData on that host. A leading slash here would instead drop the v1
     * segment and resolve from the host root.
     */
    const val APP_INITIAL_DATA = "api/account/GetInitialData"
    const val Blog_CATEGORY_DATA = "api/Account/getBlogCategoryData"
    const val GET_BLOG_DATA = "api/Account/getBlogData"
    const val CASINO_CONFIG_DETAILS = "api/Account/GetCasinoConfig"
    const val APP_WALLET_LIST = "api/Campaign/GetWalletList"
    const val APP_CLIENT_WALLET_BALANCE = "api/Chip/GetClientBalanceAndWallet"
    const val APP_GUEST_INITIAL_DATA = "api/Account/GetGuestInitData"
    const val LOGIN_WITH_OTP = "api/B2CUser/LoginWithOtp"
    const val REGISTRATION_WITH_OTP = "api/B2CUser/RegistrationWithOtp"
    const val SIGNUP_LOGIN_WITH_WHATSAPP = "api/B2CUser/SignUpLoginWithWA"
    const val REGISTER_USER = "api/B2CUser/Registration"
    const val REGISTERATION_PROCESS = "api/B2CUser/RegistrationProcess"
    const val SEND_WHATSAPP_OTP = "api/B2CUser/SendWhatappOTP"
    const val VERIFY_WHATSAPP_OTP = "api/B2CUser/VerifyWhatappOTP"
    const val AUTHENTICATE_USER = "api/Account/AppLogin"
    const val FORGOT_PASSWORD_REQUEST = "api/B2CUser/ForgotPasswordRequest"
    const val FORGOT_RESET_PASSWORD = "api/B2CUser/ForgotResetPassword"
    const val APP_BALANCE = "api/Chip/Client/Balance"
    const val PROFIT_LOSS = "api/ProfitLoss"
    const val ADD_BANK = "api/B2CUser/AddBankDetail"
    const val IS_AUTHORIZED = "api/Account/IsAuthorized"
    const val CHIPS = "api/Chip/Client/Costume"
    const val SPORTS_LIST = "api/Result/SportsList"
    const val MATCH_LIST = "api/Result/MatchList"
    const val BET_LIST = "api/Result/BetList"
    const val MATCH_RESULT = "api/Result/MatchResult"
    const val TOURNAMENTS_LIST = "api/Result/TournamentList"
    const val ACTIVE_MARKET_LIST = "api/Market/ActiveMarketList"
    const val ACTIVE_MARKET_LIST_NEW = "api/Market/ActiveMarketList_New"
    const val MARKET_WISE_NEWS_DATA = "api/Market/MarketWiseNews"
    const val PLACE_BET_URL = "api/Bet/MarketOrder"
    const val PLACE_ORDER_CASHOUT = "api/Cashout/CashoutOrder"
    const val MARKET_BET_LIST = "api/Bet/Matched/List"
    const val MARKET_WAGER_BET_LIST = "api/Bet/Matched/ListWager"
    const val DELETE_UNMATCHED_BET = "api/Bet/UnMatchedBet"
    const val OPEN_BET_LIST = "api/Campaign/GetAllBetListWalletWise"
    const val BETS_LIST = "api/Market/GetAllBetList"
    const val BETS_LIST_WAGER = "api/Market/GetAllBetListWager"
    /**
     * A bare path segment with no action after it; the other Account paths in this object spell
     * the segment out in full rather than building on this constant.
     */
    const val API_ACCOUNT = "api/Account"
    const val TRANSACTION_HISTORY = "api/B2CUser/GetDepositeWithdrawReport"
    /**
     * The only absolute URL here. Retrofit uses a full URL as given and ignores the base URL, so
     * this request goes to the public ipify service, which the format query parameter asks to
     * reply in JSON.
     */
    const val API_GET_IP = "https://api.ipify.org/?format=json"
    const val GET_USER_PROFILE = "api/B2CUser/GetUserProfile"
    const val VALIDATE_INFO = "api/B2CUser/ValidateInfo"
    const val UPDATE_REGISTER_MOBILE = "api/B2CUser/RegistrationUpdateMobile"
    const val REGISTRATION_COMPLETE = "api/B2CUser/RegistrationComplete"
    const val KYC_STATUS = "api/B2CUser/GetKycStatus"
    const val UPDATE_KYC = "api/B2CUser/UpdateKyc"
    const val GET_PAYMENT_GATEWAY_LIST = "api/B2CUser/PaymentGatewayList"
    const val DEPOSIT_BALANCE = "api/B2CUser/Deposit"
    const val MANUAL_DEPOSIT = "api/B2CUser/ManualDeposit"
    const val GET_PAYMENT_DATA = "api/B2CUser/GetManualPaymentAccountList"
    const val WITHDRAW_BALANCE = "api/B2CUser/Withdraw"
    const val DEPOSIT_WITHDRAW_LIMIT = "api/B2CUser/GetDWLimit"
    const val LOGOUT = "api/Account/Logout"
    const val CLIENT_LIMIT = "api/Market/GetClientLimit"
    const val ACCOUNT_STATEMENT = "api/Account/Statement"
    const val BANK_LIST = "api/B2CUser/GetBankList"
    const val BANK_DETAILS = "api/B2CUser/GetBankDetail"
    const val KYC_DOCUMENT = "api/B2CUser/GetKycDocument"
    const val MANAGE_PASSWORD = "api/Account/ManagePassword"
    const val SET_REAL_BALANCE_USE = "api/Account/SetRealBalanceUse"
    const val GET_ACCEPT_ANY_ODDS = "api/Account/GetAcceptAnyOdds"
    const val SET_ACCEPT_ALL_ODDS = "api/Account/SetAcceptAnyOdds"
    const val PROFIT_LOSS_INFORMATION = "api/Bet/History"
    /**
     * Same path as PROFIT_LOSS_INFORMATION, so both names reach the same endpoint.
     */
    const val MARKET_WISE_STATEMENT = "api/Bet/History"
    const val MATCH_WISE_MARKET_DATA = "api/Market/GetEventWiseMarketInfo"
    const val MATCH_WISE_MARKET_DATA_MULTIPLE = "api/Market/GetEventWiseMarketInfoMultiple"
    const val BLOCKED_MARKET_DATA = "api/Account/getBlockedMarketData"
    const val UPDATE_NOTIFICATION_LIST = "api/UpdateNotification"
    const val NOTIFICATION_LIST = "api/notificationList"
    const val UPDATE_USERNAME_PASSWORD = "api/B2CUser/UpdateUsernamePassword"
    const val GET_LIABILITY_WISE_RECORD = "api/Market/Active/GetLiabilityWiseRecord"
    /**
     * This path and WEB_BANNER have no api/ prefix, so they resolve directly under the base URL's
     * path instead of under its api segment.
     */
    const val UPDATE_VERSION = "UpdateAppVersion"
    const val FAVOURITE_GAME_LIST = "api/Account/getFavoritesGameList"
    const val ADD_FAVOURITE_GAME = "api/Account/AddFavoritesGame"
    const val REMOVE_FAVOURITE_GAME = "api/Account/RemoveFavoritesGame"
    const val RECOMMANDATE_GAMES = "api/Account/getUserRecommendationGamesList"
    const val POPULAR_GAMES = "api/Account/getPopularGamesList"
    const val TRENDING_GAMES = "api/Account/getTrendingGamesList"
    const val CONFIG_DETAILS = "api/Account/GetConfig"
    const val REDEEM_WAGER = "api/Campaign/redeemWager"
    const val WAGER_LIST = "api/Campaign/GetWagerList"
    const val WAGER_BET_LIST = "api/Campaign/GetWagerBetListDetails"
    const val WAGER_LIABILTY_LIST = "api/Campaign/GetWagerBetLiabilityDetails"
    const val CAMPAIGN_SUBSCRIPTION = "api/Campaign/GetCampaignList"
    const val APP_NEWS = "api/Account/News"
    const val CAMPAIGN_ACTION_LIST = "api/Campaign/GetCampaignActionList"
    const val UPDATE_MOBILE = "api/B2CUser/UpdateMobile"
    const val UPDATE_MOBILE_EMAIL = "api/B2CUser/UpdateMobileEmail"
    const val WALLET_TRANSACTION = "api/Campaign/WalletTransactionList"
    const val UPDATE_WALLET = "api/Campaign/UpdateWallet"
    const val CREATE_DEVICE = "api/Account/CreateDevice"
    const val WEB_BANNER = "ContentList"

}
