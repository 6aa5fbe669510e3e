/*
 * Shows the detail page for one of several content kinds, picked by the ARG_CONTENT_TYPE argument
 * and, for tags, by the TagId passed as ARG_CONTENT_ID_OBJECT. onCreate reads the arguments and
 * may postpone a shared-element enter transition. doOnCreateView then inflates either the small or
 * the full header part, sets the statistics node id, builds the matching view model and detail
 * view, and draws the header from the title and picture passed in. The content is bound in load(),
 * which runs only when afterTransition emits. The nested observers and actions hold this fragment
 * and route view-model changes back into its private update methods.
 */
package com.tencent.blackkey.frontend.usecases.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.media.audio.statistics.SourceType
import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo
import com.tencent.blackkey.backend.frameworks.statistics.exposure.SceneExposureDurationTracker
import com.tencent.blackkey.backend.frameworks.tag.TagId
import com.tencent.blackkey.backend.frameworks.tag.TagType
import com.tencent.blackkey.backend.frameworks.login.LoginStatus
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.usecases.userdata.helper.UserDataHelper
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.utils.select
import com.tencent.blackkey.databinding.DetailActivityBinding
import com.tencent.blackkey.databinding.DetailActivityPartFullHeaderBinding
import com.tencent.blackkey.databinding.DetailActivityPartSmallHeaderBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.baseactivity.PortalSource
import com.tencent.blackkey.frontend.frameworks.cell.IMainCell
import com.tencent.blackkey.frontend.frameworks.guide.GuideScene
import com.tencent.blackkey.frontend.frameworks.guide.UserGuideManager
import com.tencent.blackkey.frontend.frameworks.listview.ScrollViewNavigator
import com.tencent.blackkey.frontend.frameworks.viewmodel.EditAware
import com.tencent.blackkey.frontend.usecases.detail.album.AlbumViewModel
import com.tencent.blackkey.frontend.usecases.detail.artist.ArtistCreatorViewModel
import com.tencent.blackkey.frontend.usecases.detail.artist.ArtistViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.BaseDetailViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailViewModelFactory
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.IDescriptionCell
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.IViewPagerCell
import com.tencent.blackkey.frontend.usecases.detail.cover.OverViewModel
import com.tencent.blackkey.frontend.usecases.detail.daily.DailyViewModel
import com.tencent.blackkey.frontend.usecases.detail.event.viewmodel.EventViewModelFactory
import com.tencent.blackkey.frontend.usecases.detail.event.viewmodel.MooAwardViewModel
import com.tencent.blackkey.frontend.usecases.detail.event.viewmodel.MooAwardWithInfoViewModel
import com.tencent.blackkey.frontend.usecases.detail.label.LabelViewModel
import com.tencent.blackkey.frontend.usecases.detail.mootrack.MooTrackViewModel
import com.tencent.blackkey.frontend.usecases.detail.musiclist.CreatorMusicListViewModel
import com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListDetailViewModel
import com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListViewModelFactory
import com.tencent.blackkey.frontend.usecases.detail.ost.film.OstFilmViewModel
import com.tencent.blackkey.frontend.usecases.detail.songstory.SongStoryViewModel
import com.tencent.blackkey.frontend.usecases.detail.starting.StartingViewModel
import com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel.TagViewModel
import com.tencent.blackkey.frontend.usecases.detail.varietyshow.VarietyShowViewModel
import com.tencent.blackkey.frontend.usecases.detail.videolist.VideoListViewModel
import com.tencent.blackkey.frontend.usecases.media.vinyl.VinylManager
import com.tencent.blackkey.frontend.utils.DelayUtils
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCellFactory
import com.tencent.blackkey.frontend.widget.recyclerview.edit.CellEditPage
import com.tencent.portal.annotations.Destination
import io.reactivex.functions.Consumer

@Destination(url = "portal://blackkey/detail", description = "详情页", launcher = "fragment")
class DetailActivity : BaseFragment(), SceneExposureDurationTracker.SceneIdProvider, ScrollViewNavigator.ScrollingViewProvider {

    /**
     * Every instance hands out the same parser object from the companion, which turns a
     * PortalSource bundle into the play statistics.
     */
    override val playExtraInfoParser: (PortalSource) -> PlayExtraInfo = sPlayExtraInfoParser

    /**
     * The id string is parsed to a long, and a null or non-numeric id such as "12a" gives -1. The
     * type comes from the TagId's serverValue when a tag with a type was passed, and from the
     * ARG_CONTENT_TYPE int otherwise. That int is 0 when the key is absent, and -1 is used only
     * when there are no arguments at all.
     */
    override val sceneTrackId: SceneExposureDurationTracker.ID
        get() {
            // 可能为空
            val idRaw = id
            val idPrimitive = idRaw?.toLongOrNull() ?: -1L

            val tag: TagId? = arguments?.getParcelable(ARG_CONTENT_ID_OBJECT)
            val typeRaw = tag?.type
            val type = (if (tag != null && typeRaw != null) typeRaw.serverValue else arguments?.getInt(ARG_CONTENT_TYPE)) ?: -1
            return SceneExposureDurationTracker.ID(mediaPathNode.nodeId, idPrimitive, type)
        }

