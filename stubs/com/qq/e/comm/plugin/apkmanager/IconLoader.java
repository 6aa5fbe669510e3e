// Stand-in for the ads SDK's icon loader (the maker's ad service, not here): no icon is fetched.
package com.qq.e.comm.plugin.apkmanager;

import android.graphics.Bitmap;
import java.util.concurrent.Callable;

public class IconLoader implements Callable<Bitmap> {
    public IconLoader(String url) {
    }

    @Override
    public Bitmap call() {
        return null;
    }
}
