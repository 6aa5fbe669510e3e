/*
 * Handles a FetchFolder response for a BaseMusicListDetailViewModel by storing the folder and
 * extra on the model, then calling handleFolderResponse with song and MV counts. A cached response
 * passes the folder's own counts straight away. A fresh response first runs
 * FetchFolderDetailCount, and its subscription is registered through addDisposable.
 */
package com.tencent.blackkey.frontend.usecases.detail.musiclist

import com.tencent.blackkey.backend.usecases.home.detail.musiclist.FetchFolder
import com.tencent.blackkey.backend.usecases.home.detail.musiclist.FetchFolderDetailCount
import com.tencent.blackkey.component.logging.Logger
import io.reactivex.functions.Consumer

internal class FetchFolderResponseConsumer(private val model: BaseMusicListDetailViewModel) : Consumer<FetchFolder.Response> {
    override fun accept(response: FetchFolder.Response) {
        Logger.i("MusicListDetailViewModel", "[init] fetch finish")
        // Both fields are assigned before either branch runs, so they are already set even if the
        // count fetch later fails.
        model.folder = response.folder
        model.extra = response.extra
        if (response.fromCache) {
            BaseMusicListDetailViewModel.handleFolderResponse(
                model, response,
                response.folder.songCount,
                response.folder.mvCount
            )
        } else {
            // Fetch the counts separately; on failure fall back to the folder's own counts.
            model.addDisposable(model.useCaseRunner.getUseCaseHandler()
                .execute(
                    FetchFolderDetailCount(),
                    FetchFolderDetailCount.Request(BaseMusicListDetailViewModel.folderId(model))
                )
                .subscribe(Consumer { count ->
                    BaseMusicListDetailViewModel.handleFolderResponse(model, response, count.songCount, count.mvCount)
                }, Consumer<Throwable> {
                    // The error is neither logged nor shown, and the screen is still filled in;
                    // for example, a folder reporting songCount 30 and mvCount 2 passes 30 and 2.
                    BaseMusicListDetailViewModel.handleFolderResponse(
                        model, response,
                        response.folder.songCount,
                        response.folder.mvCount
                    )
                })
            )
        }
    }
}
