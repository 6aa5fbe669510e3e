/*
 * Identifies local songs by audio fingerprint, one song at a time. request queues a song handle
 * with its listener and posts a start message, and a main-looper Handler dispatches the three
 * message codes, so every step (pick the next song, send the server request, finish) begins there.
 * The fingerprint is built on the RxJava io scheduler from decoded PCM, then gzipped and
 * Base64-encoded into an XML request. A server reply, a parse failure, a transport error or a
 * failed extraction each end in the finish message, which hands the result to the song's listener
 * and starts the next queued song; mCurSongInfo doubles as the busy flag.
 */
package com.tencent.blackkey.backend.frameworks.match.fingerprint;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.backend.frameworks.match.MatchConfig;
import com.tencent.blackkey.backend.frameworks.network.RequestUtilKt;
import com.tencent.blackkey.component.logger.L;
import com.tencent.component.song.SongHandle;
import com.tencent.component.song.definition.SongSource;
import com.tencent.qqmusic.business.userdata.localmatch.fingerprint.FingerPrintException;
import com.tencent.qqmusic.business.userdata.localmatch.fingerprint.FingerPrintExtractor;
import com.tencent.qqmusicplayerprocess.network.CommonResponse;
import com.tencent.qqmusicplayerprocess.network.OnResultListener;
import com.tencent.qqmusicplayerprocess.network.RequestArgs;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.jetbrains.annotations.NotNull;

public class FingerPrintManager {
    private static final String TAG = "FingerPrintManager";
    /**
     * Handler message codes: build and send the server request, pick the next queued song, and
     * finish the current song.
     */
    private static final int PREPARE_FP_DATA_REQUEST = 1;
    private static final int REQUEST_FP_DATA_START = 2;
    private static final int REQUEST_FP_DATA_CALLBACK = 4;

    // 保存当前需要获取指纹的歌曲（和request_fp_data_callback共享通信）
    @Nullable
    private SongHandle mCurSongInfo;
    /**
     * Base64 text of the gzipped fingerprint, written on the io thread and read when the request
     * is built.
     */
    @Nullable
    private String mFingerPrint;
    @NonNull
    private final Object mSongInfoListLock = new Object();
    /**
     * Songs waiting or in flight; the current song stays listed until it finishes, which is how
     * request detects duplicates. Guarded by mSongInfoListLock in request and
     * recognizeFingerPrintFinish.
     */
    @NonNull
    private final ArrayList<SongHandle> mSongInfoList = new ArrayList<>();
    /**
     * One listener per queued song, removed when that song's result is delivered.
     */
    @NonNull
    private final Map<SongHandle, FingerPrintResultInterface> mListenerMap;
    /**
     * Byte length of the raw fingerprint before gzip, sent as spcounts; reset to 0 when extraction
     * yields no bytes.
     */
    private long mFingerPrintCount = 0;
    /**
     * Key of the current song's match, set only when the server answers with result 0 and cleared
     * after each delivery.
     */
    @Nullable
    private FingerPrintResultInterface.SongIdType mSongKeyResult;

    @NonNull
    private final MatchConfig mConfig;

