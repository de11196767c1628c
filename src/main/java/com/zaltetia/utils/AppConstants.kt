/*
 * Holds the app's shared constants in one singleton: intent, preference and table names, request
 * and response keys, web addresses, date patterns, numeric type and status codes, and notification
 * keys. All are compile-time constants, so each use is inlined where it is read and a changed
 * value only takes effect in rebuilt code. Several names share one string, such as PARAM_BET_ID,
 * API_BET_ID and BET_ID, so two of them can compare equal even though their names differ. The only
 * nested type is the Status enum.
 */
package com.zaltetia.utils

object AppConstants {

    const val SPLASH_TIME_OUT: Long = 800
    const val LANDING_BANNER = "landing_banner"
    const val LANDING_SPORTS_CASINO = "landing_sports_casino"
    const val LANDING_PROMOTION = "landing_promotion"
    const val LANDING_PAYMENT = "landing_payment"
    const val SUB_POSITION = "sub_pos"
    const val GAMES_BANNER = "games_banner"
    const val PREF_SPORTS_LIST = "sports_list"

    /*Live sports list*/
    const val HTTP_SUCCESS_200 = 200
    const val RESULT = "result"
    const val IS_RESULT = "isResult"
    const val POSITION = "position"
    /**
     * Matched as exact text, so a label that differs in case or in the hyphen will not match.
     */
    const val IN_PLAY = "In-Play"

    /*Game list param*/
    const val P1 = "p1"
    const val P2 = "p2"
    const val EID = "eid"

    /*odds*/

    const val LTP = "ltp"

    /*ALl constants for apis*/
    const val SCHEDULE_URL = "https://sports.ndtv.com/cricket/"
    /**
     * The ranking, team, news and gallery addresses below repeat this host in full instead of
     * being built from it, so a host change has to be made in each of them.
     */
    const val CRIC_URL = "https://www.cricbuzz.com"
    const val CRIC_ALL_TEAMS = "https://www.cricbuzz.com/cricket-stats/icc-rankings/men/teams"
    const val CRIC_ALL_ROUNDER = "https://www.cricbuzz.com/cricket-stats/icc-rankings/men/all-rounder"
    const val CRIC_BOWLING = "https://www.cricbuzz.com/cricket-stats/icc-rankings/men/bowling"
    const val CRIC_BETTING = "https://www.cricbuzz.com/cricket-stats/icc-rankings/men/batting"
    const val CRIC_RANK_TEAM = "https://www.cricbuzz.com/cricket-team"
    const val CRIC_NEWS = "https://www.cricbuzz.com/cricket-news"
    const val CRIC_GALLARY = "https://www.cricbuzz.com/cricket-photo-gallery"


    /*---------------------------Table Name-------------------------------*/
    const val CHIP_LIST = "chip_list"
    const val DATABASE_NAME = "ExchGames"

    /*---------------------------API Params -------------------------------*/
    const val PARAM_DEVICE_INFO = "deviceInfo"
    const val PARAM_FROM_DATE = "fromDate"
    const val PARAM_TO_DATE = "toDate"
    const val PARAM_START_DATE = "startDate"
    const val PARAM_END_DATE = "endDate"
    const val PARAM_TOURNAMENT_ID = "tournamentID"
    const val PARAM_FANCY_TYPE = "fancyType"
    const val PARAM_BETIDS = "betIds"
    const val PARAM_POINT = "point"
    const val PARAM_LIABILITY = "liability"
    const val PARAM_MATCH_IDS = "matchIds"
    /**
     * Differs from PARAM_BET_ID only by a capital D; keys are matched by exact text, so the two
     * are not interchangeable.
     */
    const val PARAM_BET_ID_ = "betID"
    const val PARAM_STAKE = "stake"
    const val PARAM_MATCH_ID = "matchID"
    const val PARAM_RATE = "rate"
    const val PARAM_WA_NUMBER = "waNumber"
    const val PARAM_WANAME = "waName"
    const val BE_AFFILIATED_URL = "https://affiliate.brand.example/"
    /**
     * These patterns use java date letters, where MM is month and mm is minutes; the 3rd of July
     * begins 07/03 with this one and 03/07 with BACKEND_DD_DATE_FORMAT.
     */
    const val BACKEND_DATE_FORMAT = "MM/dd/yyyy"
    const val BACKEND_DD_DATE_FORMAT = "dd/MM/yyyy"
    const val SHOW_DATE_FORMAT = "MM-dd-yyyy"
    const val SHOW_DD_DATE_FORMAT = "dd-MM-yyyy"
    const val DATE_FORMAT_YEAR = "yyyy-MM-dd"
    /**
     * Same pattern text as SHOW_DD_DATE_FORMAT, so output from either is identical.
     */
    const val DATE_FORMAT_YEAR_RESULT = "dd-MM-yyyy"
    /**
     * The quoted T is copied as a literal separator between date and time; the pattern has no zone
     * or fraction field.
     */
    const val DATE_FORMAT_YEAR_RESULT_REPORT = "yyyy-MM-dd'T'HH:mm:ss"
    const val DATE_FORMAT_YEAR_MATCH = "MM/dd/yyyy hh:mm:ss"
    const val PARAM_IS_LOAD_SMALL = "isLoad"
    const val PARAM_SPORT_ID = "sportID"
    const val PARAM_PARTIALLY_CASHOUT = "particalyCashout"
    const val PARAM_CLIENT_BET_ID = "clientBetId"

