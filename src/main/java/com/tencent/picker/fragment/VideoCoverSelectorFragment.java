/*
 * Lets the user pick a frame of a local video as its cover and save that frame as a JPEG, using a
 * TextureView preview and a strip of covers. A caller sets the listeners and then calls update,
 * which waits for onStart before running loadVideo. loadVideo reads size, rotation and duration,
 * hands the path to the selector view and reloads the player, which is built when the
 * TextureView's surface becomes available. Sliding the strip seeks the paused player, and a cover
 * the selector reports is kept in coverBitmap, which saveCover prefers over the live frame.
 * savedPosition and coverBitmap carry the seek point and the preview across pause and resume.
 */
package com.tencent.picker.fragment;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.Fragment;

import com.tencent.picker.PickerConfig;
import com.tencent.picker.R;
import com.tencent.blackkey.frontend.widget.ToastHelper;
import com.tencent.picker.VideoCoverSelectorView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Acts as its own SurfaceTextureListener, so the player exists only after the TextureView's
 * surface has become available.
 */
public final class VideoCoverSelectorFragment extends Fragment implements TextureView.SurfaceTextureListener {
    private static final String TAG  = "VideoCoverSelector";
    private              View   rootView;
    /**
     * Nulled in onDestroy and looked up again by reloadVideo when missing; saveCover and onPause
     * read its current frame through getBitmap.
     */
    TextureView                     textureView;
    private              View       videoRoot;
    /**
     * Created in onSurfaceTextureAvailable, which releases any earlier instance; reloadVideo
     * reuses it through reset, so a reload before the surface exists does nothing.
     */
    MediaPlayer mediaPlayer;
    /**
     * Wraps the TextureView's SurfaceTexture; it is released and replaced for each new texture and
     * released again in onDestroy.
     */
    private              Surface    surface;
    private        VideoCoverSelectorView selectorView;
    private        ImageView              backBtn;
    TextView                confirmTv;
    public OnBackPressListener   backPressListener;
    public OnVideoSelectedListener videoSelectedListener;
    ImageView previewCover;
    /**
     * Frame to save: onSlide sets it to null, so saveCover then captures the TextureView's current
     * frame. The selector callbacks set it, and so does onPause when it is null.
     */
    Bitmap    coverBitmap;
    /**
     * Duration of the video track in milliseconds, taken from the microsecond KEY_DURATION; zero
     * turns seeking off in onSlide.
     */
    long    durationMs;
    public String videoPath;
    /**
     * Display size after the rotation swap: 0 when there is no video track, and -1 when extraction
     * threw.
     */
    private int    videoWidth   = 0;
    private int    videoHeight  = 0;
    private int    screenWidth  = 0;
    /**
     * Set to true by onStart; when it is true, update loads at once, and otherwise it queues the
     * load in pendingStart.
     */
    public         boolean    isStarted = false;
    private        boolean    confirmHidden = false;
    /**
     * Holds at most one deferred load: a second update before onStart replaces it, so only the
     * latest path is loaded.
     */
    public         Runnable   pendingStart;

    /**
     * 记录暂停前进度
     */
    int savedPosition = -1;
    private long seekStepMs = 500;
    /**
     * Margin kept from both ends of the clip: seeks are clamped to [500, duration - 500] ms, and a
     * fresh player starts at 500 ms instead of 0.
     */
    private static final int MIN_SEEK_MS = 500;

    public void setOnVideoSelectedListener(OnVideoSelectedListener videoSelectedListener) {
        this.videoSelectedListener = videoSelectedListener;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Log.i(TAG, "onSurfaceTextureAvailable: ");
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (surface != null) {
            surface.release();
        }
        surface = new Surface(surfaceTexture);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (savedPosition >= 0) {
                        mediaPlayer.seekTo(savedPosition);
                        savedPosition = -1;
                        return;
                    }
                    mediaPlayer.seekTo(MIN_SEEK_MS);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.i(TAG, "onSurfaceTextureDestroyed: ");
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture arg0) {

    }

    /**
     * Called by the back button after playback has been paused.
     */
    public interface OnBackPressListener {
        void onBackPressed();
    }

    /**
     * Receives the source video path and the path of the JPEG that saveCover wrote; it is called
     * only after that write succeeded.
     */
    public interface OnVideoSelectedListener {
        void onVideoSelected(String videoPath, String coverPath);
    }

    public void setOnBackPressListener(OnBackPressListener onBackPressListener) {
        this.backPressListener = onBackPressListener;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }


