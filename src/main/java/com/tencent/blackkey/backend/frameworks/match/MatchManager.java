/*
 * Matches local songs against remote song data in two ways. id3Match sends songs in batches of 30
 * to MatchService and updates each song found in a reply. Once every batch has answered, it saves
 * the matched songs and publishes them on source. Fingerprint matching handles one song at a time
 * through FingerPrintManager and FingerMatchTask, and batchFingerMatch feeds it songs from a timer
 * every 5 seconds. onCreate must run first, since config and fingerPrint are set there.
 */
package com.tencent.blackkey.backend.frameworks.match;

import com.tencent.blackkey.apn.ApnManager;
import com.tencent.blackkey.backend.frameworks.match.fingerprint.FingerPrintManager;
import com.tencent.blackkey.common.frameworks.moduler.Export;
import com.tencent.blackkey.common.frameworks.moduler.IManager;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.component.logger.L;
import com.tencent.component.song.SongHandle;
import com.tencent.component.song.model.json.SongInfo;
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@Export(config = MatchConfig.class)
public class MatchManager implements IManager {

    private static final String TAG = "MatchManager";
    /**
     * Maximum number of songs per MatchService request.
     */
    private static final int NUM = 30;

    MatchConfig config;
    private FingerPrintManager fingerPrint;
    /**
     * Set by cancelMatch. It stops no request; it is only passed to the next result callback and
     * then cleared.
     */
    private volatile boolean isCancelMatch;
    private Timer mTimer = null;

    public interface MatchDoneCallback {
        void onFinished();
    }

    //finger match callback
    public interface FingerMatchCallback {
        void onMatched(SongHandle song, boolean isCancel);
    }

    public interface MatchResultCallback {
        void onSongsMatched(List<SongHandle> matchedSongs, boolean isCancelMatch);
    }

    /**
     * As a BehaviorSubject, it gives each new subscriber the most recent list first. It receives
     * every saved set of id3 matches, and an empty list when a batch fingerprint run ends.
     */
    private final io.reactivex.subjects.BehaviorSubject<List<SongHandle>> _source = io.reactivex.subjects.BehaviorSubject.create();
    public final io.reactivex.subjects.Subject<List<SongHandle>> source = _source;

    @Override
    public void onCreate(ModularContext context) {
        config = context.getManager(MatchConfig.class);
        fingerPrint = new FingerPrintManager(config);
    }

    @Override
    public void onDestroy(ModularContext context) {

    }

    @Override
    public void onLifeCycle(LifecycleEvent event) {

    }

    public void cancelMatch() {
        isCancelMatch = true;
    }

    public void matchSongs(final List<SongHandle> songs, boolean isForce, boolean isOpenFingure) {
        matchSongs(songs, isForce, isOpenFingure, null);
    }

    /**
     * Returns at once. Filtering and matching run on RxJava's io scheduler, and the callback may
     * be null.
     */
    public void matchSongs(final List<SongHandle> songs, boolean isForce, boolean isOpenFingure, final MatchResultCallback callback) {
        io.reactivex.Completable.fromAction(new MatchAllTask(this, songs, isForce, isOpenFingure, callback))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe();
    }

    private void fingerMatch(SongHandle song) {
        fingerMatch(song, null);
    }

    public void fingerMatch(SongHandle song, FingerMatchCallback callback) {
        L.i(TAG, "[fingerMatch] localId:" + song.getId() + " " + song.getName() + " isWifi:" + ApnManager.isWifiNetWork());
        fingerPrint.request(song, new FingerMatchTask(this, song, callback));
    }

