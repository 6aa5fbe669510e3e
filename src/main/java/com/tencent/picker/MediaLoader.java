package com.tencent.picker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tencent.picker.bean.Folder;
import com.tencent.picker.bean.Image;
import com.tencent.picker.bean.Video;

import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the device's pictures and videos from the media store, newest first. A folder is the
 * directory that holds a file; folderId is a directory path, and a load given one lists only the
 * files under it (null lists all). Each load is registered with the RequestManager of its
 * context, so the screen can cancel it.
 */
public final class MediaLoader implements Loader {

    private static final String GIF = "image/gif";

    @Override
    public Single<List<Folder>> loadFolders(final Context context) {
        return track(context, Single.fromCallable(() -> toFolders(queryPaths(context,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, true))));
    }

    @Override
    public Single<List<Image>> loadImages(final Context context, final String folderId, final boolean containsGif) {
        return track(context, Single.fromCallable(() -> {
            List<Image> images = new ArrayList<>();
            for (String path : queryPaths(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, folderId, containsGif)) {
                Image image = new Image();
                image.path = path;
                image.setName(new File(path).getName());
                images.add(image);
            }
            return images;
        }));
    }

    @Override
    public Single<List<Folder>> loadVideoFolders(final Context context) {
        return track(context, Single.fromCallable(() -> toFolders(queryPaths(context,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, true))));
    }

    @Override
    public Single<List<Video>> loadVideos(final Context context, final String folderId, final boolean containsGif) {
        return track(context, Single.fromCallable(() -> {
            List<Video> videos = new ArrayList<>();
            for (String path : queryPaths(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, folderId, true)) {
                Video video = new Video();
                video.path = path;
                videos.add(video);
            }
            return videos;
        }));
    }

    private static <T> Single<T> track(Context context, Single<T> load) {
        final RequestManager manager = RequestManager.with(context);
        return load.doOnSubscribe(manager::add);
    }

    /**
     * The file paths of the collection, newest first; under folderId when it is given, and without
     * GIFs unless containsGif.
     */
    private static List<String> queryPaths(Context context, Uri uri, String folderId, boolean containsGif) {
        StringBuilder selection = new StringBuilder(MediaStore.MediaColumns.SIZE + " > 0");
        List<String> args = new ArrayList<>();
        if (!TextUtils.isEmpty(folderId)) {
            String dir = folderId.endsWith(File.separator) ? folderId : folderId + File.separator;
            selection.append(" AND ").append(MediaStore.MediaColumns.DATA).append(" LIKE ?");
            args.add(dir + "%");
        }
        if (!containsGif) {
            selection.append(" AND ").append(MediaStore.MediaColumns.MIME_TYPE).append(" != ?");
            args.add(GIF);
        }
        List<String> paths = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection.toString(),
                args.toArray(new String[0]), MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return paths;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (!TextUtils.isEmpty(path)) {
                    paths.add(path);
                }
            }
        } finally {
            cursor.close();
        }
        return paths;
    }

    /**
     * One folder per parent directory, in the order of each directory's newest file; its cover is
     * that newest file.
     */
    private static List<Folder> toFolders(List<String> paths) {
        Map<String, Folder> folders = new LinkedHashMap<>();
        for (String path : paths) {
            String dir = new File(path).getParent();
            if (dir == null) {
                continue;
            }
            Folder folder = folders.get(dir);
            if (folder == null) {
                folder = new Folder();
                folder.path = dir;
                folder.cover = path;
                folders.put(dir, folder);
            }
            folder.count++;
        }
        return new ArrayList<>(folders.values());
    }
}
