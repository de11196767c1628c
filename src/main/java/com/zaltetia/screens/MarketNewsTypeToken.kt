/*
 * Captures the MarketNews type so Gson can deserialize it generically.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.MarketNews
import com.google.gson.reflect.TypeToken

private class MarketNewsTypeToken : TypeToken<MarketNews>() {
}
