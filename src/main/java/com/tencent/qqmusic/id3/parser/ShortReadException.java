package com.tencent.qqmusic.id3.parser;

/**
 * 读取长度不够的异常,表示读取字节长度不足
 */
public class ShortReadException extends RuntimeException{
    
    /**
     * 构造实例
     * @param want 期望读
     * @param read 实际读
     */
    public ShortReadException(long want, long read) {
        super("want read=" + want + " but read=" + read);
    }

}