    /**
     * Only one header part is ever inflated, so the full part's list is tried first and the small
     * part's list second. The result is null when neither stub has been inflated yet.
     */
    override val scrollingView: View?
        get() = (binding.detailContentFull.binding as? DetailActivityPartFullHeaderBinding)?.list
                ?: (binding.detailContentSmall.binding as? DetailActivityPartSmallHeaderBinding)?.list

    /**
     * Stays 0 when the argument is missing, and createViewModel then throws for it. For creator
     * tags, createViewModel rewrites ARG_CONTENT_TYPE in the arguments but leaves this field at
     * TYPE_TAG.
     */
    private var contentType = 0

    /**
     * Must be non-null by doOnCreateView. createViewModel calls toLong on it for every kind,
     * because of the statistics state, so it must also hold a number.
     */
    private var id: String? = null

    /**
     * Set at the start of doOnCreateView; the scrollingView and onStart paths read it afterwards.
     */
    private lateinit var binding: DetailActivityBinding
    /**
     * Assigned only after createViewModel, because the small header view takes the view model.
     */
    private lateinit var detailView: IDetailView
    /**
     * Set once per view creation in createViewModel; doOnViewCreated, the menu and the observers
     * all rely on it being set.
     */
    private lateinit var viewModel: BaseDetailViewModel<*>
    /**
     * Set to true only by setupTransition, and only for a full header that has both a picture and
     * a transition name.
     */
    private var useSharedElementTransition = false
    /**
     * Created only when the view model implements both EditAware and BottomOperationCellFactory.
     */
    private var editPage: CellEditPage? = null
    /**
     * Held while the info panel is shown, so the vinyl stays hidden. It is disposed when the panel
     * hides and in onDestroy.
     */
    private var vinylToken: VinylManager.HideToken? = null

    /** The pager of the inflated header part; a header cell that is an IViewPagerCell fills it. */
    private var viewPager: ViewPager? = null

    /** The visibility check on start is skipped while a child page covers this one. */
    private val skipStartCheck: Boolean
        get() = hasVisibleChildFragment()

    /**
     * The three argument keys that identify this page's content for the portal.
     */
    override val portalIdKeys: Array<String> = arrayOf(ARG_CONTENT_ID, ARG_CONTENT_TYPE, ARG_CONTENT_ID_OBJECT)

