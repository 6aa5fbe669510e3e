/*
 * Holds one flat string-to-string map, parsed from a Gson or org.json object, plus a tag string.
 * It can turn the map back into a Gson object, a JSON-like string or a Parcel. Empty keys and
 * empty values are dropped while parsing. Equality and hash use only the map, so the tag does not
 * affect them.
 */
package com.tencent.blackkey.backend.tracker.ext;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

public class ExtArgs implements Parcelable {

    public static final Creator<ExtArgs> CREATOR = new Creator<ExtArgs>() {
        @Override
        public ExtArgs createFromParcel(Parcel in) {
            return new ExtArgs(in);
        }

        @Override
        public ExtArgs[] newArray(int size) {
            return new ExtArgs[size];
        }
    };
    private final HashMap<String, String> entries = new HashMap<>();
    private String tag;

    /**
     * A nested object, array or JSON null makes getAsString throw, and the catch then ends the
     * loop, keeping only the entries read before it.
     */
    private ExtArgs(JsonObject info, String tag) {
        this.tag = tag;
        try {
            for (String key : info.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    String value = info.get(key).getAsString();
                    if (!TextUtils.isEmpty(value)) {
                        entries.put(key, value);
                    }
                }
            }
        } catch (Throwable e) {
            //ignore
        }
    }

    private ExtArgs(JSONObject json, String tag) {
        this.tag = tag;
        try {
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (!TextUtils.isEmpty(key)) {
                    // optString turns any value into text, so nested objects and arrays are kept
                    // in their string form instead of stopping the loop.
                    String value = json.optString(key);
                    if (!TextUtils.isEmpty(value)) {
                        entries.put(key, value);
                    }
                }
            }
        } catch (Throwable e) {
            //ignore
        }
    }

    public ExtArgs() {
    }

    private ExtArgs(Parcel in) {
        tag = in.readString();
        // Reads back what writeToParcel wrote: the tag, a count, then that many key and value
        // pairs in turn.
        int length = in.readInt();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                String key = in.readString();
                String value = in.readString();
                entries.put(key, value);
            }
        }
    }

    public static ExtArgs fromGson(JsonObject src) {
        // Instances built by parsing always get an empty tag.
        return new ExtArgs(src, "");
    }

    public static ExtArgs fromJson(JSONObject src) {
        return new ExtArgs(src, "");
    }

    public String get(String key) {
        return entries.get(key);
    }

    public Set<String> getKeys() {
        return entries.keySet();
    }

    public boolean isNotEmpty() {
        return !entries.isEmpty();
    }


    public JsonObject toGson() {
        JsonObject wrap = new JsonObject();
        for (String key : entries.keySet()) {
            String value = entries.get(key);
            if (value != null) {
                wrap.addProperty(key, value);
            }
        }
        return wrap;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof ExtArgs) && (((ExtArgs) obj).entries.equals(entries));
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        // Keys and values are copied as they are, in HashMap iteration order; for example, a map
        // holding a=1 gives {"a":"1"}, and an empty map gives an empty string rather than {}.
        StringBuilder str = new StringBuilder();
        if (entries.keySet().size() > 0) {
            str.append("{");
            HashMap<String, String> range = entries;
            Iterator<String> keys = range.keySet().iterator();
            for (int i = 0; i < range.keySet().size(); i++) {
                String key = keys.next();
                str.append("\"");
                str.append(key);
                str.append("\":\"");
                str.append(range.get(key));
                // Only the last pair closes its quote without a trailing comma.
                if (i < range.size() - 1) {
                    str.append("\",");
                } else {
                    str.append("\"");
                }
            }
            str.append("}");
        }
        return str.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        // The count is always written, 0 for an empty map, so the reading constructor knows how
        // many pairs follow.
        if (!entries.isEmpty()) {
            dest.writeInt(entries.keySet().size());
            for (String key : entries.keySet()) {
                dest.writeString(key);
                dest.writeString(entries.get(key));
            }
        } else {
            dest.writeInt(0);
        }
    }
}
