package com.tencent.blackkey.frontend.frameworks.cell

import com.tencent.component.song.SongHandle

/**
 * Media is a SongHandle, and the portal source comes from the hosting screen.
 */
interface PlayableAudioCell : PlayableMediaCell<SongHandle>, IPortalSourceCell
