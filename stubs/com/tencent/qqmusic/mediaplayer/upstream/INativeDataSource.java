// Stand-in for the maker's audio player SDK: a data source read by the native decoder. The
// stand-in has no native decoder, so the components give none.
package com.tencent.qqmusic.mediaplayer.upstream;

public interface INativeDataSource {
}
