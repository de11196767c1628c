/*
 * Gson TypeToken for DWLimitResponse, giving Gson the reflected type to deserialize into.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.DWLimitResponse
import com.google.gson.reflect.TypeToken

class DwLimitResponseType : TypeToken<DWLimitResponse>()
