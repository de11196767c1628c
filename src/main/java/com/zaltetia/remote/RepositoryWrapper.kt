/*
 * Forwards each app request to the network service that the inherited getApiService returns for
 * the base url the caller passes in, so one repository can reach several hosts. Every method is a
 * one-line suspend delegate: it looks up the service, asserts it non-null with !! and calls one
 * service method. Each returns that method's result with its inferred type. Some methods take the
 * cert key from the caller, while others pass a fixed string literal in that position. Only
 * changePassword moves the call to Dispatchers.IO; the rest run on the caller's coroutine context.
 * The class declares no fields of its own.
 */
package com.zaltetia.remote

import android.content.Context

import com.zaltetia.data.response.GuestInitResponse
import com.google.gson.JsonObject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The Context is only handed to ApiRepository; no method here reads it directly.
 */
class RepositoryWrapper(context: Context) : ApiRepository(context) {

    /**
     * If getApiService yields null for this url, the !! throws NullPointerException before any
     * service method is called; the same holds for every method below.
     */
    suspend fun getActiveMarket(url:String,token: String, appcertkey: String)=getApiService(url)!!.getActiveMarket(token, appcertkey)


    /**
     * The headers map and payload are passed unchanged, and no token or cert key is added here.
     */
    suspend fun verifyAppVersion(url:String,headers: Map<String, String>, payload: JsonObject) =getApiService(url)!!.verifyAppVersion(headers, payload)

    /**
     * This is the only wrapper with a declared return type, so if the service's getGuestInitData
     * return type changes, this line fails to compile instead of silently changing what callers
     * receive.
     */
    suspend fun getGuestInitData(url:String,param: Map<String, String>):GuestInitResponse=  getApiService(url)!!.getGuestInitData(param)


    /**
     * The params map and JSON body are forwarded in the same order they arrive, and no token is
     * involved.
     */
    suspend fun authenticateUser(
        url: String,
        param: Map<String, String>,
        jsonObject: JsonObject
    ) =getApiService(url)!!.authenticateUser(param,jsonObject)


    /**
     * The bet id arrives as a whole JsonObject and is passed between the token and the cert key.
     */
    suspend fun getProfitLossDetails(
        url: String,
        token: String,
        betId: JsonObject,
        appcertkey: String
    )=getApiService(url)!!.getProfitLossDetails(token,betId, appcertkey)


    /**
     * requestmodel is nullable and is forwarded as is, without a check, and endPoint goes through
     * as the first argument.
     */
    suspend fun getCasinoToken(
        url: String,
        endPoint: String,
        token: String,
        requestmodel: JsonObject?,
        appcertkey: String
    ) =getApiService(url)!!.getCasinoToken(endPoint,token,requestmodel, appcertkey)


    /**
     * Despite its name, this wrapper calls the service's getMarketList.
     */
    suspend fun getBetList(url: String, token: String, appcertkey: String) =
        getApiService(url)!!.getMarketList(token, appcertkey)

    /**
     * This calls geWagerBetList on the service. Kotlin picks between it and the getWagerBetList
     * overload further down by the second parameter's type, which is a String here and a
     * JsonObject there.
     */
    suspend fun getWagerBetList(url: String, token: String, appcertkey: String) =
        getApiService(url)!!.geWagerBetList(token, appcertkey)

    suspend fun configDetails(url: String, param: Map<String, String>)=getApiService(url)!!.configDetails(param)

    suspend fun getWebBanner(
        url: String,
        token: String,
        requestmodel: JsonObject,
        appcertkey: String
    ) =
        getApiService(url)!!.getWebBanner(token, requestmodel, appcertkey)

    /**
     * The cert key is not a parameter here; a fixed string literal is sent in that position, so a
     * caller cannot supply a different one.
     */
    suspend fun getInitialData(url: String, token: String) =
        getApiService(url)!!.getInitialData(token, "APP_CERT_KEY_PLACEHOLDER")



    suspend fun getCasinoMenu(url: String, token: String) =
        getApiService(url)!!.getCasinoMenu(token, "APP_CERT_KEY_PLACEHOLDER")

    /**
     * The body comes first and the params map second, the reverse of authenticateUser.
     */
    suspend fun createDevice(url: String, reqObj: JsonObject, param: Map<String, String>) = getApiService(url)!!.createDevice(reqObj, param)

    suspend fun getFavouriteGames(url: String,token:String)=getApiService(url)!!.getFavouriteGames(token,"APP_CERT_KEY_PLACEHOLDER")

    suspend fun getClientWalletAndBalance(url: String,token:String, appcertkey: String)=getApiService(url)!!.getClientWalletAndBalance(token, appcertkey)

