/*
 * Subclassing TypeToken keeps List<RunningBetModel> at runtime so Gson can parse lists.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.RunningBetModel
import com.google.gson.reflect.TypeToken

class RunningBetListTypeOnDataFetched1 : TypeToken<List<RunningBetModel>>() {

}
