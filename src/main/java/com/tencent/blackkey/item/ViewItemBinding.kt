package com.tencent.blackkey.item

import androidx.databinding.k_2

/**
 * Combines ViewItem with k_2 and declares no members of its own.
 */
interface ViewItemBinding : ViewItem, k_2
