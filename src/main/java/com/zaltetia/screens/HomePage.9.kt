package com.zaltetia.screens

import android.content.Context
import com.zaltetia.data.response.Banner
import com.zaltetia.data.response.WebBannerResponse
import com.zaltetia.utils.PreferanceManager
import com.zaltetia.utils.Utility
import com.zaltetia.viewmodel.HomeViewModel
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

var activity: HomeActivity2? = null
private var context: Context? = null
var homeViewModel: HomeViewModel? = null
var preferanceManager: PreferanceManager? = null

private var promotionBannerList: MutableList<Banner>? = java.util.ArrayList<Banner>()
fun getWebBanner(bannerUrl: String?) {
    // Offline, no request is made and nothing is reported.
    if (Utility.isNetworkConnected(context!!)) {
        val job = Job()
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        }

        CoroutineScope(job + Dispatchers.IO).launch(exceptionHandler) {
            val banner = JsonObject()
                 banner.addProperty("secretKey", preferanceManager!!.getBannerToken());
            // A null bannerUrl becomes the text "null" through toString().
            val response = homeViewModel!!.getWebBanner(bannerUrl.toString(), preferanceManager!!.getKeyAuthToken()!!, banner);

            handleBannerResponse(response)
        }
    }
}



fun handleBannerResponse(response: WebBannerResponse?) {
    // Any failure while mapping is only printed; banners added before it stay in both lists.
    try {
        if (response != null) {
            if (response.result != null) {
                for (item in response.result!!) {
                    val banner = Banner()
                    banner.setBti(item.title)
                    banner.setBi(item.url)
                    banner.setUrl(item.redirecturl)
                    banner.setTargetWindow(item.targetWindow)

                    bannerList.value.add(banner)

                    // Case-sensitive match, so only a position of exactly "Promotion" goes into
                    // the promotion list.
                    if (item.position.equals("Promotion", ignoreCase = false)) {
                        promotionBannerList?.add(banner)
                    }
                }
                // Stores the whole promotion list, which is not cleared here, so entries from
                // earlier calls stay in it.
                preferanceManager?.setList("DcoPromotionBanner", promotionBannerList)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}


fun getMatches(isFromHome: Boolean) {
    showLoader(true)
    if (Utility.isNetworkConnected(context!!)) {
        val handler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            // The handler runs off the main thread, so the loader is hidden on the UI thread.
            activity!!.runOnUiThread {
                showLoader(false)
            }
        }
        CoroutineScope(Dispatchers.IO + Job() + handler).launch(handler) {
            try {
                // Without a view model, preferences, app URL or auth token, the coroutine ends
                // without a request.
                if (homeViewModel == null || preferanceManager == null || preferanceManager!!.getAppUrl() == null) {
                    return@launch
                }
                if (preferanceManager!!.getKeyAuthToken() == null) {
                    return@launch
                }
                val response = homeViewModel!!.getActiveMarket(
                    preferanceManager!!.getAppUrl()!!, preferanceManager!!.getKeyAuthToken()!!
                )
                handleActiveMarketResponse(response, isFromHome)
            } catch (th: Exception) {
                th.printStackTrace()
                showLoader(false)
            }
        }
    } else {
        // Offline, hide the loader shown above, since no request will run.
        showLoader(false)
    }
}
