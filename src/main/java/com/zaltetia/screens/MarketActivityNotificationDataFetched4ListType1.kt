/*
 * Gson type token that captures a nullable list of nullable RunningBetModel entries.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.RunningBetModel
import com.google.gson.reflect.TypeToken

class MarketActivityNotificationDataFetched4ListType1  : TypeToken<List<RunningBetModel?>?>()
