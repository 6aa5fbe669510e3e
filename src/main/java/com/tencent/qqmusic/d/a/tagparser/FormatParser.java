package com.tencent.qqmusic.d.a.tagparser;

import com.tencent.qqmusic.id3.parser.AudioFormat;
import com.tencent.qqmusic.id3.parser.Id3Tag;
import com.tencent.qqmusic.id3.parser.io.SeekableInput;
import java.io.IOException;

/**
 * 格式解析接口
 */
public interface FormatParser {

    /**
     * @return 格式
     */
    AudioFormat getFormat();

    /**
     * 解析音频，提取ID3。
     * 
     * @param seekableInput
     *            可搜索数据源
     * @return ID3实例
     * @throws IOException
     *             如果出现读取错误
     */
    Id3Tag parse(SeekableInput seekableInput) throws IOException;

}
