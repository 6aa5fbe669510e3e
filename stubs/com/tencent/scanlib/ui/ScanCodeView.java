// Stand-in for the code scanner view (the maker's scan library). The camera is a device that is not
// rebuilt here: the view shows no preview and never reports a scanned code.
package com.tencent.scanlib.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScanCodeView extends FrameLayout {
    /** The key of the scanned text in the result bundle. */
    public static final String RESULT_CONTENT = "result_content";

    private ScanCallBack callBack;

    public ScanCodeView(Context context) {
        super(context);
    }

    public ScanCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScanCallBack(ScanCallBack callBack) {
        this.callBack = callBack;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        callBack = null;
    }

    /** Told of each scanned code, with its text under RESULT_CONTENT. */
    public interface ScanCallBack {
        void onScanResult(Bundle result);
    }
}
