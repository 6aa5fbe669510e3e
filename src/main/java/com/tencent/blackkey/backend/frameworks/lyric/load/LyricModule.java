/*
 * Declares the module that supplies lyric storage, with DefaultLyricModule named as its default
 * implementation.
 */
package com.tencent.blackkey.backend.frameworks.lyric.load;

import com.tencent.blackkey.common.frameworks.moduler.Import;
import com.tencent.blackkey.storage.StorageDir;

@Import(defaultImpl = DefaultLyricModule.class)
public interface LyricModule {

    StorageDir getLyricStorage2();
}
