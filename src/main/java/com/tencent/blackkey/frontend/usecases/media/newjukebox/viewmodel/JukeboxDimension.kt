package com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel

/**
 * The sizes the jukebox's song pages are laid out with: [textMaxWidth] is the screen's width less
 * the page's horizontal margins, the widest a title, singer or lyric line may be.
 */
class JukeboxDimension(val textMaxWidth: Int)
