package com.tencent.blackkey.frontend.frameworks.cell

import com.tencent.component.song.SongInfo

/**
 * Media is a SongInfo, and the portal source comes from the hosting screen.
 */
interface PlayableAudioCell : PlayableMediaCell<SongInfo>, IPortalSourceCell
