// Stand-in for the JCE input stream (the maker's serialization format), the reading side of
// JceOutputStream: a read looks for its tag among the fields of the current struct, skipping
// those before it, and gives the default when the tag is not there (or throws when the field is
// required).
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JceInputStream {
    private final ByteBuffer bs;
    private String encoding = "UTF-8";

    /** The type and tag of the head last read. */
    private byte headType;
    private int headTag;

    public JceInputStream(byte[] bytes) {
        bs = ByteBuffer.wrap(bytes);
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    /** Reads a head; returns its length in bytes. */
    private int readHead() {
        int b = bs.get() & 0xFF;
        headType = (byte) (b & 0x0F);
        headTag = b >> 4;
        if (headTag == 15) {
            headTag = bs.get() & 0xFF;
            return 2;
        }
        return 1;
    }

    /** Moves to the field with the tag and reads its head; false (and no move) if there is none. */
    private boolean skipToTag(int tag) {
        try {
            while (bs.hasRemaining()) {
                int start = bs.position();
                readHead();
                if (headType == JceStruct.STRUCT_END || headTag > tag) {
                    bs.position(start);
                    return false;
                }
                if (headTag == tag) {
                    return true;
                }
                skipField(headType);
            }
        } catch (BufferUnderflowException e) {
            // A field cut short by the end of the bytes throws here in this stub, unlike the JCE
            // library, whose skipToTag catches the underflow and reports the tag as absent, so
            // there a truncated optional field reads as its default.
            throw new JceDecodeException("the bytes end inside a field");
        }
        return false;
    }

    private void skipToStructEnd() {
        do {
            readHead();
            skipField(headType);
        } while (headType != JceStruct.STRUCT_END);
    }

    private void skipField(byte type) {
        switch (type) {
            case JceStruct.BYTE:
                skip(1);
                break;
            case JceStruct.SHORT:
                skip(2);
                break;
            case JceStruct.INT:
            case JceStruct.FLOAT:
                skip(4);
                break;
            case JceStruct.LONG:
            case JceStruct.DOUBLE:
                skip(8);
                break;
            case JceStruct.STRING1:
                skip(bs.get() & 0xFF);
                break;
            case JceStruct.STRING4:
                skip(bs.getInt());
                break;
            case JceStruct.MAP:
            case JceStruct.LIST: {
                int size = read(0, 0, true) * (type == JceStruct.MAP ? 2 : 1);
                for (int i = 0; i < size; i++) {
                    readHead();
                    skipField(headType);
                }
                break;
            }
            case JceStruct.SIMPLE_LIST:
                readHead();
                skip(read(0, 0, true));
                break;
            case JceStruct.STRUCT_BEGIN:
                skipToStructEnd();
                break;
            case JceStruct.STRUCT_END:
            case JceStruct.ZERO_TAG:
                break;
            default:
                throw new JceDecodeException("unknown type " + type);
        }
    }

    private void skip(int len) {
        bs.position(bs.position() + len);
    }

    private static JceDecodeException typeMismatch(int tag, byte type) {
        return new JceDecodeException("type mismatch at tag " + tag + ": " + type);
    }

    private static JceDecodeException missing(int tag) {
        return new JceDecodeException("required field " + tag + " is missing");
    }

    public boolean read(boolean value, int tag, boolean required) {
        return read((byte) (value ? 1 : 0), tag, required) != 0;
    }

    public byte read(byte value, int tag, boolean required) {
        return (byte) readInteger(value, tag, required, JceStruct.BYTE);
    }

    public short read(short value, int tag, boolean required) {
        return (short) readInteger(value, tag, required, JceStruct.SHORT);
    }

    public int read(int value, int tag, boolean required) {
        return (int) readInteger(value, tag, required, JceStruct.INT);
    }

    public long read(long value, int tag, boolean required) {
        return readInteger(value, tag, required, JceStruct.LONG);
    }

    /** Reads an integer stored as zero or in any width up to {@code widest} (BYTE < SHORT < INT < LONG). */
    private long readInteger(long value, int tag, boolean required, byte widest) {
        if (!skipToTag(tag)) {
            if (required) throw missing(tag);
            return value;
        }
        if (headType == JceStruct.ZERO_TAG) {
            return 0;
        }
        if (headType > widest) {
            throw typeMismatch(tag, headType);
        }
        switch (headType) {
            case JceStruct.BYTE:
                return bs.get();
            case JceStruct.SHORT:
                return bs.getShort();
            case JceStruct.INT:
                return bs.getInt();
            default:
                return bs.getLong();
        }
    }

    public float read(float value, int tag, boolean required) {
        if (!skipToTag(tag)) {
            if (required) throw missing(tag);
            return value;
        }
        switch (headType) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.FLOAT:
                return bs.getFloat();
            default:
                throw typeMismatch(tag, headType);
        }
    }

    public double read(double value, int tag, boolean required) {
        if (!skipToTag(tag)) {
            if (required) throw missing(tag);
            return value;
        }
        switch (headType) {
            case JceStruct.ZERO_TAG:
                return 0;
            case JceStruct.FLOAT:
                return bs.getFloat();
            case JceStruct.DOUBLE:
                return bs.getDouble();
            default:
                throw typeMismatch(tag, headType);
        }
    }

    public String readString(int tag, boolean required) {
        if (!skipToTag(tag)) {
            if (required) throw missing(tag);
            return null;
        }
        int len;
        if (headType == JceStruct.STRING1) {
            len = bs.get() & 0xFF;
        } else if (headType == JceStruct.STRING4) {
            len = bs.getInt();
        } else {
            throw typeMismatch(tag, headType);
        }
        byte[] bytes = new byte[len];
        bs.get(bytes);
        try {
            return new String(bytes, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new JceDecodeException(e.toString());
        }
    }

    public String read(String value, int tag, boolean required) {
        String read = readString(tag, required);
        return read == null ? value : read;
    }

    public byte[] read(byte[] value, int tag, boolean required) {
        if (!skipToTag(tag)) {
            if (required) throw missing(tag);
            return value;
        }
        if (headType == JceStruct.SIMPLE_LIST) {
            readHead();
            if (headType != JceStruct.BYTE) {
                throw typeMismatch(tag, headType);
            }
            byte[] bytes = new byte[read(0, 0, true)];
            bs.get(bytes);
            return bytes;
        }
        if (headType == JceStruct.LIST) {
            byte[] bytes = new byte[read(0, 0, true)];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = read((byte) 0, 0, true);
            }
            return bytes;
        }
        throw typeMismatch(tag, headType);
    }

    /** Reads a struct of the template's class (which needs a no-argument constructor). */
    public JceStruct read(JceStruct template, int tag, boolean required) {
        if (!skipToTag(tag)) {
            if (required) throw missing(tag);
            return null;
        }
        if (headType != JceStruct.STRUCT_BEGIN) {
            throw typeMismatch(tag, headType);
        }
        JceStruct struct;
        try {
            struct = template.getClass().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JceDecodeException("cannot create " + template.getClass() + ": " + e);
        }
        struct.readFrom(this);
        skipToStructEnd();
        return struct;
    }

    /** Reads a list whose elements are like the template's first one. */
    public <T> List<T> read(List<T> template, int tag, boolean required) {
        if (!skipToTag(tag)) {
            if (required) throw missing(tag);
            return null;
        }
        if (headType != JceStruct.LIST) {
            throw typeMismatch(tag, headType);
        }
        int size = read(0, 0, true);
        List<T> list = new ArrayList<>(size);
        Object element = template.isEmpty() ? null : template.get(0);
        for (int i = 0; i < size; i++) {
            @SuppressWarnings("unchecked")
            T value = (T) read(element, 0, true);
            list.add(value);
        }
        return list;
    }

    /** Reads a map whose keys and values are like the template's first entry. */
    public <K, V> Map<K, V> read(Map<K, V> template, int tag, boolean required) {
        if (!skipToTag(tag)) {
            if (required) throw missing(tag);
            return null;
        }
        if (headType != JceStruct.MAP) {
            throw typeMismatch(tag, headType);
        }
        int size = read(0, 0, true);
        Map<K, V> map = new HashMap<>();
        if (template.isEmpty()) {
            throw new JceDecodeException("a map template needs an entry");
        }
        Map.Entry<K, V> entry = template.entrySet().iterator().next();
        for (int i = 0; i < size; i++) {
            @SuppressWarnings("unchecked")
            K key = (K) read(entry.getKey(), 0, true);
            @SuppressWarnings("unchecked")
            V value = (V) read(entry.getValue(), 1, true);
            map.put(key, value);
        }
        return map;
    }

    /** Reads a value of the template's type (one of those JceOutputStream writes). */
    @SuppressWarnings("unchecked")
    public Object read(Object template, int tag, boolean required) {
        if (template instanceof Byte) {
            return read((byte) 0, tag, required);
        } else if (template instanceof Boolean) {
            return read(false, tag, required);
        } else if (template instanceof Short) {
            return read((short) 0, tag, required);
        } else if (template instanceof Integer) {
            return read(0, tag, required);
        } else if (template instanceof Long) {
            return read(0L, tag, required);
        } else if (template instanceof Float) {
            return read(0f, tag, required);
        } else if (template instanceof Double) {
            return read(0d, tag, required);
        } else if (template instanceof String) {
            return readString(tag, required);
        } else if (template instanceof byte[]) {
            return read((byte[]) null, tag, required);
        } else if (template instanceof JceStruct) {
            return read((JceStruct) template, tag, required);
        } else if (template instanceof List) {
            return read((List<Object>) template, tag, required);
        } else if (template instanceof Map) {
            return read((Map<Object, Object>) template, tag, required);
        }
        // Arrays other than byte[] (int[], String[] and the like) throw here in this stub, unlike
        // the JCE library, which reads those too.
        throw new JceDecodeException("cannot read a value like " + (template == null ? "null" : template.getClass()));
    }
}
