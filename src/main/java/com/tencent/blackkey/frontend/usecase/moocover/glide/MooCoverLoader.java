/*
 * Static helpers for cover views. loadCover looks up a Glide RequestManager for an ImageView and,
 * when one is found, loads a MooCoverId into it with a dark square placeholder and error drawable
 * and caching set to DiskCacheStrategy.ALL. setSize writes optional float width and height into a
 * view's layout params as rounded integers. The two helpers share no state and can be called in
 * any order.
 */
package com.tencent.blackkey.frontend.usecase.moocover.glide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.blackkey.R;
import com.tencent.blackkey.keyboard.Marker;
import com.tencent.blackkey.glide.bitmap.BitmapLoader;

import kotlin.jvm.JvmStatic;
import kotlin.math.MathKt;

public final class MooCoverLoader implements Marker {
    static {
        new MooCoverLoader();
    }

    private MooCoverLoader() {
    }

    @JvmStatic
    public static final void loadCover(ImageView view, long moocoverId) {
        RequestManager manager = BitmapLoader.INSTANCE.findRequestManager(view);

        // When no RequestManager is found the call does nothing, so the view keeps whatever
        // drawable it already shows.
        if (manager != null) {
            BaseRequestOptions<RequestOptions> options = new RequestOptions();
            options.error(R.drawable.pic_default_square_dark);
            options.placeholder(R.drawable.pic_default_square_dark);
            options.diskCacheStrategy(DiskCacheStrategy.ALL);

            // Glide receives the MooCoverId itself as the model, not a URL, and resolves it
            // through whatever model loader is registered for that type.
            manager.load(new MooCoverId(moocoverId))
                    .apply(options)
                    .into(view);
        }
    }

    @JvmStatic
    public static final void setSize(View v, Float w, Float h) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        // A null width or height leaves that dimension as it was. Values are rounded to the
        // nearest int, for example 12.4f gives 12 and 12.5f gives 13.
        if (w != null) {
            params.width = MathKt.roundToInt(w);
        }
        if (h != null) {
            params.height = MathKt.roundToInt(h);
        }
        // The params are assigned back so the view takes the change and requests a new layout.
        v.setLayoutParams(params);
    }
}
