package com.tencent.blackkey.frontend.usecase.moocover

/**
 * A MOO cover generator: draws a shareable cover from pictures and text (MooCoverBase and the
 * generators built on it).
 */
interface MooCover
