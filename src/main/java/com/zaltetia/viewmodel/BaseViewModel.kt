package com.zaltetia.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.zaltetia.CommonApp
import com.zaltetia.remote.RepositoryWrapper

/**
 * appViewModel is looked up through CommonApp.instance on each access, so it throws if that
 * instance or its AppViewModel is null.
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    var repositoryWrappers: RepositoryWrapper? = null
    val appViewModel: AppViewModel
        get() = CommonApp.instance!!.appViewModel!!

    fun setRepositoryWrapper(repositoryWrapper: RepositoryWrapper?) {
        this.repositoryWrappers = repositoryWrapper
    }
}
