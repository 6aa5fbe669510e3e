/*
 * Reads title, artist and album from an audio file by choosing a parser for its format. The
 * constructor registers each FormatParser under its own getFormat value. readId3FromPath checks
 * the path, derives the format from the extension and wraps the file as a data source for readId3.
 * readId3 opens the source, rewinds it, runs the parser and always closes it. It never returns
 * null, while readId3FromPath returns null for a null or empty path.
 */
package com.tencent.qqmusic.id3.parser;

import com.tencent.qqmusic.id3.parser.source.DataSource;
import com.tencent.qqmusic.id3.parser.source.SeekableInputBySystemInput;
import com.tencent.qqmusic.d.a.tagparser.ApeParser;
import com.tencent.qqmusic.d.a.tagparser.FlacParser;
import com.tencent.qqmusic.d.a.tagparser.FormatParser;
import com.tencent.qqmusic.d.a.tagparser.M4aParser;
import com.tencent.qqmusic.d.a.tagparser.Mp3Parser;
import com.tencent.qqmusic.d.a.tagparser.OggTagParser;
import com.tencent.qqmusic.d.a.tagparser.WavTagParser;
import com.tencent.qqmusic.d.a.tagparser.WmaTagParser;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Id3解析器
 */
public class Id3Reader {
    
    /** 不同格式解析器的集合 */
    private final Map<AudioFormat, FormatParser> parsers = new HashMap<AudioFormat, FormatParser>();
    
    /**
     * 构造实例
     */
    public Id3Reader() {
        // 各种解析器
        FormatParser[] parserList = {
                        new ApeParser(), new FlacParser(), new M4aParser(),
                        new Mp3Parser(), new OggTagParser(), new WavTagParser(),
                        new WmaTagParser() };
        // 放入集合
        for (FormatParser parser : parserList) {
            // This is a HashMap put, so a later parser reporting the same format replaces the
            // earlier one.
            parsers.put(parser.getFormat(), parser);
        }
    }
    
    /**
     * 从路径读取ID3信息。
     * 
     * @param filePath
     *            路径
     * @return ID3
     */
    public Id3Tag readId3FromPath(String filePath) {
        if (Utils.isEmpty(filePath)) {
            return null;
        }
        
        Id3Log.LOGGER.infoFormat("ID3Parser", "[getID3] filePath=%s", filePath);
        
        AudioFormat format = FormatDetector2.detectFormat(filePath);
        
        SeekableInputBySystemInput dataSource = new SeekableInputBySystemInput(new File(filePath));
        
        return readId3(format, dataSource);
    }
    
    /**
     * 从数据源读取ID3信息。
     * 
     * @param format
     *            文件格式
     * @param dataSource
     *            数据源
     * @return ID3
     */
    public Id3Tag readId3(AudioFormat format, DataSource dataSource) {
        Id3Log.LOGGER.debug("ID3Parser", "[getId3] ======== dataSource=" + dataSource);
        long startTime = System.currentTimeMillis();
        
        Id3Tag id3 = null;
        try {
            dataSource.open();
            // 解析
            FormatParser parser = parsers.get(format);
            if (parser != null) {
                // Rewinds after opening so every parser starts reading at byte 0.
                dataSource.seek(0L);
                
                id3 = parser.parse(dataSource);
            } else {
                Id3Log.LOGGER.error("ID3Parser", "[getId3] for null audioParser format=" + format);
            }
        } catch (Throwable e) {
            // Catches any Throwable, including a parser's ShortReadException, so a bad file only
            // yields an empty tag.
            Id3Log.LOGGER.exception("ID3Parser", e);
        } finally {
            // Runs after both success and failure, so the source is closed on every path.
            Utils.closeQuietly(dataSource);
        }
        
        // 保证返回不null的ID3
        if (id3 == null) {
            id3 = new Id3Tag();
        }
        
        // The cost in milliseconds covers opening, parsing and closing.
        long cost = System.currentTimeMillis() - startTime;
        Id3Log.LOGGER.debug("ID3Parser", "[getId3] ======== id3=" + id3 + " cost=" + String.valueOf(cost));
        
        return id3;
    };
    
}
