/*
 * Runs a full-screen picker for images or, when the caller asks for video, for videos, and hands
 * the choice back as an activity result. Loaders run on an IO thread and deliver media and folder
 * lists on the main thread into shared fields, which the fragments read back through the
 * ActionListener getters this activity implements. Navigation is kept by hand: every screen is a
 * fragment added over android.R.id.content, and currentFragment records which one is in front. The
 * grid, folder, preview and player screens hide the current fragment before they add or show their
 * own. Image picks end in onFinish, while a video pick goes from the grid through the player and
 * the cover selector before the result is set.
 */
package com.tencent.picker.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.picker.ActionListener;
import com.tencent.picker.Loader;
import com.tencent.picker.MediaLoader;
import com.tencent.picker.PickerConfig;
import com.tencent.picker.PickerResources;
import com.tencent.picker.RequestManager;
import com.tencent.picker.bean.Folder;
import com.tencent.picker.bean.Image;
import com.tencent.picker.bean.SelectionInfo;
import com.tencent.picker.bean.Video;
import com.tencent.picker.fragment.FoldersFragment;
import com.tencent.picker.fragment.ImagesFragment;
import com.tencent.picker.fragment.PlayerFragment;
import com.tencent.picker.fragment.PreviewFragment;
import com.tencent.picker.fragment.VideoCoverSelectorFragment;
import com.tencent.portal.annotations.Destination;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Callers set it up with the intent extras named below and read the chosen media from
 * IMAGES_EXTRA, or from VIDEOS_EXTRA together with SELECTED_VIDEO_COVER_PATH_EXTRA.
 */
@Destination(url = "portal://blackkey/picture-selector", launcher = "activity")
public class PictureSelectorActivity extends FragmentActivity implements ActionListener {

    private static final String TAG = "PictureSelectorActivity";

    /**
     * Intent extra for the most images that may be selected; when it is absent, DEFAULT_COUNT of 9
     * is copied into selection.maxCount. It is read only in image mode.
     */
    private static final String COUNT = "count";
    /**
     * Result extra key holding selection.getResultImages() when an image pick finishes.
     */
    private static final String IMAGES_EXTRA = "images";
    private static final int DEFAULT_COUNT = 9;

    /**
     * Result extra key holding a one-element String array with the chosen video path.
     */
    private static final String VIDEOS_EXTRA = "videos";
    /**
     * Intent extra that switches the picker to video mode; it is read once in onCreate and is
     * false when absent.
     */
    private static final String CHOOSE_VIDEO_EXTRA = "choose_video";

    /** 指定是否为单选时，无需预览直接选中 */
    private static final String NO_PREVIEW_WHILE_SELECT_ONE_PIC_EXTRA = "noPreviewWhileSelectOnePic";

    /**
     * Result extra key for the cover image path chosen in the cover selector, sent next to the
     * video path.
     */
    private static final String SELECTED_VIDEO_COVER_PATH_EXTRA = "selected_video_cover_path";

    private boolean chooseVideo;

    /**
     * Set once the folder fragment's first add has been committed, so showFolders adds it only
     * once and only shows it afterwards.
     */
    private boolean foldersFragmentAdded = false;
    FoldersFragment foldersFragment;

    private ImagesFragment imagesFragment;

    private PreviewFragment previewFragment;
    VideoCoverSelectorFragment videoCoverFragment;

    /**
     * Created in initImageSelection or initVideoSelection, and every load method uses it, so no
     * load may run before onCreate picks a mode.
     */
    private Loader loader;
    /**
     * Holds the folder-list subscriptions, which are all disposed together in onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * imagesLoad and videosLoad are kept apart from disposables so that a new folder load can
     * dispose the one still pending, and a slow earlier folder cannot overwrite the list of a
     * later click.
     */
    private Disposable imagesLoad;
    private Disposable videosLoad;
    /**
     * Created only in image mode and stays null in video mode.
     */
    private SelectionInfo selection;
    /**
     * Absolute path of the DCIM directory, used as the first video folder, or null when the
     * platform returns no directory.
     */
    private String dcimPath;
    /**
     * Shared result fields written by the load callbacks on the main thread and read by fragments
     * through the getters at the end; each stays null until its first load delivers.
     */
    List<Folder> folders;
    List<Image> images;
    List<Video> videos;

    // 是否只有一次点击直接返回选中的图片
    private boolean noPreviewWhileSelectOnePic = false;

