package com.tencent.blackkey.frontend.usecases.profilemusic.folderedit

/**
 * What the folder edit page asks its fragment to do: let the user choose a picture, or show or
 * hide the loading mark while the picture uploads.
 */
enum class ModelFunction {
    CHOOSE_PIC,
    LOADING_SHOW,
    LOADING_HIDE
}
