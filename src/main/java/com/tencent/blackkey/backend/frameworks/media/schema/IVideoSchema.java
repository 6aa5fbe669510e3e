package com.tencent.blackkey.backend.frameworks.media.schema;

import android.net.Uri;

import com.tencent.blackkey.backend.frameworks.streaming.common.IMediaSchema;
import com.tencent.blackkey.backend.frameworks.streaming.video.VideoStreamingArgs;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u001a\u0010\u0002\u001a\u0004\u0018\u00010\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0007H&\u00a8\u0006\b"}, d2 = {"Lcom/tencent/blackkey/backend/frameworks/media/schema/IVideoSchema;", "Lcom/tencent/blackkey/backend/frameworks/streaming/common/IMediaSchema;", "createVideoStreamingArgs", "Lcom/tencent/blackkey/backend/frameworks/streaming/video/QQVideoStreamingExtraArgs;", "bkContext", "Lcom/tencent/blackkey/common/frameworks/runtime/BkContext;", "uri", "Landroid/net/Uri;", "app_release"}, k = 1, mv = {1, 1, 13})
public interface IVideoSchema extends IMediaSchema {
    @Nullable
    VideoStreamingArgs createVideoStreamingArgs(@NotNull BaseContext appRuntime, @NotNull Uri uri);
}