    /**
     * Synchronized so that concurrent calls don't both replace mTimer. The timer starts the next
     * song without waiting for the previous match to finish, and it checks availability again at
     * each song's turn. Example: 3 songs start at 0, 5 and 10 seconds, and the empty list goes to
     * source at 15 seconds.
     */
    public synchronized void batchFingerMatch(List<SongHandle> songList) {
        final List<SongHandle> songs = new ArrayList<>();
        for (SongHandle song : songList) {
            if (song != null && song.isAvailableLocally(false)) {
                songs.add(song);
            }
        }
        L.i(TAG, "[batchFingerMatch start] songlist size:" + songs.size());
        // Cancelling the previous timer drops the songs it had not reached, and its empty-list
        // emission never happens.
        if (mTimer != null) {
            mTimer.cancel();
        }

        // An empty filtered list creates no new timer, and nothing is
        // passed to source.
        if (songs.size() > 0) {
            final Timer timer = new Timer();
            mTimer = timer;
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (songs.isEmpty()) {
                        L.i(TAG, "[batchFingerMatch start] finish");
                        timer.cancel();
                        source.onNext(Collections.<SongHandle>emptyList());
                        return;
                    }
                    SongHandle song = songs.remove(0);
                    if (song.isAvailableLocally(false)) {
                        fingerMatch(song);
                    }
                }
            }, 0, 5 * 1000);
        }
    }

    /**
     * With a null callback the cancel flag is not cleared.
     */
    final void fingerMatchCallback(SongHandle song, FingerMatchCallback callback) {
        if (callback != null) {
            callback.onMatched(song, isCancelMatch);
            isCancelMatch = false;
        }
    }

    private void id3MatchCallback(List<SongHandle> matchSongs, MatchResultCallback callback) {
        if (callback != null) {
            callback.onSongsMatched(new ArrayList<>(matchSongs), isCancelMatch);
            isCancelMatch = false;
        }
    }

    private void id3Match(final List<SongHandle> songs, final MatchDoneCallback callback) {
        id3Match(songs, callback, null);
    }

    /**
     * callback must not be null, since onFinished is called on every path; matchResultCallback may
     * be null.
     */
    final void id3Match(final List<SongHandle> songs, final MatchDoneCallback callback, final MatchResultCallback matchResultCallback) {

        if (songs == null || songs.size() == 0 || !ApnManager.isNetworkAvailable()) {
            L.i(TAG, "[list match] some thing terrible happen");
            callback.onFinished();
            id3MatchCallback(Collections.<SongHandle>emptyList(), matchResultCallback);
            return;
        }
        // Replies may arrive in any order, so they are counted atomically and matches go into a
        // thread-safe list. The reply that brings the count to requestNum does the final work.
        final AtomicInteger callbackCount = new AtomicInteger(0);
        // Example: 65 songs give ceil(65 / 30) = 3 requests, covering indexes 0–29, 30–59 and
        // 60–64.
        final int requestNum = (int) Math.ceil(songs.size() * 1.0f / MatchManager.NUM);
        final int size = songs.size();
        final List<SongHandle> matched = new CopyOnWriteArrayList<>();


        for (int i = 0; i < size; i = i + Math.min((size - i), MatchManager.NUM)) {
            // A view on songs, not a copy, so songs must not be changed structurally while
            // requests are pending.
            final List<SongHandle> batch = songs.subList(i, i + MatchManager.NUM < size ? i + MatchManager.NUM : size);
            config.getMatchService()
                    .matchSongs(batch, new MatchService.MatchCallback() {
                        @Override
                        public void onResult(int ret, Map<Long, SongInfo> result) {
                            int success = 0;
                            // Only a non-null map with ret equal to 2 is applied. Any other reply
                            // still counts toward completion, so one failed batch does not block
                            // the finish.
                            if (result != null && ret == 2) {
                                success = 0;
                                for (SongHandle songHandle : batch) {
                                    if (songHandle != null) {

                                        SongInfo songInfo = result.get(songHandle.getKey());
                                        if (songInfo != null) {
                                            songHandle.update(songInfo);
                                            matched.add(songHandle);
                                            success++;
                                        }
                                    }

                                }
                            }

                            if (requestNum == callbackCount.incrementAndGet()) {
                                L.i(TAG, "[onResult] total:" + requestNum + " callback:" + callbackCount.get() + " updateSize:" + matched.size());
                                // When no batch matched anything, nothing is saved or published,
                                // but both callbacks still fire.
                                if (matched.size() > 0) {
                                    L.i(TAG, "[onResult] success size:" + success);
                                    List<SongHandle> matchedSnapshot = new ArrayList<>(matched);
                                    config.saveSongs(matchedSnapshot);
                                    source.onNext(matchedSnapshot);
                                }
                                id3MatchCallback(matched, matchResultCallback);
                                callback.onFinished();
                            }
                        }
                    });

        }

    }


}
