/*
 * Connects the MooCoverId model to Glide. For every MooCoverId it builds a MooCoverFetcher that
 * uses the MooCoverManager found through the context's modular context. The nested Factory creates
 * the loader with the Application, so each loader holds the application context.
 */
package com.tencent.blackkey.frontend.usecase.moocover.glide

import android.app.Application
import android.content.Context

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.frontend.usecase.moocover.MooCoverManager

import java.io.InputStream

class MooCoverModelLoader(private val context: Context) : ModelLoader<MooCoverId, InputStream> {
    /**
     * Accepts every MooCoverId, with no filtering by id.
     */
    override fun handles(model: MooCoverId) = true

    override fun buildLoadData(model: MooCoverId, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        return ModelLoader.LoadData(
            ObjectKey(model),
            MooCoverFetcher(
                model,
                context.findModularContext().loadManager(MooCoverManager::class.java),
                20000
            )
        )
    }

    class Factory(private val application: Application) : ModelLoaderFactory<MooCoverId, InputStream> {
        /**
         * Holds no resources, so there is nothing to release.
         */
        override fun teardown() {
        }

        override fun build(factory: MultiModelLoaderFactory): ModelLoader<MooCoverId, InputStream> {
            return MooCoverModelLoader(application)
        }
    }
}
