/*
 * Hosts a second-level list page for a detail screen. It reads a serialized DetailContentId from
 * the fragment arguments and uses the id's subtype to pick the statistics path node, the toolbar
 * title and the concrete DetailViewModel, then wires that view model into the data binding. Each
 * of the when-chains that dispatch on the subtype throws IllegalArgumentException for a subtype it
 * does not list. After the entry transition, RootCellConsumer hands the root cell to the binding
 * and starts LayoutObserver, which replays the fade-in layout animation whenever the root cell
 * changes. View models that support editing also get a CellEditPage and an EditModeObserver.
 */
package com.tencent.blackkey.frontend.usecases.detail.list.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.search.adapter.SearchSpringHeader
import com.tencent.blackkey.backend.frameworks.statistics.exposure.SceneExposureDurationTracker
import com.tencent.blackkey.backend.usecases.detail.ArtistContentListTypes
import com.tencent.blackkey.backend.usecases.detail.DetailContentId
import com.tencent.blackkey.backend.usecases.detail.DetailContentType
import com.tencent.blackkey.backend.usecases.detail.OstFilmContentListType
import com.tencent.blackkey.backend.usecases.statistics.path.MediaPathIdResolver
import com.tencent.blackkey.backend.usecases.statistics.path.PathNodeProvider
import com.tencent.blackkey.databinding.DetailContentListActivityBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.listview.ScrollViewNavigator
import com.tencent.blackkey.frontend.frameworks.viewmodel.EditAware
import com.tencent.blackkey.frontend.frameworks.viewmodel.IPaging
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailViewModelFactory
import com.tencent.blackkey.frontend.usecases.detail.list.artist.AlbumsViewModelFactory
import com.tencent.blackkey.frontend.usecases.detail.list.artist.albums.AlbumsViewModel
import com.tencent.blackkey.frontend.usecases.detail.list.artist.related.ArtistRelatedViewModel
import com.tencent.blackkey.frontend.usecases.detail.list.artist.songs.CreatorSongsViewModel
import com.tencent.blackkey.frontend.usecases.detail.list.artist.songs.SingerSongsViewModel
import com.tencent.blackkey.frontend.usecases.detail.list.artist.mv.MvViewModel
import com.tencent.blackkey.frontend.usecases.detail.list.label.LabelViewModelFactory
import com.tencent.blackkey.frontend.usecases.detail.list.label.album.LabelAlbumViewModel
import com.tencent.blackkey.frontend.usecases.detail.list.label.artist.LabelArtistViewModel
import com.tencent.blackkey.frontend.usecases.detail.list.label.music.LabelMusicViewModel
import com.tencent.blackkey.frontend.usecases.detail.list.ost.film.OstFilmViewModel
import com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel.AwardGeneralViewModel
import com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel.AwardSessionViewModel
import com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel.TagContentListViewModel
import com.tencent.blackkey.frontend.utils.PagingScrollListener
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCellFactory
import com.tencent.blackkey.frontend.widget.recyclerview.edit.CellEditPage
import com.tencent.portal.annotations.Destination
import io.reactivex.functions.Consumer

/**
 * 歌手详情里的二级页：
 * 根据 [ARG_CONTENT_ID] 指定的 [DetailContentId] 选择对应的 ViewModel，
 * 标题优先取 [ARG_TITLE]。
 */

@PathNodeProvider(id = 600)
@Destination(
    description = "歌手详情里的二级页",
    url = "portal://blackkey/artist/contents",
    launcher = "fragment")
/**
 * Implements SceneIdProvider so exposure tracking can identify this page by its path node and
 * content id, and ScrollingViewProvider so a navigator can reach the list.
 */
