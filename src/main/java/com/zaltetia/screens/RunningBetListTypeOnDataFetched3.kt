/*
 * Gson TypeToken fixing the generic List<RunningBetModel> for JSON array parsing.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.RunningBetModel
import com.google.gson.reflect.TypeToken

class RunningBetListTypeOnDataFetched3 : TypeToken<List<RunningBetModel>>() {

}
