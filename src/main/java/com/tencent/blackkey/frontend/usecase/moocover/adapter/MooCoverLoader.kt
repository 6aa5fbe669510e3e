/*
 * Glide model loader that turns a MooCoverId into an InputStream fetch. Factory builds a loader
 * bound to the Application. For each request, buildLoadData looks up MooCoverManager through the
 * modular context and creates a fetcher with a 20-second timeout. Requests are keyed on the
 * MooCoverId itself, so equal ids share a key.
 */
package com.tencent.blackkey.frontend.usecase.moocover.adapter

import android.app.Application
import android.content.Context

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import com.tencent.blackkey.common.frameworks.runtime.modularContext
import com.tencent.blackkey.frontend.usecase.moocover.MooCoverManager

import java.io.InputStream

class MooCoverLoader(private val context: Context) : ModelLoader<MooCoverId, InputStream> {

    /**
     * Accepts every MooCoverId; there is no filtering by id.
     */
    override fun handles(model: MooCoverId) = true

    override fun buildLoadData(id: MooCoverId, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        val objectKey = ObjectKey(id)
        val manager = context.modularContext().getManager(MooCoverManager::class.java)
        // 20_000 ms gives the fetcher 20 seconds to query and open the file.
        val fetcher = MooCoverInputStreamFetcher(id, manager, 20_000)
        return ModelLoader.LoadData<InputStream>(objectKey, fetcher)
    }

    class Factory(private val application: Application) : ModelLoaderFactory<MooCoverId, InputStream> {

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<MooCoverId, InputStream> {
            return MooCoverLoader(application)
        }

        /**
         * Nothing is held, so there is nothing to release.
         */
        override fun teardown() {
        }

    }
}
