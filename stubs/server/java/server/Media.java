// Stands in for the app server's picture and audio hosts: solid-colour PNGs and short WAV tones, made here.
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

/** The files the server serves: the audio made at start (a tone a song) and pictures made when asked. */
public final class Media {
    private static final int RATE = 22050;
    private final Map<String, byte[]> audio = new ConcurrentHashMap<>();

    /** Makes [seconds] of a [hz] sine tone (16-bit mono WAV) and serves it as /audio/[name]. */
    public void addTone(String name, double hz, int seconds) {
        int samples = RATE * seconds;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (Math.sin(2 * Math.PI * hz * i / RATE) * 8000));
        }
        audio.put(name, wav.array());
    }

    public byte[] audio(String name) {
        return audio.get(name);
    }

    /** A 64x64 PNG of one colour, the colour taken from the name (one picture a name); null unless .png. */
    public byte[] picture(String name) {
        if (!name.endsWith(".png")) {
            return null;
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
