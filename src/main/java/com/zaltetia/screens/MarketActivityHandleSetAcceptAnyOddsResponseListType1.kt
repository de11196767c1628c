/*
 * Gson type token that captures a nullable JsonObject for generic deserialization.
 */
package com.zaltetia.screens

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

class MarketActivityHandleSetAcceptAnyOddsResponseListType1: TypeToken<JsonObject?>()
