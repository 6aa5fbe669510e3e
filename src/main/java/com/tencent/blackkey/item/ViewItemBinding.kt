package com.tencent.blackkey.item

import androidx.databinding.Observable

/**
 * Combines ViewItem with Observable and declares no members of its own.
 */
interface ViewItemBinding : ViewItem, Observable
