package com.tencent.blackkey.widget.popupwindow;

import com.tencent.blackkey.R;

/**
 * The resources of the callout window: its content layout and the views it looks up there.
 */
final class Res {
    private Res() {
    }

    static final class ResLayout {
        static final int callout_common = R.layout.callout_common;
    }

    static final class ResId {
        static final int text_callout_content = R.id.text_callout_content;
        static final int button_callout_close = R.id.button_callout_close;
    }
}
