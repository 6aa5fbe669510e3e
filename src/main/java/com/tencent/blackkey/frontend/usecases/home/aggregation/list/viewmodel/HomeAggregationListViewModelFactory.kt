/*
 * Builds any ViewModel class that has a public (Application, int, boolean) constructor by
 * reflection, passing in the factory's application, section id and today flag.
 */
package com.tencent.blackkey.frontend.usecases.home.aggregation.list.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the [HomeAggregationListViewModel] of the section [sectionId]. */
class HomeAggregationListViewModelFactory(
        private val application: Application,
        private val sectionId: Int,
        private val isToday: Boolean
) : ViewModelProvider.AndroidViewModelFactory(application) {
    /**
     * getConstructor looks up primitive int and boolean, which is what non-null Kotlin Int and
     * Boolean parameters compile to; a class without that exact public constructor throws.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            modelClass.getConstructor(Application::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType)
                    .newInstance(application, sectionId, isToday)
}
