/*
 * Each test starts a one-connection HTTP server on a free loopback port in a background thread.
 * The server reads the request up to its blank line and answers 200 with the given content type
 * and BODY. The test then asks GlideUrlLoader for the fetcher of that url and records what reaches
 * its data callback in a Result. The Result is read after loadData, cleanup and a join of at most
 * 5 seconds.
 */
package com.tencent.blackkey.frontend.adapters.glide.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * An image url loaded as Glide loads it through the app's GlideUrlLoader, from a server on this
 * machine: an image body reaches Glide, a body that is not an image fails the load.
 */
@RunWith(RobolectricTestRunner.class)
public class GlideUrlLoaderTest {

    /**
     * Sent as the response body, with Content-Length taken from its length; imageBodyReachesGlide
     * compares what Glide delivers with it byte for byte.
     */
    private static final byte[] BODY = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

    @Test
    public void imageBodyReachesGlide() throws Exception {
        Result result = load("image/png");
        assertNull(result.error);
        assertArrayEquals(BODY, result.data);
    }

    @Test
    public void bodyThatIsNotAnImageFails() throws Exception {
        Result result = load("text/html");
        assertTrue(String.valueOf(result.error), result.error instanceof InvalidContentTypeException);
    }

    private static final class Result {
        byte[] data;
        Exception error;
    }

    private Result load(String contentType) throws Exception {
        // Port 0 picks a free port, backlog 1, bound to loopback only; the try block closes the
        // server when load returns.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread thread = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    // the request ends with an empty line
                    int c, run = 0;
                    // run counts consecutive '\n' bytes, '\r' leaves it as it is, any other byte
                    // resets it: for "...\r\n\r\n" run is 1 at the first '\n', stays 1 at '\r',
                    // reaches 2 at the second '\n' and the loop stops; end of stream also stops
                    // it.
                    while (run < 2 && (c = in.read()) != -1) {
                        run = c == '\n' ? run + 1 : (c == '\r' ? run : 0);
                    }
                    OutputStream out = socket.getOutputStream();
                    // Content-Length and Connection: close tell the client where the body ends,
                    // since the server sends nothing more.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + contentType + "\r\nContent-Length: "
                            + BODY.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(BODY);
                    out.flush();
                } catch (Exception ignored) {
                }
            });
            thread.start();

            GlideUrlLoader loader = new GlideUrlLoader(RuntimeEnvironment.getApplication(), null);
            GlideUrl url = new GlideUrl("http://127.0.0.1:" + server.getLocalPort() + "/cover.png");
            // buildLoadData gets a 100 x 100 target; only its fetcher is used.
            DataFetcher<InputStream> fetcher = loader.buildLoadData(url, 100, 100, new Options()).fetcher;
            Result result = new Result();
            fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<InputStream>() {
                @Override
                public void onDataReady(InputStream data) {
                    try {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        int b;
                        while ((b = data.read()) != -1) bytes.write(b);
                        // The stream is copied inside the callback, so the bytes stay in
                        // result.data after the fetcher is cleaned up.
                        result.data = bytes.toByteArray();
                    } catch (Exception e) {
                        result.error = e;
                    }
                }

                @Override
                public void onLoadFailed(Exception e) {
                    result.error = e;
                }
            });
            // Runs after loadData has returned, releasing whatever the fetcher opened for this
            // request.
            fetcher.cleanup();
            // Bounded so a thread still blocked in accept cannot hang the test; leaving the try
            // block then closes the server socket.
            thread.join(5000);
            return result;
        }
    }
}
