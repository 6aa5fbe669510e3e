package com.tencent.blackkey.frontend.usecases.search.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.backend.frameworks.search.SearchSession
import com.tencent.blackkey.backend.usecases.search.SearchSubTypes
import com.tencent.blackkey.frontend.usecases.search.SearchFor

/**
 * Makes the search result page's view model of the class asked for (a SearchListViewModel) for the
 * search [session].
 */
class SearchViewModelFactory(
    private val application: Application,
    private val session: SearchSession,
    private val subType: SearchSubTypes,
    private val searchFor: SearchFor
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(Application::class.java, SearchSession::class.java, SearchSubTypes::class.java, SearchFor::class.java)
            .newInstance(application, session, subType, searchFor)
}
