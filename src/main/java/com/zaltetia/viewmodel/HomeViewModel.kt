/*
 * Acts as the bridge between screens and the network layer. Most methods are suspend functions
 * that build a header map and pass a URL, token and JSON body to repositoryWrappers, returning its
 * response unchanged. Header maps combine fixed JSON content headers, an appcertkey entry in many
 * cases, and one extra pair read from CommonApp.instance's appViewModel key and valu. The class
 * also holds Compose state for live matches and game lists. On background threads it turns
 * observableMatchList into comma-joined market or event IDs for the rate and score SignalR
 * clients, so those clients must be set before subscribing.
 */
package com.zaltetia.viewmodel

import android.app.Application
import android.text.TextUtils
import android.util.Log

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.zaltetia.CasinoGame
import com.zaltetia.CommonApp
import com.zaltetia.ExchGames
import com.zaltetia.FavouriteGameResponse
import com.zaltetia.Provider
import com.zaltetia.data.model.CasinoGameResponse
import com.zaltetia.data.model.PaymentGatewayResponse
import com.zaltetia.data.model.TrendingGamesResponse
import com.zaltetia.data.model.UserProfileResponse
import com.zaltetia.data.model.WagerBetListResponse
import com.zaltetia.data.model.WagerListResponse
import com.zaltetia.data.remote.response.WithDrawResponse
import com.zaltetia.data.response.AccountStatementResponse
import com.zaltetia.data.response.ActiveMatch
import com.zaltetia.data.response.ActiveMatchResponse
import com.zaltetia.data.response.BetListResponse
import com.zaltetia.data.response.BlockedMarketResponse
import com.zaltetia.data.response.CampaignResponse
import com.zaltetia.data.response.CasinoConfigResponse
import com.zaltetia.data.response.CasinoTokenResponse
import com.zaltetia.data.response.ChangeMobilenoResponse
import com.zaltetia.data.response.ChangePasswordResponse
import com.zaltetia.data.response.ConfigDetailsResponse
import com.zaltetia.data.response.GeneralMainResponse
import com.zaltetia.data.response.InitResponse
import com.zaltetia.data.response.LoginResponse
import com.zaltetia.data.response.NewsResponse
import com.zaltetia.data.response.NotificationResponse
import com.zaltetia.data.response.PaymentResponse
import com.zaltetia.data.response.ProfitLossDetail
import com.zaltetia.data.response.ReedemWagerResponse
import com.zaltetia.data.response.ResponseUpdateNotification
import com.zaltetia.data.response.SendOTPResponse
import com.zaltetia.data.response.SignUpResponse
import com.zaltetia.data.response.TransactionHistoryResponse
import com.zaltetia.data.response.VerifyOtpResponse
import com.zaltetia.data.response.WebBannerResponse
import com.zaltetia.signalr.RateSignalRDashBoard
import com.zaltetia.utils.ConnectivityObserver
import com.zaltetia.utils.ScoreSignalR
import com.google.gson.JsonObject

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * repositoryWrappers comes from BaseViewModel, and every request method dereferences it with !!,
 * so it must be non-null before any of them runs.
 */
class HomeViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Must be assigned before its first read, because reading a lateinit property earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var internetStatus: State<ConnectivityObserver.Status>
    /**
     * Rate hub client. subscribeEvents and unSubscribeEvents dereference it with !! whenever at
     * least one qualifying market is found, so it must be set by then. disconnect tolerates null.
     */
    var rateSignalR: RateSignalRDashBoard? = null
    /**
     * Score hub client. subscribeScoreEvents dereferences it with !! whenever observableMatchList
     * is non-empty.
     */
    var scoreSignalR: ScoreSignalR? = null
    /**
     * Built with default arguments, so it has no replay and no extra buffer. emit suspends until
     * every current collector takes the value, and a value emitted while nothing collects is lost.
     */
    var activeMatchResponse = MutableSharedFlow<ActiveMatchResponse>()
    /**
     * Compose-observable list of live matches. It is the input for the market and score
     * subscriptions and for getSportNameById, and composables reading it recompose when it is
     * mutated.
     */
    var observableMatchList: SnapshotStateList<ActiveMatch> = mutableStateListOf()
    var subScribeMarketList: MutableList<Int> = ArrayList()
    /**
     * Unfiltered game catalogue read by getExchGamesByProviderName. When both filters are
     * wildcards, this same instance is handed back to the caller.
     */
    var allgameList: MutableList<ExchGames> = ArrayList()
    /**
     * Uses the default structural equality policy. Observers are notified only when value is
     * replaced by a list that is not equal to the current one; changing the backing list in place
     * notifies nobody.
     */
    var providerList = mutableStateOf<List<Provider>>(ArrayList())
    /**
     * Same notification rule as providerList: assign a new list to value to update readers.
     */
    var casinoGamesList = mutableStateOf<List<CasinoGame>>(ArrayList())

    suspend fun getWebBanner(url: String, token: String, jsonObject: JsonObject): WebBannerResponse {
        // The cert key goes to the repository as a separate argument; no header map is built here.
        return repositoryWrappers!!.getWebBanner(url, token, jsonObject, "YOUR_APP_CERT_KEY")
    }

    suspend fun createDevice(url: String, token: String, reqObj: JsonObject): JsonObject {
        // HashMap.put replaces an existing entry, so order matters. The dynamic pair added after
        // the fixed headers would override one of the same name, and Authorization, set last,
        // overrides both.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header["appcertkey"] = "YOUR_APP_CERT_KEY"

        // Adds one header whose name and value come from the application-wide appViewModel. Each
        // !! throws NullPointerException if the instance, its appViewModel, key or valu is null,
        // so that state must be initialised first. Every method below that repeats this block has
        // the same precondition.
        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )
        // Unlike most methods here, the token goes into the header map as Authorization rather
        // than as a separate repository argument.
        header["Authorization"] = token
        return repositoryWrappers!!.createDevice(url, reqObj, header)
    }

    suspend fun getActiveMarket(url: String, token: String): ActiveMatchResponse {
        // Returns the raw response only. Emitting it to activeMatchResponse or filling
        // observableMatchList is up to the caller.
        return repositoryWrappers!!.getActiveMarket(url, token, "YOUR_APP_CERT_KEY")
    }

    suspend fun getStatement(url: String, token: String): AccountStatementResponse {
        return repositoryWrappers!!.getStatement(url, token, "YOUR_APP_CERT_KEY")
    }

    suspend fun authenticateUser(
        url: String,
        jsonObject: JsonObject,
    ): LoginResponse {
        // No Authorization entry is added because this call takes no token. Only the content
        // headers, appcertkey and the dynamic pair are sent.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header["appcertkey"] = "YOUR_APP_CERT_KEY"
        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )
        return repositoryWrappers!!.authenticateUser(url, header, jsonObject)
    }


    suspend fun getProfitLossDetails(
        url: String,
        token: String,
        betId: JsonObject
    ): List<ProfitLossDetail> {
        // betId is the JSON request body, and the list comes back exactly as the repository
        // returns it.
        return repositoryWrappers!!.getProfitLossDetails(
            url,
            token,
            betId,
            "YOUR_APP_CERT_KEY"
        )
    }

    suspend fun getCasinoDetails(
        url: String,
        endPoint: String,
        token: String,
        jsonObject: JsonObject
    ): CasinoTokenResponse {
        // Delegates to getCasinoToken. endPoint travels separately from the base url, so the
        // repository decides how the two combine.
        return repositoryWrappers!!.getCasinoToken(
            url, endPoint, token, jsonObject, "YOUR_APP_CERT_KEY"
        )
    }

    suspend fun getBetList(
        url: String,
        token: String,
        isWager: Boolean
    ): BetListResponse {
        // isWager picks the endpoint family: true calls getWagerBetList, false calls getBetList.
        // Both take the same url, token and cert key, so the url passed in must suit the chosen
        // family.
        return if (isWager) repositoryWrappers!!.getWagerBetList(
            url,
            token,
            "YOUR_APP_CERT_KEY"
        ) else repositoryWrappers!!.getBetList(url, token, "YOUR_APP_CERT_KEY")
    }

    suspend fun configDetails(url: String, token: String): ConfigDetailsResponse {
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header["appcertkey"] = "YOUR_APP_CERT_KEY"
        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )

        // Authorization is set after the dynamic pair, as in createDevice, so the token wins if
        // the two names ever coincide.
        header["Authorization"] = token
        return repositoryWrappers!!.configDetails(url, header)
    }

    suspend fun getInitialDataResponse(url: String, token: String): InitResponse {
        // This call and the next two pass only url and token, with no cert key and no header map.
        return repositoryWrappers!!.getInitialData(url, token)
    }

    suspend fun getCasinoMenuResponse(url: String, token: String): CasinoConfigResponse {
        return repositoryWrappers!!.getCasinoMenu(url, token)
    }

    suspend fun getFavouriteGames(url: String, token: String): FavouriteGameResponse {
        return repositoryWrappers!!.getFavouriteGames(url, token)
    }

    fun disconnect() {
        // Any exception from stopping the connection is printed and swallowed, so callers never
        // see a failure. A null rateSignalR makes the call a no-op.
        try {
            rateSignalR?.stopConnection()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun unSubscribeEvents() {
        // Runs on a fresh thread from Schedulers.newThread, so the caller returns at once. The
        // emitter never emits or completes, and the returned Disposable is not kept.
        Observable.create<Any> { emitter: ObservableEmitter<Any> ->
            if (!observableMatchList.isEmpty()) {
                // A set, so a market ID repeated across matches is sent once. The joined order
                // follows HashSet iteration, not list order.
                val marketIdList = HashSet<String>()
                for (match in observableMatchList) {
                    for (market in match.markets) {
                        // Only four market kinds are selected. Match Odds is matched by substring,
                        // so a name such as "Match Odds 2nd Half" counts, while the other three
                        // must equal the name ignoring case. appBetName!! throws for a market
                        // whose name is null.
                        if (market.appBetName!!.contains("Match Odds", ignoreCase = true)) {
                            marketIdList.add(market.appCentralizationID.toString())
                        } else if (market.appBetName.equals("Match Result", ignoreCase = true)) {
                            marketIdList.add(market.appCentralizationID.toString())
                        } else if (market.appBetName.equals("Moneyline", ignoreCase = true)) {
                            marketIdList.add(market.appCentralizationID.toString())
                        } else if (market.appBetName.equals("Winner", ignoreCase = true)) {
                            marketIdList.add(market.appCentralizationID.toString())
                        }
                    }
                }
                // The hub call is skipped when no market qualifies. Example: markets 101 "Match
                // Odds", 202 "Winner" and 303 "Fancy" give the set {101, 202}, sent as one string
                // such as "101,202" in either order.
                if (!marketIdList.isEmpty()) {
                    rateSignalR!!.unSubscribesMarkets(TextUtils.join(",", marketIdList))
                    Log.d("TAG_SIGNAL", "Centralised id :" + TextUtils.join(",", marketIdList))
                }
            }
        }.subscribeOn(Schedulers.newThread()).subscribe()
    }

    fun subscribeEvents() {
        // Mirrors unSubscribeEvents with identical selection rules. Keep the two in step, or
        // markets subscribed here would not be released there.
        Observable.create<Any> { emitter: ObservableEmitter<Any> ->
            if (!observableMatchList.isEmpty()) {
                val marketIdList = HashSet<String>()
                for (match in observableMatchList) {
                    for (market in match.markets) {
                        if (market.appBetName!!.contains("Match Odds", ignoreCase = true)) {
                            marketIdList.add(market.appCentralizationID.toString())
                        } else if (market.appBetName.equals("Match Result", ignoreCase = true)) {
                            marketIdList.add(market.appCentralizationID.toString())
                        } else if (market.appBetName.equals("Moneyline", ignoreCase = true)) {
                            marketIdList.add(market.appCentralizationID.toString())
                        } else if (market.appBetName.equals("Winner", ignoreCase = true)) {
                            marketIdList.add(market.appCentralizationID.toString())
                        }
                    }
                }
                if (!marketIdList.isEmpty()) {
                    // The same comma-joined format as the unsubscribe path, but this path writes
                    // no log line.
                    rateSignalR!!.subscribeMarkets(TextUtils.join(",", marketIdList))
                }
            }
        }.subscribeOn(Schedulers.newThread()).subscribe()
    }

    // "ALL PROVIDER" and "ALL GAME" act as wildcards for the respective filter
    fun getExchGamesByProviderName(provider: String, game: String): List<ExchGames> {
        // Wildcard checks use exact, case-sensitive ==, while field matches ignore case. So "all
        // provider" in lower case is treated as a real provider name.
        if ((provider == "ALL PROVIDER") && (game == "ALL GAME")) {
            // Returns the backing list itself, not a copy, so a caller that mutates the result
            // changes allgameList.
            return allgameList
        }
        // From here, each game runs through the one branch that fits the wildcard combination. A
        // game with a null providerName or gameType never passes a test on that field.
        val filterList: MutableList<ExchGames> = ArrayList()
        for (games in allgameList) {
            // Both filters are real here. Example: provider "ProvA" and game "Slots" keep only
            // games whose providerName is "provA" and whose gameType is "SLOTS", ignoring case.
            if ((provider != "ALL PROVIDER") && (game != "ALL GAME")) {
                if ((games.providerName != null && games.providerName.equals(
                        provider,
                        ignoreCase = true
                    )) && (games.gameType != null && games.gameType.equals(game, ignoreCase = true))
                ) {
                    filterList.add(games)
                }
            } else if ((provider == "ALL PROVIDER") and (game != "ALL GAME")) {
                // Provider is the wildcard, so games are kept by gameType alone. The branch
                // condition uses non-short-circuit "and", which gives the same result as &&
                // because both sides are plain comparisons.
                if (games.gameType != null && games.gameType.equals(game, ignoreCase = true)) {
                    filterList.add(games)
                }
            } else if ((provider != "ALL PROVIDER") and (game == "ALL GAME")) {
                // Game is the wildcard, so games are kept by providerName alone.
                if (games.providerName != null && games.providerName.equals(
                        provider,
                        ignoreCase = true
                    )
                ) {
                    filterList.add(games)
                }
            }
        }
        // A fresh list, empty when nothing matches.
        return filterList
    }

    suspend fun getCampaignList(url: String, token: String): CampaignResponse {
        // Cert key passed as an argument; no header map or dynamic pair is involved.
        return repositoryWrappers!!.getCampaignList(url, token, "YOUR_APP_CERT_KEY")
    }

    suspend fun getPaymentData(url: String, token: String): PaymentResponse {
        // The token is passed beside the header map rather than inside it.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header["appcertkey"] = "YOUR_APP_CERT_KEY"

        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )
        return repositoryWrappers!!.getPaymentData(url, header, token)
    }

    suspend fun getDlLimit(us: String, token: String): GeneralMainResponse {
        // Same header set as getPaymentData. The repository receives the header map before the
        // token.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header["appcertkey"] = "YOUR_APP_CERT_KEY"
        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )

        return repositoryWrappers!!.getDlLimit(us, header, token)
    }

    suspend fun getCampaignActionList(
        url: String,
        token: String,
        reqObj: JsonObject
    ): CampaignResponse {
        // Same response type as getCampaignList, but with a request body, and the cert key again
        // passed as an argument.
        return repositoryWrappers!!.getCampaignActionList(
            url,
            token,
            reqObj,
            "YOUR_APP_CERT_KEY"
        )
    }

    suspend fun manualDeposit(url: String, token: String, jsonObject: JsonObject): Any {
        // Returns Any, so callers must inspect or cast the result. The same holds for the KYC,
        // bank-list, bank-details, deposit and favourite-game calls.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header["appcertkey"] = "YOUR_APP_CERT_KEY"

        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )
        // The repository receives url, token, header map and body in that order.
        return repositoryWrappers!!.getManualDeposit(url, token, header, jsonObject)
    }

    suspend fun getKycDocument(url: String, token: String): Any {
        // Read-only KYC call. The header map precedes the token in the repository call.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header["appcertkey"] = "YOUR_APP_CERT_KEY"
        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )
        return repositoryWrappers!!.getKycDocument(url, header, token)
    }

    suspend fun updateKyc(url: String, token: String, jsonObject: JsonObject): Any {
        // Update variant of the KYC calls. Token comes before the header map here, unlike
        // getKycDocument.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header["appcertkey"] = "YOUR_APP_CERT_KEY"
        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )
        return repositoryWrappers!!.updateKyc(url, token, header, jsonObject)
    }

    suspend fun getBankList(url: String, token: String): Any {
        // Full header set including appcertkey, with the token as a separate trailing argument.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header["appcertkey"] = "YOUR_APP_CERT_KEY"
        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )
        return repositoryWrappers!!.getBankList(url, header, token)
    }

    suspend fun addBank(url: String, token: String, jsonObject: JsonObject): SignUpResponse {
        // The only bank call in this group with a typed result, SignUpResponse, rather than Any.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header["appcertkey"] = "YOUR_APP_CERT_KEY"
        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )
        return repositoryWrappers!!.addBank(url, header, token, jsonObject)
    }

    suspend fun getBankDetails(url: String, token: String): Any {
        // Same headers as getBankList. The result is untyped.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header["appcertkey"] = "YOUR_APP_CERT_KEY"
        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )
        return repositoryWrappers!!.getBankDetails(url, header, token)
    }

    suspend fun withdrawBalance(
        url: String,
        token: String,
        jsonObject: JsonObject
    ): WithDrawResponse {
        // Token precedes the header map, matching manualDeposit and depositBalance.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header["appcertkey"] = "YOUR_APP_CERT_KEY"
        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )
        return repositoryWrappers!!.getWithdrawBalance(url, token, header, jsonObject)
    }

    suspend fun getTransactionHistory(
        url: String,
        token: String,
        jsonObject: JsonObject
    ): TransactionHistoryResponse {
        // No header map. The cert key is the last repository argument.
        return repositoryWrappers!!.getTransactionHistory(
            url,
            token,
            jsonObject,
            "YOUR_APP_CERT_KEY"
        )
    }

    suspend fun getKycData(url: String, token: String): Any {
        // Same headers as getKycDocument, but this calls a separate repository method, getKycData.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header["appcertkey"] = "YOUR_APP_CERT_KEY"
        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )
        return repositoryWrappers!!.getKycData(url, header, token)
    }

    suspend fun removeFavouriteGame(url: String, token: String, jsonObject: JsonObject): Any {
        // Only url, token and body reach the repository, with no cert key or headers;
        // addFavouriteGame below works the same way.
        return repositoryWrappers!!.removeFavouriteGame(url, token, jsonObject)
    }

    suspend fun addFavouriteGame(url: String, token: String, jsonObject: JsonObject): Any {
        return repositoryWrappers!!.addFavouriteGame(url, token, jsonObject)
    }

    fun subscribeScoreEvents() {
        // Background thread, as in subscribeEvents. Only matches whose isAppInPlay() returns true
        // contribute their event ID, and the set drops duplicates.
        Observable.create<Any> { emitter: ObservableEmitter<Any> ->
            if (!observableMatchList.isEmpty()) {
                val fixurIdList = HashSet<Any?>()
                for (match in observableMatchList) {
                    if (match.isAppInPlay()) {
                        fixurIdList.add(match.getEventId())
                    }
                }
                // Called whenever the match list is non-empty, however many matches are in play.
                // Each ID is joined through its toString.
                scoreSignalR!!.onMatchAddToGroupEvent(TextUtils.join(",", fixurIdList))
            }
        }.subscribeOn(Schedulers.newThread()).subscribe()
    }

    suspend fun sendWhatsappOTP(url: String, jsonObject: JsonObject): SendOTPResponse {
        // No appcertkey entry here. Among the OTP and registration methods that follow, only
        // loginWithOTP and registrationWithOTP add one.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )
        return repositoryWrappers!!.sendWhatsappOTP(url, header, jsonObject)
    }

    suspend fun verifyWhatsappOTP(url: String, jsonObject: JsonObject): VerifyOtpResponse {
        // Same headers as sendWhatsappOTP; there is no token, so the dynamic pair is the only
        // extra header.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )
        return repositoryWrappers!!.verifyWhatsappOTP(url, header, jsonObject)
    }

    suspend fun registrartionComplete(url: String, jsonObject: JsonObject): LoginResponse {
        // No token and no appcertkey. The repository returns a LoginResponse.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )
        return repositoryWrappers!!.registrartionComplete(url, header, jsonObject)
    }

    suspend fun updateRegisterMobileNumber(url: String, jsonObject: JsonObject): VerifyOtpResponse {
        // Same header set as the other token-free registration calls.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )
        return repositoryWrappers!!.updateRegisterMobileNumber(url, header, jsonObject)
    }

    suspend fun loginWithOTP(url: String, jsonObject: JsonObject): LoginResponse {
        // Includes appcertkey, unlike the OTP send and verify calls above.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header["appcertkey"] = "YOUR_APP_CERT_KEY"
        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )
        return repositoryWrappers!!.loginWithOTP(url, header, jsonObject)
    }

    suspend fun registrationWithOTP(url: String, jsonObject: JsonObject): SignUpResponse {
        // Includes appcertkey, matching loginWithOTP.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header["appcertkey"] = "YOUR_APP_CERT_KEY"
        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )
        return repositoryWrappers!!.registrationWithOTP(url, header, jsonObject)
    }

    suspend fun validateInfo(url: String, jsonObject: JsonObject): SignUpResponse {
        // No appcertkey and no token.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )
        return repositoryWrappers!!.validateInfo(url, header, jsonObject)
    }

    suspend fun registerationProcess(url: String, jsonObject: JsonObject): SignUpResponse {
        // Same header set as validateInfo.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )
        return repositoryWrappers!!.registerationProcess(url, header, jsonObject)
    }

    suspend fun getPaymentGatewayList(url: String, token: String): PaymentGatewayResponse {
        // Built without appcertkey, unlike getPaymentData and depositBalance.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )
        return repositoryWrappers!!.getPaymentGatewayList(url, header, token)
    }

    suspend fun depositBalance(url: String, token: String, jsonObject: JsonObject): Any {
        // Full header set, with the token passed before the header map.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header["appcertkey"] = "YOUR_APP_CERT_KEY"
        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )
        return repositoryWrappers!!.getDepositBalance(url, token, header, jsonObject)
    }

    suspend fun getUserProfile(us: String, token: String): UserProfileResponse {
        // Full header set. The repository receives the header map before the token.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header["appcertkey"] = "YOUR_APP_CERT_KEY"
        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )
        return repositoryWrappers!!.getUserProfile(us, header, token)
    }

    suspend fun changePassword(
        url: String,
        jsonObject: JsonObject,
        token: String
    ): ChangePasswordResponse {
        // The token follows the body in the repository call. resetPassword below reuses this same
        // repository method.
        return repositoryWrappers!!.changePassword(url, jsonObject, token, "YOUR_APP_CERT_KEY")
    }

    suspend fun updateMobile(
        url: String,
        token: String,
        jsonObject: JsonObject
    ): ChangeMobilenoResponse {
        // No appcertkey. The token is the last repository argument, after the body.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )
        return repositoryWrappers!!.updateMobile(url, header, jsonObject, token)
    }

    suspend fun getRecommendatedGames(
        url: String,
        token: String
    ): CasinoGameResponse {
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        // Only a fixed Origin plus content headers are sent, with no appcertkey or dynamic pair,
        // so this call does not depend on appViewModel being initialised.
        header["Origin"] = "games.example"
        return repositoryWrappers!!.getRecommendatedGames(url, token, header)
    }

    suspend fun getPopularGames(
        url: String,
        token: String
    ): CasinoGameResponse {
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        // Same header set as getRecommendatedGames.
        header["Origin"] = "games.example"
        return repositoryWrappers!!.getPopularGames(url, token, header)
    }

    suspend fun getWagerList(
        url: String,
        token: String
    ): WagerListResponse {
        // Only url and token reach the repository.
        return repositoryWrappers!!.getWagerList(url, token)
    }

    suspend fun getWagerBetList(
        url: String,
        token: String,
        jsonObject: JsonObject
    ): WagerBetListResponse {
        // The wager calls below pass the body before the token to the repository.
        return repositoryWrappers!!.getWagerBetList(url, jsonObject, token)
    }

    suspend fun getWagerLiabiltyList(
        url: String,
        token: String,
        jsonObject: JsonObject
    ): WagerBetListResponse {
        return repositoryWrappers!!.getWagerLiabiltyList(url, jsonObject, token)
    }

    suspend fun getOpenBetList(
        url: String,
        token: String,
        jsonObject: JsonObject
    ): BetListResponse {
        // Same body-then-token order as the wager calls.
        return repositoryWrappers!!.getOpenBetList(url, jsonObject, token)
    }

    suspend fun redeemWager(
        url: String,
        token: String,
        jsonObject: JsonObject
    ): ReedemWagerResponse {
        // Same body-then-token order. The result type is ReedemWagerResponse.
        return repositoryWrappers!!.redeemWager(url, jsonObject, token)
    }

    suspend fun getNotification(
        url: String,
        token: String
    ): NotificationResponse {
        return repositoryWrappers!!.getNotification(url, token)
    }

    suspend fun updateNotification(
        url: String,
        token: String,
        jsonObject: JsonObject
    ): ResponseUpdateNotification {
        // Here the token precedes the body, unlike the wager calls.
        return repositoryWrappers!!.updateNotification(url, token, jsonObject)
    }

    suspend fun getTrendingGames(
        url: String,
        token: String
    ): TrendingGamesResponse {
        return repositoryWrappers!!.getTrendingGames(url, token)
    }

    suspend fun updateUserProfile(
        url: String,
        token: String,
        jsonObject: JsonObject
    ): SignUpResponse {
        // No appcertkey. The token travels as its own argument after the header map.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )
        return repositoryWrappers!!.updateUserProfile(url, header, token, jsonObject)
    }

    suspend fun forgotPasswordRequest(
        url: String,
        jsonObject: JsonObject
    ): VerifyOtpResponse {
        // Token-free call with content headers and the dynamic pair only.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )

        return repositoryWrappers!!.forgotPasswordRequest(url, header, jsonObject)
    }

    suspend fun getBlockedMarketData(
        url: String,
        token: String
    ): BlockedMarketResponse {
        // Cert key passed as an argument; no header map.
        return repositoryWrappers!!.getBlockedMarketData(url, token, "YOUR_APP_CERT_KEY")
    }

    suspend fun forgotResetPassword(
        url: String,
        jsonObject: JsonObject
    ): VerifyOtpResponse {
        // Same header set as forgotPasswordRequest.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )

        return repositoryWrappers!!.forgotResetPassword(url, header, jsonObject)
    }

    suspend fun signUpLoginWithWhatsapp(
        url: String,
        jsonObject: JsonObject
    ): LoginResponse {
        // Token-free, with no appcertkey. The result is a LoginResponse.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )
        return repositoryWrappers!!.signUpLoginWithWhatsapp(url, header, jsonObject)
    }

    suspend fun resetPassword(
        url: String,
        token: String,
        jsonObject: JsonObject
    ): ChangePasswordResponse {
        // Calls the same repository method as changePassword. Parameters are reordered from the
        // caller's (url, token, body) to the repository's (url, body, token).
        return repositoryWrappers!!.changePassword(url, jsonObject, token, "YOUR_APP_CERT_KEY")
    }

    suspend fun updateUserName(
        url: String,
        token: String,
        jsonObject: JsonObject
    ): ChangeMobilenoResponse {
        // No appcertkey. The token comes last, after the body, as in updateMobile.
        val header: MutableMap<String, String> = HashMap()
        header["Accept"] = "application/json"
        header["Content-Type"] = "application/json; charset=utf-8"
        header.put(
            CommonApp.instance!!
                .appViewModel!!.key!!, CommonApp.instance!!.appViewModel!!.valu!!
        )
        return repositoryWrappers!!.updateUserName(url, header, jsonObject, token)
    }

    suspend fun getNews(
        url: String,
        token: String
    ): NewsResponse {
        // Only url and token reach the repository.
        return repositoryWrappers!!.getNews(url, token)
    }

    fun getSportNameById(id: Int): String {
        // Linear scan of observableMatchList by appMatchID. With duplicate IDs, the first match in
        // list order wins.
        val list= observableMatchList.filter { it.appMatchID == id }
        Log.d("Sports Id : ", "" + list.size)
        var result = ""
        // Returns an empty string when no match has the ID. appSport!! throws if the first
        // matching entry has no sport.
        if (list.size > 0) {
            Log.d("Sports Id : ", "" + list[0].appSport!!)
            result = list[0].appSport!!
        }

        return result
    }
}
