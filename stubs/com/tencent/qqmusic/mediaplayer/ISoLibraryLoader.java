// Stand-in for the maker's audio player SDK: finds and loads the SDK's native libraries.
package com.tencent.qqmusic.mediaplayer;

public interface ISoLibraryLoader {
    String findLibPath(String name);

    boolean load(String name);
}
