/*
 * Takes one item out of a ModuleResp by its key and converts it to T, calling onResult or
 * onFailure once for each extractResult call. The checks run in a fixed order: item present,
 * result code zero, data present, serializer present, and parse result non-null. The first check
 * that fails chooses the error code passed to onFailure.
 */
package com.tencent.qqmusiccommon.cgi.response.listener;

import com.tencent.qqmusicplayerprocess.network.NetworkConfig;
import com.tencent.qqmusiccommon.cgi.response.ModuleResp;
import com.tencent.qqmusiccommon.cgi.converter.base.AnyItemConverter;

import com.tencent.qqmusiccommon.util.parser.GenericHelperKt;

public abstract class TypedListener<T> {
    private final Class<T> clazz;
    private String key;

    protected abstract void onFailure(int errorCode);

    protected abstract void onResult(T t);

    public TypedListener() {
        // Derives T from the subclass's generic superclass argument at index 0, so this
        // constructor needs a subclass that fixes T, such as an anonymous TypedListener<Song>.
        this.clazz = (Class) GenericHelperKt.typeFromSuper(this, 0);
    }

    public TypedListener(Class<T> cls) {
        this.clazz = cls;
    }

    public void setKey(String key) {
        this.key = key;
    }

    protected void extractResult(ModuleResp moduleResp) {
        // setKey must be called first; a null key makes ConcurrentHashMap.get throw
        // NullPointerException.
        ModuleResp.ModuleItem moduleItem = moduleResp.getItems().get(this.key);
        if (moduleItem == null) {
            onFailure(NetworkConfig.CODE_RESP_ITEM_EMPTY);
            return;
        }
        int resultCode = moduleItem.resultCode;
        if (resultCode != 0) {
            onFailure(resultCode);
            return;
        }
        Object data = moduleItem.getData();
        if (data == null) {
            onFailure(NetworkConfig.CODE_RESP_ITEM_DATA_EMPTY);
            return;
        }
        AnyItemConverter serializer = moduleItem.getSerializer();
        if (serializer == null) {
            onFailure(NetworkConfig.CODE_RESP_NO_ITEM_PARSER);
            return;
        }
        // The item's own serializer turns the raw data into clazz, which is either given to the
        // constructor or derived from the subclass.
        Object result = serializer.parse(data, this.clazz);
        if (result == null) {
            onFailure(NetworkConfig.CODE_RESP_ITEM_PARSE_ERROR);
        } else {
            onResult((T) result);
        }
    }
}
