/*
 * Plays and previews one local video file inside a fragment, either in a pick mode with a confirm
 * button or in a preview mode with a delete button. A host sets a path and calls update; if the
 * fragment has not started yet, the load is kept as a pending task and run from onStart. Loading
 * reads the video's width and height with MediaExtractor and MediaMetadataRetriever, then shows a
 * cover image scaled to the root width plus a play button, and in preview mode also starts
 * playback. play defers its work to the root view's message queue so measured sizes are ready,
 * then fits the VideoView inside the root while keeping the aspect ratio. Completion returns to
 * the cover, while pause, back and confirm stop playback.
 */
package com.tencent.picker.fragment;

import android.annotation.TargetApi;
import android.graphics.Color;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.Fragment;

import com.tencent.picker.PickerConfig;
import com.tencent.picker.PickerResources;
import com.tencent.blackkey.frontend.widget.ToastHelper;

import java.io.File;

public final class PlayerFragment extends Fragment implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    private static final String TAG = "Picker.PlayerFragment";

    /**
     * Read by play, the confirm check, the cover loader and extractVideoSize; loadVideo overwrites
     * it with the path it was given.
     */
    public String videoPath;
    // Store a seek position.
    private int seekPosition = -1;
    private boolean autoPlayEnabled = true;

    /**
     * Record and check Fragment whether started.
     */
    private boolean isStarted = false;
    /**
     * Indicate a pending task to run after onStart().
     */
    private Runnable pendingStartTask;

    /**
     * Store video width extracted from metadata.
     */
    int videoWidth = 0;
    /**
     * Store video height extracted from metadata.
     */
    int videoHeight = 0;

    /**
     * Display width in pixels, filled in by initView from the activity's default display.
     */
    private int screenWidth = 0;

    /**
     * Indicate whether this Fragment work in preview mode.
     */
    private boolean previewMode = false;


    //******************************* Views *********************************//

    View rootView;
    /**
     * Container whose measured size bounds both the cover image and the fitted video view.
     */
    View videoRoot;

    private MediaController mediaController;
    /**
     * Created lazily by prepareVideoView, so it stays null until the first play or preview-mode
     * load; most callers check for null, and onDestroy clears it.
     */
    VideoView videoView;

    private ImageView backButton;
    /**
     * Hidden when the view is created and made visible only once showPreviewCover or onResume
     * runs.
     */
    ImageView playButton;
    /**
     * A delete button only shown in {@code Preview} mode.
     */
    private View deleteButton;
    /**
     * A confirm button only shown in {@code Pick} mode.
     */
    private TextView confirmTextView;

    /**
     * Filled by the configured image loader at the root width and a height scaled from the video's
     * aspect ratio.
     */
    ImageView previewCover;


    //******************************* Listeners *********************************//

    /**
     * Listener triggered when user pressed {@link #backButton}.
     */
    public PreviewFragment.OnPreviewListener previewListener;

    /**
     * Video selected listener this fragment notifies host Activity when user selected a video.
     */
    public OnVideoSelectedListener videoSelectedListener;

    /**
     * Delete button listener.
     */
    OnDeleteListener deleteListener;


    /**
     * Video Selected callback Interface.
     */
    public interface OnVideoSelectedListener {
        /**
         * Called only after the confirm handler has found that the path names an existing regular
         * file and playback has been stopped.
         */
        void onVideoSelected(String videoPath);
    }

    public final void setOnVideoSelectedListener(OnVideoSelectedListener videoSelectedListener) {
        this.videoSelectedListener = videoSelectedListener;
    }

    /**
     * Only stores the path; nothing loads until update is called.
     */
    public final void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    private String getVideoPath() {
        return videoPath;
    }

    private void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    private static PlayerFragment newInstance() {
        return new PlayerFragment();
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * When playback ends, the video view is hidden and the cover and play button come back, so the
     * user can start again.
     */
    @Override
    public final void onCompletion(MediaPlayer mp) {
        showPreviewCover();
    }

    /**
     * A new info listener is installed on each preparation; it is what removes the white
     * background that prepareVideoView puts on the view.
     */
    @Override
    public final void onPrepared(final MediaPlayer mp) {
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public final boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Returning true only for the first-rendered-frame event marks it as handled; all
                // other info codes fall through with false.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    if (videoView != null) {
                        // Clear the background once the first video frame is rendered.
                        videoView.setBackgroundColor(Color.TRANSPARENT);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(PickerResources.LayoutIds.fragment_player, container, false);
        initView();
        return rootView;
    }

    public final void setOnPreviewListener(PreviewFragment.OnPreviewListener listener) {
        this.previewListener = listener;
    }

    /**
     * Needs a non-null activity for the display metrics. The delete and confirm visibilities come
     * from previewMode at this moment, so the mode must be set before the view is created.
     */
    private void initView() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;

        videoRoot = rootView.findViewById(PickerResources.ViewIds.video_root);
        playButton = (ImageView) rootView.findViewById(PickerResources.ViewIds.play_btn);
        backButton = (ImageView) rootView.findViewById(PickerResources.ViewIds.back_btn);
        deleteButton = rootView.findViewById(PickerResources.ViewIds.delete_btn);
        // Preview mode shows only the delete button; pick mode shows only the confirm button.
        deleteButton.setVisibility(previewMode ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video view is hidden before the host is told, and nothing at all happens
                // when no delete listener is set.
                if (deleteListener != null) {
                    if (videoView != null) {
                        videoView.setVisibility(View.GONE);
                    }
                    deleteListener.onDeletePressed();
                }
            }
        });
        confirmTextView = (TextView) rootView.findViewById(PickerResources.ViewIds.confirm_tv);
        confirmTextView.setVisibility(previewMode ? View.GONE : View.VISIBLE);

        // Starting state: the cover is visible and the play button hidden until a load shows it.
        playButton.setVisibility(View.GONE);
        previewCover = (ImageView) rootView.findViewById(PickerResources.ViewIds.preview_cover);
        previewCover.setVisibility(View.VISIBLE);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });

        //add color filter
        backButton.setColorFilter(0xff777777);
        // Playback is stopped before the host is told, so the video does not keep running behind
        // whatever the host shows next.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlayback();
                if (previewListener != null) {
                    previewListener.onBackPressed();
                }
            }
        });
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing path or a directory shows a toast and leaves playback and listeners
                // untouched.
                File videoFile = new File(videoPath);
                if (!videoFile.exists() || !videoFile.isFile()) {
                    ToastHelper.show("视频文件不存在", false, getActivity());
                    return;
                }
                stopPlayback();
                if (videoSelectedListener != null) {
                    videoSelectedListener.onVideoSelected(videoPath);
                }
            }
        });
    }

    /**
     * Safe to call more than once; after the first call it returns at once. The white background
     * covers the surface until the first frame is drawn.
     */
    final void prepareVideoView() {
        if (videoView != null) {
            return;
        }
        videoView = (VideoView) rootView.findViewById(PickerResources.ViewIds.video_view);
        videoView.setBackgroundColor(Color.WHITE);
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setMediaController(mediaController);
    }

    /**
     * Runs on the UI thread after the current layout pass, so getMeasuredWidth and
     * getMeasuredHeight of the root are valid. Any running playback is stopped and the path reset
     * to the start before the file check; the cover is hidden 800 ms after start so it overlaps
     * the first frames.
     */
    private void play() {
        rootView.post(new Runnable() {
            @Override
            public void run() {
                prepareVideoView();
                videoView.stopPlayback();
                videoView.setVideoPath(videoPath);
                videoView.seekTo(0);
                File videoFile = new File(videoPath);
                if (!videoFile.exists() || !videoFile.isFile()) {
                    ToastHelper.show("视频文件不存在", false, getActivity());
                    return;
                }
                playButton.setVisibility(View.GONE);
                playButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        previewCover.setVisibility(View.GONE);
                    }
                }, 800);
                if (videoView != null) {
                    videoView.setVisibility(View.VISIBLE);
                    videoView.start();
                }


                // Fit the video view into the root view, keeping the video's aspect ratio.
                int videoViewWidth = videoRoot.getMeasuredWidth();
                int videoViewHeight = videoRoot.getMeasuredHeight();

                // Example: a 1080x1920 video in a 1080x1600 root gives a ratio of 0.5625, so the
                // width-based height is 1080 / 0.5625 = 1920.
                double videoRationWidthHeight = (videoWidth * 1.0) / (videoHeight * 1.0);

                double finalVideoViewWidth = videoViewWidth * 1.0;
                double finalVideoViewHeight = (finalVideoViewWidth) / videoRationWidthHeight;

                Log.i(TAG, "run: viewWidth " + videoViewWidth);
                Log.i(TAG, "run: viewHeight " + videoViewHeight);
                Log.i(TAG, "run: videoWidth " + videoWidth);
                Log.i(TAG, "run: videoHeight " + videoHeight);
                Log.i(TAG, "base on viewWidth: videoWidth / videoHeight = " + videoRationWidthHeight);
                Log.i(TAG, "run: finalVideoViewWidth(base on viewWidth) " + finalVideoViewWidth);
                Log.i(TAG, "run: finalVideoViewHeight(base on viewWidth) " + finalVideoViewHeight);

                // Continuing the example, 1920 exceeds 1600, so the height becomes 1600 and the
                // width 1600 * 0.5625 = 900, which fits.
                if (finalVideoViewHeight > videoViewHeight) {
                    Log.i(TAG, "not suitable , base on viewHeight");
                    finalVideoViewHeight = videoViewHeight * 1.0;
                    finalVideoViewWidth = finalVideoViewHeight * videoRationWidthHeight;

                    Log.i(TAG, "run: finalVideoViewWidth(base on viewHeight) " + finalVideoViewWidth);
                    Log.i(TAG, "run: finalVideoViewHeight(base on viewHeight) " + finalVideoViewHeight);
                }

                FrameLayout.LayoutParams videoViewParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
                // The casts truncate, so a computed 607.5 becomes 607 pixels.
                videoViewParams.width = (int) finalVideoViewWidth;
                videoViewParams.height = (int) finalVideoViewHeight;
                videoView.setLayoutParams(videoViewParams);
            }
        });
    }

    private void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.deleteListener = onDeleteListener;
    }

    /**
     * A callback when user pressed the delete button.
     */
    public interface OnDeleteListener {
        /**
         * Callback method when the delete button is pressed.
         */
        void onDeletePressed();
    }

    /**
     * The pending load runs once and is then cleared, so a later onStart does not repeat it.
     */
    @Override
    public final void onStart() {
        super.onStart();
        isStarted = true;
        if (pendingStartTask != null) {
            pendingStartTask.run();
            pendingStartTask = null;
        }
    }

    /**
     * Reloads whatever path is currently stored.
     */
    public final void update() {
        update(videoPath);
    }


    /**
     * While not started, each call replaces the pending task, so only the path from the last call
     * before onStart gets loaded.
     */
    public final void update(final String videoPath) {
        // Defer loading until the Fragment has started.
        if (isStarted) {
            loadVideo(videoPath);
        } else {
            pendingStartTask = new Runnable() {
                @Override
                public void run() {
                    loadVideo(videoPath);
                }
            };
        }
    }

    /**
     * Both sizes must be positive. Extraction sets -1 on any exception; if no video track is found
     * the fields keep their earlier values, which are 0 on the first load.
     */
    private void loadVideo(String videoPath) {
        this.videoPath = videoPath;
        extractVideoSize();
        if (videoHeight > 0 && videoWidth > 0) {
            showPreviewCover();
        } else {
            ToastHelper.show("无法解析视频", false, getActivity());
            if (videoView != null) {
                videoView.setVisibility(View.GONE);
            }
            previewCover.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
        }
        // Preview mode starts playback even when the size check failed above.
        if (previewMode) {
            prepareVideoView();
            videoView.post(new Runnable() {
                @Override
                public void run() {
                    play();
                }
            });
        }
    }

    /**
     * Posted so the root has been measured before its width is used to size the cover.
     */
    private void showPreviewCover() {
        videoRoot.post(new Runnable() {
            @Override
            public void run() {
                int finalVideoRootViewWidth = videoRoot.getMeasuredWidth();
                int finalVideoRootViewHeight = videoRoot.getMeasuredHeight();
                if (videoView != null) {
                    videoView.setVisibility(View.GONE);
                }
                previewCover.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);

                // Ratio of video width to root width. For example, a 1080x1920 video in a 540x960
                // root gives 2.0, so coverHeight is 1920 / 2.0 = 960.
                double finalViewRatioWidthHeight = (videoWidth * 1.0) / finalVideoRootViewWidth;
                int coverHeight = (int) (videoHeight / finalViewRatioWidthHeight);


                // The loader receives the video path with the target size in pixels and fills the
                // cover view.
                PickerConfig.getInstance().getImageLoader().load(getActivity(), previewCover, finalVideoRootViewWidth, coverHeight, videoPath);
            }
        });
    }

    /**
     * Every video track found updates the size fields, but the rotation lookup runs only for the
     * first one, since the retriever is created only once. Any error, including a track without a
     * MIME type, ends in the catch block.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @WorkerThread
    private void extractVideoSize() {
        //use a MediaExtractor
        MediaExtractor extractor = null;
        MediaMetadataRetriever retriever = null;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(videoPath);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // Only tracks whose MIME type starts with "video/" count; audio and other tracks
                // are skipped.
                if (mime.startsWith("video/")) {
                    extractor.selectTrack(i);
                    this.videoWidth = format.getInteger(MediaFormat.KEY_WIDTH);
                    this.videoHeight = format.getInteger(MediaFormat.KEY_HEIGHT);

                    Log.i(TAG, "extractVideoWidthAndHeight: videoWidth = " + videoWidth);
                    Log.i(TAG, "extractVideoWidthAndHeight: videoHeight = " + videoHeight);

                    if (retriever == null) {
                        retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(videoPath);
                        String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                        Log.i(TAG, "extractVideoWidthAndHeight: rotation = " + rotation);

                        if (!TextUtils.isEmpty(rotation)) {
                            int rotateVal = Integer.valueOf(rotation);
                            // Rotations of 90 or 270 degrees swap the sides. The XOR steps swap
                            // without a temporary, e.g. 1920x1080: width becomes 1920^1080, height
                            // becomes 1920, width becomes 1080.
                            if (rotateVal == 90 || rotateVal == 270) {
                                //exchange width & height because of this video has been recorded in portrait
                                this.videoWidth = this.videoWidth ^ this.videoHeight;
                                this.videoHeight = this.videoHeight ^ this.videoWidth;
                                this.videoWidth = this.videoWidth ^ this.videoHeight;
                            }
                        }
                    }

                }
            }
        } catch (Throwable throwable) {
            // -1 for both makes loadVideo's positive-size check fail and show its error toast.
            videoWidth = videoHeight = -1;
        } finally {
            // Both native objects are released in finally, and exceptions from release are ignored
            // so that the second release still runs.
            if (extractor != null) {
                try {
                    extractor.release();
                } catch (Exception ignored) {
                }
            }
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * The current position is saved before stopping, since stopping resets the player. onResume
     * later seeks to it but does not start playback.
     */
    @Override
    public final void onPause() {
        if (videoView != null) {
            videoView.setVisibility(View.VISIBLE);
            seekPosition = videoView.getCurrentPosition();
            stopPlayback();
        }
        super.onPause();
    }

    /**
     * Dropping the view references lets the player objects be collected with the fragment.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        mediaController = null;
        videoView = null;
    }

    @Override
    public final void onResume() {
        // seekPosition of -1 means there is nothing to restore; it is reset after use so a later
        // resume does not seek again.
        if (videoView != null && seekPosition >= 0) {
            playButton.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.VISIBLE);
            videoView.seekTo(seekPosition);
            seekPosition = -1;
        }
        super.onResume();
    }

    /**
     * Acts only while playing; a paused or already stopped video view keeps its visibility.
     */
    public final void stopPlayback() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
            videoView.setVisibility(View.GONE);
        }
    }
}