    /**
     * True once a folder list has arrived; it stays false if the folder load fails.
     */
    boolean folderLoaded = false;

    /**
     * The screen now in front, which drives hideCurrentFragment and onBackPressed; null until the
     * first list is shown.
     */
    Fragment currentFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState keeps the fragment manager from restoring
        // fragments of an earlier instance, so the fragment fields, which start out null, match
        // what is on screen.
        super.onCreate(null);
        // Without a configuration the activity finishes before it reads any extra or starts any
        // load.
        if (!PickerConfig.getInstance().isConfigured()) {
            Log.e(TAG, "error while calling PictureSelectorActivity.onCreate(): configuration == null");
            finish();
            return;
        }
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        applyStatusBarStyle();
        chooseVideo = getIntent().getBooleanExtra(CHOOSE_VIDEO_EXTRA, false);
        PickerConfig.log(TAG, "onCreate: chooseVideo = " + chooseVideo);
        noPreviewWhileSelectOnePic = getIntent().getBooleanExtra(NO_PREVIEW_WHILE_SELECT_ONE_PIC_EXTRA, false);
        PickerConfig.log(TAG, "onCreate: " + NO_PREVIEW_WHILE_SELECT_ONE_PIC_EXTRA + " = " + noPreviewWhileSelectOnePic);
        // Must run before initVideoSelection, which reads dcimPath.
        updateDcimPath();

        if (chooseVideo) {
            initVideoSelection();
        } else {
            initImageSelection();
        }

        // Any Throwable from these window calls is caught and printed, so status bar styling
        // cannot stop the picker from starting.
        try {
            Window window = getWindow();
            // 沉浸式状态栏（M 以下的华为机型除外，Nexus 6P 仍然设置）
            if (!"HUAWEI".equals(Build.MANUFACTURER) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    || "Nexus 6P".equals(Build.MODEL)) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Looks up the DCIM directory up to three times and stores its absolute path, or null when the
     * directory or its path is null.
     */
    private void updateDcimPath() {
        if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) != null
                && Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() != null) {
            dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        } else {
            dcimPath = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RequestManager.with(this).cancel();
        // Disposing every subscription here means no load callback runs after destruction and
        // touches the fragments of a destroyed activity.
        disposables.dispose();
        if (imagesLoad != null) {
            imagesLoad.dispose();
        }
        if (videosLoad != null) {
            videosLoad.dispose();
        }
    }

    /**
     * Loads the videos of one folder. With withFallback true, the initial DCIM load, a null or
     * empty result triggers loadAllVideos; with false, a folder click, the result is shown even
     * when empty, so an empty folder shows an empty grid.
     */
    private void loadVideos(String path, final boolean withFallback) {
        // Disposing the pending load first makes sure only the latest folder's callback assigns
        // videos.
        if (videosLoad != null) {
            videosLoad.dispose();
        }
        // Loading runs on an IO thread and the callback on the main thread, so assigning videos
        // and calling showImages touch views only on the main thread.
        videosLoad = loader.loadVideos(this, path, withFallback).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Video>>() {
                    @Override
                    public void accept(List<Video> vs) throws Exception {
                        // A folder click lists only the files directly in the folder, as its count
                        // does; the initial DCIM load keeps the files of its subfolders.
                        if (!withFallback && path != null && vs != null) {
                            for (Iterator<Video> it = vs.iterator(); it.hasNext(); ) {
                                // Example: for a click on /storage/DCIM, a video at
                                // /storage/DCIM/a.mp4 has that folder as its parent and is kept,
                                // while /storage/DCIM/Camera/b.mp4 has parent /storage/DCIM/Camera
                                // and is removed.
                                if (!new File(path).equals(new File(it.next().path).getParentFile())) {
                                    it.remove();
                                }
                            }
                        }
                        // Trace: on the DCIM load an empty list goes to loadAllVideos, while a
                        // list of 3 videos is assigned and shown; on a folder click even an empty
                        // or null list is assigned and shown.
                        if ((vs != null && vs.size() > 0) || !withFallback) {
                            videos = vs;
                            showImages(false);
                        } else {
                            loadAllVideos();
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Errors are only logged, so videos keeps its previous value and the
                        // screen does not change.
                        PickerConfig.log(TAG, "loadVideos onError: " + stackTraceToString(e));
                    }
                });
    }

