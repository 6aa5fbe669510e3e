/*
 * Shows the detail screen for one moo cover, identified by a Long fragment argument.
 * doOnCreateView builds a view model through a factory keyed by that id, binds it to a
 * data-binding layout and loads the cover image. It also wires the action sheet and the editable
 * list to cells that the view model supplies. The share menu item runs a use case that yields a
 * file and its data, shows a loading dialog while it runs, then opens the share route with the
 * result.
 */
package com.tencent.blackkey.frontend.usecases.moovocer.detail

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.media.audio.statistics.SourceType
import com.tencent.blackkey.backend.frameworks.statistics.StatisticsReporter
import com.tencent.blackkey.backend.frameworks.statistics.exposure.SceneExposureDurationTracker
import com.tencent.blackkey.backend.usecases.share.ShareTo
import com.tencent.blackkey.backend.usecases.statistics.events.EventId
import com.tencent.blackkey.backend.usecases.statistics.path.PathNodeProvider
import com.tencent.blackkey.databinding.MooCoverContentDetailFragmentBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.image.GlideProvider
import com.tencent.blackkey.frontend.frameworks.viewmodel.EditAware
import com.tencent.blackkey.frontend.frameworks.viewmodel.ViewModelEvent
import com.tencent.blackkey.frontend.usecases.detail.common.vfx.VfxHelper
import com.tencent.tme.platform.ui_delegation.contracts.ErrorUi
import com.tencent.blackkey.frontend.usecases.moovocer.detail.viewmodel.MooCoverDetailViewModel
import com.tencent.blackkey.frontend.usecases.moovocer.glide.MooCoverImageModel
import com.tencent.blackkey.frontend.usecase.moocover.usecase.GenerateMooCoverWithBanner
import com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxBaseViewModel
import com.tencent.blackkey.frontend.utils.ThemeUtils
import com.tencent.blackkey.frontend.utils.ViewExtensions
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheet
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCellFactory
import com.tencent.blackkey.frontend.widget.recyclerview.edit.CellEditPage
import com.tencent.portal.Portal
import com.tencent.portal.annotations.Destination
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The route carries a login rule and launches as a fragment. Callers must pass ARG_MOO_COVER_ID as
 * a Long, and a missing key reads back as 0.
 */
@Destination(url = "portal://blackkey/moo_cover/detail", rules = ["login"], launcher = "fragment", description = "MOO COVER 详情")
@PathNodeProvider(id = 1303)
class MooCoverDetailFragment : BaseFragment(), SceneExposureDurationTracker.SceneIdProvider {
    companion object {
        const val ARG_MOO_COVER_ID = "ARG_MOO_COVER_ID"
        const val ARG_TRANSITION_NAME = "ARG_TRANSITION_NAME"
    }

    override val showVinyl: Boolean
        get() = false

    /**
     * Assigned in doOnCreateView; any read before that throws
     * UninitializedPropertyAccessException. Outside code can read it but cannot replace it.
     */
    lateinit var vm: MooCoverDetailViewModel
        private set

    /**
     * onCreateOptionsMenu reads this binding, so the menu must be created after the view.
     */
    private lateinit var binding: MooCoverContentDetailFragmentBinding

    /**
     * Holds the CellEditPage created for the current view, so the page is not left as an
     * unreferenced local.
     */
    private var editPage: CellEditPage? = null

    /**
     * Recomputed on every access from the argument bundle. It pairs the path node id and the cover
     * id with the moo cover source type.
     */
    override val sceneTrackId: SceneExposureDurationTracker.ID
        get() {
            val id = arguments!!.getLong(ARG_MOO_COVER_ID)
            return SceneExposureDurationTracker.ID(
                mediaPathNode.nodeId,
                id,
                SourceType.MOO_COVER.statValue
            )
        }

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        StatisticsReporter.logEvent(EventId.DetailPageShow(3), context!!)

        binding = MooCoverContentDetailFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        // The toolbar is installed as the action bar before requireActionBar is called, so that
        // call has a bar to return.
        setSupportActionBar(binding.mainToolbar as Toolbar)
        requireActionBar().setDisplayHomeAsUpEnabled(true)

        val id = arguments!!.getLong(ARG_MOO_COVER_ID)

        // The view model is scoped to this fragment. If an instance already exists, as after the
        // view is rebuilt, it is returned and the factory, along with its id, goes unused.
        vm = ViewModelProviders.of(
            this,
            MooCoverDetailViewModel.Factory(
                BaseContext.get().application as Application,
                id
            )
        )[MooCoverDetailViewModel::class.java]

