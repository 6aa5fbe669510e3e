package com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel

import androidx.databinding.Observable
import com.tencent.blackkey.frontend.usecases.media.common.IPlayMediaItem

/**
 * A song row of the play queue as its cells bind it (the row's right cell,
 * new_jukebox_play_list_song_right_cell); PlaylistSongItemViewModel is the row the jukebox's play
 * list shows.
 */
interface PlayListSongViewModel : Observable, IPlayMediaItem
