package com.tencent.blackkey.frontend.usecases.profilemusic.newfolder

import android.app.Application
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.backend.usecases.userdata.CreateSongListManager
import com.tencent.blackkey.frontend.frameworks.viewmodel.IFunc
import com.tencent.blackkey.frontend.frameworks.webview.BkWebView
import com.tencent.blackkey.frontend.utils.ActivityFinder
import com.tencent.portal.Portal
import com.tencent.tme.platform.ui_delegation.contracts.ErrorUi
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Makes a new folder from a song list of another app. The page shows the import guide; the import
 * itself is a web page in [webView] that matches the list's songs and hands its result (the JSON
 * that [CreateSongListManager.importNewFolder] reads) to that manager. That page and its address
 * are not in this program, so the web view loads nothing here. Once the manager tells that the
 * folder is made, the songs it could not match are listed in a dialog over the page's activity and
 * the page finishes; a failed import is shown as an error.
 */
class NewFolderImportViewModel(
    application: Application,
    private val webView: BkWebView
) : NewFolderSubViewModel(application) {

    class Factory(private val webView: BkWebView) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            NewFolderImportViewModel(webView.context.applicationContext as Application, webView) as T
    }

    init {
        listModel.add(NewFolderImportGuideViewModel())
        autoDispose(context.getManager(CreateSongListManager::class.java).createFolderEvents
            .ofType(CreateSongListManager.ImportFolderEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                val error = event.error
                if (error != null) {
                    ErrorUi.presentError("导入歌单失败", error)
                    return@subscribe
                }
                if (event.failedSongs.isNotEmpty()) {
                    Portal.from(ActivityFinder.findActivity(webView) ?: getApplication())
                        .url("portal://blackkey/import_failed_songlist")
                        .param(ImportFailedSongsFragment.ARG_FAIL_SONGS, ArrayList<Parcelable>(event.failedSongs))
                        .go()
                }
                invokeEvent.value = IFunc.Finish
            })
    }
}
