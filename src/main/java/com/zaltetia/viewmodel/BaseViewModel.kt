/*
 * Gives Android view models shared access to the app-wide AppViewModel and to a RepositoryWrapper,
 * which must be injected before use. It also provides suspend wrappers for liability, logout and
 * wallet-balance requests.
 */
package com.zaltetia.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.zaltetia.CommonApp
import com.zaltetia.data.response.ClientWalletBalanceResponse
import com.zaltetia.data.response.LiabilityResponse
import com.zaltetia.data.response.UserAuthenticationModel
import com.zaltetia.remote.RepositoryWrapper

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    var repositoryWrappers: RepositoryWrapper? = null
    /**
     * Read from the CommonApp singleton on each access; throws if the instance or its appViewModel
     * is null.
     */
    val appViewModel: AppViewModel
        get() = CommonApp.instance!!.appViewModel!!

    fun setRepositoryWrapper(repositoryWrapper: RepositoryWrapper?) {
        this.repositoryWrappers = repositoryWrapper
    }

    // The calls both the shell's and the market page's view models make.
    suspend fun GetLiability(url: String, token: String): LiabilityResponse {
        // Throws unless setRepositoryWrapper was given a non-null wrapper; all three calls pass
        // the same constant third argument.
        return repositoryWrappers!!.getLiabilityReport(url, token, "YOUR_APP_CERT_KEY")
    }

    suspend fun logOutEvent(url: String, token: String): UserAuthenticationModel {
        return repositoryWrappers!!.logOutEvent(url, token, "YOUR_APP_CERT_KEY")
    }

    suspend fun getClientWalletAndBalance(url: String, token: String): ClientWalletBalanceResponse {
        return repositoryWrappers!!.getClientWalletAndBalance(
            url,
            token,
            "YOUR_APP_CERT_KEY"
        )
    }
}
