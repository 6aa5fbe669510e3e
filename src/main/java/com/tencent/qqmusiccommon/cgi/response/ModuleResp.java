/*
 * Holds the result of a batched module request: a top-level error code, the server time, and a
 * concurrent map from request key to ModuleItem. Each ModuleItem carries its own result code, its
 * raw data, and the parser and converter used for that data. Items are stored with put and found
 * with getItem or getIndexedItem, which build keys through ModuleRequestHelper. The response can
 * cross a Parcel, but only errorCode, serverTime and the items are written; message, timestamp and
 * extras are not, so they are unset on the receiving side.
 */
package com.tencent.qqmusiccommon.cgi.response;

import com.tencent.qqmusicplayerprocess.network.NetworkConfig;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.tencent.qqmusiccommon.cgi.converter.DefaultWelveVan;
import com.tencent.qqmusiccommon.cgi.converter.base.AnyItemConverter;
import com.tencent.qqmusiccommon.cgi.converter.base.AnyItemParcelable;
import com.tencent.qqmusiccommon.cgi.converter.base.WelveVan;
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestHelper;


import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModuleResp implements Parcelable {
    /**
     * Rebuilds through the private Parcel constructor, which reads fields in the same order that
     * writeToParcel writes them.
     */
    public static final Creator<ModuleResp> CREATOR = new Creator<ModuleResp>() {
        public ModuleResp createFromParcel(Parcel parcel) {
            return new ModuleResp(parcel);
        }

        public ModuleResp[] newArray(int size) {
            return new ModuleResp[size];
        }
    };
    /**
     * Because this is a ConcurrentHashMap, null keys and null items are rejected with
     * NullPointerException, and iteration order is not defined.
     */
    private final Map<String, ModuleItem> items = new ConcurrentHashMap();
    public long serverTime;
    public long timestamp;
    public String message;
    public int errorCode;
    public Bundle extras;

    public static class ModuleItem {
        private Object data;
        @Deprecated
        public JsonObject jsonData;
        public String key;
        private AnyItemParcelable parser;
        /**
         * Starts at the not-found code until a real result is set, so an item that is never filled
         * fails the zero check in TypedListener.extractResult.
         */
        public int resultCode = NetworkConfig.CODE_RET_NOT_FOUND_ERROR;
        private AnyItemConverter serializer;

        /**
         * Begins with the JSON defaults and replaces only the parser; the default serializer stays
         * in place.
         */
        public static ModuleItem create(AnyItemParcelable itemParcelable) {
            ModuleItem moduleItem = new ModuleItem();
            moduleItem.setParser(itemParcelable);
            return moduleItem;
        }

        private ModuleItem() {
            // Both constructors take their parser and serializer from DefaultWelveVan.json, so
            // every item starts with the JSON pair.
            WelveVan welveVan = DefaultWelveVan.json;
            this.parser = welveVan.respItemParcelable;
            this.serializer = welveVan.respItemConverter;
        }

        /**
         * Layout is an int flag, 1 when data is present and 0 otherwise, then the data through the
         * parser when present, then resultCode. The Parcel constructor must read in exactly this
         * order.
         */
        private void writeData(Parcel parcel, int flags) {
            boolean hasData = this.data != null;
            parcel.writeInt(hasData ? 1 : 0);
            if (hasData) {
                this.parser.toParcel(parcel, flags, this.data);
            }
            parcel.writeInt(this.resultCode);
        }

        /**
         * The cast to T is unchecked, so a wrong type surfaces as a ClassCastException where the
         * caller assigns the result.
         */
        public <T> T getData() {
            Object obj = this.data;
            if (obj == null) {
                return null;
            }
            return (T) obj;
        }

        /**
         * Always reads with the default JSON parser, not with any parser that setParser installed
         * before writing, and it keeps the default serializer as well.
         */
        private ModuleItem(Parcel parcel) {
            WelveVan welveVan = DefaultWelveVan.json;
            this.parser = welveVan.respItemParcelable;
            this.serializer = welveVan.respItemConverter;
            if (parcel.readInt() == 1) {
                this.data = this.parser.fromParcel(parcel);
            }
            this.resultCode = parcel.readInt();
        }

        public ModuleItem setSerializer(AnyItemConverter itemConverter) {
            this.serializer = itemConverter;
            return this;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public ModuleItem setParser(AnyItemParcelable itemParcelable) {
            this.parser = itemParcelable;
            return this;
        }

        public AnyItemConverter getSerializer() {
            return this.serializer;
        }
    }

    public static ModuleResp create() {
        return new ModuleResp();
    }

    public void put(String key, ModuleItem moduleItem) {
        this.items.put(key, moduleItem);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes errorCode, serverTime and the item count, then each key followed by its item's data;
     * the Parcel constructor reads back in this order.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.errorCode);
        parcel.writeLong(this.serverTime);
        int size = this.items.size();
        parcel.writeInt(size);
        for (Map.Entry<String, ModuleItem> entry : this.items.entrySet()) {
            parcel.writeString(entry.getKey());
            entry.getValue().writeData(parcel, flags);
        }
    }

    private ModuleResp() {
    }

    public Map<String, ModuleItem> getItems() {
        return this.items;
    }

    public ModuleItem getItem(String module, String method) {
        // The key comes from ModuleRequestHelper.getRequestKey, so items must be stored under keys
        // built the same way.
        return this.items.get(ModuleRequestHelper.getRequestKey(module, method));
    }

    private ModuleResp(Parcel parcel) {
        this.errorCode = parcel.readInt();
        this.serverTime = parcel.readLong();
        int count = parcel.readInt();
        for (int i = 0; i < count; i++) {
            this.items.put(parcel.readString(), new ModuleItem(parcel));
        }
    }

    /**
     * An indexed key is the request key with the index appended and no separator, for example the
     * getRequestKey result followed by "2" for index 2.
     */
    public ModuleItem getIndexedItem(String module, String method, int index) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ModuleRequestHelper.getRequestKey(module, method));
        stringBuilder.append(index);
        return this.items.get(stringBuilder.toString());
    }
}
