package app.deviceinfo;

import f.l.b.a.d_2;
import f.l.b.a.e_2;
import f.l.b.a.f_2;
import f.l.b.a.h_2;
import app.logging.WupLog;

import java.nio.ByteBuffer;

/**
 * 这个用来将抽象后的结构体编码和解码的工具类
 */
public class WupCodec {

    /**
     * This method is to encode a struct into bytes
     */
    public static byte[] encode(f_2 jceStruct) {
        if (null == jceStruct) {
            return null;
        }

        e_2 jceOutputStream = new e_2();
        jceOutputStream.a("UTF-8");
        jceOutputStream.a(new h_2() {
            @Override
            public void a(IllegalArgumentException exception, ByteBuffer bs, int oldLen, int newLen) {
                WupLog.log("WUPTOOL", "IllegalArgumentException bs = " + bs + " oldLen = " + oldLen + " newLen = " + newLen, exception);

                synchronized (WupCodec.class) {
                }
            }
        });
        jceStruct.a(jceOutputStream);
        return jceOutputStream.b();
    }

    /**
     * This method is to decode bytes into a new instance of {@code clazz}
     */
    public static <T extends f_2> T decode(Class<T> clazz, byte[] wupData) {
        T entity = null;
        if (wupData != null && wupData.length > 0) {
            try {
                entity = clazz.newInstance();
                d_2 jceInputStream = new d_2(wupData);
                jceInputStream.a("UTF-8");
                entity.a(jceInputStream);
            } catch (IllegalAccessException e) {
            } catch (InstantiationException e) {
            }
        }
        return entity;
    }
}