    /**
     * The title falls back to an empty string when the argument is missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            contentType = getInt(ARG_CONTENT_TYPE)
            title = getCharSequence(ARG_TITLE, "")
            id = getString(ARG_CONTENT_ID, null)
        }

        // 在解析完 id type 之后再来初始化共享元素
        setupTransition()
    }

    /**
     * Returning null while a shared-element transition runs keeps the normal fragment animation
     * from playing on top of it.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (useSharedElementTransition) {
            return null
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    /**
     * The order of steps matters here. The header part must be inflated before createViewModel
     * casts scrollingView, and mediaPathNode.nodeId must be set before createViewModel copies it
     * into the statistics state.
     */
    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.detail_activity,
                container,
                false)
        binding.lifecycleOwner = this

        // The transition name is read only when a non-empty picture was passed, since without a
        // picture there is nothing to share.
        val pic : String?
        val transitionName: String?
        with(arguments) {
            if (this != null) {
                pic = getString(ARG_PIC, null)
                transitionName = if (!pic.isNullOrEmpty()) {
                    getString(ARG_TRANSITION_NAME, null)
                } else null

                if (contentType == TYPE_TAG) {
                    getParcelable<TagId?>(ARG_CONTENT_ID_OBJECT)
                }
            } else {
                pic = null
                transitionName = null
            }
        }

        // Fails with IllegalArgumentException before anything below calls id!!.
        require(id != null) { "id is null" }

        // Chosen by isToUseSmallHeader from the content type, and for tags from whether the tag is
        // a creator tag.
        val isToUseSmallHeader = isToUseSmallHeader()
        if (isToUseSmallHeader) {
            // The safe call skips inflation when the stub proxy has no stub.
            binding.detailContentSmall.viewStub?.inflate()
            // Without a lifecycle owner, the LiveData expressions in the inflated part would not
            // update.
            binding.detailContentSmall.binding!!.lifecycleOwner = this

            val partBinding = binding.detailContentSmall.binding as DetailActivityPartSmallHeaderBinding
            attachAdapter(partBinding.detailViewPager)
            setToolbar(partBinding.toolbar)
        } else {
            binding.detailContentFull.viewStub?.inflate()
            val partBinding = binding.detailContentFull.binding as DetailActivityPartFullHeaderBinding
            binding.detailContentFull.binding!!.lifecycleOwner = this
            attachAdapter(partBinding.detailViewPager)
            setToolbar(partBinding.toolbar)
        }
        // Runs after setToolbar, so the up button belongs to the toolbar just installed.
        actionBar.setDisplayHomeAsUpEnabled(true)

        // Worked example: a music list whose pic holds three "?#"-joined URLs gets 1501. Otherwise
        // it gets 2600 for a favorite list, 2500 for the user's own list and 2400 for any other
        // list. Tag node ids depend on the tag type, a tag-type page with no TagId falls back to
        // contentType, and every other kind uses contentType itself, e.g. 11004 for an album.
        mediaPathNode.nodeId = when (contentType) {
            TYPE_MUSIC_LIST -> if (pic != null && isMultiPicUrlStr(pic)) {
                1501
            } else {
                if (UserDataHelper.isFavoriteList(this@DetailActivity.id!!.toLong())) {
                    2600
                } else if (UserDataHelper.isOwnList(this@DetailActivity.id!!.toLong())) {
                    2500
                } else {
                    2400
                }
            }
            TYPE_TAG -> arguments?.getParcelable<TagId?>(ARG_CONTENT_ID_OBJECT)?.let {
                // As an expression this when must be exhaustive, so it covers every TagType value.
                when (it.type) {
                    // A MOO_AWARD tag picks between 1400 and 1450 by hasGeneralInfo.
                    TagType.MOO_AWARD -> it.hasGeneralInfo.select(1400, 1450)
                    TagType.CREATOR -> 1500
                    TagType.STARTING -> 1600
                    TagType.LABEL -> 1700
                    TagType.OST_FILM -> 1800
                    TagType.VARIETY_SHOWS -> 1900
                    TagType.SONG_STORY -> 2000
                    TagType.OPER -> 2100
                    TagType.MOO_GENRE -> 2200
                    TagType.QQMUSIC_GENRE -> 2200
                    TagType.MOO_EVENT -> 2300
                }
            } ?: contentType
            else -> contentType
        }

        // The picture decides between creator and regular variants of some view models.
        createViewModel(pic)

        // The small header view gets the view model, while the full header view gets the content
        // type and the transition name, or "" when there is none.
        if (isToUseSmallHeader) {
            detailView = SmallHeaderDetailView(
                    binding.detailContentSmall.binding as DetailActivityPartSmallHeaderBinding,
                    this, viewModel, binding.info
            )
        } else {
            detailView = FullHeaderDetailView(
                    binding.detailContentFull.binding as DetailActivityPartFullHeaderBinding,
                    contentType, binding.info, transitionName ?: ""
            )
        }

        // 先初始化, 不需要等 vm 初始化就可以初始化的
        initInfoLayout()
        // 先使用从外面传入的
        updateHeaderIfNeeded(title, pic)


        // The enter transition resumes once the shared picture is drawn. SetupTransitionAction
        // ends it after 200 ms if the picture is slower.
        if (useSharedElementTransition && pic != null) {
            detailView.setImage(pic, true) {
                startPostponedEnterTransition()
            }
        }

        return binding.root
    }

    /**
     * Works in two steps. The first when picks a factory that carries the id, picture or TagId.
     * The second asks ViewModelProviders for the class that fits the kind. A view model that
     * already exists in this fragment's store is returned as is.
     */
    private fun createViewModel(pic: String?) {
        // ARG_LOCATED_ID defaults to 0 when absent, and it is handed to both the tag factory and
        // the view model.
        val locatedId = arguments?.getLong(ARG_LOCATED_ID, 0L) ?: 0L

        val viewModelFactory: ViewModelProvider.Factory = when(contentType) {
            TYPE_DAILY, TYPE_ALBUM, TYPE_VIDEO_LIST -> DetailViewModelFactory(application, id!!)
            TYPE_MUSIC_LIST -> MusicListViewModelFactory(application, id!!.toLong(), pic)
            // Only the moo track view model needs no id, so the plain AndroidViewModelFactory is
            // enough.
            TYPE_MOO_TRACK -> ViewModelProvider.AndroidViewModelFactory(application)
            TYPE_MOO_COVER -> DetailViewModelFactory(application, id!!)
            // Without a TagId argument, one is built from the numeric id and the
            // ARG_CONTENT_ID_TYPE int. Its last argument is true only for TYPE_PURE_CREATOR.
            TYPE_TAG, TYPE_PURE_CREATOR, TYPE_SINGER -> EventViewModelFactory(
                    application,
                    arguments?.getParcelable<TagId>(ARG_CONTENT_ID_OBJECT) ?: TagId(
                            id!!.toLong(),
                            TagType.fromServerValue(
                                    arguments!!.getInt(ARG_CONTENT_ID_TYPE)
                            ),
                            0L,
                            false,
                            contentType == TYPE_PURE_CREATOR
                    ),
                    arguments?.getParcelable(ARG_JUMP_FROM_SOURCE),
                    locatedId
            )
            else -> throw IllegalArgumentException("unknown contentType: $contentType")
        }

        viewModel = when(contentType) {
            TYPE_DAILY -> ViewModelProviders.of(this, viewModelFactory).get(DailyViewModel::class.java)
            TYPE_ALBUM -> ViewModelProviders.of(this, viewModelFactory).get(AlbumViewModel::class.java)
            TYPE_VIDEO_LIST -> ViewModelProviders.of(this, viewModelFactory).get(VideoListViewModel::class.java)
            // Here pic may hold the marker "isCreator" instead of a URL, and that marker selects
            // the creator variant.
            TYPE_SINGER -> if (pic != null && pic == "isCreator") {
                ViewModelProviders.of(this, viewModelFactory).get(ArtistCreatorViewModel::class.java)
            } else {
                ViewModelProviders.of(this, viewModelFactory).get(ArtistViewModel::class.java)
            }
            // Either the "isCreator" marker or a three-picture string selects the creator list
            // model; any other pic selects the regular list model.
            TYPE_MUSIC_LIST -> if (pic != null && (pic == "isCreator" || isMultiPicUrlStr(pic))) {
                ViewModelProviders.of(this, viewModelFactory).get(CreatorMusicListViewModel::class.java)
            } else {
                ViewModelProviders.of(this, viewModelFactory).get(MusicListDetailViewModel::class.java)
            }
            TYPE_MOO_TRACK -> ViewModelProviders.of(this, viewModelFactory).get(MooTrackViewModel::class.java)
            TYPE_MOO_COVER -> ViewModelProviders.of(this, viewModelFactory).get(OverViewModel::class.java)
            TYPE_TAG -> {
                val tag = arguments?.getParcelable<TagId?>(ARG_CONTENT_ID_OBJECT)
                if (tag != null) {
                    when (tag.type) {
                        TagType.MOO_AWARD -> {
                            if (tag.hasGeneralInfo) {
                                ViewModelProviders.of(this, viewModelFactory).get(MooAwardWithInfoViewModel::class.java)
                            } else {
                                ViewModelProviders.of(this, viewModelFactory).get(MooAwardViewModel::class.java)
                            }
                        }
                        // Creator tags rewrite the arguments: the TagId is cleared and the content
                        // type becomes TYPE_SINGER or TYPE_PURE_CREATOR. After that, sceneTrackId,
                        // createPortalSourceBundle and later isToUseSmallHeader calls see that
                        // type and no tag, while the contentType field keeps TYPE_TAG.
                        TagType.CREATOR -> {
                            arguments?.apply {
                                putParcelable(ARG_CONTENT_ID_OBJECT, null)
                                val argContentType = if (!tag.isCreatorTag) TYPE_SINGER else TYPE_PURE_CREATOR
                                putInt(ARG_CONTENT_TYPE, argContentType)
                            }
                            if (tag.isCreatorTag) {
                                ViewModelProviders.of(this, viewModelFactory).get(ArtistCreatorViewModel::class.java)
                            } else {
                                ViewModelProviders.of(this, viewModelFactory).get(ArtistViewModel::class.java)
                            }
                        }
                        TagType.STARTING -> ViewModelProviders.of(this, viewModelFactory).get(StartingViewModel::class.java)
                        TagType.LABEL -> ViewModelProviders.of(this, viewModelFactory).get(LabelViewModel::class.java)
                        TagType.OST_FILM -> ViewModelProviders.of(this, viewModelFactory).get(OstFilmViewModel::class.java)
                        TagType.VARIETY_SHOWS -> ViewModelProviders.of(this, viewModelFactory).get(VarietyShowViewModel::class.java)
                        TagType.SONG_STORY -> ViewModelProviders.of(this, viewModelFactory).get(SongStoryViewModel::class.java)
                        // These four tag types share the generic tag view model.
                        TagType.OPER, TagType.MOO_GENRE, TagType.QQMUSIC_GENRE, TagType.MOO_EVENT -> ViewModelProviders.of(this, viewModelFactory).get(TagViewModel::class.java)
                    }
                } else {
                    // A TYPE_TAG page without a TagId object also uses the generic tag view model.
                    ViewModelProviders.of(this, viewModelFactory).get(TagViewModel::class.java)
                }
            }
            TYPE_PURE_CREATOR -> ViewModelProviders.of(this, viewModelFactory).get(ArtistCreatorViewModel::class.java)
            else -> throw IllegalArgumentException("unknown contentType: $contentType")
        }
        // The located id is stored on the view model as well as passed to the tag factory.
        viewModel.portalLocatedId = locatedId
        // Uses the node id set in doOnCreateView, which is why this runs after that assignment.
        viewModel.statisticsState = DetailStatisticsState(
                mediaPathNode.nodeId,
                id!!.toLong(),
                resumeEvent
        )

        // The cast assumes the inflated header part's list is a RecyclerView. The edit page then
        // works on that list, the root cell and the bottom operation bar.
        if (viewModel is EditAware && viewModel is BottomOperationCellFactory) {
            editPage = CellEditPage(
                    scrollingView as RecyclerView,
                    viewModel.rootCell,
                    binding.bottomOperationLayout
            )
            // Binding waits for the first loaded=true, because the edit page needs loaded content.
            viewModel.observableLoaded.observe(this, BottomOperationObserver(editPage!!, this, viewModel))
            viewModel.observableEditMode.observe(this, EditPageObserver(viewModel))
        }
        // Registered for every kind, so visibility is checked after each load.
        viewModel.observableLoaded.observe(this, ViewModelVisibilityObserver(this, viewModel))

        binding.viewModel = viewModel

        // load() runs only when afterTransition emits, so content is not bound while the enter
        // transition is still running. The subscription is handed to addDisposable.
        addDisposable(afterTransition.subscribe(AfterTransitionAction(this)))
    }

    /**
     * Both steps need the view model that createViewModel built during doOnCreateView.
     */
    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        registerFunctionInvoker(this, viewModel)

        handleLogin()
    }

    /**
     * Inflates the menu resource of the view model's current MenuHandlerEvent, if there is one.
     * The detail view gets the menu even when nothing was inflated.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        viewModel.observableMenu.value?.apply {
            inflater.inflate(
                    resId, menu
            )
        }

        detailView.onMenuInflated(menu)
    }

    /**
     * The view model's handler gets the first chance and ends handling when it returns true.
     * Otherwise the result of the base class is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        viewModel.observableMenu.value?.menuItemHandler?.let {
            if (it(item.itemId, this.activity!!)) return true
        }

        if (!super.onOptionsItemSelected(item))
            return false

        return true
    }

    /**
     * While a child fragment is visible, this page is covered, so its visibility is not checked.
     */
    override fun onStart() {
        super.onStart()
        if (!skipStartCheck) {
            viewModel.checkVisibility(binding.root)
        }
    }

    /**
     * Releases the vinyl hide token, so the vinyl does not stay hidden after the page is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        vinylToken?.dispose()
        detailView.onDestroy()
    }

    /**
     * Copies the five keys that describe the content and its tracing. Returns null without
     * arguments, and missing keys copy as 0 or null. For creator tags this reflects the rewrite
     * done in createViewModel.
     */
    override fun createPortalSourceBundle(): Bundle? {
        return arguments?.let {
            Bundle().apply {
                putInt(ARG_CONTENT_TYPE, it.getInt(ARG_CONTENT_TYPE))
                putString(ARG_CONTENT_ID, it.getString(ARG_CONTENT_ID))
                putParcelable(ARG_CONTENT_ID_OBJECT, it.getParcelable<Parcelable>(ARG_CONTENT_ID_OBJECT))
                putString(ARG_TRACE, it.getString(ARG_TRACE))
                putString(ARG_TJ_REPORT, it.getString(ARG_TJ_REPORT))
            }
        }
    }

    /**
     * The detail view may consume back first, for example to close something it shows; only then
     * does the base class decide.
     */
    override fun onBackPressed(): Boolean {
        return detailView.onBackPressed() || super.onBackPressed()
    }

    // region 添加支持共享元素跳转

    private fun isToUseSmallHeader() = when (contentType) {
        // Worked example: an album (11004) uses the small header, while daily (11009) falls to the
        // else branch and gets the full header.
        TYPE_ALBUM, TYPE_MUSIC_LIST, TYPE_MOO_COVER, TYPE_SINGER -> true
        TYPE_PURE_CREATOR -> true
        // A TYPE_TAG page uses the small header only for a CREATOR tag. The calls in onCreate and
        // doOnCreateView both come before createViewModel clears that tag argument.
        TYPE_TAG -> arguments?.getParcelable<TagId?>(ARG_CONTENT_ID_OBJECT)?.type == TagType.CREATOR
        else -> false
    }

    /**
     * Shared elements are used only for the full header, and only when both a picture and a
     * transition name were passed.
     */
    private fun setupTransition() {
        // 非小 header 且没有设置图片
        if (isToUseSmallHeader()) {
            return
        }

        if (arguments?.getString(ARG_PIC).isNullOrEmpty() || arguments?.getString(ARG_TRANSITION_NAME).isNullOrEmpty()) {
            return
        }

        useSharedElementTransition = true
        enableSharedElementTransition()
        postponeEnterTransition()
        // Ends the postponed transition after 200 ms in case the picture never loads.
        DelayUtils.runDelayed(context!!, 200L, SetupTransitionAction(this))
    }

    // endregion


    // 开始处理一系列的东西
    private fun load() {
        // Binds the root cell and starts the observers that depend on loaded content. It is called
        // from AfterTransitionAction.
        binding.item = viewModel.rootCell

        viewModel.observableLoaded.observe(this, LoadingObserver(this))
        viewModel.observableMenu.observe(this, MenuObserver(this))
        viewModel.descriptionCell.observe(this, ActionObserver(this))
    }

    // region info layout

    private fun initInfoLayout() {
        // The info panel swallows touches and reports when it is shown or hidden, which drives the
        // vinyl token.
        binding.info.setOnTouchListener(InfoTouchListener)
        binding.info.listeners.register(InfoListener(this))
    }

    /**
     * A null cell leaves the panel as it is. The new description view gets height 0 and weight 1,
     * so it fills the panel above its last child.
     */
    private fun updateDescription(cell: IDescriptionCell?) {
        cell ?: return
        // update the container
        val inflater = LayoutInflater.from(binding.root.context)
        val newItemBinding = DataBindingUtil.inflate<ViewDataBinding>(inflater, cell.resId, binding.info, false)
        newItemBinding.lifecycleOwner = this
        newItemBinding.root.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).apply {
            weight = 1.0f
        }

        // Keeps only the last child. Worked example: [oldDesc, footer] becomes [footer], and the
        // insert below gives [newDesc, footer].
        while (binding.info.childCount > 1) {
            binding.info.removeViewAt(0)
        }
        binding.info.addView(newItemBinding.root, 0)

        // update the content
        cell.itemBinding.onItemBind(0, cell)

        // onItemBind runs first so the cell's item binding is set up before it binds the inflated
        // view.
        cell.itemBinding.bind(newItemBinding, cell)
        binding.info.show()
    }

    // endregion

    // region header layout

    private fun attachAdapter(pager: ViewPager) {
        // Only stores the pager; updateHeader gives it an adapter when the header cell is an
        // IViewPagerCell.
        viewPager = pager
    }

    /**
     * Also refreshes the title and picture in the portal source, so plays started later report
     * them. A null cell writes empty strings.
     */
    private fun updateHeader(cell: IMainCell?) {
        cell?.let { title = it.mainTitle }
        (cell as? IViewPagerCell)?.let { viewPager?.adapter = it.adapter }

        detailView.setHeaderCell(cell)

        // 将之后播放时需要传递的参数更新掉
        getSource()?.let {
            it.pic = cell?.picture ?: ""
            it.title = cell?.mainTitle?.toString() ?: ""
        }
    }

    /**
     * The main cell is first built from the passed title and picture, so a header shows before
     * loading. The observer registered afterwards still receives that value once the fragment is
     * started.
     */
    private fun updateHeaderIfNeeded(title: CharSequence?, pic: String?) {
        // Music lists also redraw the header when their header changes and show their own
        // description.
        if (viewModel is MusicListDetailViewModel) {
            (viewModel as MusicListDetailViewModel).header.observe(this, MusicListCreateObserver(this))
            (viewModel as MusicListDetailViewModel).descriptionCell.observe(this, MusicListDescObserver(this))
        }

        viewModel.mainCell.setValue(
                viewModel.createMainCell(title?.toString()?: "", pic ?: ""))
        viewModel.mainCell.observe(this, MainCellObserver(this))
    }

    // endregion

    // region handle login

    private fun handleLogin() {
        // Every status the user manager source emits makes the view model load again.
        addDisposable(BaseContext.get().getManager(UserManager::class.java).source
                .subscribe(LoginAction(this)))
    }

    // endregion

    // region user guide
    private val userGuide = object : UserGuideManager.UserGuideTarget {
        // The guide draws over the whole window through the activity's decor view, so the activity
        // must be attached.
        override fun getRootView(): ViewGroup {
            return activity!!.window.decorView as ViewGroup
        }

        // The guide covers a single scene, the description of the detail page.
        override fun getScenes(): List<GuideScene> {
            return listOf(GuideScene.DetailShowDescription)
        }

        override fun onGuideDismissed() {
        }
    }
    // endregion

    // region the actions and observers registered above

    /** Binds the loaded content once the enter transition is over. */
    private class AfterTransitionAction(private val fragment: DetailActivity) : Consumer<Boolean> {
        /**
         * The Boolean value is ignored; any emission starts load().
         */
        override fun accept(t: Boolean) {
            fragment.load()
        }
    }

    /** Ends the postponed enter transition even when the shared picture has not loaded yet. */
    private class SetupTransitionAction(private val fragment: DetailActivity) : Runnable {
        /**
         * Ending the postponed transition this way also covers a picture that loads slowly or
         * fails.
         */
        override fun run() {
            fragment.startPostponedEnterTransition()
        }
    }

    /** Once the content has loaded, shows the guide to the description. */
    private class LoadingObserver(private val fragment: DetailActivity) : Observer<Boolean> {
        /**
         * Only true shows the guide; false and null are ignored.
         */
        override fun onChanged(loaded: Boolean?) {
            if (loaded == true) {
                BaseContext.get().getManager(UserGuideManager::class.java).show(fragment.userGuide)
            }
        }
    }

    /** A new menu from the view model replaces the options menu. */
    private class MenuObserver(private val fragment: DetailActivity) : Observer<MenuHandlerEvent> {
        /**
         * A null event removes the options menu. invalidateOptionsMenu makes onCreateOptionsMenu
         * run again with the new event.
         */
        override fun onChanged(event: MenuHandlerEvent?) {
            fragment.setHasOptionsMenu(event != null)
            fragment.activity?.invalidateOptionsMenu()
        }
    }

    /** Shows the view model's description in the info panel. */
    private class ActionObserver(private val fragment: DetailActivity) : Observer<IDescriptionCell> {
        override fun onChanged(cell: IDescriptionCell?) {
            fragment.updateDescription(cell)
        }
    }

    /** The music list's description changed: shown in the info panel. */
    private class MusicListDescObserver(private val fragment: DetailActivity) : Observer<IDescriptionCell> {
        override fun onChanged(cell: IDescriptionCell?) {
            fragment.updateDescription(cell)
        }
    }

    /** The music list's title or picture changed: the header is drawn again. */
    private class MusicListCreateObserver(private val fragment: DetailActivity) : Observer<Unit> {
        /**
         * The Unit value carries nothing, so the current main cell is read again.
         */
        override fun onChanged(t: Unit?) {
            fragment.updateHeader(fragment.viewModel.mainCell.value)
        }
    }

    /**
     * Each new main cell from the view model redraws the header and updates the portal source.
     */
    private class MainCellObserver(private val fragment: DetailActivity) : Observer<IMainCell> {
        override fun onChanged(cell: IMainCell?) {
            fragment.updateHeader(cell)
        }
    }

    /** The info panel keeps touches from the views below it. */
    private object InfoTouchListener : View.OnTouchListener {
        /**
         * Returning true marks every touch as consumed.
         */
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean = true
    }

    /** While the info panel shows, the vinyl is hidden so it does not cover the description. */
    private class InfoListener(private val fragment: DetailActivity) : (Boolean) -> Unit {
        /**
         * The previous token is always disposed first, so at most one hide token is held. A new
         * one is taken only while the panel is shown.
         */
        override fun invoke(shown: Boolean) {
            fragment.vinylToken?.dispose()
            fragment.vinylToken = if (shown) BaseContext.get().getManager(VinylManager::class.java).hide() else null
        }
    }

    /** A login or logout loads the page again, as what it shows depends on the user. */
    private class LoginAction(private val fragment: DetailActivity) : Consumer<LoginStatus> {
        /**
         * The status value itself is not read.
         */
        override fun accept(status: LoginStatus) {
            fragment.viewModel.load()
        }
    }

    /** Joins the edit page to the view model's edit mode once the content has loaded. */
    private class BottomOperationObserver(
            private val editPage: CellEditPage,
            private val fragment: DetailActivity,
            private val viewModel: BaseDetailViewModel<*>
    ) : Observer<Boolean> {
        /**
         * observableLoaded can turn true again, for example after a reload on login, but the edit
         * page must be bound only once.
         */
        private var bound = false

        override fun onChanged(loaded: Boolean?) {
            if (loaded == true && !bound) {
                bound = true
                editPage.bind(fragment, viewModel as EditAware, viewModel as BottomOperationCellFactory)
            }
        }
    }

    /** In edit mode the page shows its confirm button, which leaves edit mode. */
    private class EditPageObserver(private val viewModel: BaseDetailViewModel<*>) : Observer<Boolean> {
        /**
         * A null value counts as not editing.
         */
        override fun onChanged(editing: Boolean?) {
            viewModel.showConfirmButtonDelay.value = editing == true
        }
    }

    /** Once loaded, the view model learns the view its content shows in. */
    private class ViewModelVisibilityObserver(
            private val fragment: DetailActivity,
            private val viewModel: BaseDetailViewModel<*>
    ) : Observer<Boolean> {
        /**
         * Unlike onStart, this check runs even while a child fragment is visible.
         */
        override fun onChanged(loaded: Boolean?) {
            if (loaded == true) {
                viewModel.checkVisibility(fragment.binding.root)
            }
        }
    }

    /** What a play started from a detail page reports: the page's kind, its id and trace. */
    private object PlayExtraInfoParser : (PortalSource) -> PlayExtraInfo {
        /**
         * Worked example: content type 11004 maps to ALBUM. A type missing from sourceMap reports
         * NULL, and a missing or non-numeric id reports 0.
         */
        override fun invoke(source: PortalSource): PlayExtraInfo = PlayExtraInfo(
                tjReport = source.bundle.getString(ARG_TJ_REPORT),
                sourceType = (sourceMap[source.bundle.getInt(ARG_CONTENT_TYPE)] ?: SourceType.NULL).statValue,
                sourceId = source.bundle.getString(ARG_CONTENT_ID)?.toLongOrNull() ?: 0L,
                trace = source.bundle.getString(ARG_TRACE)
        )
    }

    // endregion

    companion object {
        /**
         * Content kinds, passed as ARG_CONTENT_TYPE; they also key sourceMap.
         */
        const val TYPE_DAILY = 11009
        const val TYPE_MOO_TRACK = 10010

        const val TYPE_MUSIC_LIST = 11002

        const val TYPE_SINGER = 11001
        const val TYPE_ALBUM = 11004
        const val TYPE_VIDEO_LIST = 11003

        /**
         * Used as content type when a creator tag is shown as a pure creator.
         */
        const val TYPE_PURE_CREATOR = 1500
        const val TYPE_MOO_COVER = 1302

        const val TYPE_TAG = 11005

        /**
         * Each key equals its own name.
         */
        const val ARG_CONTENT_TYPE = "ARG_CONTENT_TYPE"
        const val ARG_CONTENT_ID = "ARG_CONTENT_ID"
        @Deprecated("use ARG_CONTENT_ID_OBJECT")
        const val ARG_CONTENT_ID_TYPE = "ARG_CONTENT_ID_TYPE"
        const val ARG_CONTENT_ID_OBJECT = "ARG_CONTENT_ID_OBJECT"
        const val ARG_JUMP_FROM_SOURCE = "ARG_JUMP_FROM_SOURCE"
        const val ARG_TITLE = "ARG_TITLE"

        const val ARG_PIC = "ARG_PIC"
        const val ARG_TRANSITION_NAME = "ARG_TRANSITION_NAME"

        const val ARG_TRACE = "ARG_TRACE"

        const val ARG_TJ_REPORT = "ARG_TJ_REPORT"

        const val ARG_LOCATED_ID = "ARG_LOCATED_ID"

        const val ARG_MUSIC_LIST_TYPE = "ARG_MUSIC_LIST_TYPE"

        /**
         * Worked example: ["a","b","c"] gives "a?#b?#c", and an empty list gives "".
         */
        fun encodeMultiPicUrlList(list: List<String>): String {
            return if (list.isEmpty()) "" else list.joinToString("?#")
        }

        /**
         * Splitting "" gives a list with one empty string.
         */
        fun decodeMultiPicUrlList(str: String) = str.split("?#")

        /**
         * True only for exactly three parts, so a single URL without "?#" gives one part and
         * false.
         */
        fun isMultiPicUrlStr(str: String) = decodeMultiPicUrlList(str).size == 3

        /**
         * Holds the one parser object returned by playExtraInfoParser.
         */
        private val sPlayExtraInfoParser: (PortalSource) -> PlayExtraInfo = PlayExtraInfoParser

        /**
         * Content-type codes mapped to play source types. Codes not listed report SourceType.NULL
         * through the parser's fallback.
         */
        private val sourceMap = hashMapOf(
                0 to SourceType.NULL,

                10001 to SourceType.SONG_LIST,
                10002 to SourceType.SONG_LIST,
                10003 to SourceType.SONG_LIST,

                10004 to SourceType.ALBUM,
                10006 to SourceType.STORY,
                10007 to SourceType.VIDEO_LIST,

                TYPE_SINGER to SourceType.SINGER,
                TYPE_MUSIC_LIST to SourceType.SONG_LIST,
                TYPE_VIDEO_LIST to SourceType.VIDEO_LIST,
                TYPE_ALBUM to SourceType.ALBUM,
                TYPE_TAG to SourceType.TAG,
                11006 to SourceType.VIDEO,

                TYPE_MOO_COVER to SourceType.MOO_COVER,
                TYPE_DAILY to SourceType.MOO_DAILY,
                TYPE_MOO_TRACK to SourceType.MOO_TRACK,

                11011 to SourceType.NULL,
                12001 to SourceType.NULL,
                12002 to SourceType.NULL
        )
    }

}