    /**
     * Posts the finish message exactly once per reply, whether it matched, did not match, had a
     * non-2xx status or failed to parse.
     */
    private OnResultListener mFPcallback = new OnResultListener() {
        @Override
        public void onResult(CommonResponse response) {
            L.i(FingerPrintManager.TAG, "[mFPcallback] " + response.toString());
            int code = response.getStatusCode();
            // Non-2xx replies skip parsing, so mSongKeyResult keeps the null it was given at the
            // last finish or in the constructor.
            if (code >= 200 && code < 300) {
                try {
                    FingerPrintXmlResponse fingerPrintXmlResponse = new FingerPrintXmlResponse();
                    fingerPrintXmlResponse.parse(response.getBody());
                    L.i(FingerPrintManager.TAG,
                            "FingerPrint result:" + fingerPrintXmlResponse.getResult() + " id:"
                                    + fingerPrintXmlResponse.getSongId() + " type:" + fingerPrintXmlResponse.getSongType()
                                    + " mCurs:" + mCurSongInfo.getId() + " name:" + mCurSongInfo.getName());
                    if (fingerPrintXmlResponse.getResult() == 0) {
                        // Only result 0 stores a key; the server's song id and type become what
                        // the listener receives.
                        mSongKeyResult = new FingerPrintResultInterface.SongIdType(fingerPrintXmlResponse.getSongId(), SongSource.of(fingerPrintXmlResponse.getSongType()));
                        sendHandler.sendEmptyMessage(REQUEST_FP_DATA_CALLBACK);
                        return;
                    } else {
                        mSongKeyResult = null;
                    }
                } catch (Exception e) {
                    L.e(FingerPrintManager.TAG, e);
                }
            }
            sendHandler.sendEmptyMessage(REQUEST_FP_DATA_CALLBACK);
        }
    };

