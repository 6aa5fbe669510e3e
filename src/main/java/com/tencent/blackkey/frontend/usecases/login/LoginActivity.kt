/*
 * A login screen, opened as a portal fragment destination, that plays a muted, looping background
 * video, starts a WeChat sign-in and can ask for privacy consent first. When the view is created,
 * the binding is inflated, the toolbar and click handlers are set up, and a surface listener is
 * installed that builds the MediaPlayer once the TextureView's surface is ready. onStart shows the
 * video view and may post the consent dialog to the shared float-window dialog node; onStop hides
 * both. onDestroy releases the player, dispatches LoginStatus.NULL if nobody is logged in, and
 * emits SUCCESS or FAILED on response depending on whether sign-in completed.
 */
package com.tencent.blackkey.frontend.usecases.login

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.login.LoginStatus
import com.tencent.blackkey.backend.frameworks.login.persistence.LoginType
import com.tencent.blackkey.backend.frameworks.urlmapper.UrlMapper
import com.tencent.blackkey.backend.route.PageRouter
import com.tencent.blackkey.backend.usecases.noti.NotiNodes
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.get
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.databinding.LoginActivityBinding
import com.tencent.blackkey.frontend.adapters.portal.IResponsible
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.floatwindow.FloatWindowManager
import com.tencent.blackkey.frontend.usecases.detail.common.vfx.VfxHelper
import com.tencent.blackkey.frontend.usecases.dialog.status.DialogStatus
import com.tencent.blackkey.frontend.utils.ThemeUtils.getAttrColor
import com.tencent.blackkey.frontend.widget.Loading
import com.tencent.portal.Response
import com.tencent.portal.annotations.Destination
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

import java.net.URLEncoder

@Destination(description = "登录页", url = "portal://blackkey/login", launcher = "fragment", rules = [])
class LoginActivity : BaseFragment(), IResponsible {

    companion object {
        const val ARG_SHOW_IGNORE_BUTTON = "ARG_SHOW_IGNORE_BUTTON"
        const val ARG_SHOW_PRIVACY_GUIDE = "ARG_SHOW_PRIVACY_GUIDE"
    }

    private val TAG = "LoginActivity"

    /**
     * Emits one Response from each onDestroy call. A PublishSubject does not replay, so callers
     * must subscribe before the page is destroyed to see it.
     */
    override val response = PublishSubject.create<Response>()

    override val showStatusBar: Boolean = true

    override var showVinyl = false

    /**
     * Stops the consent dialog from being posted again on a later onStart. It is set by the
     * dialog's show listener and cleared by either button and by onStop.
     */
    private var privacyDialogShown = false

    /**
     * Set only after a sign-in whose result is 1. onDestroy reads it to choose between SUCCESS and
     * FAILED.
     */
    private var responsed = false

    /**
     * The player and its Surface belong to this page. They are released before a replacement is
     * built and again in onDestroy.
     */
    private var player: MediaPlayer? = null
    private var playerSurface: Surface? = null

    private lateinit var binding: LoginActivityBinding

    override fun doOnCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.login_activity, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing arguments bundle counts as false. When the flag is true, the Up arrow is
        // hidden and the "not login" text is shown instead.
        val ignore = arguments?.getBoolean(ARG_SHOW_IGNORE_BUTTON, false) ?: false

        setSupportActionBar(binding.toolbar)

        actionBar.apply {
            setDisplayHomeAsUpEnabled(!ignore)
            setDisplayShowTitleEnabled(false)
        }

