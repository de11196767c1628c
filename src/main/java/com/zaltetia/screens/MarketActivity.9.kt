package com.zaltetia.screens

import android.util.Log
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zaltetia.BaseActivity
import com.zaltetia.data.response.MarketCategory
import com.zaltetia.data.response.MarketModel
import com.zaltetia.data.response.MatchModel
import com.zaltetia.data.response.RunnerModel
import com.zaltetia.data.response.SettingsModel

class MarketActivity : BaseActivity() {
    private var settingsModel: SettingsModel? = null
    private var categoryList = mutableStateListOf<MarketCategory>()
    private fun createRunnerList(destRunnerList: SnapshotStateList<RunnerModel>, srcRunnerList: List<RunnerModel?>?, marketModel: MarketModel, userType: String) {
        // Any throw, such as a null settingsModel or appUnmatchRate, stops the copy part-way:
        // runners added before it stay in destRunnerList and the exception is only logged.
        try {
            // For these four ft values each runner also gets the market ids, button values and
            // stack flags; other values get only status, type, highlight and rate flags.
            if (marketModel.ft == 9 || marketModel.ft == 6 || marketModel.ft == 11 || marketModel.ft == 12) {
                // Runners are changed in place and the same objects are added, so srcRunnerList
                // and destRunnerList share them.
                srcRunnerList!!.forEach { runnerModel ->
                    runnerModel!!.mkSt.value = marketModel.appMarketStatus
                    runnerModel.bId = marketModel.bId
                    runnerModel.mId = marketModel.mmId
                    runnerModel.userType = userType
                    runnerModel.inply = marketModel.inply
                    runnerModel.ft = marketModel.ft
                    runnerModel.cId = marketModel.cId
                    runnerModel.bt1 = marketModel.btn
                    runnerModel.bt2 = marketModel.btn
                    runnerModel.bt3 = marketModel.btn
                    runnerModel.l1 = settingsModel!!.isMarketStackShow
                    runnerModel.l2 = settingsModel!!.isMarketStackShow
                    runnerModel.l3 = settingsModel!!.isMarketStackShow
                    runnerModel.au = marketModel.appIsAllowUnmatch
                    runnerModel.cbr = marketModel.appIsAllowBackRate
                    runnerModel.clr = marketModel.appIsAllowLayRate
                    runnerModel.ur = marketModel.appUnmatchRate!!
                    runnerModel.ohl = settingsModel!!.odds_high_light
                    destRunnerList.add(runnerModel)
                }
            } else {
                srcRunnerList!!.forEach { runnerModel ->
                    runnerModel!!.ohl = settingsModel!!.odds_high_light
                    runnerModel.mkSt.value = marketModel.appMarketStatus
                    runnerModel.userType = userType
                    runnerModel.ft = marketModel.ft
                    runnerModel.cId = marketModel.cId
                    runnerModel.inply = marketModel.inply
                    runnerModel.au = marketModel.appIsAllowUnmatch
                    runnerModel.cbr = marketModel.appIsAllowBackRate
                    runnerModel.clr = marketModel.appIsAllowLayRate
                    runnerModel.ur = marketModel.appUnmatchRate!!
                    destRunnerList.add(runnerModel)
                }
            }
        } catch (ex: Exception) {
            Log.d("eventData", "" + ex.message)
        }

    }

    fun filterCategoryTab(marketModelList: List<MarketModel>) {
        val filterList = arrayListOf<MarketCategory>()
        val categoryList = appViewModel.marketCategoryList!!
        categoryList.forEachIndexed { index, _ ->
            if (!filterList.contains(categoryList[index])) {
                val categoryId = categoryList[index].appMarketCategoryId
                val isAvailable = isCategoryAvailable(marketModelList, categoryId)
                if (isAvailable) {
                    filterList.add(categoryList[index])
                }
            }
        }
    }

    fun isCategoryAvailable(marketModelList: List<MarketModel>, categoryId: Int): Boolean {
        marketModelList.forEach { marketModel ->
            if (marketModel.mscd == categoryId) {
                return true
            }
        }
        return false
    }


