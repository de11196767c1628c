/*
 * Gson type token that keeps the full generic type ArrayList<MarketType> for deserializing lists.
 */
package com.zaltetia

import com.zaltetia.data.response.MarketType
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class LoginScreenMarketTypeToken : TypeToken<ArrayList<MarketType>>() {
}
