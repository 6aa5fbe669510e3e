package com.tencent.blackkey.frontend.widget.bottomsheet

/** Opens the sheet once the fragment pushed into it is committed. */
class BottomSheetOpenedAction(private val sheet: BottomSheetView) : Runnable {
    override fun run() {
        sheet.open()
    }
}
