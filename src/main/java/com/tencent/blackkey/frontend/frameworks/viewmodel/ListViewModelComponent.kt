/*
 * Gives list view model parts a single teardown hook, onDestroy.
 */
package com.tencent.blackkey.frontend.frameworks.viewmodel

interface ListViewModelComponent {
    fun onDestroy()
}
