/*
 * Store file for plain strings, kept in an inner subfolder and encoded to and from UTF-8 bytes by
 * StringTransform.
 */
package com.tencent.blackkey.common.frameworks.store.file;

import com.tencent.blackkey.common.frameworks.store.file.trans.StringTransform;
import com.tencent.blackkey.component.storage.StoreContext;

public class StringFile extends StoreFile<String> {

    public StringFile(String subFolderName, StoreContext storeContext) {
        super(subFolderName, new StringTransform(), storeContext);
    }
}
