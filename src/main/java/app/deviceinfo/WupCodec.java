/*
 * Encodes a JceStruct to bytes and decodes bytes back into a new instance of a given JceStruct
 * class, using UTF-8 for strings in both directions.
 */
package app.deviceinfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceErrorHandler;
import app.logging.WupLog;

import java.nio.ByteBuffer;

/**
 * 这个用来将抽象后的结构体编码和解码的工具类
 */
public class WupCodec {

    /**
     * This method is to encode a struct into bytes
     */
    public static byte[] encode(JceStruct jceStruct) {
        if (null == jceStruct) {
            return null;
        }

        // Encoding errors reported through the handler are logged with the buffer and the old and
        // new lengths.
        JceOutputStream jceOutputStream = new JceOutputStream();
        jceOutputStream.setEncoding("UTF-8");
        jceOutputStream.setErrorHandler(new JceErrorHandler() {
            @Override
            public void onError(IllegalArgumentException exception, ByteBuffer bs, int oldLen, int newLen) {
                WupLog.log("WUPTOOL", "IllegalArgumentException bs = " + bs + " oldLen = " + oldLen + " newLen = " + newLen, exception);

                synchronized (WupCodec.class) {
                }
            }
        });
        jceStruct.writeTo(jceOutputStream);
        return jceOutputStream.toByteArray();
    }

    /**
     * This method is to decode bytes into a new instance of {@code clazz}
     */
    public static <T extends JceStruct> T decode(Class<T> clazz, byte[] wupData) {
        // Null or empty input returns null without creating an instance.
        T entity = null;
        if (wupData != null && wupData.length > 0) {
            try {
                // clazz needs an accessible no-argument constructor; if reflection fails, null is
                // returned, while exceptions thrown by readFrom propagate to the caller.
                entity = clazz.newInstance();
                JceInputStream jceInputStream = new JceInputStream(wupData);
                jceInputStream.setEncoding("UTF-8");
                entity.readFrom(jceInputStream);
            } catch (IllegalAccessException e) {
            } catch (InstantiationException e) {
            }
        }
        return entity;
    }
}
