package com.tencent.blackkey.frontend.utils.recorder;

import android.graphics.Canvas;

import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;

@Metadata(
        mv = {1, 1, 13},
        bv = {1, 0, 3},
        k = 1,
        d1 = {"\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H&J\u0010\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0007H&J\b\u0010\b\u001a\u00020\u0003H&\u00a8\u0006\t"},
        d2 = {"Lcom/tencent/blackkey/frontend/utils/recorder/IViewRenderer;", "", "onDestroy", "", "onDrawViewBegin", "Landroid/graphics/Canvas;", "ptsMicroSeconds", "", "onDrawViewEnd", "app_release"}
)
public interface IViewRenderer {
   @NotNull
   Canvas onDrawViewBegin(long ptsMicroSeconds);

   void onDrawViewEnd();

   void onDestroy();
}
