/*
 * Declares the app's HTTP endpoints as Retrofit suspend functions, each turning one call into a
 * request against the base URL of whichever Retrofit instance builds this interface and returning
 * the decoded reply body. Most calls are POSTs under api/Account, api/B2CUser, api/Campaign,
 * api/Market, api/Bet, api/Chip or api/Cashout, and two GETs take a caller-supplied address
 * instead. Authentication travels only in headers: an Authorization token, an optional appcertkey,
 * and for some calls a header map built by the caller. Request bodies are Gson JsonObject values
 * assembled by callers, so their field names are not checked here. Because the return types are
 * bodies rather than Response wrappers, a non-2xx reply makes the suspend call throw instead of
 * returning.
 */
package com.zaltetia.remote

import com.zaltetia.FavouriteGameResponse
import com.zaltetia.data.model.CasinoGameResponse
import com.zaltetia.data.model.PaymentGatewayResponse
import com.zaltetia.data.model.TrendingGamesResponse
import com.zaltetia.data.model.UserProfileResponse
import com.zaltetia.data.model.WagerBetListResponse
import com.zaltetia.data.model.WagerListResponse
import com.zaltetia.data.remote.response.WithDrawResponse
import com.zaltetia.data.response.AccountStatementResponse
import com.zaltetia.data.response.ActiveMatchResponse
import com.zaltetia.data.response.BetListResponse
import com.zaltetia.data.response.BlockedMarketResponse
import com.zaltetia.data.response.CampaignResponse
import com.zaltetia.data.response.CasinoConfigResponse
import com.zaltetia.data.response.CasinoTokenResponse
import com.zaltetia.data.response.ChangeMobilenoResponse
import com.zaltetia.data.response.ChangePasswordResponse
import com.zaltetia.data.response.ChipsResponse
import com.zaltetia.data.response.ClientLimitDataResponse
import com.zaltetia.data.response.ClientWalletBalanceResponse
import com.zaltetia.data.response.ConfigDetailsResponse
import com.zaltetia.data.response.GeneralMainResponse
import com.zaltetia.data.response.GuestInitResponse
import com.zaltetia.data.response.InitResponse
import com.zaltetia.data.response.IpResponse
import com.zaltetia.data.response.LiabilityResponse
import com.zaltetia.data.response.LoginResponse
import com.zaltetia.data.response.MarketOrderResponse
import com.zaltetia.data.response.MarketWiseNewsResponse
import com.zaltetia.data.response.MatchWiseMarketResponse
import com.zaltetia.data.response.NewsResponse
import com.zaltetia.data.response.NotificationResponse
import com.zaltetia.data.response.OddsSettingRes
import com.zaltetia.data.response.PaymentResponse
import com.zaltetia.data.response.ProfitLossDetail
import com.zaltetia.data.response.ReedemWagerResponse
import com.zaltetia.data.response.ResponseUpdateNotification
import com.zaltetia.data.response.RunningBetModel
import com.zaltetia.data.response.ScoreWidgetResponse
import com.zaltetia.data.response.SendOTPResponse
import com.zaltetia.data.response.SignUpResponse
import com.zaltetia.data.response.TransactionHistoryResponse
import com.zaltetia.data.response.UpdateAppResponse
import com.zaltetia.data.response.UserAuthenticationModel
import com.zaltetia.data.response.VerifyOtpResponse
import com.zaltetia.data.response.WebBannerResponse
import com.google.gson.JsonObject

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface ApiService {
    /**
     * Sent as a POST with no body at all; the token and appcertkey headers are the whole input and
     * InitResponse is the whole result.
     */
    @POST("api/account/GetInitialData")
    suspend fun getInitialData(@Header("Authorization") token: String,
                               @Header("appcertkey") appcertkey: String?
    ): InitResponse

    /**
     * There is no Authorization parameter, so any credentials must arrive in stringMap or the JSON
     * body. Retrofit throws at call time if the map itself or any value in it is null, so callers
     * pass a fully populated map despite the nullable types.
     */
    @POST("api/Account/AppLogin")
    suspend fun authenticateUser(
        @HeaderMap stringMap: Map<String, String?>?,
        @Body jsonObject: JsonObject
    ): LoginResponse

    @POST("api/Campaign/GetCampaignList")
    suspend fun getCampaignList(@Header("Authorization") token: String,
                                @Header("appcertkey") appcertkey: String?
    ): CampaignResponse

    /**
     * Decodes the same CampaignResponse as getCampaignList; the reqObj body supplied by the caller
     * is the only extra input.
     */
    @POST("api/Campaign/GetCampaignActionList")
    suspend fun getCampaignActionList(
        @Header("Authorization") token: String, @Body
        reqObj: JsonObject,
        @Header("appcertkey") appcertkey: String?
    ): CampaignResponse

    @POST("api/Account/Statement")
    suspend fun getStatement(@Header("Authorization") token: String,
                             @Header("appcertkey") appcertkey: String?
    ): AccountStatementResponse

    @POST("api/Chip/GetClientBalanceAndWallet")
    suspend fun getClientWalletAndBalance(@Header("Authorization") token: String,
                                          @Header("appcertkey") appcertkey: String?
    ): ClientWalletBalanceResponse

    @POST("api/Account/ManagePassword")
    suspend fun changePassword(
        @Header("Authorization") token: String,
        @Body jsonObject: JsonObject, @Header("appcertkey") appcertkey: String?
    ): ChangePasswordResponse

    /**
     * The header map and the explicit Authorization and appcertkey headers all land on the same
     * request. updateUserName below posts the identical parameter shape to another path and
     * decodes the same ChangeMobilenoResponse type.
     */
    @POST("api/B2CUser/UpdateMobile")
    suspend fun updateMobile(
        @HeaderMap stringMap: Map<String, String?>?,
        @Header("Authorization") token : String,
        @Body reqObj: JsonObject,
        @Header("appcertkey") appcertkey: String?
    ): ChangeMobilenoResponse

    @POST("api/B2CUser/UpdateUsernamePassword")
    suspend fun updateUserName(
        @HeaderMap stringMap: Map<String, String?>?,
        @Header("Authorization") token : String,
        @Body reqObj: JsonObject,
        @Header("appcertkey") appcertkey: String?
    ): ChangeMobilenoResponse

    @POST("api/Market/ActiveMarketList")
    suspend fun getActiveMarket(@Header("Authorization") token: String,
                                @Header("appcertkey") appcertkey: String?): ActiveMatchResponse

    @GET
    suspend fun getScoreWidget(@Url url: String): ScoreWidgetResponse

    /**
     * The declared return type is Any, so no model is applied and callers must cast or re-read
     * whatever structure the converter produced. getKycDocument, updateKyc, depositBalance,
     * getBankDetails, manualDeposit, getBankList and the favourite-game add and remove calls are
     * declared the same way.
     */
    @POST("api/B2CUser/GetKycStatus")
    suspend fun getKycData(
        @HeaderMap headers: Map<String, String>?,
        @Header("Authorization") token : String
    ): Any

    /**
     * Unlike most methods, none of the B2CUser calls that take a header map and a token only, such
     * as this one, has an appcertkey parameter.
     */
    @POST("api/B2CUser/GetDWLimit")
    suspend fun getDWLimit(
        @HeaderMap headers: Map<String, String>?,
        @Header("Authorization") token : String
    ): GeneralMainResponse

    @POST("api/B2CUser/GetKycDocument")
    suspend fun getKycDocument(
        @HeaderMap headers: Map<String, String>?,
        @Header("Authorization") token : String
    ): Any

    /**
     * Posts to IsAuthorized with no body; the decoded UserAuthenticationModel is the only thing
     * returned to the caller.
     */
    @POST("api/Account/IsAuthorized")
    suspend fun logOutEvent(@Header("Authorization") token: String,
                            @Header("appcertkey") appcertkey: String?
    ): UserAuthenticationModel

    /**
     * Returns a raw JsonObject, so callers read fields by name, and no Authorization parameter
     * exists, leaving the header map as the only header source.
     */
    @POST("api/Account/CreateDevice")
    suspend fun createDevice(
        @Body reqObj: JsonObject,
        @HeaderMap headers: Map<String, String>?
    ): JsonObject

    /**
     * Sends the header map plus both explicit headers, and decodes SignUpResponse, the same type
     * addBank and several registration calls use.
     */
    @POST("api/B2CUser/UpdateMobileEmail")
    suspend fun updateUserProfile(
        @HeaderMap headers: Map<String, String>?, @Header("Authorization") token : String,
        @Body jsonObject: JsonObject, @Header("appcertkey") appcertkey: String?
    ): SignUpResponse

    @POST("api/Account/getBlockedMarketData")
    suspend fun getBlockedMarketData(
        @Header("Authorization") token: String, @Header("appcertkey") appcertkey: String?
    ): BlockedMarketResponse

    @POST("api/Account/News")
    suspend fun getAppNews(@Header("Authorization") token: String,
                           @Header("appcertkey") appcertkey: String?
    ): NewsResponse

    /**
     * The JSON body carries whatever market selection the caller builds; the reply model is
     * specific to this call.
     */
    @POST("api/Market/MarketWiseNews")
    suspend fun getMarketWiseNews(
        @Header("Authorization") token: String, @Body jsonObject: JsonObject,@Header("appcertkey") appcertkey: String?
    ): MarketWiseNewsResponse

    @POST("api/B2CUser/UpdateKyc")
    suspend fun updateKyc(
        @HeaderMap headers: Map<String, String>?,
        @Header("Authorization") token: String,
        @Body jsonObject: JsonObject
    ): Any

    @POST("api/B2CUser/GetUserProfile")
    suspend fun getUserProfile(
        @HeaderMap headers: Map<String, String>?,
        @Header("Authorization") token: String
    ): UserProfileResponse

    /**
     * Deposit decodes to Any while withdrawBalance, with the same parameters, decodes to
     * WithDrawResponse, so the two results need different handling at the call site.
     */
    @POST("api/B2CUser/Deposit")
    suspend fun depositBalance(
        @HeaderMap headers: Map<String, String>?, @Header("Authorization") token: String,
        @Body jsonObject: JsonObject
    ): Any

      @POST("api/B2CUser/Withdraw")
    suspend fun withdrawBalance(
        @HeaderMap headers: Map<String, String>?, @Header("Authorization") token: String,
        @Body jsonObject: JsonObject
    ): WithDrawResponse

    @POST("api/B2CUser/AddBankDetail")
    suspend fun addBank(
        @HeaderMap headers: Map<String, String>?, @Header("Authorization") token: String,
        @Body jsonObject: JsonObject
    ): SignUpResponse

  @POST("api/B2CUser/GetBankDetail")
    suspend fun getBankDetails(
        @HeaderMap headers: Map<String, String>?, @Header("Authorization") token: String
    ): Any

    /**
     * Unlike its B2CUser neighbours, this takes no header map but does send appcertkey.
     */
    @POST("api/B2CUser/GetDepositeWithdrawReport")
    suspend fun getTransactionHistory(
        @Header("Authorization") token: String,
        @Body jsonObject: JsonObject,
        @Header("appcertkey") appcertkey: String?
    ): TransactionHistoryResponse

  @POST("api/B2CUser/ManualDeposit")
    suspend fun manualDeposit(
        @HeaderMap headers: Map<String, String>?, @Header("Authorization") token: String,
        @Body jsonObject: JsonObject
    ): Any

    @POST("api/Campaign/GetWagerList")
    suspend fun getWagerList(@Header("Authorization") token: String,
                             @Header("appcertkey") appcertkey: String?
    ): WagerListResponse

    /**
     * getWagerBetList and getWagerLiabiltyList share the same parameters and WagerBetListResponse;
     * only the path differs, so one model must fit both replies.
     */
    @POST("api/Campaign/GetWagerBetListDetails")
    suspend fun getWagerBetList(
        @Header("Authorization") token: String, @Body jsonObject: JsonObject,
        @Header("appcertkey") appcertkey: String?
    ): WagerBetListResponse

    @POST("api/Campaign/GetWagerBetLiabilityDetails")
    suspend fun getWagerLiabiltyList(
        @Header("Authorization") token: String,
        @Body jsonObject: JsonObject,
        @Header("appcertkey") appcertkey: String?
    ): WagerBetListResponse

    @POST("api/Market/GetEventWiseMarketInfo")
    suspend fun getEventDetails(@Header("Authorization") token: String,
                                @Body jsonobject: JsonObject,
                                @Header("appcertkey") appcertkey: String?
    ): MatchWiseMarketResponse

    /**
     * Identical in shape to getEventDetails; only the path differs, so one MatchWiseMarketResponse
     * model has to cover both the single and multiple replies.
     */
    @POST("api/Market/GetEventWiseMarketInfoMultiple")
    suspend fun getEventDetailsMultiple(@Header("Authorization") token: String,
                                @Body jsonobject: JsonObject,
                                @Header("appcertkey") appcertkey: String?
    ): MatchWiseMarketResponse

    @POST("api/Chip/Client/Costume")
    suspend fun getChips(@Header("Authorization") token: String, @Header("appcertkey") appcertkey: String?): ChipsResponse

    /**
     * Like getScoreWidget, the caller passes the full address and no headers are added.
     */
    @GET
    open suspend fun getIpAdr(@Url url: String): IpResponse

    @POST("api/Market/GetClientLimit")
    suspend fun getClientLimit(
        @Header("Authorization") token: String,
        @Body jsonObject: JsonObject,
        @Header("appcertkey") appcertkey: String?
    ): ClientLimitDataResponse

    /**
     * Get and set both decode to OddsSettingRes, so a reply to the setter can be read with the
     * same model as a fresh read.
     */
    @POST("api/Account/GetAcceptAnyOdds")
    suspend fun getAcceptAnyOdds(@Header("Authorization") token: String, @Header("appcertkey") appcertkey: String?): OddsSettingRes

    @POST("api/Account/SetAcceptAnyOdds")
    suspend fun setAcceptAnyOdds(
        @Header("Authorization") token: String, @Body jsonObject: JsonObject,
        @Header("appcertkey") appcertkey: String?
    ): OddsSettingRes

    @POST("api/Account/AddFavoritesGame")
    suspend fun addFavouriteGame(
        @Header("Authorization") token: String,
        @Body jsonObject: JsonObject, @Header("appcertkey") appcertkey: String?
    ): Any

    @POST("api/Account/getFavoritesGameList")
    suspend fun getFavouriteGames(
        @Header("Authorization") token: String,
        @Header("appcertkey") appcertkey: String?
    ): FavouriteGameResponse

    @POST("api/Account/RemoveFavoritesGame")
    suspend fun removeFavouriteGame(
        @Header("Authorization") token: String,
        @Body jsonObject: JsonObject,
        @Header("appcertkey") appcertkey: String?
    ): Any

    /**
     * getMarketList, geWagerBetList and getOpenBetList all decode to BetListResponse; only the
     * path and, for getOpenBetList, the body differ.
     */
    @POST("api/Market/GetAllBetList")
    suspend fun getMarketList( @Header("Authorization") token: String,@Header("appcertkey") appcertkey: String?): BetListResponse

   @POST("api/Bet/MarketOrder")
    suspend fun placeOrder(@Header("Authorization") token: String, @Body jsonObject: JsonObject,  @Header("appcertkey") appcertkey: String?): MarketOrderResponse

    /**
     * The reply must be a top-level JSON array, decoded straight into ArrayList<RunningBetModel>
     * with no wrapper object around it.
     */
    @POST("api/Bet/Matched/List")
    suspend fun getOrdersList(@Header("Authorization") token: String,
                        @Body jsonObject: JsonObject,
                              @Header("appcertkey") appcertkey: String?
    ): ArrayList<RunningBetModel>

    /**
     * Like getOrdersList, the body is decoded directly as a JSON array, here into a List of
     * ProfitLossDetail.
     */
    @POST("api/Bet/History")
    suspend fun getProfitLossDetails(
        @Header("Authorization") token: String,
        @Body jsonObject: JsonObject,
        @Header("appcertkey") appcertkey: String?
    ): List<ProfitLossDetail>

    @POST("api/Market/GetAllBetListWager")
    suspend fun geWagerBetList(@Header("Authorization") token: String,
                               @Header("appcertkey") appcertkey: String?): BetListResponse

    @POST("api/Campaign/GetAllBetListWalletWise")
    suspend fun getOpenBetList(
        @Header("Authorization") token: String,
        @Body jsonObject: JsonObject,
        @Header("appcertkey") appcertkey: String?
    ): BetListResponse

    /**
     * Takes only the two headers, no body, and returns a LiabilityResponse.
     */
    @POST("api/Market/Active/GetLiabilityWiseRecord")
    suspend fun getLiabilityReport(      @Header("Authorization") token: String, @Header("appcertkey") appcertkey: String?): LiabilityResponse

    @POST("api/Campaign/redeemWager")
    suspend fun redeemWager(
        @Header("Authorization") token: String,
        @Body jsonObject: JsonObject,
        @Header("appcertkey") appcertkey: String?
    ): ReedemWagerResponse

    /**
     * Decodes to MarketOrderResponse, the type placeOrder also returns, so order and cashout
     * replies can go through one handler.
     */
    @POST("api/Cashout/CashoutOrder")
    suspend fun placeCashoutOrder(
        @Header("Authorization") token: String,
        @Body jsonObject: JsonObject,
        @Header("appcertkey") appcertkey: String?
    ): MarketOrderResponse

    /**
     * Carries no Authorization token; the header map, body and optional appcertkey are the whole
     * input, and the reply is the same LoginResponse as authenticateUser.
     */
    @POST("api/B2CUser/LoginWithOtp")
    suspend fun loginWithOTP(
        @HeaderMap stringMap: Map<String, String?>?,
        @Body jsonObject: JsonObject, @Header("appcertkey") appcertkey: String?
    ): LoginResponse

    /**
     * Sends only the header map: no body, no token and no appcertkey parameter. getGuestInitData
     * below has the same shape.
     */
    @POST("api/Account/GetConfig")
    suspend fun configDetails(
        @HeaderMap stringMap: Map<String, String?>?
    ): ConfigDetailsResponse

    @POST("api/Account/GetGuestInitData")
    suspend fun getGuestInitData(
        @HeaderMap stringMap: Map<String, String?>?
    ): GuestInitResponse

    /**
     * No body is sent; the two headers are the only input.
     */
    @POST("api/notificationList")
    suspend fun getNotification(
        @Header("Authorization") token: String,
        @Header("appcertkey") appcertkey: String?
    ): NotificationResponse

    /**
     * appcertkey comes before the body here, unlike most methods.
     */
    @POST("api/UpdateNotification")
    suspend fun updateNotification(
        @Header("Authorization") token: String,
        @Header("appcertkey") appcertkey: String?,
        @Body reqObj: JsonObject
    ): ResponseUpdateNotification

    /**
     * This and the following registration, WhatsApp OTP, forgot-password and mobile-update calls
     * all take a header map, a JSON body and an optional appcertkey, with no Authorization token.
     * Their replies differ, so callers must expect SignUpResponse, LoginResponse,
     * VerifyOtpResponse or SendOTPResponse depending on the step.
     */
    @POST("api/B2CUser/RegistrationProcess")
    suspend fun registerationProcess(
        @HeaderMap stringMap: Map<String, String?>?,
        @Body jsonObject: JsonObject, @Header("appcertkey") appcertkey: String?
    ): SignUpResponse

    @POST("api/B2CUser/ValidateInfo")
    suspend fun validateInfo(
        @HeaderMap stringMap: Map<String, String?>?,
        @Body jsonObject: JsonObject, @Header("appcertkey") appcertkey: String?
    ): SignUpResponse

    /**
     * One of only two calls in this group, with registrartionComplete, that return LoginResponse.
     */
    @POST("api/B2CUser/SignUpLoginWithWA")
    suspend fun signUpLoginWithWhatsapp(
        @HeaderMap stringMap: Map<String, String?>?,
        @Body jsonObject: JsonObject, @Header("appcertkey") appcertkey: String?
    ): LoginResponse

    @POST("api/B2CUser/VerifyWhatappOTP")
    suspend fun verifyWhatsappOTP(
        @HeaderMap stringMap: Map<String, String?>?,
        @Body jsonObject: JsonObject, @Header("appcertkey") appcertkey: String?
    ): VerifyOtpResponse

    /**
     * The only call here that decodes SendOTPResponse; the verify and forgot-password calls return
     * VerifyOtpResponse.
     */
    @POST("api/B2CUser/SendWhatappOTP")
    suspend fun sendWhatsappOTP(
        @HeaderMap stringMap: Map<String, String?>?,
        @Body jsonObject: JsonObject, @Header("appcertkey") appcertkey: String?
    ): SendOTPResponse

    @POST("api/B2CUser/ForgotPasswordRequest")
    suspend fun forgotPasswordRequest(
        @HeaderMap stringMap: Map<String, String?>?,
        @Body jsonObject: JsonObject, @Header("appcertkey") appcertkey: String?
    ): VerifyOtpResponse

    @POST("api/B2CUser/ForgotResetPassword")
    suspend fun forgotResetPassword(
        @HeaderMap stringMap: Map<String, String?>?,
        @Body jsonObject: JsonObject, @Header("appcertkey") appcertkey: String?
    ): VerifyOtpResponse

    @POST("api/B2CUser/RegistrationUpdateMobile")
    suspend fun updateRegisterMobileNumber(
        @HeaderMap stringMap: Map<String, String?>?,
        @Body jsonObject: JsonObject, @Header("appcertkey") appcertkey: String?
    ): VerifyOtpResponse

    /**
     * Decodes SignUpResponse, as registerationProcess and validateInfo do, not a login result.
     */
    @POST("api/B2CUser/RegistrationWithOtp")    //Post OTP
    suspend fun registrationWithOTP(
        @HeaderMap stringMap: Map<String, String?>?,
        @Body jsonObject: JsonObject, @Header("appcertkey") appcertkey: String?
    ): SignUpResponse

    @POST("api/B2CUser/RegistrationComplete")
    suspend fun registrartionComplete(
        @HeaderMap stringMap: Map<String, String?>?,
        @Body jsonObject: JsonObject, @Header("appcertkey") appcertkey: String?
    ): LoginResponse

    // endPoint is appended as-is to "api/Account", so it carries its own leading slash
    @POST ("api/Account{endPoint}")
    /**
     * encoded = true inserts endPoint without percent-encoding, so a value such as "/A/B" keeps
     * its slashes as path separators and the request goes to api/Account/A/B rather than to one
     * escaped segment.
     */
    suspend fun getCasinoToken(
        @Path(value = "endPoint", encoded = true ) endPoint: String,
        @Header("Authorization") token: String,
        @Body jsonObject: JsonObject?, @Header("appcertkey") appcertkey: String?
    ): CasinoTokenResponse

    @POST ("api/Account/GetCasinoConfig")
    /**
     * Takes only the two headers and returns the CasinoConfigResponse model.
     */
    suspend fun getCasinoMenu(@Header("Authorization") token: String,
                              @Header("appcertkey") appcertkey: String?): CasinoConfigResponse

    /**
     * Uses its own TrendingGamesResponse and no header map, unlike the popular and recommended
     * calls that follow.
     */
    @POST("api/Account/getTrendingGamesList")
    suspend fun getTrendingGames(
        @Header("Authorization") token: String,
        @Header("appcertkey") appcertkey: String?
    ): TrendingGamesResponse

    /**
     * Popular and recommended game lists decode to the same CasinoGameResponse and send the header
     * map plus both explicit headers.
     */
    @POST("api/Account/getPopularGamesList")
    suspend fun getPopularGames(
        @HeaderMap headers: Map<String, String>?, @Header("Authorization") token: String,
        @Header("appcertkey") appcertkey: String?
    ): CasinoGameResponse

    @POST("api/Account/getUserRecommendationGamesList")
    suspend fun getRecommendatedGames(
        @HeaderMap headers: Map<String, String>?, @Header("Authorization") token: String,
        @Header("appcertkey") appcertkey: String?
    ): CasinoGameResponse

 /**
  * The only B2CUser call with a header map here that also sends appcertkey.
  */
 @POST("api/B2CUser/PaymentGatewayList")
    suspend fun getPaymentGatewayList(
        @HeaderMap headers: Map<String, String>?,
        @Header("Authorization") token: String,
        @Header("appcertkey") appcertkey: String?
    ): PaymentGatewayResponse

    @POST("api/B2CUser/GetBankList")
    suspend fun getBankList(
        @HeaderMap headers: Map<String, String>?,
        @Header("Authorization") token: String
    ): Any

    /**
     * Takes only the header map and token, and decodes a typed PaymentResponse where getBankList
     * just above returns Any.
     */
    @POST("api/B2CUser/GetManualPaymentAccountList")
    suspend fun getPaymentData(
        @HeaderMap headers: Map<String, String>?,
        @Header("Authorization") token: String
    ): PaymentResponse

    /**
     * ContentList has no api/ prefix; as a relative path without a leading slash it is appended to
     * the base URL's own path, so it lands wherever that base points.
     */
    @POST("ContentList")
    suspend fun getWebBanner(@Header("Authorization") token: String,
                             @Body jsonObject: JsonObject,
                             @Header("appcertkey") appcertkey: String?
    ): WebBannerResponse

    /**
     * Also outside api/, and has no Authorization or appcertkey parameter, so the header map and
     * body are the whole request input.
     */
    @POST("UpdateAppVersion")
    suspend fun verifyAppVersion(
        @HeaderMap stringMap: Map<String, String?>?,
        @Body jsonObject: JsonObject
    ): UpdateAppResponse

}