        // Set after lifecycleOwner, so the layout's LiveData bindings follow the fragment's
        // lifecycle.
        binding.vm = vm

        loadImage(binding, id)

        // The button and the image open the same sheet. Each reads vm.actionSheetCells at click
        // time, so the sheet shows the current cells.
        binding.mooDetailActionButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ActionSheet(
                    view.context,
                    vm.actionSheetCells
                ).show()
            }
        })

        binding.mooDetailImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ActionSheet(
                    view.context,
                    vm.actionSheetCells
                ).show()
            }
        })

        // bind list
        binding.mooDetailListControl.setItem(vm.compositeOperationCell)
        // Both casts throw ClassCastException at runtime if the view model stops implementing
        // EditAware or BottomOperationCellFactory.
        CellEditPage(
            binding.mooDetailList,
            vm.listRootCell,
            binding.bottomOperationLayout
        ).also {
            it.bind(this, vm as EditAware, vm as BottomOperationCellFactory)
            editPage = it
        }

        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.moo_cover_menu, menu)
        // Tinting runs after inflation so the newly added menu icons take the theme's title color
        // too.
        VfxHelper.tintToolbar(binding.mainToolbar as Toolbar, ThemeUtils.resolveColor(R.attr.titleTextColor, binding.root.context))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the share item is handled here. Every item, share included, still returns the
        // superclass result.
        if (item.itemId == R.id.action_share) {
            val context: Context = activity!!
            // The use case result is mapped to a (file, data) pair, and delivery is switched to
            // the main thread. AndroidSchedulers.mainThread posts its callbacks, so they run after
            // the dialog opens below and close it.
            val disposable = vm.context.useCaseHandler
                .execute(GenerateMooCoverWithBanner(), GenerateMooCoverWithBanner.Request(vm.id, context))
                .map { it.file to it.data }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onInvoke(ViewModelEvent.CloseLoadingProgressDialogEvent)
                    val (file, moo) = it
                    // Opens the share route with a general-image type and ShareData built from the
                    // cover title and the generated file's path. The two remaining text fields are
                    // left empty.
                    Portal.from(activity!!)
                        .url("portal://blackkey/share_jukebox")
                        .putInt(
                            "ARG_TYPE",
                            ShareJukeboxBaseViewModel.Type.GeneralImage.value
                        )
                        .putSerializable(
                            "ARG_IMAGE_SHARE", ShareTo.ShareData(
                                moo.title,
                                file.absolutePath,
                                "",
                                ""
                            )
                        )
                        .putInt("ARG_IMAGE_SHARE_CONTENT_TYPE", 11)
                        .launch()
                }, {
                    // On failure the dialog is closed first, then the error is shown.
                    onInvoke(ViewModelEvent.CloseLoadingProgressDialogEvent)
                    ErrorUi.presentError("MOO COVER创建失败", it)
                })
            // Cancelling the dialog disposes the subscription, which stops generation and skips
            // both callbacks.
            onInvoke(ViewModelEvent.OpenLoadingProgressDialogEvent("正在生成图片") { disposable.dispose() })
            // Registering the subscription ties its lifetime to the fragment.
            addDisposable(disposable)
        }
        return super.onOptionsItemSelected(item)
    }

    private fun loadImage(binding: MooCoverContentDetailFragmentBinding, mooId: Long) {
        ViewExtensions.configure(binding.mooDetailImage) { }

        // with a shared element, the enter transition is postponed
        val delayed = arguments!!.getString(ARG_TRANSITION_NAME)?.let {
            binding.mooDetailImage.transitionName = it
            prepareSharedElementTransition()
            postponeEnterTransition()
            true
        }

        // Without a Glide instance for the view, loading stops here.
        val glide = GlideProvider.get(binding.mooDetailImage) ?: return
        // The image is requested by cover id through MooCoverImageModel. A themed square
        // placeholder is used, and delayed is handed to ImageLoadListener along with the fragment,
        // binding and id.
        glide.load(MooCoverImageModel(mooId))
            .apply(RequestOptions().apply {
                ky(ThemeUtils.resolveResourceId(R.attr.pic_default_square, binding.mooDetailImage.context))
                diskCacheStrategy(DiskCacheStrategy.bJK)
            })
            .a(ImageLoadListener(this, binding, mooId, delayed))
            .into(binding.mooDetailImage)
    }
}