    /**
     * Instances carry no arguments, so the video path arrives through setVideoPath or update.
     */
    private static VideoCoverSelectorFragment newInstance() {
        VideoCoverSelectorFragment fm = new VideoCoverSelectorFragment();
        return fm;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // rootView must be assigned before initView, which finds every child view through it.
        rootView =
                inflater.inflate(R.layout.fragment_video_cover_selector, container, false);
        initView();
        return rootView;
    }

    /**
     * Wires the views together. While the strip loads covers, confirm is disabled and greyed until
     * the first cover arrives. A picked cover is shown over the video, confirm saves the cover,
     * and back pauses playback before telling the listener.
     */
    private void initView() {
        DisplayMetrics        outMetrics     = new DisplayMetrics();
        WindowManager         wm             = getActivity().getWindowManager();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        videoRoot = rootView.findViewById(R.id.video_root);
        textureView = rootView.findViewById(R.id.video_view);
        textureView.setSurfaceTextureListener(this);
        selectorView = rootView.findViewById(R.id.video_selector_view);
        selectorView.setOnSlideListener(
                new VideoCoverSelectorView.OnSlideListener() {
                    @Override
                    public void onSelect(Bitmap bitmap) {
                        previewCover.setVisibility(View.VISIBLE);
                        coverBitmap = bitmap;
                        previewCover.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onSlide(float percent) {
                        // Hands off to the fragment's onSlide, which drops the chosen cover and
                        // seeks the preview.
                        VideoCoverSelectorFragment.this.onSlide(percent);
                    }

                    @Override
                    public void onLoadingCoverStart() {
                        previewCover.setVisibility(View.GONE);
                        confirmTv.setEnabled(false);
                        // ARGB black with alpha 0x33, about 20% opacity, as the disabled look.
                        confirmTv.setTextColor(0x33000000);
                    }

                    @Override
                    public void onLoadingCoverFinish(Bitmap cover) {
                        confirmTv.setEnabled(true);
                        confirmTv.setTextColor(Color.BLACK);
                        previewCover.setVisibility(View.VISIBLE);
                        coverBitmap = cover;
                        previewCover.setImageBitmap(cover);
                    }
                }
        );

        backBtn = rootView.findViewById(R.id.back_btn);
        confirmTv = rootView.findViewById(R.id.confirm_tv);
        // confirmHidden takes effect only if it is set before the view is created, because it is
        // read here alone.
        confirmTv.setVisibility(confirmHidden ? View.GONE : View.VISIBLE);
        previewCover = rootView.findViewById(R.id.preview_cover);
        backBtn.setColorFilter(0xff777777);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausePlayer();
                if (backPressListener != null) {
                    backPressListener.onBackPressed();
                }
            }
        });
        confirmTv.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveCover();
                    }
                }
        );
    }

    /**
     * Writes the cover to a path from the configured coverPathProvider and only then notifies the
     * listener. It stops with a toast when the video file is missing, the provider returns an
     * empty path, no bitmap is available, or the write fails. Pausing first holds the preview on
     * one frame while it is captured.
     */
    private void saveCover() {
        final File file = new File(videoPath);
        if (!file.exists() || !file.isFile()) {
            ToastHelper.show("视频文件不存在", false, getActivity());
            return;
        }
        pausePlayer();
        // After onDestroy the view is null, so the save stops here with no toast and no listener
        // call.
        if (textureView == null) {
            return;
        }

        final String outputPath = PickerConfig.getInstance().getOptions().coverPathProvider.createCoverCachePath(videoPath);
        if (TextUtils.isEmpty(outputPath)) {
            ToastHelper.show("保存封面失败", false, getActivity());
            return;
        }

        BufferedOutputStream bufferedOutputStream = null;
        try {
            // A cover picked in the selector wins over the live frame. A frame taken from the
            // TextureView is recycled after writing; a selected cover is kept for the preview.
            Bitmap bitmap = coverBitmap != null ? coverBitmap : textureView.getBitmap();
            if (bitmap == null) {
                ToastHelper.show("保存封面失败", false, getActivity());
                return;
            }
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(outputPath));
            // JPEG at quality 100. The listener further down is reached only when this write and
            // the close succeeded.
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
            if (bitmap != coverBitmap) {
                bitmap.recycle();
            }
            bufferedOutputStream.close();
            // A false compress is turned into an exception so that the single catch below shows
            // the failure toast.
            if (!compressed) {
                throw new IOException("compress returned false");
            }

        } catch (Throwable e) {
            e.printStackTrace();
            ToastHelper.show("保存封面失败", false, getActivity());
            return;
        } finally {
            // Flush and close errors here are swallowed; write errors were already raised by the
            // close in the try block.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.flush();
                } catch (Exception e) {

                }
            }
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception e) {

                }
            }
        }

        // Reached only after a successful write, because every failure path above returns.
        if (videoSelectedListener != null) {
            videoSelectedListener.onVideoSelected(videoPath, outputPath);
        }
    }

    /**
     * Builds a player on the current surface with the same seek on prepare (savedPosition or
     * MIN_SEEK_MS). Unlike onSurfaceTextureAvailable, it does not release an existing player or
     * surface first.
     */
    private void preparePlayer() {

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (savedPosition >= 0) {
                        mediaPlayer.seekTo(savedPosition);
                        savedPosition = -1;
                        return;
                    }
                    mediaPlayer.seekTo(MIN_SEEK_MS);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a strip fraction to a seek. Clearing coverBitmap first makes saveCover capture the live
     * frame. Example: durationMs 10000 with percent 0.02 gives 200, raised to 500; percent 1.0
     * gives 10000, lowered to 9500.
     */
    private void onSlide(float percent) {
        coverBitmap = null;
        previewCover.setVisibility(View.GONE);
        // Zero means extraction found no video track or failed before reading the duration.
        if (durationMs <= 0) {
            return;
        }
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        long position = (long)(durationMs * percent);
        if (position < MIN_SEEK_MS) {
            position = MIN_SEEK_MS;
        }

        // For clips of 1000 ms or less this upper clamp is applied after the lower one and wins;
        // for example, an 800 ms clip always seeks to 300.
        if (position >= durationMs - MIN_SEEK_MS) {
            position = durationMs - MIN_SEEK_MS;
        }

        mediaPlayer.seekTo((int)position);


    }

    /**
     * Posted to the root view so it runs on the UI thread after the current message, giving layout
     * a chance to measure videoRoot before adjustVideoLayout. It reuses the existing player
     * through reset and a blocking prepare, and does nothing until onSurfaceTextureAvailable has
     * created one.
     */
    private void reloadVideo() {
        rootView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        File file = new File(videoPath);
                        if (!file.exists() || !file.isFile()) {
                            ToastHelper.show("视频文件不存在", false, getActivity());
                            return;
                        }
                        if (mediaPlayer == null) {
                            return;
                        }
                        try {
                            // reset returns the player to the idle state so setDataSource may be
                            // called again; an error here is ignored because setDataSource below
                            // reports failure.
                            mediaPlayer.reset();
                        } catch (Exception e) {
                        }
                        try {
                            mediaPlayer.setDataSource(videoPath);
                            // A blocking prepare: the UI thread waits here until the file is
                            // parsed.
                            mediaPlayer.prepare();
                        } catch (Exception e) {
                            ToastHelper.show("视频文件解析失败", false, getActivity());
                            return;
                        }
                        // onDestroy nulls textureView; looking it up again re-registers this
                        // fragment as its surface listener.
                        if (textureView == null) {
                            textureView = rootView.findViewById(R.id.video_view);
                            textureView.setSurfaceTextureListener(VideoCoverSelectorFragment.this);
                        }
                        textureView.setVisibility(View.VISIBLE);
                        adjustVideoLayout();
                    }
                }
        );
    }

    /**
     * Fits the video's aspect ratio inside videoRoot: it takes the full width and switches to the
     * full height if that overflows. Example: a 1080x1200 root and a 720x1280 video (ratio 0.5625)
     * give 1080x1920, which is too tall, so the result is 675x1200. The preview cover gets the
     * same size so it lines up with the video.
     */
    private void adjustVideoLayout() {
        int w       = videoRoot.getMeasuredWidth();
        int h       = videoRoot.getMeasuredHeight();
        double ratio = videoWidth * 1.0 / videoHeight;
        double rw    = w;
        double rh    = rw / ratio;
        if (rh > h) {
            rh = h;
            rw = rh * ratio;
        }
        int width = (int)rw;
        int height = (int)rh;
        // The casts require the TextureView and the preview cover to carry
        // FrameLayout.LayoutParams, or a ClassCastException is thrown.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)textureView.getLayoutParams();
        params.width = width;
        params.height = height;
        textureView.setLayoutParams(params);
        FrameLayout.LayoutParams cparams = (FrameLayout.LayoutParams)previewCover
                .getLayoutParams();
        cparams.width = width;
        cparams.height = height;
        previewCover.setLayoutParams(cparams);
    }


    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        if (pendingStart != null) {
            pendingStart.run();
            pendingStart = null;
        }
    }

    /**
     * Waits for onStart when called early, because loadVideo reads views created in onCreateView
     * and posts work to them.
     */
    public void update(final String videoPath) {
        if (isStarted) {
            loadVideo(videoPath);
        } else {
            pendingStart = new Runnable() {
                @Override
                public void run() {
                    loadVideo(videoPath);
                }
            };
        }
    }

    /**
     * Resets the metadata, then posts the path to the selector view, which gets it even when the
     * size check fails. A rejected video hides the preview and the cover; otherwise reloadVideo
     * swaps the player's source.
     */
    public void loadVideo(final String videoPath) {
        this.videoPath = videoPath;
        seekStepMs = 500;
        // Must finish before the size check below, which reads the fields it sets.
        extractVideoWidthAndHeight();
        selectorView.post(new Runnable() {
            @Override
            public void run() {
                selectorView.setCovers(videoPath);
            }
        });
        if (videoHeight <= 0 || videoWidth <= 0) {
            ToastHelper.show("无法解析视频", false, getActivity());
            textureView.setVisibility(View.GONE);
            previewCover.setVisibility(View.GONE);
            return;
        }
        reloadVideo();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @WorkerThread()
    private void extractVideoWidthAndHeight() {

        MediaExtractor        mediaExtractor    = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        videoWidth = videoHeight = 0;
        durationMs = 0;
        try {
            mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(videoPath);
            for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                MediaFormat mediaFormat = mediaExtractor.getTrackFormat(i);
                String      mime        = mediaFormat.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    mediaExtractor.selectTrack(i);
                    videoWidth = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
                    videoHeight = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
                    durationMs = mediaFormat.getLong(MediaFormat.KEY_DURATION) / 1000;
                    Log.i(
                            TAG,
                            "extractVideoWidthAndHeight: videoWidth = "
                                    + videoWidth
                    );
                    Log.i(
                            TAG,
                            "extractVideoWidthAndHeight: videoHeight = "
                                    + videoHeight
                    );
                    if (mediaMetadataRetriever == null) {
                        mediaMetadataRetriever = new MediaMetadataRetriever();
                        mediaMetadataRetriever.setDataSource(videoPath);
                        String rotaionStr = mediaMetadataRetriever.extractMetadata(
                                MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
                        );
                        Log.i(
                                TAG,
                                "extractVideoWidthAndHeight: rotation = "
                                        + rotaionStr
                        );
                        if (!TextUtils.isEmpty(rotaionStr)) {
                            // A non-numeric rotation throws NumberFormatException, which the outer
                            // catch turns into a size of -1.
                            int rotation = Integer.valueOf(rotaionStr);
                            if (rotation == 90 || rotation == 270) {
                                int tw = videoWidth;
                                videoWidth = videoHeight;
                                videoHeight = tw;
                            }
                        }
                    }

                }
            }
        } catch (Throwable throwable) {
            videoWidth = videoHeight = -1;
        } finally {
            // Both objects are released on every path, and release errors are ignored so one
            // failure cannot skip the other release.
            if (mediaExtractor != null) {
                try {
                    mediaExtractor.release();
                } catch (Exception e) {
                }
            }
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                }
            }
        }

    }

    @Override
    public void onPause() {

        if (mediaPlayer != null) {
            savedPosition = mediaPlayer.getCurrentPosition();
            pausePlayer();
        }

        try {
            if (coverBitmap == null) {
                coverBitmap = textureView.getBitmap();
            }
        } catch (Exception e) {
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        coverBitmap = null;
        // Pausing first keeps stop from running on a player that is still playing. An exception
        // in release leaves the references uncleared.
        pausePlayer();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mediaPlayer.release();
                selectorView.covers.clear();
                mediaPlayer = null;
                textureView = null;
                Log.i(TAG, "onDestroy: done");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks isPlaying before pausing and logs any exception, so callers such as the back button
     * and saveCover always carry on.
     */
    public void pausePlayer() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        final File file = new File(videoPath);
        if (!file.exists() || !file.isFile()) {
            ToastHelper.show("视频文件不存在", false, getActivity());
            if (textureView != null) {
                textureView.setVisibility(View.GONE);
            }
            selectorView.setVisibility(View.GONE);
            // super.onResume must still run on this early return, as Fragment requires.
            super.onResume();
            return;
        }
        if (savedPosition >= 0) {
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(savedPosition);
                }
            } catch (Exception e) {
            }
        }
        if (coverBitmap != null) {
            if (previewCover != null) {
                previewCover.setVisibility(View.VISIBLE);
                previewCover.setImageBitmap(coverBitmap);
            }
        }
        super.onResume();
    }
}
