package com.tencent.blackkey.backend.frameworks.media.video;

import com.tencent.blackkey.backend.frameworks.streaming.video.QQMusicVideoPlayer;

import kotlin.Metadata;

import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\u001c\u0010\u0002\u001a\u00020\u00032\b\u0010\u0004\u001a\u0004\u0018\u00010\u00052\b\u0010\u0006\u001a\u0004\u0018\u00010\u0005H&\u00a8\u0006\u0007"}, d2 = {"Lcom/tencent/blackkey/backend/frameworks/media/video/VideoDisplayCreatorChanged;", "", "onChanged", "", "old", "Lcom/tencent/blackkey/backend/frameworks/streaming/video/QQMusicVideoPlayer$DisplayCreator;", "new", "app_release"}, k = 1, mv = {1, 1, 13})
public interface VideoDisplayCreatorChanged {
    void onChanged(@Nullable QQMusicVideoPlayer.DisplayCreator displayCreator, @Nullable QQMusicVideoPlayer.DisplayCreator displayCreator2);
}
