/*
 * Runs the home screen as a fragment: a two-page pager with a tab title and page indicator above
 * it, an avatar button with a "new" badge, and a vinyl animation that plays around the avatar.
 * doOnViewCreated binds the views, sets up the pager and theme, loads the avatar, registers with
 * HomeViewController and asks for an update check. HomeViewController then calls the HomeView
 * members to hide, show or snapshot the app bar, to play the avatar animation and to enable
 * paging. A change of jukebox mode recreates the first page's fragment and re-themes the titles.
 * Every lateinit view field must be bound by injectView before any other member reads it.
 */
package com.tencent.blackkey.frontend.usecases.home

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.OvershootInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.update.UpdateManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.runtimeOf
import com.tencent.blackkey.common.utils.select
import com.tencent.blackkey.frontend.adapters.databinding.setViewState
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.usecases.home.widget.HomeTabTitle
import com.tencent.blackkey.frontend.usecases.media.newjukebox.JukeboxManager
import com.tencent.blackkey.frontend.usecases.media.newjukebox.NewJukeboxActivity
import com.tencent.blackkey.frontend.utils.NotchUtils
import com.tencent.blackkey.frontend.utils.ThemeUtils
import com.tencent.blackkey.frontend.utils.createBitmap
import com.tencent.blackkey.frontend.utils.dpf
import com.tencent.blackkey.frontend.utils.findFragment
import com.tencent.blackkey.frontend.utils.withEndAction
import com.tencent.blackkey.frontend.widget.BkHomePageIndicator
import com.tencent.blackkey.frontend.widget.UntouchSpotViewPager
import com.tencent.portal.annotations.Destination
import java.lang.ref.WeakReference
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.roundToInt

@Destination(
    url = "portal://blackkey/home",
    launcher = "fragment",
    description = "首页"
)
class HomeActivity : BaseFragment(), HomeViewController.HomeView {

    companion object {
        /**
         * Boolean argument: when true, setupViewPager skips the configured start page and leaves
         * the pager on its current item.
         */
        const val ARG_STARTUP_JUKEBOX = "ARG_STARTUP_JUKEBOX"
    }


    /**
     * Stays GONE except while startFavAnimation plays; its width sets how far the vinyl turns.
     */
    private lateinit var avatarVinylContainer: View
    /**
     * Shifted to one side and back by startFavAnimation when the vinyl reaches it.
     */
    private lateinit var avatarContainer: View
    /**
     * Target of the image request passed to startAvatarAnimation; it becomes visible once that
     * request either succeeds or fails.
     */
    private lateinit var boomView: ImageView
    private lateinit var avatar: ImageView
    private lateinit var avatarNewIcon: TextView
    /**
     * Public so postToPager and outside callers can reach the pager.
     */
    lateinit var homeViewPager: UntouchSpotViewPager
    private lateinit var pageIndicator: BkHomePageIndicator
    private lateinit var mTabTitle: HomeTabTitle

    /**
     * Hidden and shown together; the lowest bottom edge among these views sets the snapshot
     * height.
     */
    private lateinit var appBar: List<View>

    /**
     * Page position plus scroll fraction, e.g. 0.25 when a quarter of the way from page 0 to page
     * 1; it is applied again after the titles are rebuilt.
     */
    private var currentScrollOffset = 0f

    // 初始的中断区高度
    private var originalUntouchBottomHeight = 0

    /**
     * The tip counts as shown only while the badge is VISIBLE; hiding it also cancels a badge
     * animation that is pending or running.
     */
    override var avatarTipVisible: Boolean
        get() {
            return avatarNewIcon.visibility == View.VISIBLE
        }
        set(value) {
            avatarNewIcon.visibility = value.select(View.VISIBLE, View.GONE)

            if (!value) {
                avatarNewIcon.animation?.cancel()
            }
        }

    /**
     * Becomes false once the avatar is tapped and stays false until loadAvatar runs again on
     * resume or on a user change.
     */
    override val canShowAvatarTip: Boolean
        get() = !enteredUserProfile

    /**
     * True only between onResume and onPause.
     */
    override var isFrontGround: Boolean = false

