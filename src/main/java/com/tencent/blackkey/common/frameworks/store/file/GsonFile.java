/*
 * Store file that turns values into UTF-8 JSON and back through a GsonTransform for the given
 * class, kept in an inner subfolder.
 */
package com.tencent.blackkey.common.frameworks.store.file;

import com.tencent.blackkey.common.frameworks.store.file.trans.GsonTransform;
import com.tencent.blackkey.component.storage.StoreContext;

public class GsonFile<T> extends StoreFile<T> {

    public GsonFile(String subFolderName, Class<T> classOf, StoreContext storeContext) {
        super(subFolderName, new GsonTransform<>(classOf), storeContext);
    }
}