    const val API_PASSWORD = "password"
    const val API_USER_INFO = "deviceinfo"
    const val API_IFSC = "ifsc"
    const val API_ACCOUNT_HOLDER_NAME = "accountHolderName"
    const val API_ACCOUNT_NUMBER = "accountNo"
    const val API_TRANSACTION_ID = "transactionId"
    const val API_PAYMENT_ID = "paymentId"
    const val API_OLD_PASSWORD = "oldPassword"
    /**
     * Same key text as API_PASSWORD, so a map that receives both keeps only one value.
     */
    const val API_NEW_PASSWORD = "password"
    const val API_CONFIRM_PASSWORD = "confirmPassword"
    const val PLATFORM_ANDROID = 1
    const val ADV_SESSION_MATCH = 6
    /**
     * These four codes form the set 0 to 3 with no gaps; the same numbers recur in other groups
     * here, such as BOWLING and PLATFORM_ANDROID both being 1, so compare a code only against its
     * own group.
     */
    const val ALL_ROUNDER = 3
    const val BATTING = 0
    const val BOWLING = 1
    const val TEAM = 2
    /**
     * Together with ADV_SESSION_MATCH = 6 above, these codes take distinct values from 0 to 15
     * except 1, 2, 8 and 13, so a value in that gap matches none of these names.
     */
    const val MAIN_MATCH = 0
    const val FIRST_DEPOSIT = 3
    const val SECOND_DEPOSIT = 4
    const val THIRD_DEPOSIT = 5
    const val KHADO = 12
    const val METER_PARI = 11
    const val MANUAL_ODDS = 10
    const val LINE_MARKET = 9
    const val BOOK_MAKER = 7
    const val SPORTS_BOOK = 15
    const val PREMIUM_ODDS = 14
    const val T20 = "T20"
    const val ODI = "ODI"
    const val TEST = "TEST"
    const val T20_URL = "t20-match"
    const val ODI_URL = "odi-match"
    const val TEST_URL = "test-match"
    const val RECENT_MATCHES = "Recent Matches"
    const val UPCOMING_MATCHES = "Upcoming Matches"
    /**
     * Ends in a slash, as RESULTS does, so text appended after it needs no added separator.
     */
    const val FIXTURES = "schedules-fixtures/"
    const val RESULTS = "results/"

    const val IS_SUCCESS = "isSuccess"
    const val MESSAGE = "message"