    // 由外界控制的Pager滑动开关
    override var pageScrollEnabled: Boolean
        get() = homeViewPager.isPagingEnabled
        set(value) {
            homeViewPager.isPagingEnabled = value
        }

    /**
     * Last mode given to setupTheme; the mode observer compares against it to skip repeated
     * notifications.
     */
    private var currentJukeboxMode: JukeboxManager.JukeboxMode? = null

    private var enteredUserProfile = false

    /**
     * Recurses through nested BaseFragments: true only if some child marked user-visible itself
     * reports a visible child; an empty fragment list gives false.
     */
    override fun hasVisibleChildFragment(): Boolean {
        val fragmentManager = childFragmentManager
        fragmentManager.fragments.forEach {
            if (it.userVisibleHint && it is BaseFragment && it.hasVisibleChildFragment()) {
                return true
            }
        }
        return false
    }

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.home_activity, container, false)
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        // setupViewPager must run before setupAvatar, because setupAvatar attaches the indicator
        // to the pager after the pager has its adapter.
        injectView()
        setupViewPager(view.context)
        setupAvatar()
        setupHomeViewController()

        // 进入主页时尝试检查更新
        checkUpdate(view.context)
        setupSwipeToUserFragment(view.context)
    }

    private fun injectView() {
        val root = requireView()
        avatarVinylContainer = root.findViewById<View>(R.id.avatar_vinyl_container)!!
        avatarContainer = root.findViewById<View>(R.id.avatar_container)!!
        boomView = root.findViewById<ImageView>(R.id.boom)!!
        avatar = root.findViewById<ImageView>(R.id.picture)!!
        avatarNewIcon = root.findViewById<TextView>(R.id.new_icon)!!
        homeViewPager = root.findViewById<UntouchSpotViewPager>(R.id.viewPager)!!
        pageIndicator = root.findViewById<BkHomePageIndicator>(R.id.pageIndicatorView)!!
        mTabTitle = root.findViewById<HomeTabTitle>(R.id.tabTitle)!!

        appBar = listOf<View>(mTabTitle, pageIndicator, avatar)
    }

    private fun setupHomeViewController() {
        // Clears the controller's previous state before registering this view; onDestroy
        // unregisters it.
        HomeViewController.reset()
        HomeViewController.register(this)
    }

    // 重新创建第一页的 fragment
    private fun updateAdapterFragments() {
        // Replaces page 0's fragment with a new instance and returns the fragment that should
        // become the primary navigation fragment, or null if the adapter is not a
        // HomePagerAdapter.
        fun ViewPager.recreateFirstFragment(): Fragment? {
            val adapter = adapter

            when (adapter) {
                is HomePagerAdapter -> {
                    // save the fragment first
                    val firstFragment = adapter.instantiateItem(this, 0) as Fragment
                    adapter.fragmentRefs.add(WeakReference(firstFragment))

                    // Read before the removal, so a primary fragment on another page can be
                    // restored afterwards.
                    val lastFragment = adapter.fragmentManager.primaryNavigationFragment

                    // drop it from the fragment manager
                    adapter.fragmentManager.beginTransaction().remove(firstFragment).commitNowAllowingStateLoss()

                    // make it again
                    val newFirstFragment = adapter.instantiateItem(this, 0) as Fragment
                    // Copies the old fragment's visibility hint and menu visibility, so the new
                    // one starts in the same visible state.
                    newFirstFragment.userVisibleHint = firstFragment.userVisibleHint
                    newFirstFragment.setMenuVisibility(firstFragment.isMenuVisible)
                    adapter.finishUpdate(this)
                    // notify dataset changed
                    adapter.notifyDataSetChanged()

                    // For example, while page 1 is primary its fragment is returned unchanged; if
                    // page 0 was primary, the new page-0 fragment takes its place.
                    return if (firstFragment != lastFragment) lastFragment else newFirstFragment
                }
                else -> {
                    return null
                }
            }
        }

        homeViewPager.recreateFirstFragment()?.let {
            (homeViewPager.adapter as HomePagerAdapter).fragmentManager
                .beginTransaction()
                .setPrimaryNavigationFragment(it)
                .commitAllowingStateLoss()
        }
    }

    private fun setupAvatar() {
        // Tapping hides the badge and sets enteredUserProfile, which turns canShowAvatarTip off.
        avatar.setOnClickListener {
            avatarNewIcon.visibility = View.GONE
            enteredUserProfile = true
        }
        setViewState(avatarNewIcon, true)
        avatarNewIcon.visibility = View.GONE

        pageIndicator.setViewPager(homeViewPager)

        loadAvatar()
        // Reloads the avatar on every emission from the user source; the subscription is handed to
        // addDisposable.
        addDisposable(
            BaseContext.instance().getManager(UserManager::class.java).source
                .subscribe {
                    loadAvatar()
                }
        )
    }

    private fun loadAvatar() {
        // Resetting the flag lets the avatar tip show again after each reload.
        enteredUserProfile = false
        val avatarView = avatar
        val session = BaseContext.instance().getManager(UserManager::class.java).user()
        val avatarUrl = session?.avatar ?: ""
        // The Glide load is posted to the avatar view's message queue instead of starting at once.
        avatarView.post {
            Glide.with(avatarView).load(avatarUrl).into(avatarView)
        }
    }

    /**
     * Rolls the vinyl from targetX to initialX while it turns by the travelled arc over its
     * radius, converted to degrees. With a container 100 px wide and 7f.dpf = 7, 45f.dpf = 45:
     * targetDeltaX = 52, translation = -48, radius 50, rotation = -48/50 × 57.3 ≈ -55°.
     */
    private fun startFavAnimation() {
        val initialX = 7f.dpf
        val targetX = 0 - 45f.dpf
        val targetDeltaX = initialX - targetX

        val expectedTranslationX = targetDeltaX - avatarVinylContainer.width

        val expectedRotation =
            (expectedTranslationX / (avatarVinylContainer.width / 2f) * (180 / PI)).toFloat()

        val vinylSet = AnimationSet(false)
        // Phase lengths in ms: appear, pause, roll, nudge out, settle back; their sum, 1120,
        // delays the badge.
        val time = longArrayOf(300, 20, 400, 150, 250)

        val rollOutWidth = avatar.width / 4f
        // Fraction of the roll completed before the vinyl meets the avatar. E.g. |targetX| = 45
        // and an avatar 40 wide: (45 − 10) / 45 ≈ 0.78, so the fade starts at 320 + 249 = 569 ms
        // and the nudge at 320 + 311 = 631 ms.
        val rollOutPercent = (abs(targetX) - rollOutWidth) / abs(targetX)

        vinylSet.addAnimation(AlphaAnimation(0f, 1f).apply {
            duration = time[0]
        })
        // Type 1 is RELATIVE_TO_SELF, so the scale and the rotation below pivot on the view's
        // centre.
        vinylSet.addAnimation(
            ScaleAnimation(0.7f, 1f, 0.7f, 1f, 1, 0.5f, 1, 0.5f).apply {
                duration = time[0]
                interpolator = OvershootInterpolator(3f)
            }
        )
        vinylSet.addAnimation(
            RotateAnimation(0f, expectedRotation, 1, .5f, 1, .5f).apply {
                duration = time[2]
                startOffset = time[0] + time[1]
            }
        )
        vinylSet.addAnimation(
            TranslateAnimation(targetX, initialX, 0f, 0f).apply {
                duration = time[2]
                startOffset = time[0] + time[1]
            }
        )
        vinylSet.addAnimation(
            AlphaAnimation(1f, 0f).apply {
                startOffset = time[0] + time[1] + (time[2] * rollOutPercent * 0.8f).roundToInt()
                duration = 50
            }
        )
        // Hides the container when the whole set ends.
        vinylSet.withEndAction {
            avatarVinylContainer.visibility = View.GONE
        }
        avatarVinylContainer.visibility = View.VISIBLE
        avatarVinylContainer.startAnimation(vinylSet)

        val vibrateSet = AnimationSet(false)
        // Starts the avatar nudge at the moment the vinyl reaches it.
        vibrateSet.startOffset = time[0] + time[1] + (time[2] * rollOutPercent).roundToInt()

        // Moves the avatar by initialX, then the second part below moves it by -initialX after
        // time[3].
        vibrateSet.addAnimation(
            TranslateAnimation(0f, initialX, 0f, 0f).apply {
                interpolator = LinearOutSlowInInterpolator()
                duration = time[3]
            }
        )

        vibrateSet.addAnimation(
            TranslateAnimation(0f, -initialX, 0f, 0f).apply {
                startOffset = time[3]
                interpolator = OvershootInterpolator()
                duration = time[4]
            }
        )

        avatarContainer.startAnimation(vibrateSet)

        // The badge is shown and animated only if it is not already visible; its fade and scale
        // wait for the full vinyl sequence.
        if (!avatarTipVisible) {
            avatarTipVisible = true
            // new icon animation
            val newIconSet = AnimationSet(false)

            newIconSet.addAnimation(AlphaAnimation(0f, 1f).apply {
                duration = time[0]
            })
            newIconSet.addAnimation(
                ScaleAnimation(0.7f, 1f, 0.7f, 1f, 1, 0.5f, 1, 0.5f).apply {
                    duration = time[0]
                    interpolator = OvershootInterpolator(3f)
                }
            )

            newIconSet.startOffset = time.sum()
            avatarNewIcon.startAnimation(newIconSet)
        }
    }

    override fun cancelAvatarAnimation() {
    }

    /**
     * Success and failure take the same path: show boomView and play the vinyl animation, but only
     * if the fragment is visible. Returning false leaves Glide's normal handling of the target in
     * place.
     */
    override fun startAvatarAnimation(request: RequestBuilder<Drawable>) {
        val options = RequestOptions()
            .centerCrop()
            .circleCrop()
            .dontAnimate()
        request.apply(options)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return showBoom()
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    return showBoom()
                }

                private fun showBoom(): Boolean {
                    boomView.visibility = View.VISIBLE
                    if (isVisible) {
                        startFavAnimation()
                    }
                    return false
                }
            }).into(boomView)
    }

    override fun onResume() {
        super.onResume()
        isFrontGround = true
        // Reloading on every resume also re-enables the avatar tip.
        loadAvatar()
    }

    override fun onPause() {
        super.onPause()
        isFrontGround = false
    }

    /**
     * Expects modeEvent to be an ObservableField holding a JukeboxMode. It returns early for the
     * mode already applied or when detached from an activity, then rebuilds page 0, re-themes, and
     * reapplies the scroll offset to the rebuilt titles.
     */
    private val jukeboxModeObserver = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            val mode = (sender as ObservableField<*>).get() as JukeboxManager.JukeboxMode

            if (currentJukeboxMode == mode) {
                return
            }

            activity ?: return

            updateAdapterFragments()
            setupTheme(mode, activity!!)
            mTabTitle.setOffset(currentScrollOffset)
        }
    }


    override fun onDestroy() {
        // Removes the observer added in setupViewPager before unregistering from the controller.
        BaseContext.instance().getManager(JukeboxManager::class.java).modeEvent
            .removeOnPropertyChangedCallback(jukeboxModeObserver)
        HomeViewController.unregister(this)
        super.onDestroy()
    }

    override fun hideAppbar(animate: Boolean) {
        appBar.forEach { view ->
            if (animate) {
                // Views stay at alpha 0 after the fade, so showAppbar must restore alpha as well
                // as visibility.
                view.animate().alpha(0f).withEndAction {
                    view.visibility = View.GONE
                }.start()
            } else {
                view.visibility = View.GONE
            }
        }
    }

    override fun showAppbar(animate: Boolean) {
        appBar.forEach {
            it.visibility = View.VISIBLE

            if (animate) {
                it.animate().alpha(1f).start()
            } else {
                it.alpha = 1.0f
            }
        }
    }

    /**
     * Captures the fragment's full width down to the lowest app bar bottom; e.g. bottoms of 120,
     * 140 and 130 give a height of 140. It returns null when the fragment has no view.
     */
    override fun appBarSnapshot(): Bitmap? {
        return view?.let { v ->
            v.createBitmap(
                1.0f,
                true,
                v.width,
                appBar.asSequence().map { it.bottom }.max() ?: 0
            )
        }
    }

    fun postToPager() {
        // Posted, so page 0 is selected on the pager's next message-queue pass.
        homeViewPager.post {
            homeViewPager.currentItem = 0
        }
    }

    fun handleBackPressed(): Boolean {
        // Searches the hosting activity's fragment manager for the first NewJukeboxActivity; false
        // when detached.
        val fragmentManager = activity?.supportFragmentManager ?: return false
        val jukeboxFragment = findFragment(fragmentManager) { it is NewJukeboxActivity }.firstOrNull() as? NewJukeboxActivity
        // This is true only when a jukebox fragment exists and handles the back press itself.
        return jukeboxFragment?.handleBackPressed() == true
    }

    private fun checkUpdate(context: Context) {
        // Uses the runtime found from the given context to start UpdateManager's automatic check.
        runtimeOf(context).getManager(UpdateManager::class.java).autoCheck()
    }

    private fun setupSwipeToUserFragment(context: Context) {
        var targetScrollX = -1f

        // Only records the x position of the latest down event and resets it to -1 on up or
        // cancel; returning false leaves the touch to the pager.
        homeViewPager.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> targetScrollX = event.x
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> targetScrollX = -1f
            }
            false
        }
    }

    private fun setupViewPager(context: Context) {
        originalUntouchBottomHeight = homeViewPager.unTouchBottomHeight
        homeViewPager.isPagingEnabled = true

        homeViewPager.adapter = HomePagerAdapter(childFragmentManager)

        val startupJukebox = arguments?.getBoolean(ARG_STARTUP_JUKEBOX) == true

        if (!startupJukebox) {
            // The page-change listener is not attached yet, so the untouchable bottom area for
            // page 1 is cleared here directly.
            homeViewPager.currentItem = BaseContext.instance().getManager(HomeTabConfig::class.java).startPageIndex()
            if (homeViewPager.currentItem == 1) {
                homeViewPager.unTouchBottomHeight = 0
            }
        }

        (mTabTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // Pushes the tab title below the notch: notch height plus the usual top margin.
            it.topMargin = NotchUtils.getNotchHeight(requireContext()) + resources.getDimensionPixelSize(R.dimen.home_tab_title_margin_top)
            mTabTitle.layoutParams = it
        }


        setupTheme(BaseContext.instance().getManager(JukeboxManager::class.java).mode, context)

        setupPager(homeViewPager)

        homeViewPager.addOnPageChangeListener(
            object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // E.g. position 0 with offset 0.4 gives 0.4, which lets the title slide
                    // between the two tabs.
                    currentScrollOffset = position + positionOffset
                    mTabTitle.setOffset(currentScrollOffset)
                }

                override fun onPageSelected(position: Int) {
                    // Page 1 has no untouchable bottom area; every other page gets the first value
                    // back.
                    homeViewPager.unTouchBottomHeight = if (position == 1) 0 else originalUntouchBottomHeight
                }
            }
        )

        BaseContext.instance().getManager(JukeboxManager::class.java)
            .modeEvent
            .addOnPropertyChangedCallback(jukeboxModeObserver)
    }

    private fun setupTheme(mode: JukeboxManager.JukeboxMode?, context: Context) {
        // Stored even when null, so the observer's equality check sees the latest mode.
        currentJukeboxMode = mode
        if (mode == null) {
            return
        }

        // Only Album mode recolours the indicator and titles with titleTextColor; other modes keep
        // the default colours.
        if (mode == JukeboxManager.JukeboxMode.Album) {
            pageIndicator.setMColor(ThemeUtils.getAttrColor(R.attr.titleTextColor, context))
        }

        mTabTitle.setAdapter { index: Int ->
            val title = TextView(context)
            // Index 0 is the jukebox tab and every other index is the discovery tab.
            title.setText(if (index == 0) R.string.home_tab_jukebox else R.string.home_tab_discovery)
            if (mode == JukeboxManager.JukeboxMode.Album) {
                title.setTextColor(ThemeUtils.getAttrColor(R.attr.titleTextColor, context))
            }
            title
        }
    }

}
