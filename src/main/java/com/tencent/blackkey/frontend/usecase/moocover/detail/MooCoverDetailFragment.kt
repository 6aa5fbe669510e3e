/*
 * Shows one moo cover at full screen width, with a share action and taps that open the guest moo
 * list. onCreateView resolves the cover id, binds a view model for that id, starts the Glide load
 * of the cover image and asks the view model to prepare a share picture on the io scheduler. The
 * picture is stored in sharePicFile. The share button and the image and title taps all wait for it
 * through whenSharePicReady, then build a JSON message for XRouter's ui/appPage route. Rx
 * subscriptions are collected in one CompositeDisposable, which is disposed in onDestroy.
 */
package com.tencent.blackkey.frontend.usecase.moocover.detail

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.gson.JsonObject
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.route.NativeFragment
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.databinding.MooCoverContentDetailFragmentBinding
import com.tencent.blackkey.frontend.usecase.moocover.MooCoverManager
import com.tencent.blackkey.frontend.usecase.moocover.detail.viewmodel.MooCoverDetailViewModel
import com.tencent.blackkey.frontend.usecase.moocover.glide.MooCoverId
import com.tencent.blackkey.frontend.utils.DisplayUtils
import com.tencent.blackkey.frontend.utils.ResourceHelper
import com.tencent.blackkey.frontend.utils.applyLayoutParams
import com.tencent.blackkey.glide.bitmap.BitmapLoader
import com.tencent.xrouter.XRouter
import com.tencent.xrouter.callback.PluginCallback
import com.tencent.xrouter.callback.PluginResultListener

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File

class MooCoverDetailFragment : NativeFragment() {
    lateinit var vm: MooCoverDetailViewModel

    private lateinit var binding: MooCoverContentDetailFragmentBinding

    /**
     * Reads a map nested under the key "params" inside the serializable "params" argument. It is
     * null when either level is missing or is not a Map.
     */
    private val params by lazy { ((arguments?.getSerializable("params") as? Map<*, *>)?.get("params") as? Map<*, *>) }

    /**
     * Null when absent or not stored as a Long; an Int value fails this cast. The portal's route
     * (moo_cover/detail) hands the id as [ARG_MOO_COVER_ID].
     */
    private val id by lazy { params?.get("id") as? Long ?: arguments?.get(ARG_MOO_COVER_ID) as? Long }

    /**
     * Stays null until prepareForShare emits. After that it holds the picture file that share and
     * guest-list navigation pass along.
     */
    private val sharePicFile = MutableLiveData<File?>(null)

    /**
     * Holds at most one waiting observer, so a newer tap replaces the callback of an earlier one
     * that is still waiting.
     */
    private var pendingSharePicObserver: FunctionObserver<File?>? = null

    private val disposables = CompositeDisposable()

    @SuppressLint("AutoDispose")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MooCoverContentDetailFragmentBinding.inflate(inflater, container, false)
        // Lets data-bound LiveData expressions in the layout update while this fragment is active.
        binding.lifecycleOwner = this
        // Falls back to 0 when no id could be read. The view model, the image load and the cache
        // key below then all use 0.
        val coverId = id ?: 0L
        binding.topBar.findViewById<TextView>(R.id.title)?.text = "MOO COVER"
        binding.topBar.findViewById<ImageView>(R.id.back_button)?.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.topBar.findViewById<ImageView>(R.id.action_1_image)?.let {
            it.visibility = View.VISIBLE
            it.setImageDrawable(ResourcesCompat.getDrawable(it.context.resources, R.drawable.ic_share, null))
            it.setOnClickListener { shareCover() }
        }
        binding.mooDetailImage.setOnClickListener { openGuestMooList() }
        binding.topBar.findViewById<TextView>(R.id.title)?.setOnClickListener { openGuestMooList() }
        // Scopes the view model to the activity and keys it by the id string. Fragments showing
        // the same cover in one activity share an instance, and different covers get separate
        // ones.
        vm = ViewModelProvider(
            requireActivity(),
            MooCoverDetailViewModel.Factory(ModularAdapters.get().application, coverId)
        ).get(coverId.toString(), MooCoverDetailViewModel::class.java)
        binding.setItem(vm)
        loadCoverImage(binding, coverId)
        // Only the first element of the emitted pair is used. postValue is needed because
        // doOnSuccess runs on an io thread.
        disposables.add(vm.prepareForShare(requireContext()).subscribeOn(Schedulers.io()).doOnSuccess {
            L.info(TAG, "get sharePicFile: ${it.first}")
            sharePicFile.postValue(it.first)
        }.subscribe())
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    // Runs the callback with the share picture now, or once it has been produced.
    private fun whenSharePicReady(callback: (File) -> Unit) {
        val old = sharePicFile.value
        if (old != null) {
            callback(old)
        } else {
            // Drops any earlier pending observer, so only the most recent caller is notified.
            pendingSharePicObserver?.let { sharePicFile.removeObserver(it) }
            // Declared lateinit so the lambda can refer to its own observer and unregister it.
            lateinit var observer: FunctionObserver<File?>
            observer = FunctionObserver { file ->
                file?.let {
                    callback(it)
                    sharePicFile.removeObserver(observer)
                    pendingSharePicObserver = null
                }
            }
            pendingSharePicObserver = observer
            sharePicFile.observeForever(observer)
        }
    }

