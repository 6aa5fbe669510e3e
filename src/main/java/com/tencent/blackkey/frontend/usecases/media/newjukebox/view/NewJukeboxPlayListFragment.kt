/*
 * Shows an editable play list for the song passed in the fragment arguments, as a child of a
 * jukebox fragment. On view creation it inflates the binding and builds a play list view model for
 * this fragment from the song id and the parent's shared jukebox view model. It then attaches a
 * cell edit page to the recycler view and the bottom operation bar. A close event from the view
 * model and back presses are both passed to the parent fragment. When the fragment is destroyed it
 * emits one success response on its response stream and then completes the stream.
 */
package com.tencent.blackkey.frontend.usecases.media.newjukebox.view

import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.R
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.databinding.NewJukeboxPlayListFragmentBinding
import com.tencent.blackkey.frontend.adapters.portal.IResponsible
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.usecases.media.newjukebox.JukeboxManager
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxPlayListViewModel
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxViewModel
import com.tencent.blackkey.frontend.utils.ThemeUtils
import com.tencent.blackkey.frontend.widget.recyclerview.edit.CellEditPage
import com.tencent.component.song.SongId
import com.tencent.portal.Response
import com.tencent.portal.annotations.Destination
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

@Destination(
        url = "portal://blackkey/playlist",
        description = "播放列表页",
        launcher = "jukebox_fragment"
)
class NewJukeboxPlayListFragment : BaseFragment(), IResponsible {
    /**
     * Created as a PublishSubject so onDestroy can cast it back and emit; only subscribers
     * attached before destruction receive the response.
     */
    override val response: Observable<Response> = PublishSubject.create()

    override var showVinyl: Boolean = false

    private var editPage: CellEditPage? = null

    private lateinit var binding: NewJukeboxPlayListFragmentBinding

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = NewJukeboxPlayListFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this

        // The song id argument is required; a missing argument throws here.
        val songId = arguments?.getParcelable<SongId>(ARG_SONG_ID)!!
        // The jukebox view model is shared with the parent fragment.
        val viewModel = ViewModelProviders.of(parentFragment!!).get(NewJukeboxViewModel::class.java)

        // The provider is scoped to this fragment, so each fragment instance gets its own play
        // list view model, which is given the parent's jukebox view model.
        val playListViewModel = ViewModelProviders.of(
                this,
                NewJukeboxPlayListViewModel.Factory(
                        context!!.applicationContext as Application,
                        songId,
                        viewModel)
        ).get(NewJukeboxPlayListViewModel::class.java)

        binding.setViewModel(playListViewModel)

        mediaPathNode.nodeId = 200

        editPage = CellEditPage(binding.recyclerView, playListViewModel.listViewModel, binding.bottomOperationLayout).apply {
            bind(this@NewJukeboxPlayListFragment, playListViewModel.editAware, playListViewModel)
        }

        // Only in Album mode is the root background replaced with the theme's colorPrimary; other
        // modes keep the layout's own background.
        if (BaseContext.get().getManager(JukeboxManager::class.java).mode == JukeboxManager.JukeboxMode.Album) {
            binding.root.background = ColorDrawable(ThemeUtils.getAttrColor(R.attr.colorPrimary, context!!))
        }

        // A true close event runs the same back handling as a back press; false values do nothing.
        playListViewModel.closeEvent.observe(this, Observer<Boolean> {
            if (it) {
                onBackPressed()
            }
        })

        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {}

    override fun onDestroy() {
        super.onDestroy()
        val subject = response as Subject<Response>
        // The success response is sent before completion so subscribers get the result before the
        // stream ends.
        subject.onNext(Response.create(Response.Status.SUCCESS).build())
        subject.onComplete()
    }

    companion object {
        const val ARG_SONG_ID = "ARG_SONG_ID"
    }

    override fun onBackPressed(): Boolean {
        // The parent BaseFragment decides how closing works; if there is no parent, or it is not a
        // BaseFragment, the default back handling runs instead.
        return (parentFragment as? BaseFragment)?.onBackPressed() ?: super.onBackPressed()
    }
}