    /*Api params*/
    const val API_OTP_TYPE = "OtpType"
    const val API_OTP = "OTP"
    const val API_USERNAME = "userName"
    const val API_DOCUMENT_NUMBER = "documentNo"
    const val API_DOCUMENT = "document"
    const val API_DOCUMENT_TYPE = "documentType"
    const val API_TYPE = "type"
    /**
     * Differs from API_USERNAME only in the case of the first letter; the mobile keys below
     * likewise differ by case or suffix, so use the exact one the receiving request expects.
     */
    const val API_USERNAME_OTP = "UserName"
    const val API_MOBILE_NO = "MobileNo"
    const val API_MOBILE_ONLY = "Mobile"
    const val API_MOBILE = "mobileNo"
    const val API_EMAIL = "emailID"
    const val API_BANK_NAME = "bankName"
    const val API_WALLET_ID = "walletId"
    /**
     * A complete address rather than a key; its query asks the service for a JSON reply.
     */
    const val API_GET_IP = "https://api.ipify.org/?format=json"
    const val API_CENTRALIZATION_ID = "appCentralizationID"
    const val API_CLICK_ID = "clickID"
    const val API_MKT_CODE = "Mktcode"
    const val API_TEXT = "text"

    /*in popular game list click*/
    const val ANGULAR_CASINO_GAME_ID = "appAngularCasinoGameID"

    /**
     * Declared order gives PENDING, RUNNING and FINISHED the ordinals 0, 1 and 2, so reordering
     * them changes ordinal() and compareTo results.
     */
    enum class Status {
        PENDING, RUNNING, FINISHED
    }

    const val TAB_LIST = "tabList"
    const val TAB_TITLE = "tabTitle"
    const val TAB_POS = "pos"
    const val IS_B2C = "is_b2c"
    const val IS_FROM_INPLAY = "is_from_inplay"
    const val RECOMMEND_GAMELIST = "recommendGameList"
    const val POPULAR_GAMELIST ="popularGameList"
    const val PROMO_CODE = "promoCode"
    const val EMPTY = ""
    const val APP_NEWS = "news"
    const val APP_PROVIDER_ID = "appProviderID"
    const val LOGIN_WITH = "loginWith"
    const val GROUP_CODE = "GroupCode"
    const val API_REFERRAL_CODE = "referralCode"

    /**
     * Keys sharing a str prefix; DEVICE_LAT holds the latitude key and DEVICE_LOG the longitude
     * key.
     */
    const val DEVICE_IP_ADD = "strIpAdd"
    const val DEVICE_PHONE = "strPhone"
    const val DEVICE_IMEI_NO = "strImeino"
    const val DEVICE_MODEL_NAME = "strModel"
    const val DEVICE_LAT = "strLatitude"
    const val DEVICE_LOG = "strLongitude"
    const val DEVICE_ADD = "strAddress"
    const val IS_INPLAY_AVAILABLE = "is_inplay_available"
    const val IS_SOCIAL_MEDIA_ICON = "is_social_media_icon"
    const val PARAM_GAME_TABLE_ID = "tpGameTableId"
    const val PARAM_GAME_CODE = "strGameCode"
    const val PARAM_PROVIDER_CODE = "strProviderCode"
    const val PARAM_GAME_ID = "tpGameId"

    /*KEY FOR FCM MESSAGE*/
    const val NOTIFICATION_DEFAULT = "default"
    const val NOTIFICATION_SUCCESS = "success"
    const val NOTIFICATION_FAIL = "fail"

    const val PARAM_BET_ID = "betId"

    const val NOTIFICATION_PLACE_BET_ERROR = "place_bet_error"
    const val NOTIFICATION_ADD_MARKET = "add_market"
    const val NOTIFICATION_CLOSE_MARKET = "close_market"
    const val NOTIFICATION_PLACE_BET_SUCCESS = "place_bet_success"
    const val BALANCE = "balance"
    const val NOTIFICATION_ID = "notificationID"
    const val KEY_ACCEPT_ANY_ODDS = "appIsAcceptAnyOdds"
    const val API_TOKEN = "Token"
    const val API_BET_ID = "betId"
    const val PARAM_BET_DETAIL_ID = "betDetailId"
    const val API_BET_NAME = "betName"
    const val API_AMOUNT = "amount"
    const val API_PAYMENT_API_ID = "PaymentAPIId"
    const val API_UTR_TRANSACTION_NUMBER = "UTRTransactionNo"
    const val API_BANK_DETAIL_ID = "bankDetailId"

    const val KEY_MKT_NAME = "MarketName"

