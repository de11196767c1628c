/*
 * Gson TypeToken for a nullable DashboardScoreData, passed where Gson needs a Type.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.DashboardScoreData
import com.google.gson.reflect.TypeToken

class DashboardScoreType : TypeToken<DashboardScoreData?>()
