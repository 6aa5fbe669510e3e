/*
 * Declares the configuration contract the player runs on, with AudioPlayerImpl as the Import
 * default. It supplies Rx Schedulers for observing play state, progress and the queue, and for
 * session and control work. It also offers snapshot queries for position, duration, the current id
 * and playback flags, hooks run when the play service is created and destroyed, and links to the
 * main-process and play-process IPC method sets, a database, a uri resolver and error reporting.
 */
package com.tencent.blackkey.backend.frameworks.media;

import android.app.Service;
import android.os.Bundle;

import com.tencent.blackkey.backend.adapters.ipc.IMainProcessMethods;
import com.tencent.blackkey.backend.adapters.ipc.IPlayProcessMethods;
import com.tencent.blackkey.backend.frameworks.media.audio.AudioPlayerImpl;
import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo;
import com.tencent.blackkey.backend.frameworks.streaming.audio.AudioUriResolver;
import com.tencent.blackkey.common.frameworks.moduler.IConfig;
import com.tencent.blackkey.common.frameworks.moduler.Import;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.media.persistence.MediaPlayDatabase;
import com.tencent.blackkey.player.session.radio.RadioSource;
import com.tencent.component.song.SongId;

import io.reactivex.Scheduler;

import app.playback.MediaActionRequest;

@Import(defaultImpl = AudioPlayerImpl.class)
public interface MediaPlayerConfig extends IConfig {

    /**
     * Takes an IPC method set and returns an object of the same interface, so an implementation
     * may hand back the given object or wrap it.
     */
    IPlayProcessMethods attachPlayProcessMethods(IPlayProcessMethods arg);

    IMainProcessMethods attachMainProcessMethods(IMainProcessMethods arg);

    Scheduler observePlayState();

    Scheduler observeProgress();

    long getDuration();

    long getPlayPosition();

    AudioUriResolver getStreamer();

    Scheduler observeQueue();

    Scheduler getMediaSessionScheduler();

    Scheduler getMediaControlScheduler();

    MediaPlayDatabase getDatabase();

    boolean isShuffle();

    String getCurrentMediaId();

    boolean handleCommand(MediaActionRequest request, Bundle extras);

    boolean isStreaming();

    boolean isBuffering();

    boolean isPaused();

    boolean isPrepared();

    void afterPlayServiceCreate(ModularContext modularContext, Service service);

    boolean checkRuntime(ModularContext modularContext);

    /**
     * Takes the song id as a plain String, while updateSongState takes a SongId.
     */
    boolean checkQuality(String songId, int quality);

    void reportError(Throwable err, String body);

    void updateSongState(SongId songId, boolean isUserLiked);

    /**
     * Queue items and cache checks are looked up by a long id, not by the String id that
     * getCurrentMediaId returns.
     */
    RadioSource getQueueItem(long id);

    boolean isMediaCached(long id);

    PlayExtraInfo createExtraInfo(String fromPath, long sourceId);

    void onPlayServiceDestroy(ModularContext modularContext);

    void release();
}