    /**
     * Renders a stack trace into a string for logging; null gives an empty string, and any failure
     * while printing gives a short message with the exception's own text.
     */
    public static String stackTraceToString(Throwable e) {
        if (e == null) {
            return "";
        }
        try {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            return sw.toString();
        } catch (Throwable ex) {
            return "error while get detail stack: " + e;
        }
    }

    /**
     * Folder loads go into disposables and run until destroy. Each arrival replaces folders and
     * refreshes the folder fragment if it is attached; otherwise showFolders refreshes it when it
     * is shown again.
     */
    private void loadVideoFolders() {
        disposables.add(loader.loadVideoFolders(this).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Folder>>() {
                    @Override
                    public void accept(List<Folder> fs) throws Exception {
                        folders = fs;
                        folderLoaded = true;
                        if (foldersFragment != null && foldersFragment.isAdded()) {
                            foldersFragment.update();
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        PickerConfig.log(TAG, "loadVideosFolders onError: " + stackTraceToString(e));
                    }
                }));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The same check runs on every start. When it fails, the activity finishes.
        if (!PickerConfig.getInstance().isConfigured()) {
            Log.i(TAG, "onCreate: configuration == null");
            finish();
            return;
        }
    }

    /**
     * On M and above this lays the content out under the status bar and asks for dark status bar
     * icons; below M nothing changes.
     */
    private void applyStatusBarStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // M以上设置状态栏反色
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Starts two loads at once: the DCIM videos with fallback, and the list of video folders.
     */
    private void initVideoSelection() {
        loader = new MediaLoader();
        loadVideos(dcimPath, true);
        loadVideoFolders();
    }

