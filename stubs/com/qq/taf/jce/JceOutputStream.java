// Stand-in for the JCE output stream (the maker's serialization format), written from its callers.
// Each field is a head (its tag and type: one byte for tags below 15, else a second byte for the
// tag) and a big-endian value. Numbers take the smallest type that holds them, and 0 takes no
// value at all; strings are UTF-8 unless set otherwise; a list or map is its size and its
// elements (tag 0, map values tag 1); a struct is framed by a begin and an end head.
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    private ByteBuffer bs;
    private String encoding = "UTF-8";
    private JceErrorHandler errorHandler;

    public JceOutputStream() {
        this(128);
    }

    public JceOutputStream(int capacity) {
        bs = ByteBuffer.allocate(capacity);
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setErrorHandler(JceErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    public byte[] toByteArray() {
        byte[] bytes = new byte[bs.position()];
        System.arraycopy(bs.array(), 0, bytes, 0, bytes.length);
        return bytes;
    }

    private void reserve(int len) {
        if (bs.remaining() >= len) {
            return;
        }
        int size = (bs.capacity() + len) * 2;
        try {
            ByteBuffer grown = ByteBuffer.allocate(size);
            grown.put(bs.array(), 0, bs.position());
            bs = grown;
        } catch (IllegalArgumentException e) {
            if (errorHandler != null) {
                errorHandler.onError(e, bs, size, bs.position());
            }
            throw e;
        }
    }

    void writeHead(byte type, int tag) {
        reserve(2);
        if (tag < 15) {
            bs.put((byte) ((tag << 4) | type));
        } else if (tag < 256) {
            bs.put((byte) (0xF0 | type));
            bs.put((byte) tag);
        } else {
            // A tag of 256 or more throws IllegalArgumentException in this stub, where the JCE
            // library throws its own JceEncodeException.
            throw new IllegalArgumentException("tag is too large: " + tag);
        }
    }

    public void write(boolean value, int tag) {
        write((byte) (value ? 1 : 0), tag);
    }

    public void write(byte value, int tag) {
        reserve(3);
        if (value == 0) {
            writeHead(JceStruct.ZERO_TAG, tag);
        } else {
            writeHead(JceStruct.BYTE, tag);
            bs.put(value);
        }
    }

    public void write(short value, int tag) {
        reserve(4);
        if (value >= Byte.MIN_VALUE && value <= Byte.MAX_VALUE) {
            write((byte) value, tag);
        } else {
            writeHead(JceStruct.SHORT, tag);
            bs.putShort(value);
        }
    }

    public void write(int value, int tag) {
        reserve(6);
        if (value >= Short.MIN_VALUE && value <= Short.MAX_VALUE) {
            write((short) value, tag);
        } else {
            writeHead(JceStruct.INT, tag);
            bs.putInt(value);
        }
    }

    public void write(long value, int tag) {
        reserve(10);
        if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
            write((int) value, tag);
        } else {
            writeHead(JceStruct.LONG, tag);
            bs.putLong(value);
        }
    }

    public void write(float value, int tag) {
        reserve(6);
        writeHead(JceStruct.FLOAT, tag);
        bs.putFloat(value);
    }

    public void write(double value, int tag) {
        reserve(10);
        writeHead(JceStruct.DOUBLE, tag);
        bs.putDouble(value);
    }

    public void write(String value, int tag) {
        byte[] bytes;
        try {
            bytes = value.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        reserve(bytes.length + 10);
        if (bytes.length > 255) {
            writeHead(JceStruct.STRING4, tag);
            bs.putInt(bytes.length);
        } else {
            writeHead(JceStruct.STRING1, tag);
            bs.put((byte) bytes.length);
        }
        bs.put(bytes);
    }

    public void write(byte[] value, int tag) {
        reserve(value.length + 8);
        writeHead(JceStruct.SIMPLE_LIST, tag);
        writeHead(JceStruct.BYTE, 0);
        write(value.length, 0);
        bs.put(value);
    }

    public void write(JceStruct value, int tag) {
        writeHead(JceStruct.STRUCT_BEGIN, tag);
        value.writeTo(this);
        writeHead(JceStruct.STRUCT_END, 0);
    }

    public void write(Collection<?> value, int tag) {
        writeHead(JceStruct.LIST, tag);
        write(value.size(), 0);
        for (Object element : value) {
            write(element, 0);
        }
    }

    public void write(Map<?, ?> value, int tag) {
        writeHead(JceStruct.MAP, tag);
        write(value.size(), 0);
        for (Map.Entry<?, ?> entry : value.entrySet()) {
            write(entry.getKey(), 0);
            write(entry.getValue(), 1);
        }
    }

    /** Writes a value of any of the types above, by its class. */
    public void write(Object value, int tag) {
        if (value instanceof Byte) {
            write(((Byte) value).byteValue(), tag);
        } else if (value instanceof Boolean) {
            write(((Boolean) value).booleanValue(), tag);
        } else if (value instanceof Short) {
            write(((Short) value).shortValue(), tag);
        } else if (value instanceof Integer) {
            write(((Integer) value).intValue(), tag);
        } else if (value instanceof Long) {
            write(((Long) value).longValue(), tag);
        } else if (value instanceof Float) {
            write(((Float) value).floatValue(), tag);
        } else if (value instanceof Double) {
            write(((Double) value).doubleValue(), tag);
        } else if (value instanceof String) {
            write((String) value, tag);
        } else if (value instanceof byte[]) {
            write((byte[]) value, tag);
        } else if (value instanceof JceStruct) {
            write((JceStruct) value, tag);
        } else if (value instanceof Collection) {
            write((Collection<?>) value, tag);
        } else if (value instanceof Map) {
            write((Map<?, ?>) value, tag);
        } else {
            // Arrays other than byte[] end up here and throw in this stub, unlike the JCE library,
            // which also writes primitive and object arrays.
            throw new IllegalArgumentException("cannot write " + (value == null ? "null" : value.getClass()));
        }
    }
}