    /**
     * Output order follows marketCategoryList, not the input. Markets whose mscd matches no
     * category are dropped, and a category listed twice adds its markets twice.
     */
    fun sortMarketByCategory(marketModelList: SnapshotStateList<MarketModel>, isAuto: Boolean): SnapshotStateList<MarketModel> {
        val lstMarketModelList = mutableStateListOf<MarketModel>()
        // With isAuto false, categoryList is rebuilt as "All" (id 0) followed by each category
        // that has at least one market. With isAuto true it is left as it was.
        if (!isAuto) {
            categoryList.clear()
            val allCategory = MarketCategory()
            allCategory.appMarketCategoryName = "All"
            allCategory.appMarketCategoryId = 0
            categoryList.add(allCategory)
        }
        val shortMarketCategoryList = appViewModel.marketCategoryList!!
        shortMarketCategoryList.forEachIndexed { index, _ ->
            val categoryId = shortMarketCategoryList[index].appMarketCategoryId
            val tempList = getAllMarketByCategory(marketModelList, categoryId, isAuto)
            lstMarketModelList.addAll(tempList)
            if (!isAuto && tempList.size > 0) {
                categoryList.add(shortMarketCategoryList[index])
            }
        }
        return lstMarketModelList
    }

    fun sortMarketByCategoryWithoutSnap(marketModelList: List<MarketModel>, isAuto: Boolean): List<MarketModel> {
        val lstMarketModelList = mutableStateListOf<MarketModel>()
        if (!isAuto) {
            categoryList.clear()
            val allCategory = MarketCategory()
            allCategory.appMarketCategoryName = "All"
            allCategory.appMarketCategoryId = 0
            categoryList.add(allCategory)
        }

        val shortMarketCategoryList = appViewModel.marketCategoryList!!
        shortMarketCategoryList.forEachIndexed { index, _ ->
            val categoryId = shortMarketCategoryList[index].appMarketCategoryId
            val tempList = getAllMarketByCategory(marketModelList, categoryId, isAuto)
            lstMarketModelList.addAll(tempList)
            if (!isAuto && tempList.size > 0) {
                categoryList.add(shortMarketCategoryList[index])
            }
        }
        return lstMarketModelList
    }

    /**
     * Returns the first position, counted from 1, of a market with the same mscd in finalList[0];
     * 0 means none. For mscd [2,4,4] and mscd 4 it returns 2.
     */
    fun getCurrentMarketLastIndex(market: MarketModel): Int {
        val marketModelList = (marketViewModel.finalList[0] as MatchModel).marketList
        marketModelList.forEachIndexed { index, value ->
            if (market.mscd == value.mscd) {
                return index + 1
            }
        }
        return 0
    }

    /**
     * Only the first market of catId is flagged isCategoryAvailable. For mscd [3,5,3] and catId 3,
     * index 0 gets true and index 2 gets false.
     */
    fun getAllMarketByCategory(marketModelList: List<MarketModel>, catId: Int, isAuto: Boolean): SnapshotStateList<MarketModel> {
        val lstMarketModelList = mutableStateListOf<MarketModel>()
        marketModelList.forEachIndexed { index, _ ->
            if (marketModelList[index].mscd == catId) {
                if (lstMarketModelList.size > 0) {
                    marketModelList[index].isCategoryAvailable = false
                    lstMarketModelList.add(marketModelList[index])
                } else {
                    marketModelList[index].isCategoryAvailable = true
                    // isLastCategory is set only when that first market is the last element of the
                    // whole input, and is never set back to false here.
                    if (index == marketModelList.size - 1) {
                        marketModelList[index].isLastCategory = true
                    }
                    lstMarketModelList.add(marketModelList[index])
                }
            }
        }
        return lstMarketModelList
    }

    fun getCategoryName(categoryId: Int): String {
        val categoryList: List<MarketCategory> = appViewModel.marketCategoryList!!
        categoryList.forEachIndexed { index, _ ->
            if (categoryList[index].appMarketCategoryId == categoryId) {
                // Throws if the matched category has a null name; an unmatched id gives an empty
                // string.
                return categoryList[index].appMarketCategoryName!!
            }
        }
        return ""
    }

    internal fun createHorseMatchList(matchInfo: MutableList<MatchModel>?, lstMatchModelList: MutableList<MatchModel>, marketId: Int) {
        // A null matchInfo throws here. Each call removes the head, so matchInfo is emptied and
        // recursion depth equals its size.
        if (matchInfo?.size!! > 0) {
            val matchModel = matchInfo!![0]
            val tempList = mutableStateListOf<MarketModel>()
            val filterList = tempList
            if (filterList.isNotEmpty()) {
                matchModel.marketList = filterList
                lstMatchModelList.add(matchModel)
            }
            matchInfo.remove(matchModel)
            createHorseMatchList(matchInfo, lstMatchModelList, marketId)
        }

    }


    fun showLoader(status: Boolean) {
        loaderVisible.value = status
    }
}
