/*
 * Preserves List<RunningBetModel> as a runtime type for Gson through subclassing.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.RunningBetModel
import com.google.gson.reflect.TypeToken

class RunningBetListTypeOnDataFetched4 : TypeToken<List<RunningBetModel>>() {

}
