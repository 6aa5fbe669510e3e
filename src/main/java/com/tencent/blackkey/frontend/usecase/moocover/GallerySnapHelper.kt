package com.tencent.blackkey.frontend.usecase.moocover

import androidx.recyclerview.widget.LinearSnapHelper

/**
 * Snaps the cover list like a gallery: when a scroll or fling ends, the cover nearest the middle
 * is scrolled to the middle.
 */
class GallerySnapHelper : LinearSnapHelper()