class DetailContentListActivity : BaseFragment(),
    SceneExposureDurationTracker.SceneIdProvider,
    ScrollViewNavigator.ScrollingViewProvider {

    /**
     * Stays null unless the chosen view model is both EditAware and a BottomOperationCellFactory.
     */
    private var editPage: CellEditPage? = null
    /**
     * Assigned only in doOnCreateView, so scrollingView and the helper classes below must not
     * touch it before the view is created.
     */
    lateinit var binding: DetailContentListActivityBinding

    companion object {

        /**
         * Argument keys: the content id must be stored with putSerializable under ARG_CONTENT_ID,
         * while the title is an optional string.
         */
        const val ARG_CONTENT_ID = "ARG_CONTENT_ID"
        const val ARG_TITLE = "ARG_TITLE"
    }

    /**
     * Combines mediaPathNode.nodeId with the content id and its typeInt. The node id carries the
     * resolved value only after doOnCreateView has assigned it.
     */
    override val sceneTrackId: SceneExposureDurationTracker.ID
        get() {
            // Throws a NullPointerException if the fragment has no arguments. It throws a
            // ClassCastException if the stored value is not a DetailContentId.
            val id = arguments!!.getSerializable(ARG_CONTENT_ID) as DetailContentId
            return SceneExposureDurationTracker.ID(
                mediaPathNode.nodeId, id.id, id.typeInt)
        }

    override val scrollingView: View?
        get() {
            return binding.list
        }

    override fun doOnCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DetailContentListActivityBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        // Item change animations are turned off. The list instead animates through the layout
        // animation, which LayoutObserver reschedules.
        binding.list.itemAnimator = null
        binding.list.layoutAnimation = AnimationUtils.loadLayoutAnimation(
            context!!, R.anim.layout_animation_fade_in)

        setToolbar(binding.toolbar)
        actionBar.setDisplayHomeAsUpEnabled(true)

        val id = arguments!!.getSerializable(ARG_CONTENT_ID) as DetailContentId

        // Sets the path node before any view model exists, and each supported subtype has its own
        // resolver call. An unsupported subtype fails here, before any title or view model work.
        mediaPathNode.nodeId = when (id) {
            is DetailContentId.Artist -> MediaPathIdResolver.resolve(id.type)

            is DetailContentId.Tag -> MediaPathIdResolver.resolveTag(id.type)

            is DetailContentId.Label -> MediaPathIdResolver.resolveLabel(id.type)

            is DetailContentId.AwardGeneral -> MediaPathIdResolver.resolve(id.type)

            is DetailContentId.AwardSession -> MediaPathIdResolver.resolveSession(id.type)

            is DetailContentId.OstFilm -> MediaPathIdResolver.resolve(id.type)

            else -> throw IllegalArgumentException("unsupported $id")
        }

        // A non-null ARG_TITLE always wins at this point. Otherwise a default comes from the id's
        // type, and the award ids get an empty title.
        val subTitle = arguments?.getString(ARG_TITLE)
            ?: when (id) {
                is DetailContentId.Artist -> id.type.displayName

                is DetailContentId.Tag -> id.type.title

                is DetailContentId.Label -> id.type.title

                is DetailContentId.AwardGeneral -> ""

                is DetailContentId.AwardSession -> ""

                is DetailContentId.OstFilm -> when (id.type) {
                    // These five regional or ranking types share the album title. Playlist and
                    // Artist each get their own.
                    OstFilmContentListType.Hot,
                    OstFilmContentListType.Chinese,
                    OstFilmContentListType.Western,
                    OstFilmContentListType.Rihan,
                    OstFilmContentListType.Other -> "影视原声专辑"

                    OstFilmContentListType.Playlist -> "影视原声歌单"

                    OstFilmContentListType.Artist -> "影视原声作曲家"
                }

                else -> throw IllegalArgumentException("unsupported $id")
            }
        // For non-OstFilm ids, this is the final toolbar title.
        title = subTitle

        if (id is DetailContentId.OstFilm) {
            // For OstFilm ids, this replaces the title above, even one passed in ARG_TITLE, unless
            // the type's detailContentType is Unknown. For example, a type whose detailContentType
            // is MusicList shows 相关歌单 whatever subTitle held.
            title = when (id.type.detailContentType) {
                DetailContentType.Unknown -> title
                DetailContentType.Music -> "影视原声歌曲"
                DetailContentType.MusicList -> "相关歌单"
                DetailContentType.Album -> "影视原声专辑"
                DetailContentType.Video -> "相关视频"
                DetailContentType.VideoList -> "相关看单"
                DetailContentType.Artist -> "相关作曲家"
                DetailContentType.Tag -> "相关标签"
                DetailContentType.Story -> "相关故事"
            }
        }

        // ViewModelProviders scopes each view model to this fragment by class. If an instance of
        // that class already exists, for example after a configuration change, it is reused, and
        // the factory and its arguments are not consulted again.
        val viewModel: DetailViewModel = if (id is DetailContentId.Artist) {
            when (id.type) {

                // 歌手的歌曲，Unknown 时也按此处理
                ArtistContentListTypes.SingerSongs,
                ArtistContentListTypes.Unknown ->
                    ViewModelProviders.of(this, DetailViewModelFactory(application, id.id.toString()))
                        .get(SingerSongsViewModel::class.java)

                // 词曲作者创作的歌曲
                ArtistContentListTypes.CreatorSongs ->
                    ViewModelProviders.of(this, DetailViewModelFactory(application, id.id.toString()))
                        .get(CreatorSongsViewModel::class.java)

                // 歌手专辑列表（普通专辑）
                ArtistContentListTypes.AlbumsNormal,

                // 歌手专辑列表（EP & Single）
                ArtistContentListTypes.AlbumsEp,

                // 歌手专辑列表（参与专辑）
                ArtistContentListTypes.AlbumsInvolved ->
                    ViewModelProviders.of(this, AlbumsViewModelFactory(application, id.id.toString(), id.type))
                        .get(AlbumsViewModel::class.java)

                // 歌手的 MV
                ArtistContentListTypes.Mv ->
                    ViewModelProviders.of(this, DetailViewModelFactory(application, id.id.toString()))
                        .get(MvViewModel::class.java)

                // The four relation types share a single ArtistRelatedViewModel class. The factory
                // receives id.type so the view model can tell which relation to load.
                ArtistContentListTypes.Members,
                ArtistContentListTypes.InfluencedByArtists,
                ArtistContentListTypes.InfluencingArtists,
                ArtistContentListTypes.SimilarArtists ->
                    ViewModelProviders.of(this, ArtistRelatedViewModel.Factory(application, id.id.toString(), id.type))
                        .get(ArtistRelatedViewModel::class.java)
            }
        } else if (id is DetailContentId.Tag) {
            // Tag and award ids pass tagId rather than id to their factories.
            ViewModelProviders.of(this, TagContentListViewModel.Factory(application, id.tagId, id.type))
                .get(TagContentListViewModel::class.java)
        } else if (id is DetailContentId.AwardGeneral) {
            ViewModelProviders.of(this, AwardGeneralViewModel.Factory(application, id.tagId, id.type))
                .get(AwardGeneralViewModel::class.java)
        } else if (id is DetailContentId.AwardSession) {
            ViewModelProviders.of(this, AwardSessionViewModel.Factory(application, id.tagId, id.type))
                .get(AwardSessionViewModel::class.java)
        } else if (id is DetailContentId.Label) {
            // Label pages support only Music, Album and Artist content types. Any other type
            // throws once the factory has been created, before a view model is built.
            ViewModelProviders.of(this, LabelViewModelFactory(application, id.id.toString(), id.type))
                .get(when (id.type) {
                    DetailContentType.Music -> LabelMusicViewModel::class.java
                    DetailContentType.Album -> LabelAlbumViewModel::class.java
                    DetailContentType.Artist -> LabelArtistViewModel::class.java
                    else -> throw IllegalArgumentException("unsupported type ${id.type}")
                })
        } else if (id is DetailContentId.OstFilm) {
            // OstFilmViewModel alone receives the whole id and the child fragment manager.
            ViewModelProviders.of(this, OstFilmViewModel.Factory(application, id, childFragmentManager))
                .get(OstFilmViewModel::class.java)
        } else {
            throw IllegalArgumentException("unsupported $id")
        }

        // Both interfaces are required because CellEditPage needs the edit state and the factory
        // for the bottom operation cells. View models lacking either get no edit UI at all.
        if (viewModel is EditAware && viewModel is BottomOperationCellFactory) {
            val page = CellEditPage(binding.list,
                viewModel.rootCell,
                binding.bottomOperationLayout)
            page.bind(
                this,
                viewModel as EditAware,
                viewModel as BottomOperationCellFactory)
            editPage = page

            // EditModeObserver is bound to this fragment's lifecycle, so it stops receiving values
            // once the fragment is destroyed.
            viewModel.editModeChanged.observe(this, EditModeObserver(viewModel))
        }

        binding.detailViewModel = viewModel

        // The root cell is not bound straight away. It reaches binding.item only when
        // afterTransition emits, so the list is filled after the screen transition.
        afterTransition.subscribe(RootCellConsumer(this, viewModel)).also { addDisposable(it) }
        // The cast throws a ClassCastException unless every view model chosen above also
        // implements IPaging. The listener then drives paging as the list scrolls.
        binding.list.addOnScrollListener(PagingScrollListener(viewModel as IPaging))

        val tabLayout = binding.detailViewPager
        // The pager view is set up for every content type, whatever view model was chosen.
        setupPager(tabLayout)

        // The spring search header is set up only when the view model exposes a search model. The
        // wrapper below is enabled on the same condition, so the pull gesture stays off without
        // search.
        viewModel.searchModel?.let {
            SearchSpringHeader.setupView(binding.listWrapper, this, viewModel.searchCell, it)
        }

        binding.listWrapper.setEnable(viewModel.searchModel != null)

        return binding.root
    }

    /**
     * Left empty, since all view setup happens in doOnCreateView.
     */
    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {}

    private class RootCellConsumer(
        private val activity: DetailContentListActivity,
        private val m: DetailViewModel) : Consumer<Boolean> {

        /**
         * Ignores the emitted boolean. Each call binds the current root cell and registers one
         * more LayoutObserver on rootCellChanged.
         */
        override fun accept(it: Boolean?) {
            this@RootCellConsumer.activity.binding.item = m.rootCell
            m.rootCellChanged.observe(activity, LayoutObserver(activity))
        }
    }

    private class LayoutObserver(private val activity: DetailContentListActivity) : Observer<Boolean> {

        /**
         * Any emission, including false or null, replays the list's fade-in layout animation.
         */
        override fun onChanged(it: Boolean?) {
            scheduleLayoutAnimation()
        }

        private fun scheduleLayoutAnimation() {
            activity.binding.list.scheduleLayoutAnimation()
        }
    }

    /**
     * Reacts to editModeChanged for view models that passed the EditAware check. The cast below
     * relies on that check.
     */
    private class EditModeObserver(private val m: DetailViewModel) : Observer<Boolean> {

        override fun onChanged(it: Boolean?) {
            updateEditMode(it)
        }

        private fun updateEditMode(b: Boolean?) {
            // Only a true value acts, setting the view model's editMode back to false. False and
            // null values do nothing.
            if (b == true) {
                (m as EditAware).editMode.value = false
            }
        }
    }
}
