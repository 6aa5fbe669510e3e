/*
 * A cell identified by an MvId, with mutable flags for whether it is playing and whether it is the
 * current song.
 */
package com.tencent.blackkey.frontend.usecases.media.common

import com.tencent.blackkey.backend.frameworks.media.video.MvId
import com.tencent.blackkey.frontend.frameworks.cell.ICell

interface IVideoItem : ICell {

    val mvId: MvId

    var isPlaying: Boolean

    var isCurrentSong: Boolean

}
