package com.tencent.blackkey.frontend.frameworks.image;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestOptions;
import com.tencent.blackkey.common.frameworks.runtime.NewProcess;
import com.tencent.blackkey.frontend.adapters.glide.DefaultGlideModule;
import com.tencent.blackkey.glide.bitmap.BitmapLoaderTest;

import io.reactivex.observers.TestObserver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An image loaded cache first: a cache miss and then a source that cannot be read, with no error
 * drawable set, fails the Single.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcess.App.class)
public class ImageLoaderTest {

    @Test
    public void anUnreadableSourceWithNoErrorDrawableFailsTheSingle() throws Exception {
        Context app = BitmapLoaderTest.glideApp(DefaultGlideModule.class);
        TestObserver<Bitmap> loaded = ImageLoader.INSTANCE.cacheFirst(app, "/no/such/cover.png",
                new RequestOptions().override(10, 10)).test();
        BitmapLoaderTest.await(loaded);
        assertEquals(1, loaded.errorCount());
    }
}