    /*Market type*/
    const val ALLOW_UNMATCH_BACK = "cbr"
    const val ALLOW_UNMATCH_LAY = "clr"
    const val ALLOW_UNMATCH_RATE = "ur"
    const val ALLOW_UNMATCH = "au"

    /*Market status*/
    const val MARKET_STATUS_OPEN = 1
    /**
     * With MARKET_STATUS_OPEN = 1 above, statuses run 1 to 5 and then 7 and 9, so a status of 6 or
     * 8 matches none of these names.
     */
    const val MARKET_STATUS_INACTIVE = 2
    const val MARKET_STATUS_SUSPENDED = 3
    const val MARKET_STATUS_CLOSED = 4
    const val MARKET_STATUS_SETTLEMENT = 5
    const val MARKET_STATUS_OVER_LIMIT_SUSPENDED = 7
    const val MARKET_STATUS_BALLSTARTED = 9

    /*Market bet*/
    const val APP_BET_ID = "appBetID"
    const val APP_BET_STATUS = "appBetStatus"
    const val APP_EVENT_ID = "appEventId"
    const val IS_ACCEPT_ANY_PL = "isAcceptAnyPL"

    const val APP_IS_IN_PLAY = "appIsInplay"
    const val APP_IS_BET_ALLOW = "appIsBetAllow"
    const val APP_MARKET_RATE = "appMarketRate"
    const val APP_MAX_LOSS = "appMaxLoss"
    /**
     * Each _SMALL key is a short string placed beside a longer key of a like name, such as
     * APP_MAX_LOSS; a lookup finds a value only under the key the data actually uses.
     */
    const val APP_MAX_LOSS_SMALL = "mml"
    const val APP_MAX_PROFIT_SMALL = "mmp"
    const val APP_CLIENT_MAX_STACK = "appClientMaxStack"
    const val APP_CLIENT_MAX_STACK_SMALL = "mxs"
    const val APP_CLIENT_MIN_STACK = "appClientMinStack"
    const val APP_CLIENT_MIN_STACK_SMALL = "mms"
    const val APP_MAX_PROFIT = "appMaxProfit"
    const val APP_MAX_RATE = "appMaxRate"
    const val APP_MAX_RATE_SMALL = "mxr"
    const val APP_MIN_RATE = "appMinRate"
    const val APP_MIN_RATE_SMALL = "mmr"

    const val TAB_NAME = "tabName"
    const val BET_ID = "betId"
    /**
     * Same text as API_TYPE, so both read the same field.
     */
    const val KEY_TYPE_SMALL = "type"
    const val KEY_SETTING_USER = "Setting_USER"
    const val KEY_SETTINGS = "Settings"
    const val SUB_TAB_POSITION = "mSubTabList"
    const val API_IS_WAGER = "isWager"
    const val USER_ID = "userId"
    /**
     * The key text is generic; only the constant names tie param1 and param2 to version and
     * platform.
     */
    const val API_APP_VERSION = "param1"
    const val API_APP_PLATFORM = "param2"

    const val REQUEST_CODE_SIGNAL_R = 9090
    const val USER_CLIENT = 3

    const val VIEW_TYPE_ONE = 1
    const val VIEW_TYPE_TWO = 2

    const val HORSE_RACING = "Horse Racing"
    const val GREYHOUND_RACING = "Greyhound Racing"
    const val PL_CASHOUT = "plCashout"
    const val APPCHIPS = "AppChips"
    const val APPCHIPSNAME = "AppChipsName"
    const val APPCHIPSTEMPLATEID = "AppChipsTemplateID"
    const val API_IS_CRYPTO = "appIsCrypto"
    const val API_IS_UPI = "appIsUpi"
    const val API_IS_BACK_INFO = "isBack"
    const val RECEIVER_NETWORK_CHANGED = "RECEIVER_NETWORK_CHANGED"
    const val NETWORK_AVAILABLE ="NETWORK_AVAILABLE"
    const val PARAM_OVERFLOW_COUNT = "overflowCount"
    const val PARAM_MATCH_BET_COUNT = "matchBetCount"
    const val PARAM_TOTAL_BET_COUNT = "totalBetCount"
    const val PARAM_UNIQUE_REQUEST_ID = "uniqueRequestId"
    const val PARAM_PLACE_FROM = "placeFrom"
}