    @SuppressLint("AutoDispose")
    private fun shareCover() {
        // Does nothing when no id was resolved. Otherwise it waits for the share picture, then
        // queries the manager so the shared entry carries the cover's title.
        id?.let { coverId ->
            whenSharePicReady { file ->
                disposables.add(BaseContext.get().loadManager(MooCoverManager::class.java).query(coverId).subscribe({
                    val message = JsonObject()
                    message.addProperty("pageName", "route_share_page")
                    val routeParams = JsonObject()
                    val shareData = JsonObject()
                    // The page URL carries the cover id and a fixed type of 0. The local share
                    // picture path is sent as the thumbnail.
                    shareData.addProperty("webPageUrl", "https://share.example/share/cover.html?id=$coverId&type=0")
                    shareData.addProperty("thumbnail", file.path)
                    shareData.addProperty("mediaType", "MooCover")
                    shareData.addProperty("bizType", 22)
                    shareData.addProperty("bizId", coverId)
                    shareData.addProperty("title", it.title)
                    shareData.addProperty("description", "")
                    routeParams.add("shareData", shareData)
                    message.add("params", routeParams)

                    // The route result is ignored by the callback. If the query fails, the empty
                    // error handler means no share page is opened.
                    XRouter.call("context", "ui/appPage", message.toString(), PluginCallback(
                        EmptyShareRouteCallback))
                }, {

                }))
            }
        }
    }

    /**
     * Also waits for the share picture, because the guest list page receives its path as sharePic.
     */
    private fun openGuestMooList() {
        whenSharePicReady {
            val message = JsonObject()
            message.addProperty("pageName", "route_mine_guest_moo_list")
            val routeParams = JsonObject()
            routeParams.addProperty("uin", BaseContext.get().loadManager(UserManager::class.java).uin())
            // The id is sent as its string form, while uin is added as returned by UserManager.
            routeParams.addProperty("id", id.toString())
            routeParams.addProperty("sharePic", it.path)
            routeParams.addProperty("showShareButton", 1)
            message.add("params", routeParams)
            // exts is a sibling of params in the message and requests no transition animation.
            val exts = JsonObject()
            exts.addProperty("animated", 0)
            message.add("exts", exts)

            XRouter.call("context", "ui/appPage", message.toString(), PluginCallback(EmptyRouteCallback))
        }
    }

    override val defaultValue: Int get() {
        return -1
    }

    override fun isRequired(): Boolean {
        return false
    }

    /**
     * Clears the view cache when the view is torn down, while the fragment instance itself may
     * stay alive.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    private var viewCache: HashMap<Any, Any>? = null

    override fun clearCache() {
        viewCache?.clear()
    }

    /**
     * Hides the loading indicator whether the load succeeds or fails. Returning false in both
     * cases leaves Glide to update the target as usual.
     */
    private class ImageLoadListener(
        private val binding: MooCoverContentDetailFragmentBinding,
        coverId: Long
    ) : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            binding.loading.visibility = View.GONE
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            binding.loading.visibility = View.GONE
            return false
        }
    }

    /**
     * Sizes the image view before loading, then shows the indicator that ImageLoadListener hides.
     * The request goes through the MooCoverId model loader with disk caching turned off, so every
     * load that misses memory runs MooCoverFetcher again.
     */
    private fun loadCoverImage(binding: MooCoverContentDetailFragmentBinding, coverId: Long) {
        binding.mooDetailImage.applyLayoutParams(CoverSizer::applySize)
        binding.loading.visibility = View.VISIBLE
        BitmapLoader.findRequestManager(binding.mooDetailImage)?.let {
            it.load(MooCoverId(coverId)).apply(RequestOptions()
                .placeholder(ResourceHelper.getThemeResourceId(R.attr.pic_default_square, binding.mooDetailImage.context))
                .diskCacheStrategy(DiskCacheStrategy.NONE))
                .listener(ImageLoadListener(binding, coverId))
                .into(binding.mooDetailImage)
        }
    }

    /**
     * Makes the cover as wide as the screen and twice as tall; for example, a width of 1080 gives
     * a height of 2160.
     */
    private object CoverSizer {
        fun applySize(params: ViewGroup.LayoutParams) {
            params.width = DisplayUtils.getScreenWidth()
            params.height = 2 * params.width
        }
    }

    private object EmptyRouteCallback : PluginResultListener {

        override fun onResult(scheme: String?, identify: String?, result: String?) {
        }
    }

    private object EmptyShareRouteCallback : PluginResultListener {
        override fun onResult(scheme: String?, identify: String?, result: String?) {
        }
    }

    companion object {
        private const val TAG = "MooCoverDetailFragment"
        const val ARG_MOO_COVER_ID = "ARG_MOO_COVER_ID"
    }
}
