/*
 * Accepts a FolderOperation.Response and discards it, so using it as a success callback adds no
 * action.
 */
package com.tencent.blackkey.frontend.usecases.detail.musiclist

import com.tencent.blackkey.backend.usecases.userdata.usecase.FolderOperation
import io.reactivex.functions.Consumer

internal object EditFavResponseConsumer : Consumer<FolderOperation.Response> {
    override fun accept(response: FolderOperation.Response) {
    }
}
