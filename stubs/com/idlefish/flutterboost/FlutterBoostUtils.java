// Stand-in for flutter_boost's utilities (no registry serves it): finds the Flutter view in a view
// tree.
package com.idlefish.flutterboost;

import android.view.View;
import android.view.ViewGroup;

import io.flutter.embedding.android.FlutterTextureView;

public final class FlutterBoostUtils {
    private FlutterBoostUtils() {
    }

    /** The first FlutterTextureView in the tree, or null. */
    public static FlutterTextureView findFlutterView(View view) {
        if (view instanceof FlutterTextureView) {
            return (FlutterTextureView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                FlutterTextureView found = findFlutterView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