    /**
     * A single market maps to the service's getEventDetails, while getMultipleMarket uses
     * getEventDetailsMultiple with the same argument shape.
     */
    suspend fun getSingleMarket(url: String,token:String,jsonobject:JsonObject, appcertkey: String) =
        getApiService(url)!!.getEventDetails(token,jsonobject, appcertkey)

    suspend fun getClientLimit(url: String,token:String, reqObj:JsonObject, appcertkey: String) =
        getApiService(url)!!.getClientLimit(token, reqObj, appcertkey)

    suspend fun getMultipleMarket(url: String,token:String,jsonobject:JsonObject, appcertkey: String) =
        getApiService(url)!!.getEventDetailsMultiple(token,jsonobject, appcertkey)

    suspend fun getChips(url: String,token:String,appcertkey: String)=getApiService(url)!!.getChips(token,appcertkey)

    suspend fun getMarketWiseNews(url: String,token:String,jsonobject:JsonObject,appcertkey: String)=getApiService(url)!!.getMarketWiseNews(token,jsonobject, appcertkey)

    suspend fun getLiabilityReport(url: String,token:String,appcertkey: String)=getApiService(url)!!.getLiabilityReport(token,appcertkey)

    suspend fun getStatement(url: String,token:String,appcertkey: String)=getApiService(url)!!.getStatement(token,appcertkey)

    /**
     * Named placeBet here, but it delegates to placeOrder on the service.
     */
    suspend fun placeBet(url: String,token:String,jsonobject:JsonObject,appcertkey: String)=getApiService(url)!!.placeOrder(token,jsonobject,appcertkey)

    suspend fun placeCashoutOrder(
        url: String,
        token: String,
        jsonobject: JsonObject,
        appcertkey: String
    ) =
        getApiService(url)!!.placeCashoutOrder(token, jsonobject, appcertkey)

    suspend fun getCampaignList(url: String,token:String,appcertkey: String)=getApiService(url)!!.getCampaignList(token,appcertkey)

    /**
     * The header map comes before the token, and no cert key is sent.
     */
    suspend fun getPaymentData(url: String, header: Map<String, String>, token: String) =
        getApiService(url)!!.getPaymentData(header, token)

    /**
     * Calls getDWLimit on the service, with the params map ahead of the token.
     */
    suspend fun getDlLimit(url: String, param: Map<String, String>, token: String) =
        getApiService(url)!!.getDWLimit(param, token)

    suspend fun getCampaignActionList(url: String, token: String, jsonObject: JsonObject, appcertKey: String) =
        getApiService(url)!!.getCampaignActionList(token, jsonObject, appcertKey)

    /**
     * Headers go first, then the token, then the payload; because the three types differ, a wrong
     * order would not compile.
     */
    suspend fun getManualDeposit(
        url: String,
        token: String,
        headers: Map<String, String>,
        payload: JsonObject
    ) =
        getApiService(url)!!.manualDeposit(headers, token, payload)

    // The score widget url is absolute, so the base url of this service is only a placeholder
    suspend fun getScoreWidget(url: String) = getApiService("http://www.google.com/")!!.getScoreWidget(url)

    /**
     * The params map goes first and the token second, the same order getBankList, getBankDetails
     * and getKycData use.
     */
    suspend fun getKycDocument(url: String, param: Map<String, String>, token: String) =
        getApiService(url)!!.getKycDocument(param, token)

    suspend fun updateKyc(
        url: String,
        token: String,
        headers: Map<String, String>,
        payload: JsonObject
    ) =
        getApiService(url)!!.updateKyc(headers, token, payload)

    /**
     * The same url serves both as the service's base url and as the argument to getIpAdr, so the
     * caller's string must work in both roles.
     */
    suspend fun getIp(url: String) =
        getApiService(url)!!.getIpAdr(url)

    /**
     * Like the other calls without a cert key parameter, this one sends the fixed literal as the
     * last argument.
     */
    suspend fun getOrdersList(
        url: String,
        token: String,
        jsonObject: JsonObject
    ) =
        getApiService(url)!!.getOrdersList(token, jsonObject, "APP_CERT_KEY_PLACEHOLDER")

    suspend fun logOutEvent(url: String,token: String, appcertKey: String) =
        getApiService(url)!!.logOutEvent(token, appcertKey)

    /**
     * This is the setter counterpart of getAcceptAnyOdds, and both take the cert key from the
     * caller.
     */
    suspend fun setAcceptAnyOdds(
        url: String,
        token: String,
        jsonObject: JsonObject,
        appcertKey: String
    ) = getApiService(url)!!.setAcceptAnyOdds(
        token, jsonObject, appcertKey
    )

    suspend fun getAcceptAnyOdds(
        url: String,
        token: String,
        appcertKey: String
    ) = getApiService(url)!!.getAcceptAnyOdds(
        token, appcertKey
    )

    suspend fun getBankList(url: String, param: Map<String, String>, token: String) =
        getApiService(url)!!.getBankList(param, token)

