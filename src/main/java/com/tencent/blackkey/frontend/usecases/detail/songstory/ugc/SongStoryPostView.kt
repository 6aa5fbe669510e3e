package com.tencent.blackkey.frontend.usecases.detail.songstory.ugc

import android.content.BroadcastReceiver
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.Patterns
import androidx.lifecycle.Observer
import com.tencent.blackkey.databinding.DetailContentListCellSongStoryPostBinding
import com.tencent.blackkey.frontend.widget.WithLinkSpanEditText
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId

/**
 * What the song story editor does with its views. An item (a song picked on the search page that
 * the editor opens, or a web link copied while the editor is open) goes into the story as a
 * placeholder that the editor draws as a link mark; removing the mark forgets the item. Posting
 * fills [resultIntent], and [responsible] (the page) reports it when it closes.
 */
class SongStoryPostView(
    val binding: DetailContentListCellSongStoryPostBinding,
    val responsible: SongStoryPostFragment
) {
    /** The story to hand back; set only by a post that passed the checks. */
    var resultIntent: Intent? = null

    val clipboardManager = binding.root.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /** Shows a newly added item in the editor at the cursor. */
    val pairObserver = Observer<Pair<String, String>> { (key, _) ->
        binding.editor.addKeyWords(WithLinkSpanEditText.LinkKeyWord(""), key)
    }

    val lastRemovedKeyObserver = Observer<String> { key ->
        binding.item?.removeItem(key)
    }

    /** A song picked on the search page, by its name. */
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val songId = intent.getParcelableExtra<SongId>("ARG_SONG_ID") ?: return
            val name = runCatching { SongHandle(songId.id, songId.type).name }.getOrNull()
            if (!name.isNullOrEmpty()) {
                binding.item?.addItem("《$name》")
            }
        }
    }

    /** A web link copied while the editor has the focus. */
    val clipboardListener = ClipboardManager.OnPrimaryClipChangedListener {
        val text = clipboardManager.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString()?.trim()
        if (binding.editor.hasFocus() && text != null && Patterns.WEB_URL.matcher(text).matches()) {
            binding.item?.addItem(text)
        }
    }
}

/** Closes the page; its result (posted or not) goes out as it closes. */
fun SongStoryPostFragment.finishResponse() = finish()
