/*
 * Its type gives Gson the full List<RunningBetModel> despite type erasure.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.RunningBetModel
import com.google.gson.reflect.TypeToken

class RunningBetListTypeOnDataFetched2 : TypeToken<List<RunningBetModel>>() {

}