        setupView(ignore)
        prepareVideo()
    }

    private fun setupView(showIgnoreButton: Boolean) {
        binding.loginButton.setOnClickListener {
            login()
        }
        // INVISIBLE rather than GONE keeps the text's space in the layout, so the rest of the
        // layout does not shift.
        binding.notLoginText.visibility = if (showIgnoreButton) View.VISIBLE else View.INVISIBLE
        binding.notLoginText.setOnClickListener {
            finish()
        }

        VfxHelper.tintToolbar(binding.toolbar, getAttrColor(R.attr.white, context!!))

        binding.userTermText.setOnClickListener {
            gotoUrl(context!!, "user_terms")
        }
        binding.privacyText.setOnClickListener {
            gotoUrl(context!!, "privacy_terms")
        }
    }

    private fun prepareVideo() {
        val surfaceListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }

            // Returning false leaves the SurfaceTexture unreleased at this point; onDestroy
            // releases it explicitly.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                return false
            }

            // This can run more than once, so any earlier player and Surface are released first
            // and only one player ever draws to the view. If MediaPlayer.create returns null, the
            // method returns and no video plays.
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                player?.release()
                player = null
                playerSurface?.release()
                playerSurface = null

                val currentPlayer = MediaPlayer.create(context, R.raw.login_background) ?: return
                player = currentPlayer

                currentPlayer.apply {
                    setSurface(Surface(surface).also { playerSurface = it })
                    setVolume(0f, 0f)
                    isLooping = true
                    // The ratio is height over width. For example, a 720x1280 video gives 1280/720
                    // ≈ 1.78, so a root 1080 wide sets the view to 1922 high. The width check
                    // avoids dividing by zero.
                    setOnVideoSizeChangedListener { _, videoWidth, videoHeight ->
                        if (videoWidth > 0) {
                            updatePlayerSurfaceLayout(videoHeight.toFloat() / videoWidth)
                        }
                    }
                    start()
                }
            }
        }

        binding.textureView.surfaceTextureListener = surfaceListener
    }

    private fun updatePlayerSurfaceLayout(ratio: Float) {
        // Posting waits until the root has been laid out, so its width is no longer zero.
        binding.rootLayout.post {
            val width = binding.rootLayout.width
            binding.textureView.layoutParams = binding.textureView.layoutParams.also {
                it.width = width
                it.height = (width * ratio).toInt()
            }
        }
    }

    private fun gotoUrl(context: Context, urlName: String) {
        // urlName is a key that UrlMapper turns into the real address. The address is then passed
        // to the native webview route inside a nested params map.
        val mappedUrl = UrlMapper::class.get(context).get(urlName)
        PageRouter.openPageByUrl(PageRouter.ROUTE_NATIVE_WEBVIEW, mapOf("params" to mapOf("url" to mappedUrl)))
    }

    private fun login() {
        // The loading dialog is dismissed on both the success and the error path. An error is only
        // logged, and the page stays open.
        val dialog = Loading.show(context!!, "登录中")
        BaseContext.instance().getManager(UseCaseHandler::class.java)
            .execute(LoginRequestUseCase(), LoginRequestUseCase.Request(requireActivity(), LoginType.WECHAT))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dialog.dismiss()
                // A cancelled or failed sign-in (any result but 1) leaves the page open.
                if (it.result.result != 1) return@subscribe
                // This is set before finish so that onDestroy reports SUCCESS.
                responsed = true
                finish()
            }, {
                dialog.dismiss()
                Log.e(TAG, "login failed", it)
            })
    }

    override fun onStart() {
        super.onStart()

        binding.textureView.visibility = View.VISIBLE

        showPrivacyPromoteIfNeeded()
    }

    private fun showPrivacyPromoteIfNeeded() {
        arguments?.let { arg ->
            val showPrivacyGuide = arg.getBoolean(ARG_SHOW_PRIVACY_GUIDE, false)

            // The dialog is built only when the caller asked for the guide and it is not already
            // on screen.
            if (showPrivacyGuide && !privacyDialogShown) {

                var privacyDialog: Dialog? = null

                // The privacy URL is URL-encoded in UTF-8 and replaces the ${web_url} placeholder
                // in the raw privacy text, which is then rendered as HTML.
                val privacyUrl = UrlMapper::class.get(context).get("privacy_terms")

                val node = BaseContext.instance().getManager(FloatWindowManager::class.java)
                    .getNode(NotiNodes.dialogNodeId())

                val status = DialogStatus.SystemDialog(
                    nodeId = NotiNodes.dialogNodeId(),
                    dialogBuilder = MaterialDialog.Builder(context!!)
                        .showListener(object : DialogInterface.OnShowListener {
                            override fun onShow(dialog: DialogInterface?) {
                                // The shown dialog is kept here so that the Disagree branch can
                                // cancel it directly.
                                privacyDialog = dialog as? Dialog
                                privacyDialogShown = true
                            }
                        })
                        .content(
                            Html.fromHtml(
                            context!!.resources.openRawResource(R.raw.privacy).use {
                                it.bufferedReader()
                                    .readText()
                            }.replace("\${web_url}", URLEncoder.encode(privacyUrl, "utf-8"))))
                        .positiveText(R.string.about_agree)
                        .negativeText(R.string.about_not_agree)
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .autoDismiss(false)
                        .title(R.string.about_privacy_dialog_title),
                    onAction = {
                        if (it == DialogAction.POSITIVE) {
                            privacyDialogShown = false
                            // Agreeing sets the dialog node to Gone, which hides the dialog and
                            // keeps the page open.
                            hidePrivacyPromote()
                        } else if (it == DialogAction.NEGATIVE) {
                            // Disagreeing closes the page and cancels the captured dialog.
                            finish()
                            privacyDialogShown = false
                            privacyDialog?.cancel()
                            privacyDialog = null
                        }
                        true
                    })

                // Handing the status to the float-window node is what actually shows the dialog.
                node.setStatus(status)
            }
        }
    }

    private fun hidePrivacyPromote() {
        val status = DialogStatus.Gone
        BaseContext.instance().getManager(FloatWindowManager::class.java)
            .getNode(NotiNodes.dialogNodeId()).setStatus(status)
    }

    override fun onStop() {
        super.onStop()
        binding.textureView.visibility = View.GONE
        // The dialog is hidden and the flag cleared, so the next onStart asks for consent again if
        // the guide argument is set.
        hidePrivacyPromote()
        privacyDialogShown = false
    }

    override fun onDestroy() {
        super.onDestroy()

        try {
            // The listener is detached first so that teardown cannot trigger a new player. Any
            // exception thrown while releasing is ignored.
            binding.textureView.surfaceTextureListener = null
            binding.textureView.surfaceTexture?.release()

            player?.release()
            playerSurface?.release()
        } catch (e: Exception) {
        }

        // If the page closes without a login, listeners receive LoginStatus.NULL.
        BaseContext.instance().getManager(UserManager::class.java).let {
            if (!it.isLogin()) it.dispatch(LoginStatus.NULL)
        }

        // Exactly one of the two statuses is emitted, chosen by whether sign-in returned result 1.
        if (responsed) {
            response.onNext(Response.create(Response.Status.SUCCESS).build())
        } else {
            response.onNext(Response.create(Response.Status.FAILED).build())
        }
    }
}
