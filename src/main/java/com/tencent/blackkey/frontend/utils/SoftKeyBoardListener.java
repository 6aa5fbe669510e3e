/*
 * Detects the soft keyboard opening and closing by tracking the height of the window's visible
 * frame on each global layout pass of one view. The constructor registers the layout callback and
 * detach removes it. The first pass only records a baseline, and each later change of more than
 * 200 pixels notifies every listener and becomes the new baseline.
 */
package com.tencent.blackkey.frontend.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import com.tencent.blackkey.component.logging.Logger;

import java.util.ArrayList;
import java.util.List;

public final class SoftKeyBoardListener {

    View view;
    int visibleHeight;

    List<OnSoftKeyBoardChangeListener> listeners = new ArrayList<>();

    public SoftKeyBoardListener(@NonNull View view) {
        this.view = view;
        // Field initializers run before the constructor body, so globalLayoutListener is already
        // set here even though it is declared further down.
        this.view.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    public final void detach() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    public final void addListener(OnSoftKeyBoardChangeListener listener) {
        listeners.add(listener);
    }

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public final void onGlobalLayout() {
            Rect r = new Rect();
            view.getWindowVisibleDisplayFrame(r);
            int heightDiff = r.height();
            // Zero means no baseline has been recorded yet.
            if (visibleHeight == 0) {
                visibleHeight = heightDiff;
                return;
            }
            if (visibleHeight == heightDiff) {
                return;
            }
            // Example: the height drops from 1800 to 1000, so the difference is 800, which is more
            // than 200, and keyBoardShow receives heightDiff - visibleHeight = -800, a negative
            // value.
            if ((visibleHeight - heightDiff) > 200) {
                Logger.INSTANCE.i("SoftKeyBoardListener", "keyboard shown");
                if (!listeners.isEmpty()) {
                    for (OnSoftKeyBoardChangeListener listener : listeners) {
                        listener.keyBoardShow(heightDiff - visibleHeight);
                    }
                }
                visibleHeight = heightDiff;
                return;
            }
            // Changes of 200 pixels or less keep the old baseline, so several small shifts are
            // still measured against it.
            if ((heightDiff - visibleHeight) > 200) {
                Logger.INSTANCE.i("SoftKeyBoardListener", "keyboard hide");
                if (!listeners.isEmpty()) {
                    for (OnSoftKeyBoardChangeListener listener : listeners) {
                        listener.keyBoardHide(heightDiff - visibleHeight);
                    }
                }
                visibleHeight = heightDiff;
                return;
            }
        }
    };

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int h);

        void keyBoardHide(int h);
    }

}
