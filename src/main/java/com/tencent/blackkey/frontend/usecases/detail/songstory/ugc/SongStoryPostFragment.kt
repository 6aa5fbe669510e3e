/*
 * Hosts a screen for writing a story about one song and reports the outcome to its portal caller
 * as a Response. The song id comes from the arguments and keys the view model, while a
 * SongStoryPostView built around the data-bound layout holds the observers, the broadcast receiver
 * and the clipboard listener. doOnViewCreated attaches these, and onDestroy detaches them; a view
 * rebuild detaches the receiver and clipboard listener first. The post action checks the text and
 * on success stores a result intent, which onDestroy sends as SUCCESS; with no stored intent it
 * sends FAILED.
 */
package com.tencent.blackkey.frontend.usecases.detail.songstory.ugc

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cn.dreamtobe.kpswitch.util.KeyboardUtil

import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.statistics.report
import com.tencent.blackkey.backend.usecases.statistics.events.EventId
import com.tencent.blackkey.common.frameworks.broadcast.StringResolver
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.databinding.DetailContentListCellSongStoryPostBinding
import com.tencent.blackkey.frontend.adapters.portal.IResponsible
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.utils.ResourceUtils
import com.tencent.blackkey.frontend.widget.ToastUtil
import com.tencent.portal.Response
import com.tencent.portal.annotations.Destination

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

@Destination(
    url = "portal://blackkey/song_story/post",
    launcher = "fragment",
    description = "添加歌曲故事")
class SongStoryPostFragment : BaseFragment(), IResponsible {

  companion object {

    const val ARG_SONG_ID = "ARG_SONG_ID"
  }

  override var showVinyl: Boolean = false
  /**
   * Stays 0 until onCreate reads the argument.
   */
  private var songId: Long = 0

  private lateinit var binding: DetailContentListCellSongStoryPostBinding
  private lateinit var songStoryPostView: SongStoryPostView

  /**
   * Created as a PublishSubject but exposed as an Observable, so onDestroy casts it back to push
   * the single result; subscribers that arrive after that emission miss it.
   */
  override val response: Observable<Response> = PublishSubject.create<Response>()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Throws if the fragment was opened without arguments; a bundle lacking ARG_SONG_ID gives
    // getLong's default of 0.
    songId = arguments!!.getLong(ARG_SONG_ID)
  }

  override fun doOnCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
    binding = DataBindingUtil.inflate(
        inflater,
        R.layout.detail_content_list_cell_song_story_post,
        container, false)
    binding.setLifecycleOwner(this)
    // On a view rebuild the old instance's receiver and clipboard listener are detached before
    // being replaced, since doOnViewCreated registers the new instance's and the old ones would
    // otherwise keep firing.
    if (::songStoryPostView.isInitialized) {
      LocalBroadcastManager.getInstance(BaseContext.context)
          .unregisterReceiver(songStoryPostView.receiver)
      songStoryPostView.clipboardManager
          .removePrimaryClipChangedListener(songStoryPostView.clipboardListener)
    }
    songStoryPostView = SongStoryPostView(binding, this)
    return binding.root
  }

  override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
    // Scoped to this fragment, so a rebuilt view gets the same model and keeps the typed text.
    binding.item = ViewModelProviders
        .of(this, SongStoryPostModel.Factory(songId))
        .get(SongStoryPostModel::class.java)

    setTitle(ResourceUtils.getString(R.string.post_song_story, null))
    setSupportActionBar(binding.toolbar)
    actionBar.apply {
      setDisplayHomeAsUpEnabled(true)
      setDisplayShowTitleEnabled(true)
    }

    songStoryPostView.binding.item?.pairLiveData?.observe(this, songStoryPostView.pairObserver)
    songStoryPostView.binding.editor.run {
      // placeholders such as <o1>, <o2> stand for inserted items
      setOccupyPattern("<o\\d+>")
      lastRemovedKey.observe(this@SongStoryPostFragment,
          songStoryPostView.lastRemovedKeyObserver)
    }

    KeyboardUtil.showKeyboard(songStoryPostView.binding.editor)
    // This registration is undone when the view is recreated or in onDestroy; the calls must stay
    // paired.
    LocalBroadcastManager.getInstance(BaseContext.context)
        .registerReceiver(songStoryPostView.receiver,
            IntentFilter(StringResolver.resolve("ACTION_RETURN_ADDED_ITEM_FROM_ONLINE_SEARCH")))
    // Detached in onDestroy or before the view is rebuilt, paired like the receiver above.
    songStoryPostView.clipboardManager.addPrimaryClipChangedListener(songStoryPostView.clipboardListener)
  }

  override fun onResume() {
    super.onResume()
    songStoryPostView.binding.editor.requestFocus()
  }

  override fun onPause() {
    super.onPause()
    // Hidden here so the keyboard does not stay up while another screen covers this one.
    KeyboardUtil.hideKeyboard(songStoryPostView.binding.editor)
  }

  override fun onDestroy() {
    super.onDestroy()
    // The result is emitted only when a model is bound to the layout.
    songStoryPostView.binding.item?.apply {
      pairLiveData.removeObserver(songStoryPostView.pairObserver)
      // resultIntent is set only by a post that passed validation, so leaving any other way
      // reports FAILED.
      val result = if (songStoryPostView.resultIntent != null) {
        Response.create(Response.Status.SUCCESS)
            .setData(songStoryPostView.resultIntent)
            .build()
      } else {
        Response.create(Response.Status.FAILED)
            .build()
      }
      (songStoryPostView.responsible.response as Subject<Response>).onNext(result)
    }

    songStoryPostView.binding.editor.lastRemovedKey
        .removeObserver(songStoryPostView.lastRemovedKeyObserver)

    LocalBroadcastManager.getInstance(BaseContext.context)
        .unregisterReceiver(songStoryPostView.receiver)

    songStoryPostView.clipboardManager
        .removePrimaryClipChangedListener(songStoryPostView.clipboardListener)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.detail_song_story_post_menu, menu)
    super.onCreateOptionsMenu(menu, inflater)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.action_post -> {
        songStoryPostView.binding.item!!.let {
          // Reported before validation, so every tap is counted, rejected ones included.
          EventId.SongStoryEvent(-1L, it.songId, 8).report()

          val content = it.contentLiveData.value
          when {
            // Null text or text of only whitespace, such as "   ", is rejected with a toast and
            // the screen stays open.
            content == null || content.isBlank() -> {
              ToastUtil.show(
                  ResourceUtils.getString(R.string.not_allow_post_empty_story, null))
            }
            // Throws if the length flag has no value yet.
            it.overMaxLengthLiveData.value!! -> {
              ToastUtil.show(
                  ResourceUtils.getString(R.string.not_allow_over_content_max_length, null))
            }
            else -> {
              // The stored intent carries the model's whole text and becomes the SUCCESS payload
              // when onDestroy runs.
              songStoryPostView.resultIntent = Intent().apply {
                putExtra("ARG_WHOLE_TEXT",
                    songStoryPostView.binding.item!!.wholeText)
              }
              songStoryPostView.responsible.finishResponse()
            }
          }
        }

        // The menu event is consumed whether or not the post passed validation.
        return true
      }

      else -> return false
    }
  }
}
