package com.tencent.picker;

import android.content.Context;

import com.tencent.picker.bean.Folder;
import com.tencent.picker.bean.Image;
import com.tencent.picker.bean.Video;

import io.reactivex.z;

import java.util.List;

/**
 * Each load takes a Context and returns its list wrapped in z rather than the list itself.
 */
public interface Loader {

  z<List<Folder>> loadFolders(Context context);

  z<List<Image>> loadImages(Context context, String folderId, boolean containsGif);

  z<List<Folder>> loadVideoFolders(Context context);

  z<List<Video>> loadVideos(Context context, String folderId, boolean containsGif);
}
