package com.tencent.blackkey;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.Deflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The device's video encoder under Robolectric (robolectric.properties names this shadow), whose
 * MediaCodec gives an encoder no input surface: a video encoder fed by a surface
 * ({@code createInputSurface}) gives one that can be drawn on. Once started it tells its output format
 * first; each frame drawn and posted to the surface comes out as one output buffer, the frame's pixels
 * deflated (each a whole picture, so a key frame), at the frame's time by the configured frame rate;
 * {@code signalEndOfInputStream} ends the output with BUFFER_FLAG_END_OF_STREAM. It does no AVC coding.
 * Other codecs are Robolectric's own.
 */
@Implements(MediaCodec.class)
public class ShadowVideoEncoder extends ShadowMediaCodec {
    // MediaCodec's events as its native side posts them
    private static final int EVENT_CALLBACK = 1;
    private static final int CB_OUTPUT_AVAILABLE = 2;
    private static final int CB_OUTPUT_FORMAT_CHANGE = 4;

    @RealObject
    private MediaCodec real;

    private boolean videoEncoder;
    private final Map<Integer, ByteBuffer> output = new ConcurrentHashMap<>();
    private int frames;

    @Implementation
    @Override
    protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
        super.__constructor__(name, nameIsType, encoder);
        videoEncoder = encoder && name.startsWith("video/");
    }

    @Implementation
    protected Surface createInputSurface() {
        if (!videoEncoder) {
            throw new IllegalStateException("not a video encoder");
        }
        MediaFormat format = getInputFormat();
        return new InputSurface(format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT));
    }

    @Implementation
    @Override
    protected void native_start() {
        super.native_start();
        if (videoEncoder) {
            MediaFormat format = getInputFormat();
            Map<String, Object> out = new HashMap<>();
            for (String key : new String[] {MediaFormat.KEY_MIME, MediaFormat.KEY_WIDTH, MediaFormat.KEY_HEIGHT, MediaFormat.KEY_FRAME_RATE}) {
                if (format.containsKey(key)) {
                    out.put(key, key.equals(MediaFormat.KEY_MIME) ? format.getString(key) : (Object) format.getInteger(key));
                }
            }
            post(CB_OUTPUT_FORMAT_CHANGE, 0, out);
        }
    }

    @Implementation
    protected void signalEndOfInputStream() {
        if (videoEncoder) {
            output(ByteBuffer.allocate(0), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
    }

    @Implementation
    @Override
    protected ByteBuffer getBuffer(boolean input, int index) {
        return videoEncoder && !input ? output.get(index) : super.getBuffer(input, index);
    }

    @Implementation
    @Override
    protected void releaseOutputBuffer(int index, boolean render) {
        if (videoEncoder) {
            output.remove(index);
        } else {
            super.releaseOutputBuffer(index, render);
        }
    }

    @Implementation
    @Override
    protected void releaseOutputBuffer(int index, long renderTimestampNs) {
        if (videoEncoder) {
            output.remove(index);
        } else {
            super.releaseOutputBuffer(index, renderTimestampNs);
        }
    }

    /** Hands out one output buffer at the next frame's time (the end of stream at the last one's). */
    private synchronized void output(ByteBuffer data, int flags) {
        MediaFormat format = getInputFormat();
        int frameRate = format.containsKey(MediaFormat.KEY_FRAME_RATE) ? format.getInteger(MediaFormat.KEY_FRAME_RATE) : 30;
        boolean end = flags == MediaCodec.BUFFER_FLAG_END_OF_STREAM;
        long timeUs = (end ? Math.max(frames - 1, 0) : frames) * 1_000_000L / frameRate;
        int index = end ? frames : frames++;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.set(0, data.remaining(), timeUs, flags);
        output.put(index, data);
        post(CB_OUTPUT_AVAILABLE, index, info);
    }

    /** As the codec's native side posts an event to the callback's handler. */
    private void post(int kind, int index, Object value) {
        ReflectionHelpers.callInstanceMethod(MediaCodec.class, real, "postEventFromNative",
                ClassParameter.from(int.class, EVENT_CALLBACK), ClassParameter.from(int.class, kind),
                ClassParameter.from(int.class, index), ClassParameter.from(Object.class, value));
    }

    /** The encoder's input surface: a canvas over a picture of the video's size; each post is a frame. */
    private final class InputSurface extends Surface {
        private final Bitmap frame;
        private final int[] pixels;

        InputSurface(int width, int height) {
            super(new SurfaceTexture(0));
            frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            pixels = new int[width * height];
        }

        @Override
        public Canvas lockHardwareCanvas() {
            return new Canvas(frame);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockHardwareCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
            ByteBuffer raw = ByteBuffer.allocate(pixels.length * 4);
            raw.asIntBuffer().put(pixels);
            Deflater deflater = new Deflater(Deflater.BEST_SPEED);
            deflater.setInput(raw.array());
            deflater.finish();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] chunk = new byte[1 << 16];
            while (!deflater.finished()) {
                bytes.write(chunk, 0, deflater.deflate(chunk));
            }
            deflater.end();
            output(ByteBuffer.wrap(bytes.toByteArray()), MediaCodec.BUFFER_FLAG_KEY_FRAME);
        }
    }
}
