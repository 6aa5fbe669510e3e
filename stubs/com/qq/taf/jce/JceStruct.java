// Stand-in for the JCE struct (the maker's serialization format): a struct writes its fields to a
// JceOutputStream and reads them back from a JceInputStream, each field under its tag.
package com.qq.taf.jce;

public abstract class JceStruct {
    static final byte BYTE = 0;
    static final byte SHORT = 1;
    static final byte INT = 2;
    static final byte LONG = 3;
    static final byte FLOAT = 4;
    static final byte DOUBLE = 5;
    static final byte STRING1 = 6;
    static final byte STRING4 = 7;
    static final byte MAP = 8;
    static final byte LIST = 9;
    static final byte STRUCT_BEGIN = 10;
    static final byte STRUCT_END = 11;
    static final byte ZERO_TAG = 12;
    static final byte SIMPLE_LIST = 13;

    public abstract void writeTo(JceOutputStream out);

    public abstract void readFrom(JceInputStream in);
}
