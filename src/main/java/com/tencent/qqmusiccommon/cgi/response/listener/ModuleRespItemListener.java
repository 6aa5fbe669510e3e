/*
 * Picks one item out of a module response by its request key, converts the item's data to T, and
 * reports either onParsed with the result or onError with a code. setRequestKey has to be called
 * before onSuccess; with no key set, the lookup is done with null.
 */
package com.tencent.qqmusiccommon.cgi.response.listener;

import com.tencent.qqmusicplayerprocess.network.NetworkConfig;
import androidx.annotation.NonNull;

import com.tencent.qqmusiccommon.cgi.converter.base.AnyItemConverter;
import com.tencent.qqmusiccommon.cgi.response.ModuleResp;
import com.tencent.qqmusiccommon.util.parser.GenericHelperKt;

public abstract class ModuleRespItemListener<T> {
    private final Class<T> mClass;
    /**
     * Key of this listener's item in the response's items map; set through setRequestKey.
     */
    private String mRequestKey;

    @SuppressWarnings("unchecked")
    public ModuleRespItemListener() {
        mClass = (Class<T>)GenericHelperKt.typeFromSuper(this, 0);
    }

    public ModuleRespItemListener(Class<T> tClass) {
        mClass = tClass;
    }

    /**
     * Runs five checks in order: the item exists, its resultCode is 0, its data is non-null, it
     * has a serializer, and the parse result is non-null. The first failing check picks the code
     * passed to onError. For example, an item with resultCode 1000 reports 1000 even if its data
     * is fine. onParsed runs only when all five pass.
     */
    protected void onSuccess(ModuleResp moduleResp) {
        ModuleResp.ModuleItem item = moduleResp.getItems().get(mRequestKey);
        if (item == null) {
            onError(NetworkConfig.CODE_RESP_ITEM_EMPTY);
        } else {
            int code = item.resultCode;
            if (code != 0) {
                onError(code);
            } else {
                Object data = item.getData();
                if (data == null) {
                    onError(NetworkConfig.CODE_RESP_ITEM_DATA_EMPTY);
                } else {
                    AnyItemConverter converter = item.getSerializer();
                    if (converter == null) {
                        onError(NetworkConfig.CODE_RESP_NO_ITEM_PARSER);
                    } else {
                        // Conversion target is mClass, taken from the constructor argument or from
                        // the generic superclass.
                        T parsedData = converter.parse(data, mClass);
                        if (parsedData == null) {
                            onError(NetworkConfig.CODE_RESP_ITEM_PARSE_ERROR);
                        } else {
                            onParsed(parsedData);
                        }
                    }
                }
            }
        }
    }

    protected abstract void onError(int errorCode);

    protected abstract void onParsed(@NonNull T data);

    public void setRequestKey(String requestKey) {
        mRequestKey = requestKey;
    }
}
