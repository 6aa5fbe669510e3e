package com.tencent.blackkey.backend.usecases.moocover;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, bv = {1, 0, 3}, k = 1, d1 = {"\0<\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001JR\u0010\u0002\u001a\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00050\u00032\u0006\u0010\u0006\u001a\u00020\u00072\f\u0010\b\u001a\b\u0012\u0004\u0012\u00020\n0\t2\u0006\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\n2\u0006\u0010\u0010\u001a\u00020\u000e2\u0006\u0010\u0011\u001a\u00020\u0012H&\u00a8\u0006\u0013"}, d2 = {"Lcom/tencent/blackkey/backend/usecases/moocover/IMooCoverCreator;",
        "", "createBitmap", "Lkotlin/Pair;", "Landroid/graphics/Bitmap;", "", "width", "", "imgList", "",
        "Ljava/io/File;", "context", "Landroid/content/Context;", "month", "", "avatar", "nickname", "config",
        "Landroid/graphics/Bitmap$Config;", "app_release"})
public abstract interface IMooCoverCreator
{
    
    @org.jetbrains.annotations.NotNull
    public abstract kotlin.Pair<android.graphics.Bitmap, java.lang.Boolean> createBitmap(int width, @org.jetbrains.annotations.NotNull
    java.util.List<? extends java.io.File> imgList, @org.jetbrains.annotations.NotNull
    android.content.Context context, @org.jetbrains.annotations.NotNull
    java.lang.String month, @org.jetbrains.annotations.NotNull
    java.io.File avatar, @org.jetbrains.annotations.NotNull
    java.lang.String nickname, @org.jetbrains.annotations.NotNull
    android.graphics.Bitmap.Config config);
}
