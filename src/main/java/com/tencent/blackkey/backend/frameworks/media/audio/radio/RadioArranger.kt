/*
 * Writes the media of a loaded radio response into the session's play list, choosing append,
 * refresh or replace from the action that follows a search. A preload response always replaces the
 * list, whatever the action. Each path locks the PlayListInfo while mutating it, so concurrent
 * arrangements cannot interleave their edits, and entries whose media is null are dropped by
 * mapNotNull.
 */
package com.tencent.blackkey.backend.frameworks.media.audio.radio

import com.tencent.blackkey.media.session.radio.IPlayListArranger
import com.tencent.blackkey.media.session.radio.PlayMediaLoader
import com.tencent.blackkey.media.session.radio.RadioPlaySessionControl

import media.engine.playback.core.control.PlaybackControl

import dordara.paradox.data.entity.PlayListInfo
import dordara.paradox.data.entity.PlaySessionInfo

class RadioArranger(val getId: () -> Long) : IPlayListArranger {

    private fun append(
        response: PlayMediaLoader.Response,
        info: PlaySessionInfo,
        control: PlaybackControl
    ) {
        // Append keeps every existing item and adds the new media after them.
        val playList = info.getPlayList()
        synchronized(playList) {
            playList.mediaList.addAll(
                response.list.mapNotNull {
                    it.media
                }
            )
        }
    }

    private fun refresh(playlist: PlayListInfo, data: PlayMediaLoader.Response) {
        synchronized(playlist) {
            val list = data.list.mapNotNull { it.media }
            // With nothing queued there is nothing to trim, so the new media is simply added.
            if (playlist.mediaList.isEmpty()) {
                playlist.mediaList.addAll(list)
            } else {
                // Drops every item after maxIndex before appending; for example, with five items
                // (lastIndex 4) and maxIndex 2, indices 4 and 3 are removed, leaving three items
                // ahead of the new media.
                while (playlist.mediaList.lastIndex > playlist.maxIndex) {
                    playlist.mediaList.removeAt(playlist.mediaList.lastIndex)
                }
                playlist.mediaList.addAll(list)
            }
        }
    }

    private fun replace(playlist: PlayListInfo, data: PlayMediaLoader.Response) {
        synchronized(playlist) {
            playlist.mediaList.clear()
            playlist.mediaList.addAll(
                data.list.mapNotNull { it.media }
            )
            // The old positions no longer exist after clearing, so maxIndex restarts at 0.
            playlist.maxIndex = 0
        }
    }

    override fun arrange(
        action: RadioPlaySessionControl.ActionAfterSearch,
        response: PlayMediaLoader.Response,
        info: PlaySessionInfo,
        control: PlaybackControl
    ) {
        // isPreload is checked before the action, so a preload replaces the list even when the
        // action is Append or Refresh.
        if (response.isPreload) {
            replace(info.getPlayList(), response)
        } else {
            when (action) {
                RadioPlaySessionControl.ActionAfterSearch.Append -> append(
                    response,
                    info,
                    control
                )
                RadioPlaySessionControl.ActionAfterSearch.Refresh -> refresh(info.getPlayList(), response)
                RadioPlaySessionControl.ActionAfterSearch.Replace -> replace(info.getPlayList(), response)
            }
        }
    }
}
