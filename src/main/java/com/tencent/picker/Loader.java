package com.tencent.picker;

import android.content.Context;

import com.tencent.picker.bean.Folder;
import com.tencent.picker.bean.Image;
import com.tencent.picker.bean.Video;

import io.reactivex.Single;

import java.util.List;

/**
 * Each load takes a Context and returns its list wrapped in a Single rather than the list itself.
 */
public interface Loader {

  Single<List<Folder>> loadFolders(Context context);

  Single<List<Image>> loadImages(Context context, String folderId, boolean containsGif);

  Single<List<Folder>> loadVideoFolders(Context context);

  Single<List<Video>> loadVideos(Context context, String folderId, boolean containsGif);
}
