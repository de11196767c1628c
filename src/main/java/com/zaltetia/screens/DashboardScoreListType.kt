/*
 * Gson TypeToken capturing List<DashboardScoreData?>? so deserialization keeps the element type.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.DashboardScoreData
import com.google.gson.reflect.TypeToken

class DashboardScoreListType : TypeToken<List<DashboardScoreData?>?>()
