/*
 * QzDownloadManager downloads from HttpServer instances bound to loopback on free ports, which
 * serve a 50 000-byte body filled from a seeded Random so files can be compared byte for byte.
 * Each download waits on a latch that the listener's success or failure callback counts down, with
 * the result in a two-slot array. The tests cover a plain download, a 404, a retry that resumes
 * with a Range request after a stalled first response, and a second key for a url whose first
 * download is held mid-transfer.
 */
package com.tencent.qqmusic.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;


import com.sun.net.httpserver.HttpServer;
import com.tencent.qqmusic.module.common.connect.RequestMsg;
import com.tencent.qqmusic.qzdownloader.downloader.DownloadResult;
import com.tencent.qqmusic.qzdownloader.downloader.DownloaderBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The download manager fetches a url from a local HTTP server into the given file, or reports why not. */
@RunWith(RobolectricTestRunner.class)
public class QzDownloadManagerTest {
    /**
     * Filled in startServer; seed 7 gives the same bytes on every run.
     */
    private final byte[] body = new byte[50_000];
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        new Random(7).nextBytes(body);
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/song.bin", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            // The declared length tells the client the full size of 50 000 bytes.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Waits for the request's outcome: [0] succeeded, [1] failed. */
    private DownloadResult[] download(String url, File target) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Slot 0 is set on success and slot 1 on failure; the other stays null.
        DownloadResult[] outcome = new DownloadResult[2];
        CountDownLatch done = new CountDownLatch(1);
        DownloaderBase.DownloadListener listener = new DownloaderBase.DownloadListener() {
            @Override
            public void onDownloadSucceed(String url, DownloadResult result) {
                outcome[0] = result;
                done.countDown();
            }

            @Override
            public void onDownloadFailed(String url, DownloadResult result) {
                outcome[1] = result;
                done.countDown();
            }

            @Override
            public void onDownloadProgress(String url, long totalSize, long downloadedSize, long writtenSize) {
            }
        };
        QzDownloadManager manager = new QzDownloadManager(app);
        // A negative return would mean the download was not accepted.
        assertTrue(manager.startLocalDownload(url, target.getPath(), listener) >= 0);
        // Waits at most 20 seconds for either callback.
        assertTrue("no outcome in time", done.await(20, TimeUnit.SECONDS));
        return outcome;
    }

    @Test
    public void downloadsTheServersFileToTheRequestedPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File target = new File(app.getFilesDir(), "songs/song.bin");

        DownloadResult[] outcome = download(base + "/song.bin", target);

        assertNotNull(outcome[0]);
        assertEquals(200, outcome[0].getStatus().httpStatus);
        // The file on disk must equal the body served, byte for byte.
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void aMissingFileFailsWithItsHttpStatus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File target = new File(app.getFilesDir(), "songs/missing.bin");

        // No context is registered for this path, so the server answers 404.
        DownloadResult[] outcome = download(base + "/missing.bin", target);

        assertNotNull(outcome[1]);
        assertEquals(404, outcome[1].getStatus().httpStatus);
        // The manager reports failure reason 3 for this 404.
        assertEquals(3, outcome[1].getStatus().getFailReason());
        // A failed download leaves no file at the target path.
        assertFalse(target.exists());
    }

    /** Records a download's outcome: [0] succeeded, [1] failed. */
    private static class Outcome extends DownloaderBase.DownloadListener {
        /**
         * Slot 0 is set on success and slot 1 on failure, as in download.
         */
        final DownloadResult[] result = new DownloadResult[2];
        final CountDownLatch done = new CountDownLatch(1);

        @Override
        public void onDownloadSucceed(String url, DownloadResult r) {
            result[0] = r;
            done.countDown();
        }

        @Override
        public void onDownloadFailed(String url, DownloadResult r) {
            result[1] = r;
            done.countDown();
        }

        @Override
        public void onDownloadProgress(String url, long totalSize, long downloadedSize, long writtenSize) {
        }
    }

    /**
     * For use inside handler and listener lambdas, which cannot throw InterruptedException; it
     * returns after 20 seconds even if never released.
     */
    private static void awaitQuietly(CountDownLatch latch) {
        try {
            latch.await(20, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }
    }

    @Test
    public void aRetryResumingAfterPartialDataKeepsTheBytesAlreadyReceived() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File target = new File(app.getFilesDir(), "songs/resumed.bin");
        CountDownLatch release = new CountDownLatch(1);
        HttpServer stalling = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // HttpServer runs exchanges on one dispatcher thread unless given an executor; without the
        // pool, the ranged retry would wait behind the stalled first exchange.
        stalling.setExecutor(Executors.newCachedThreadPool());
        stalling.createContext("/song.bin", exchange -> {
            // Only the first attempt comes without a Range header.
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range == null) {
                // the first 20000 bytes, then the connection stalls past the read timeout
                exchange.sendResponseHeaders(200, body.length);
                // 20 000 of the 50 000 bytes are sent and flushed, then the handler blocks until
                // release, longer than the 1000 ms read timeout set below.
                exchange.getResponseBody().write(body, 0, 20_000);
                exchange.getResponseBody().flush();
                awaitQuietly(release);
                exchange.close();
                return;
            }
            // All non-digits are removed, so "bytes=20000-" gives 20000.
            int from = Integer.parseInt(range.replaceAll("\\D", ""));
            // For a start of 20000 this sends "bytes 20000-49999/50000" and a length of 30000.
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            exchange.sendResponseHeaders(206, body.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, from, body.length - from);
            }
        });
        stalling.start();
        try {
            RequestMsg request = new RequestMsg("http://127.0.0.1:" + stalling.getAddress().getPort() + "/song.bin");
            // With rangeInherited set, the retry is expected to ask only for the bytes after those
            // already received.
            request.rangeInherited = true;
            request.readTimeout = 1000;
            Outcome outcome = new Outcome();
            assertTrue(new QzDownloadManager(app).startDownload(request, 0, target.getPath(), outcome) >= 0);
            assertTrue("no outcome in time", outcome.done.await(20, TimeUnit.SECONDS));
            assertNotNull(outcome.result[0]);
            // The whole body must come back: the first 20 000 bytes from the stalled attempt and
            // the rest from the 206 reply.
            assertArrayEquals(body, Files.readAllBytes(target.toPath()));
        } finally {
            // Releasing the stalled handler before stopping lets its thread finish.
            release.countDown();
            stalling.stop(0);
        }
    }

    @Test
    public void aSecondKeyForAUrlStillDownloadingGetsItsOwnOutcome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QzDownloadManager manager = new QzDownloadManager(app);
        CountDownLatch firstRunning = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        RequestMsg first = new RequestMsg(base + "/song.bin");
        // Both requests share one url and differ only in urlKey.
        first.urlKey = "first";
        RequestMsg second = new RequestMsg(base + "/song.bin");
        second.urlKey = "second";
        File target = new File(app.getFilesDir(), "songs/second.bin");
        Outcome outcome = new Outcome();
        try {
            // The first download's progress callback signals that it is running, then blocks until
            // release, holding that download mid-transfer.
            assertTrue(manager.startDownload(first, 0, new File(app.getFilesDir(), "songs/first.bin").getPath(), new Outcome() {
                @Override
                public void onDownloadProgress(String url, long totalSize, long downloadedSize, long writtenSize) {
                    firstRunning.countDown();
                    awaitQuietly(release);
                }
            }) >= 0);
            // The second request is made only once the first is known to be in progress.
            assertTrue(firstRunning.await(20, TimeUnit.SECONDS));
            assertTrue(manager.startDownload(second, 0, target.getPath(), outcome) >= 0);
            // The second key must reach its own outcome within 10 seconds while the first is still
            // held.
            assertTrue("no outcome in time", outcome.done.await(10, TimeUnit.SECONDS));
        } finally {
            // Released in finally so the first download's blocked callback returns even if an
            // assertion fails.
            release.countDown();
        }
        assertNotNull(outcome.result[0]);
        // The second download writes the full body to its own target.
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
    }
}