    /**
     * Bound to the main looper, so each step starts on the main thread; Completable.fromAction
     * with no scheduler runs its action at once on that same thread.
     */
    private Handler sendHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            final int what = msg.what;
            Completable.fromAction(new Action() {
                @Override
                public void run() {
                    switch (what) {
                        case PREPARE_FP_DATA_REQUEST:
                            doSendFingerPrintRequest();
                            break;
                        case REQUEST_FP_DATA_START:
                            sendFingerPrintRequest();
                            break;
                        case REQUEST_FP_DATA_CALLBACK:
                            recognizeFingerPrintFinish();
                            break;
                        default:
                            break;
                    }
                }
            }).subscribe();
        }
    };

    /**
     * Starts idle: no current song, fingerprint or result.
     */
    public FingerPrintManager(@NotNull MatchConfig config) {
        mSongKeyResult = null;
        mCurSongInfo = null;
        mFingerPrint = null;
        mListenerMap = new HashMap<>();
        mConfig = config;
    }

    private void doSendFingerPrintRequest() {
        FingerPrintXmlRequest fingerPrintXmlRequest = new FingerPrintXmlRequest();
        // Fields are written with the key names from FingerPrintXmlRequest; operType 1 equals
        // OPER_TYPE_AUTO.
        fingerPrintXmlRequest.addRequestXml(FingerPrintXmlRequest.operType, 1);
        fingerPrintXmlRequest.addRequestXml(FingerPrintXmlRequest.name, "", false);
        // Song details are added only when a current song is set; otherwise the request carries
        // just the fixed fields and the fingerprint.
        if (mCurSongInfo != null) {
            fingerPrintXmlRequest.addRequestXml(FingerPrintXmlRequest.duration, mCurSongInfo.getSong().getDuration());
            // totalPlayTime is the duration divided by 1000, so 245000 becomes 245.
            fingerPrintXmlRequest.addRequestXml(FingerPrintXmlRequest.totalPlayTime, mCurSongInfo.getSong().getDuration() / 1000);
            fingerPrintXmlRequest.addRequestXml(FingerPrintXmlRequest.song, mCurSongInfo.getName(), true);
            fingerPrintXmlRequest.addRequestXml(FingerPrintXmlRequest.singer, mCurSongInfo.getSong().getFirstSinger().getTitle(), true);
            fingerPrintXmlRequest.addRequestXml(FingerPrintXmlRequest.album, mCurSongInfo.getSong().getAlbum(), true);
            fingerPrintXmlRequest.addRequestXml(FingerPrintXmlRequest.file, org.apache.commons.io.FilenameUtils.getBaseName(mCurSongInfo.getLocalPath()), true);
            fingerPrintXmlRequest.addRequestXml(FingerPrintXmlRequest.path, mCurSongInfo.getLocalPath(), true);
        }
        fingerPrintXmlRequest.addRequestXml(FingerPrintXmlRequest.rate, 4000);
        fingerPrintXmlRequest.addRequestXml(FingerPrintXmlRequest.requestID, 0);
        fingerPrintXmlRequest.addRequestXml(FingerPrintXmlRequest.startTime, 10000);
        fingerPrintXmlRequest.addRequestXml(FingerPrintXmlRequest.format, "SP", false);
        fingerPrintXmlRequest.addRequestXml(FingerPrintXmlRequest.clipPlayTime, 10000);
        fingerPrintXmlRequest.addRequestXml(FingerPrintXmlRequest.qrc, 1);

        fingerPrintXmlRequest.addRequestXml(FingerPrintXmlRequest.version, 2);
        // spcounts and fingerprint come from the extraction run that finished just before
        // PREPARE_FP_DATA_REQUEST was posted.
        fingerPrintXmlRequest.addRequestXml(FingerPrintXmlRequest.spcounts, mFingerPrintCount);
        fingerPrintXmlRequest.addRequestXml(FingerPrintXmlRequest.fromtag, 0);
        fingerPrintXmlRequest.addRequestXml(FingerPrintXmlRequest.fingerprint, mFingerPrint, false);
        // The request goes to the config's store with the XML object as its content.
        RequestArgs requestArgs = new RequestArgs(mConfig.getStore());
        requestArgs.setContent(fingerPrintXmlRequest);
        // A response goes to mFPcallback; an error is logged and finishes the song with
        // mSongKeyResult still null, so the listener gets null.
        RequestUtilKt.rxRawRequest(requestArgs).subscribe(new Consumer<CommonResponse>() {
            @Override
            public void accept(CommonResponse response) throws Exception {
                mFPcallback.onResult(response);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable tr) throws Exception {
                L.e(FingerPrintManager.TAG, tr);
                sendHandler.sendEmptyMessage(REQUEST_FP_DATA_CALLBACK);
            }
        });

    }

    /**
     * Returns the gzip bytes, or null if any write fails; finish writes the gzip trailer before
     * the buffer is read.
     */
    private static byte[] gZip(final byte[] data) {
        byte[] b = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            gzip.finish();
            gzip.close();
            b = bos.toByteArray();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Extraction runs on the io scheduler, keeping decoding off the main thread; it posts the
     * request message when a fingerprint exists and the finish message on null or on any
     * throwable.
     */
    private void generateFingerPrintData(final SongHandle info) {
        Completable.fromAction(new Action() {
            @Override
            public void run() {
                try {
                    long startTime = System.currentTimeMillis();
                    mFingerPrint = getFingerPrintForLocalSong(info);
                    String testFingerPrint = "[generateFingerPrintData] 指纹时长为:" + (System.currentTimeMillis() - startTime);
                    if (mFingerPrint != null) {
                        sendHandler.sendEmptyMessage(PREPARE_FP_DATA_REQUEST);
                        return;
                    } else {
                        L.e(FingerPrintManager.TAG, "获取到空音频指纹");
                    }
                } catch (Throwable tr) {
                    L.e(FingerPrintManager.TAG, tr);
                }
                sendHandler.sendEmptyMessage(REQUEST_FP_DATA_CALLBACK);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Returns null if PCM decoding, fingerprint extraction or gzip fails; otherwise the Base64
     * text of the gzipped fingerprint.
     */
    @Nullable
    private String getFingerPrintForLocalSong(SongHandle info) {
        L.i(FingerPrintManager.TAG, "[getFingerPrintForLocalSong] info=" + info);
        PCMExtractor.PCMData data;
        // 从本地文件中提取pcm形式数据
        PCMExtractor extractor = null;
        try {
            extractor = new PCMExtractor(info.getLocalPath());
            // Requests the PCM span from 30000 to 40000; the finally block releases the extractor
            // whether or not decoding worked.
            data = extractor.getPCMData(30000, 40000);
        } catch (Exception e) {
            L.e(FingerPrintManager.TAG, "getFingerPrintForLocalSong", e);
            data = null;
        } finally {
            if (extractor != null) {
                try {
                    extractor.release();
                } catch (Exception e) {
                    L.e(FingerPrintManager.TAG, "getFingerPrintForLocalSong", e);
                }
            }
        }
        if (data == null) {
            L.e(FingerPrintManager.TAG, "[getFingerPrintForLocalSong] null pcm data");
            return null;
        }
        L.i(FingerPrintManager.TAG, "[getFingerPrintForLocalSong] pcmData = " + data);
        byte[] fp_bytes;
        try {
            fp_bytes = FingerPrintExtractor.extract(data.channelNum, data.sampleRate, data.data, data.size);
        } catch (FingerPrintException e) {
            L.e(FingerPrintManager.TAG, e, "failed to extract fingerprint");
            return null;
        }
        // An empty result resets the count so an earlier song's length is not kept.
        if (fp_bytes == null) {
            mFingerPrintCount = 0;
            return null;
        }
        mFingerPrintCount = fp_bytes.length;
        byte[] fp_bytes_gz = gZip(fp_bytes);
        if (fp_bytes_gz == null) {
            L.e(FingerPrintManager.TAG, "getFingerPrintForLocalSong zip error ");
            return null;
        }

        // Base64.DEFAULT breaks long output into lines; the string is built from those bytes with
        // the default charset.
        byte[] fingerPrintByte = Base64.encode(fp_bytes_gz, Base64.DEFAULT);
        String fingerPrint = new String(fingerPrintByte);

        return fingerPrint;
    }

    /**
     * Runs for every outcome: delivers mSongKeyResult, which is null unless the server matched, to
     * the current song's listener, drops the song from the queue, clears the state and starts the
     * next song if one is waiting.
     */
    private synchronized void recognizeFingerPrintFinish() {
        if (mCurSongInfo != null) {
            // Removing the listener before calling it means each registered listener is called at
            // most once.
            final FingerPrintResultInterface listener = mListenerMap.remove(mCurSongInfo);
            if (listener != null) {
                listener.onFingerPrintRecognizeResult(mSongKeyResult);
            }
        }
        synchronized (mSongInfoListLock) {
            if (mCurSongInfo != null) {
                mSongInfoList.remove(mCurSongInfo);
            }
            mSongKeyResult = null;
            mCurSongInfo = null;
            // mCurSongInfo is null by now, so the next waiting song starts at once.
            sendFingerPrintRequest();
        }
    }

    /**
     * Does nothing while a song is in flight or the queue is empty; otherwise takes the last-added
     * song, so with A in flight and B and C queued, C runs before B.
     */
    private void sendFingerPrintRequest() {
        if (mSongInfoList.size() > 0 && mCurSongInfo == null) {
            mCurSongInfo = mSongInfoList.get(mSongInfoList.size() - 1);
            generateFingerPrintData(mCurSongInfo);
        }
    }

    /**
     * A null info is ignored. A song already queued or in flight gets null at once, and the first
     * listener stays registered. Duplicates are found through SongHandle equality (the song key).
     */
    public synchronized void request(SongHandle info, FingerPrintResultInterface fingerPrintResultInterface) {
        if (info != null) {
            synchronized (mSongInfoListLock) {
                if (!mSongInfoList.contains(info)) {
                    mListenerMap.put(info, fingerPrintResultInterface);
                    mSongInfoList.add(info);
                    // Each new song posts a start message; if another song is in flight, that
                    // message finds mCurSongInfo set and does nothing, and the new song waits for
                    // the finish step.
                    sendHandler.sendEmptyMessage(FingerPrintManager.REQUEST_FP_DATA_START);
                } else {
                    fingerPrintResultInterface.onFingerPrintRecognizeResult(null);
                    String logMsg = "[request] already contain:" + info.getId() + " " + info.getName();
                }
            }
        }
    }
}
