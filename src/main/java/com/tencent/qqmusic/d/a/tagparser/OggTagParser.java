package com.tencent.qqmusic.d.a.tagparser;

import com.tencent.qqmusic.id3.parser.ogg.OggPacket;
import com.tencent.qqmusic.id3.parser.ogg.OggPage;
import com.tencent.qqmusic.id3.parser.ogg.OggStreamState;
import com.tencent.qqmusic.id3.parser.ogg.OggSyncState;
import com.tencent.qqmusic.id3.parser.ogg.VorbisComment;
import com.tencent.qqmusic.id3.parser.ogg.VorbisInfo;
import com.tencent.qqmusic.id3.parser.io.SeekableInput;
import com.tencent.qqmusic.id3.parser.AudioFormat;
import com.tencent.qqmusic.id3.parser.Id3Tag;
import java.io.IOException;

/**
 * Reads tags from the Vorbis header packets of an Ogg stream. A failure at any stage is printed
 * and returns the tag with whatever was gathered up to that point, so callers never get null.
 */
public class OggTagParser implements FormatParser {

    @Override
    public AudioFormat getFormat() {
        return AudioFormat.OGG;
    }

    /**
     * Per-call decoding state, so a parser instance keeps no data between calls.
     */
    static class OggState {
        SeekableInput input;
        OggSyncState syncState;
        OggStreamState streamState;
        VorbisInfo vorbisInfo;
        VorbisComment vorbisComment;
        OggPage page = new OggPage();

        int serialNo;
        byte[] idHeader;
        int idHeaderLength;
        byte[] commentHeader;
        int commentHeaderLength;
    }

    @Override
    public Id3Tag parse(SeekableInput $file) throws IOException {
        Id3Tag tag = new Id3Tag();
        OggState state = new OggState();
        int bytes;
        state.input = $file;

        // generate sync_state
        state.syncState = new OggSyncState();
        // initialize sync state
        state.syncState.init();

        // request buffer space and fill it from the input
        int index = state.syncState.buffer(4096);
        // Take the array only after buffer(), because index is an offset into the array that
        // buffer() prepared.
        byte[] buffer = state.syncState.data;
        try {
            bytes = state.input.read(buffer, index, 4096);
        } catch (Exception e) {
            System.err.println(e);
            return tag;
        }
        // updates sync
        state.syncState.wrote(bytes);

        // Get the first page.
        if (state.syncState.pageOut(state.page) != 1) {
            // error case. Must not be Ogg,bitstream data
            if (bytes < 4096) {
                System.err.println("Input truncated or empty.");
            } else {
                System.err.println("Input is not an Ogg bitstream.");
            }
            return tag;
        }

        // Get the serial number and set up the rest of decode.
        state.serialNo = state.page.serialNo();
        // generate stream_state
        state.streamState = new OggStreamState();
        // initialize stream state
        state.streamState.init(state.serialNo);
        // generate vorbis_info
        state.vorbisInfo = new VorbisInfo();
        // vorbis_info_init
        state.vorbisInfo.init();
        // generate vorbis_comment
        state.vorbisComment = new VorbisComment();
        // vorbis_comment_init
        state.vorbisComment.init();

        if (state.streamState.pageIn(state.page) < 0) {
            // error; stream version mismatch perhaps
            System.err.println("Error reading first page of Ogg bitstream data.");
            return tag;
        }
        OggPacket packet = new OggPacket();
        if (state.streamState.packetOut(packet) != 1) {
            System.err.println("Error reading initial header packet.");
            return tag;
        }
        // The first packet must be accepted as the Vorbis identification header. The same call is
        // also passed the tag to fill.
        if (state.vorbisInfo.synthesisHeaderIn(state.vorbisComment, packet, tag) < 0) {
            // This is not Vorbis data
            System.err.println("This Ogg bitstream does not contain Vorbis data.");
            return tag;
        }

        // save header packet
        state.idHeaderLength = packet.bytes;
        state.idHeader = new byte[state.idHeaderLength];
        System.arraycopy(packet.packetBase, packet.packetOffset, state.idHeader, 0, state.idHeaderLength);

        OggPacket pcomment = new OggPacket();
        OggPacket pcode = new OggPacket();

        // i counts header packets taken after the first one; both loops run until two more have
        // been read.
        int i = 0;
        while (i < 2) {
            while (i < 2) {
                // pull the next page
                int result = state.syncState.pageOut(state.page);
                // 0 means the sync buffer holds no complete page, so fall out and read another
                // 4096 bytes.
                if (result == 0) {
                    // Need more data
                    break;
                } else if (result == 1) {
                    state.streamState.pageIn(state.page);
                    while (i < 2) {
                        result = state.streamState.packetOut(pcomment);
                        if (result == 0) {
                            break;
                        }
                        // A packetOut result of -1 ends the parse and keeps the fields found so
                        // far.
                        if (result == -1) {
                            return tag;
                        }
                        state.vorbisInfo.synthesisHeaderIn(state.vorbisComment, pcomment, tag);

                        if (i == 1) {
                            // save comment packet
                            state.commentHeaderLength = pcomment.bytes;
                            state.commentHeader = new byte[state.commentHeaderLength];
                            System.arraycopy(pcomment.packetBase, pcomment.packetOffset,
                                    state.commentHeader, 0, state.commentHeaderLength);
                        }
                        // After the first packet, pcomment and pcode are the same object, so each
                        // new packet overwrites the previous one.
                        i++;
                        // further packets are read into pcode
                        pcomment = pcode;
                    }
                }
            } // end inner while loop

            index = state.syncState.buffer(4096);
            buffer = state.syncState.data;
            try {
                bytes = state.input.read(buffer, index, 4096);
                // A zero-byte or end-of-input read before both header packets arrive ends the
                // parse, so the outer loop cannot wait on the input forever.
                if (bytes <= 0 && i < 2) {
                    return tag;
                }
            } catch (Exception e) {
                System.err.println(e);
                return tag;
            }

            // update sync buffer
            state.syncState.wrote(bytes);
            // end outer while loop
        }
        return tag;
    }

}