    suspend fun addBank(
        url: String,
        param: Map<String, String>,
        token: String,
        jsonObject: JsonObject
    ) =
        getApiService(url)!!.addBank(param, token, jsonObject)

    suspend fun getBankDetails(url: String, param: Map<String, String>, token: String) =
        getApiService(url)!!.getBankDetails(param, token)

    /**
     * The parameters are declared token first but forwarded params first, so the service receives
     * map, token, body; getDepositBalance below does the same.
     */
    suspend fun getWithdrawBalance(
        url: String,
        token: String,
        param: Map<String, String>,
        jsonObject: JsonObject
    ) =
        getApiService(url)!!.withdrawBalance(param, token, jsonObject)

    suspend fun getTransactionHistory(url: String,token: String,jsonobject: JsonObject, appcertkey: String) =
        getApiService(url)!!.getTransactionHistory(token,jsonobject, appcertkey)

    suspend fun getKycData(url: String, param: Map<String, String>, token: String) =
        getApiService(url)!!.getKycData(param, token)

    /**
     * A null jsonobject is allowed by the signature but throws NullPointerException at the !!
     * before the service method runs; addFavouriteGame behaves the same way.
     */
    suspend fun removeFavouriteGame(
        url: String,
        token: String,
        jsonobject: JsonObject?
    ) =
        getApiService(url)!!.removeFavouriteGame(token, jsonobject!!,"APP_CERT_KEY_PLACEHOLDER")

    suspend fun addFavouriteGame(
        url: String,
        token: String,
        jsonobject: JsonObject?
    ) =
        getApiService(url)!!.addFavouriteGame(token, jsonobject!!,"APP_CERT_KEY_PLACEHOLDER")

    /**
     * The OTP and registration calls from here through registerationProcess share one shape:
     * header map, JSON body and the fixed cert key literal, with no token.
     */
    suspend fun sendWhatsappOTP(
        url: String,
        header: Map<String, String>,
        jsonObject: JsonObject
    ) =
        getApiService(url)!!.sendWhatsappOTP(header,jsonObject, "APP_CERT_KEY_PLACEHOLDER")

    suspend fun loginWithOTP(
        url: String,
        header: Map<String, String>,
        jsonObject: JsonObject
    ) =
        getApiService(url)!!.loginWithOTP(header,jsonObject, "APP_CERT_KEY_PLACEHOLDER")

    suspend fun registrationWithOTP(
        url: String,
        header: Map<String, String>,
        jsonObject: JsonObject
    ) =
        getApiService(url)!!.registrationWithOTP(header,jsonObject, "APP_CERT_KEY_PLACEHOLDER")

    suspend fun verifyWhatsappOTP(
        url: String,
        header: Map<String, String>,
        jsonObject: JsonObject
    ) =
        getApiService(url)!!.verifyWhatsappOTP(header,jsonObject, "APP_CERT_KEY_PLACEHOLDER")

    suspend fun registrartionComplete(
        url: String,
        header: Map<String, String>,
        jsonObject: JsonObject
    ) =
        getApiService(url)!!.registrartionComplete(header,jsonObject, "APP_CERT_KEY_PLACEHOLDER")

    suspend fun updateRegisterMobileNumber(
        url: String,
        header: Map<String, String>,
        jsonObject: JsonObject
    ) =
        getApiService(url)!!.updateRegisterMobileNumber(header,jsonObject, "APP_CERT_KEY_PLACEHOLDER")

    suspend fun validateInfo(
        url: String,
        header: Map<String, String>,
        jsonObject: JsonObject
    ) =
        getApiService(url)!!.validateInfo(header, jsonObject, "APP_CERT_KEY_PLACEHOLDER")

    suspend fun registerationProcess(
        url: String,
        header: Map<String, String>,
        jsonObject: JsonObject
    ) =
        getApiService(url)!!.registerationProcess(header, jsonObject, "APP_CERT_KEY_PLACEHOLDER")

    /**
     * The header map comes first, then the token, then the fixed cert key literal.
     */
    suspend fun getPaymentGatewayList(
        url: String,
        header: Map<String, String>,
        token: String
    ) =
        getApiService(url)!!.getPaymentGatewayList(header, token, "APP_CERT_KEY_PLACEHOLDER")

    suspend fun getDepositBalance(
        url: String,
        token: String,
        param: Map<String, String>,
        jsonObject: JsonObject
    ) =
        getApiService(url)!!.depositBalance(param, token, jsonObject)

    suspend fun getUserProfile(url: String, param: Map<String, String>, token: String) =
        getApiService(url)!!.getUserProfile(param, token)

