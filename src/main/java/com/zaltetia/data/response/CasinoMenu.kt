/*
 * Gson model keeping raw casino menu and game-category JSON; each getter passes its raw value to
 * DataUtils for a typed list.
 */
package com.zaltetia.data.response

import com.zaltetia.ExchGames
import com.zaltetia.utils.DataUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CasinoMenu(
    @SerializedName("casinoMenu")
    @Expose
    var casinoMenu: Any? = null,
    @SerializedName("casinoGameCategory")
    @Expose
    var casinoGameCategory: Any? = null
){

    fun getCasinoGameCategorys(): ArrayList<ExchCategory>{
        return DataUtils.getCasinoCategory(casinoGameCategory)
    }

    fun getCasinoMenus(): ArrayList<ExchGames>{
        return DataUtils.getCasinoMenu(casinoMenu)
    }
}