    /**
     * Builds SelectionInfo with its max count before any load starts, since fragments reach it
     * through getSelection once the first list is shown.
     */
    private void initImageSelection() {
        selection = new SelectionInfo();
        int maxCount = getIntent().getIntExtra(COUNT, DEFAULT_COUNT);
        selection.maxCount = maxCount;

        loader = new MediaLoader();
        String imageDir;
        if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) != null
                && Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() != null) {
            imageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        } else {
            imageDir = null;
        }
        // Unlike the video path, an empty directory string is passed on as null here.
        loadImages(TextUtils.isEmpty(imageDir) ? null : imageDir, true);
        loadImageFolders();
    }

    private void loadImageFolders() {
        disposables.add(loader.loadFolders(this).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Folder>>() {
                    @Override
                    public void accept(List<Folder> fs) throws Exception {
                        folderLoaded = true;
                        folders = fs;
                        if (foldersFragment != null && foldersFragment.isAdded()) {
                            foldersFragment.update();
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        PickerConfig.log(TAG, "loadImagesFolders onError: " + stackTraceToString(e));
                    }
                }));
    }

    /**
     * Same flow as loadVideos, for images: dispose the pending load, keep only direct children on
     * a folder click, and fall back to loadAllImages only on the initial load.
     */
    private void loadImages(String path, final boolean withFallback) {
        if (imagesLoad != null) {
            imagesLoad.dispose();
        }
        imagesLoad = loader.loadImages(this, path, withFallback).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Image>>() {
                    @Override
                    public void accept(List<Image> is) throws Exception {
                        // Same folder rule as loadVideos.
                        if (!withFallback && path != null && is != null) {
                            for (Iterator<Image> it = is.iterator(); it.hasNext(); ) {
                                if (!new File(path).equals(new File(it.next().path).getParentFile())) {
                                    it.remove();
                                }
                            }
                        }
                        // Trace: an initial load that finds 0 DCIM images calls loadAllImages; a
                        // folder click with 0 images still assigns the empty list and shows it.
                        if ((is != null && is.size() > 0) || !withFallback) {
                            images = is;
                            showImages(false);
                        } else {
                            loadAllImages();
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        PickerConfig.log(TAG, "loadImages onError: " + stackTraceToString(e));
                    }
                });
    }

    /**
     * Loads the images of every folder with a null path and no fallback, and shows them even when
     * empty. Its only caller is the loadImages callback, and the new subscription is stored in
     * imagesLoad so that onDestroy or a later folder click disposes it.
     */
    private void loadAllImages() {
        imagesLoad = loader.loadImages(this, null, false).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Image>>() {
                       @Override
                       public void accept(List<Image> is) throws Exception {
                           images = is;
                           showImages(false);
                       }

                   },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                PickerConfig.log(TAG, "loadAllImages onError: " + stackTraceToString(e));
                            }
                        });
    }

    /**
     * Video counterpart of loadAllImages, called only from the loadVideos callback; the
     * subscription is stored in videosLoad for later disposal.
     */
    private void loadAllVideos() {
        videosLoad = loader.loadVideos(this, null, false).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Video>>() {
                       @Override
                       public void accept(List<Video> is) throws Exception {
                           videos = is;
                           showImages(false);
                       }

                   },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                PickerConfig.log(TAG, "loadAllVideos onError: " + stackTraceToString(e));
                            }
                        });
    }


    /**
     * Created on the first video preview and reused for every later one.
     */
    PlayerFragment playerFragment;

    /**
     * Shows the player for one video. Its back listener stops playback before returning to the
     * grid, and picking the video opens the cover selector; both listeners are set only when the
     * fragment is first created.
     */
    private void showPlayer(String path) {
        if (playerFragment == null) {
            playerFragment = new PlayerFragment();
            playerFragment.previewListener = new PreviewFragment.OnPreviewListener() {
                @Override
                public void onBackPressed() {
                    playerFragment.stopPlayback();
                    showImages(true);
                }
            };
            playerFragment.videoSelectedListener = new PlayerFragment.OnVideoSelectedListener() {
                @Override
                public void onVideoSelected(String path) {
                    showVideoCoverSelector(path);
                }
            };
        }
        // Hiding before the add or show keeps one screen in front; when the grid is current this
        // returns early and the grid stays underneath.
        hideCurrentFragment();
        playerFragment.videoPath = path;
        if (!playerFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(PickerResources.Anim.enter_from_right, PickerResources.Anim.exit_to_right)
                    .add(android.R.id.content, playerFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(PickerResources.Anim.enter_from_right, PickerResources.Anim.exit_to_right)
                    .show(playerFragment)
                    .commit();
        }
        // update(path) runs right after the commit, whether the fragment was just added or only
        // shown again.
        playerFragment.update(path);
        currentFragment = playerFragment;
    }

    /**
     * Opens the cover selector without hiding the player, so the player stays behind it. Back
     * hides only the selector, makes the player current again and refreshes it. Choosing a cover
     * sets RESULT_OK with the one-element video path array and the cover path, then finishes.
     */
    private void showVideoCoverSelector(String path) {
        if (videoCoverFragment == null) {
            videoCoverFragment = new VideoCoverSelectorFragment();
            videoCoverFragment.videoSelectedListener = new VideoCoverSelectorFragment.OnVideoSelectedListener() {
                @Override
                public void onVideoSelected(String videoPath, String coverPath) {
                    Intent i = new Intent();
                    i.putExtra(VIDEOS_EXTRA, new String[]{videoPath});
                    i.putExtra(SELECTED_VIDEO_COVER_PATH_EXTRA, coverPath);
                    setResult(RESULT_OK, i);
                    finish();
                }
            };
            videoCoverFragment.backPressListener = new VideoCoverSelectorFragment.OnBackPressListener() {
                @Override
                public void onBackPressed() {
                    hideCurrentFragment();
                    currentFragment = playerFragment;
                    playerFragment.update();
                }
            };
        }
        videoCoverFragment.videoPath = path;
        if (!videoCoverFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(PickerResources.Anim.enter_from_right, PickerResources.Anim.exit_to_right)
                    .add(android.R.id.content, videoCoverFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(PickerResources.Anim.enter_from_right, PickerResources.Anim.exit_to_right)
                    .show(videoCoverFragment)
                    .commit();
        }
        // Fragment 尚未启动时，等启动后再加载视频
        if (videoCoverFragment.isStarted) {
            videoCoverFragment.loadVideo(path);
        } else {
            videoCoverFragment.update(path);
        }
        currentFragment = videoCoverFragment;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Only AUDIO_SERVICE lookups are sent to the application context, so anything that asks
        // this activity for the audio service gets the application-level instance; every other
        // name takes the normal lookup.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if(Context.AUDIO_SERVICE.equals(name)){
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    /**
     * 显示已选择图片的预览界面
     */
    private void showPreview(List<Image> images, int pos, final boolean deleteMode) {
        // The listeners and the finish button are set only when the fragment is first created,
        // while images, selection, position and deleteMode are set on every call.
        final int position = pos;
        if (previewFragment == null) {
            previewFragment = PreviewFragment.newInstance();
            previewFragment.previewListener = new PreviewFragment.OnPreviewListener() {
                @Override
                public void onBackPressed() {
                    onShowImages();
                }
            };
            previewFragment.finishButtonVisible = true;
            if (previewFragment.finishBtnContainer != null) {
                previewFragment.finishBtnContainer.setVisibility(View.VISIBLE);
            }
            previewFragment.deleteDisabled = true;
            previewFragment.finishListener = new PreviewFragment.OnFinishListener() {
                @Override
                public void onFinishPressed() {
                    onFinish();
                }
            };
        }
        // The fragment always gets its own list filled from the argument, so clearing it on the
        // next call never empties the caller's list.
        if (previewFragment.images != null) {
            previewFragment.images.clear();
        } else {
            previewFragment.images = new ArrayList<>();
        }
        for (Image image : images) {
            previewFragment.images.add(image);
        }
        previewFragment.selection = selection;
        previewFragment.position = position;
        // The pager is refreshed only if its view exists; the post defers notifyDataSetChanged to
        // a later main-thread message.
        if (previewFragment.pagerAdapter != null && previewFragment.viewPager != null) {
            previewFragment.viewPager.post(() -> previewFragment.pagerAdapter.notifyDataSetChanged());
        }
        previewFragment.deleteMode = deleteMode;
        hideCurrentFragment();
        if (!previewFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(PickerResources.Anim.enter_from_right, PickerResources.Anim.exit_to_right)
                    .add(android.R.id.content, previewFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(PickerResources.Anim.enter_from_right, PickerResources.Anim.exit_to_right)
                    .show(previewFragment)
                    .commit();
            // Only an already added fragment is moved to the new position, 10 ms later, after the
            // show transaction has been queued.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    previewFragment.update(position);
                }
            }, 10);
        }
        currentFragment = previewFragment;

    }

    /**
     * 显示文件夹列表
     */
    private void showFolders() {
        // Created on first use; its listener is this activity, which handles folder clicks.
        if (foldersFragment == null) {
            foldersFragment = FoldersFragment.newInstance();
            foldersFragment.listener = this;
        }
        hideCurrentFragment();
        try {
            // If the first add has been committed but the fragment is not yet attached, neither
            // branch runs, though currentFragment still becomes the folder list.
            if (!foldersFragmentAdded) {
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(PickerResources.Anim.enter_from_left, PickerResources.Anim.exit_to_left)
                        .add(android.R.id.content, foldersFragment)
                        .commit();
                foldersFragmentAdded = true;
            } else if (foldersFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(PickerResources.Anim.enter_from_left, PickerResources.Anim.exit_to_left)
                        .show(foldersFragment)
                        .commit();
                foldersFragment.update();
            }
            currentFragment = foldersFragment;
        } catch (Exception e) {
            PickerConfig.log(TAG, "error while add showFoldersFragment: " + PictureSelectorActivity.stackTraceToString(e));
        }
    }

    /**
     * 隐藏当前正在显示的Fragment
     */
    final void hideCurrentFragment() {
        // The grid is never hidden here, so it stays underneath every other screen; with null
        // nothing has been shown yet.
        if (currentFragment == null || currentFragment == imagesFragment) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Folders leave to the left, preview and cover selector to the right, and the player is
        // hidden with no custom animation.
        if (currentFragment == foldersFragment) {
            fragmentTransaction.setCustomAnimations(PickerResources.Anim.enter_from_left, PickerResources.Anim.exit_to_left);
        } else if (currentFragment == previewFragment) {
            fragmentTransaction.setCustomAnimations(PickerResources.Anim.enter_from_right, PickerResources.Anim.exit_to_right);
        } else if (currentFragment == videoCoverFragment) {
            fragmentTransaction.setCustomAnimations(PickerResources.Anim.enter_from_right, PickerResources.Anim.exit_to_right);
        }
        // commitAllowingStateLoss lets the hide go through even after the state has been saved,
        // where a plain commit would throw.
        fragmentTransaction.hide(currentFragment).commitAllowingStateLoss();
    }

    /**
     * 显示图片选择列表
     *
     * @param delay 是否动画播放后再延时更新列表，避免卡顿
     */
    final void showImages(boolean delay) {
        // Load callbacks can arrive after finish(), and showing a fragment then is skipped.
        if (isFinishing()) {
            PickerConfig.log(TAG, "showImagesFragment: skip showing because activity is finishing");
            return;
        }
        PickerConfig.log(TAG, "showImagesFragment:");
        if (imagesFragment == null) {
            imagesFragment = ImagesFragment.newInstance();
            imagesFragment.listener = this;
        }
        hideCurrentFragment();
        // The first call adds the grid, and later calls show it and refresh it. Back from the
        // player or preview passes true and waits 300 ms, while load callbacks pass false so a new
        // list appears at once.
        if (!imagesFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, imagesFragment)
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .show(imagesFragment).commitAllowingStateLoss();
            if (delay) {
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imagesFragment.update();
                    }
                }, 300);
            } else {
                imagesFragment.update();
            }
        }
        currentFragment = imagesFragment;
    }

    @Override
    public void onBackPressed() {
        try {
            PickerConfig.log(TAG, "onBackPressed: currentFragment = " + currentFragment);
            // Back walks the screens by hand: player or preview goes to the grid, the cover
            // selector goes to the player, and the grid opens the folder list.
            if (currentFragment == null) {
                return;
            } else {
                if (currentFragment == playerFragment) {
                    playerFragment.stopPlayback();
                    showImages(true);
                } else if (currentFragment == imagesFragment) {
                    showFolders();
                } else if (currentFragment == previewFragment) {
                    showImages(true);
                } else if (currentFragment == videoCoverFragment) {
                    hideCurrentFragment();
                    currentFragment = playerFragment;
                    playerFragment.update();
                } else {
                    // Only the folder list reaches this branch; the fragments are added without a
                    // back stack, so the default handling finishes the activity.
                    super.onBackPressed();
                }
            }
        } catch (Exception e) {
            // Any exception while navigating is logged and swallowed, so back never crashes the
            // picker.
            PickerConfig.log(TAG, "error while onBackPressed: " + PictureSelectorActivity.stackTraceToString(e));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops playback so the video does not keep playing in the background.
        if (playerFragment != null) {
            playerFragment.stopPlayback();
        }
    }

    @Override
    public void onCancel() {
        // Cancelling returns RESULT_CANCELED with no data.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onFolderClick(Folder folder) {
        // A null folder is ignored, with no title change and no load.
        if (folder == null) {
            return;
        }
        // 设置图片列表头部标题
        if (imagesFragment != null) {
            // The title is set before loading, and the load runs without fallback, so an empty
            // folder stays empty instead of listing all media.
            String name = folder.getName();
            imagesFragment.titleView.setText(name);
        }
        // 加载图片
        if (chooseVideo) {
            loadVideos(folder.path, false);
        } else {
            loadImages(folder.path, false);
        }
    }

    @Override
    public void onShowFolders() {
        showFolders();
    }

    @Override
    public void onShowImages() {
        showImages(true);
    }

    @Override
    public void onPreviewSelected() {
        // The selected images open at the first one with deleteMode true, whereas onPreviewAll
        // opens the loaded list at the tapped position with deleteMode false.
        showPreview(selection.getSelectedImages(), 0, true);
    }

    @Override
    public void onPreviewAll(int position) {
        showPreview(images, position, false);
    }

    @Override
    public void onFinish() {
        // finishSelection runs before getResultImages is read. selection exists only in image
        // mode.
        selection.finishSelection();
        Intent i = new Intent();
        i.putExtra(IMAGES_EXTRA, selection.getResultImages());
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public boolean isChooseVideo() {
        return chooseVideo;
    }

    /**
     * The getters hand out the fields themselves, not copies, and each is null until its load has
     * delivered.
     */
    @Override
    public List<Image> getImages() {
        return images;
    }

    @Override
    public List<Image> getSelectedImages() {
        return selection.getSelectedImages();
    }

    @Override
    public List<Folder> getFolders() {
        return folders;
    }

    @Override
    public boolean loadFolderFinish() {
        return folderLoaded;
    }

    @Override
    public List<Video> getVideos() {
        return videos;
    }

    /**
     * Returns null in video mode, where initImageSelection never runs.
     */
    @Override
    public SelectionInfo getSelection() {
        return selection;
    }

    @Override
    public boolean noPreviewWhileSelectOnePic() {
        return noPreviewWhileSelectOnePic;
    }

    @Override
    public void onPreviewVideo(Video video) {
        // A video preview opens the player on that video's path.
        showPlayer(video.path);
    }
}
