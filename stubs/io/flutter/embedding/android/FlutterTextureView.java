// Stand-in for Flutter's texture view (the Flutter engine is not here: nothing is drawn in it).
package io.flutter.embedding.android;

import android.content.Context;
import android.view.TextureView;

public class FlutterTextureView extends TextureView {
    public FlutterTextureView(Context context) {
        super(context);
    }
}