    /**
     * This is the only wrapper that switches to Dispatchers.IO, so both the service lookup and the
     * call run on the IO pool and the result comes back to the caller's context. jsonObject is
     * declared before token but passed after it.
     */
    suspend fun changePassword(url: String,jsonObject: JsonObject, token: String, appcertkey: String)=
        withContext(Dispatchers.IO){
            getApiService(url)!!.changePassword(token,jsonObject, appcertkey)
        }

    /**
     * jsonObject is nullable, but the !! throws on null before the service runs; updateMobile
     * below does the same.
     */
    suspend fun updateUserName(url: String,header:Map<String,String>,jsonObject:JsonObject?, token: String) =
        getApiService(url)!!.updateUserName(header,token,jsonObject!!, "APP_CERT_KEY_PLACEHOLDER")



    suspend fun getNews(url: String, token: String) =
        getApiService(url)!!.getAppNews(token,"APP_CERT_KEY_PLACEHOLDER")

    suspend fun updateMobile(url: String,header:Map<String,String>,jsonObject:JsonObject?, token: String) =
        getApiService(url)!!.updateMobile(header,token,jsonObject!!, "APP_CERT_KEY_PLACEHOLDER")

    /**
     * The params map is passed before the token even though the wrapper declares the token first;
     * getPopularGames follows the same order.
     */
    suspend fun getRecommendatedGames(url: String,token: String,param: Map<String,String>) =
        getApiService(url)!!.getRecommendatedGames(param,token,"APP_CERT_KEY_PLACEHOLDER")

    suspend fun getPopularGames(url: String,token: String,param: Map<String,String>) =
        getApiService(url)!!.getPopularGames(param,token,"APP_CERT_KEY_PLACEHOLDER")

    suspend fun getWagerList(url: String,token: String) =
        getApiService(url)!!.getWagerList(token,"APP_CERT_KEY_PLACEHOLDER")

    /**
     * This overload is chosen when a JsonObject is the second argument, and it calls the service's
     * getWagerBetList rather than geWagerBetList.
     */
    suspend fun getWagerBetList(url: String,jsonObject: JsonObject,token: String) =
        getApiService(url)!!.getWagerBetList(token,jsonObject,"APP_CERT_KEY_PLACEHOLDER")

    suspend fun getWagerLiabiltyList(url: String,jsonObject: JsonObject,token: String) =
        getApiService(url)!!.getWagerLiabiltyList(token,jsonObject,"APP_CERT_KEY_PLACEHOLDER")

    suspend fun getOpenBetList(url: String,jsonObject: JsonObject,token: String) =
        getApiService(url)!!.getOpenBetList(token,jsonObject,"APP_CERT_KEY_PLACEHOLDER")

    suspend fun redeemWager(url: String,jsonObject: JsonObject,token: String) =
        getApiService(url)!!.redeemWager(token,jsonObject,"APP_CERT_KEY_PLACEHOLDER")

    suspend fun getNotification(url: String,token: String) =
        getApiService(url)!!.getNotification(token,"APP_CERT_KEY_PLACEHOLDER")

    /**
     * Here the fixed cert key literal goes before the JSON body, unlike the other body-carrying
     * calls, which put it last.
     */
    suspend fun updateNotification(url: String,token: String,jsonObject: JsonObject) =
        getApiService(url)!!.updateNotification(token,"APP_CERT_KEY_PLACEHOLDER",jsonObject)

    suspend fun getTrendingGames(url: String,token: String) =
        getApiService(url)!!.getTrendingGames(token,"APP_CERT_KEY_PLACEHOLDER")

    /**
     * appKey takes the cert key position after the token, as appcertkey does in the other
     * wrappers.
     */
    suspend fun getBlockedMarketData(url: String,token: String,appKey:String) =
        getApiService(url)!!.getBlockedMarketData(token,appKey)

    /**
     * The header map comes first, then the token, the body and the fixed literal.
     */
    suspend fun updateUserProfile(url: String,header: Map<String,String>,token: String,jsonObject: JsonObject) =
        getApiService(url)!!.updateUserProfile(header,token,jsonObject,"APP_CERT_KEY_PLACEHOLDER")

    suspend fun forgotPasswordRequest(url: String,header: Map<String,String>,jsonObject: JsonObject) =
        getApiService(url)!!.forgotPasswordRequest(header,jsonObject, "APP_CERT_KEY_PLACEHOLDER")

    suspend fun forgotResetPassword(url: String,header: Map<String,String>,jsonObject: JsonObject) =
        getApiService(url)!!.forgotResetPassword(header,jsonObject, "APP_CERT_KEY_PLACEHOLDER")

    /**
     * This uses the same header, body and fixed literal shape as the OTP group above.
     */
    suspend fun signUpLoginWithWhatsapp(url: String,header: Map<String,String>,jsonObject: JsonObject) =
        getApiService(url)!!.signUpLoginWithWhatsapp(header,jsonObject, "APP_CERT_KEY_PLACEHOLDER")
}
