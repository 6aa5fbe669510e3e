/*
 * Collects ExtArgs maps in insertion order from loosely typed input: another stack, Gson or
 * org.json objects and arrays, or a JSON string. parse and addAny route each input to add, which
 * keeps only non-empty maps. format merges all the maps into one JSON-like object that lists every
 * value per key, and encode passes that text to EncodeUtils. add, format, the parcel write and the
 * parcel constructor lock on the list itself.
 */
package com.tencent.blackkey.backend.tracker.ext;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.blackkey.common.utils.EncodeUtils;
import com.tencent.blackkey.component.logger.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExtArgsStack implements Parcelable {

    public static final Creator<ExtArgsStack> CREATOR = new Creator<ExtArgsStack>() {
        @Override
        public ExtArgsStack createFromParcel(Parcel in) {
            return new ExtArgsStack(in);
        }

        @Override
        public ExtArgsStack[] newArray(int size) {
            return new ExtArgsStack[size];
        }
    };

    private final ArrayList<ExtArgs> list = new ArrayList<>();

    public ExtArgsStack() {
    }

    /**
     * Reads the count written by writeToParcel, then that many ExtArgs using the ExtArgs class
     * loader.
     */
    private ExtArgsStack(Parcel in) {
        synchronized (list) {
            int length = in.readInt();
            for (int i = 0; i < length; i++) {
                list.add(in.readParcelable(ExtArgs.class.getClassLoader()));
            }
        }
    }

    /**
     * 增加extArgs
     *
     * @param any Gson
     * @return ExtArgsStack
     */
    public static ExtArgsStack parse(Object any) {
        // Each branch starts from a new stack; any other type, including a JSON primitive wrapped
        // in a JsonElement, yields an empty stack.
        ExtArgsStack result;
        if (any instanceof JsonElement) {
            result = new ExtArgsStack();
            result.addAny((JsonElement) any);
        } else if (any instanceof JSONObject) {
            result = new ExtArgsStack();
            result.addAny((JSONObject) any);
        } else if (any instanceof JSONArray) {
            result = new ExtArgsStack();
            result.addAny((JSONArray) any);
        } else if (any instanceof String) {
            result = new ExtArgsStack();
            // A string is tried as a JSON array first, and the object parse runs only if that left
            // the stack empty; for example, {"a":"1"} fails as an array and then gives one entry.
            // Parse errors are swallowed.
            if (result.isEmpty()) {
                try {
                    result.addAny(new JSONArray((String) any));
                } catch (Throwable e) {
                    //ignore
                }
            }
            if (result.isEmpty()) {
                try {
                    result.addAny(new JSONObject((String) any));
                } catch (Throwable e) {
                    //ignore
                }
            }
        } else {
            result = new ExtArgsStack();
        }
        return result;
    }

    /**
     * 增加extArgs
     *
     * @param data data
     * @return ExtArgsStack
     */
    public ExtArgsStack addAny(Object data) {
        // 如果是非空的 ExtArgsStack,则直接合并
        if (data instanceof ExtArgsStack && ((ExtArgsStack) data).isNotEmpty()) {
            // Entries are shared, not copied: the same ExtArgs instances end up in both stacks.
            ExtArgsStack stack = (ExtArgsStack) data;
            for (int i = 0; i < stack.list.size(); i++) {
                ExtArgs extArgs = stack.list.get(i);
                if (extArgs != null) {
                    add(extArgs);
                }
            }
            return this;
        }
        // child json array
        if (data instanceof JSONArray) {
            JSONArray childJsonArray = (JSONArray) data;
            // An empty JSONArray skips this block and falls through the type checks below without
            // matching, so nothing is added; elements that are not objects are skipped.
            if (childJsonArray.length() > 0) {
                for (int i = 0; i < childJsonArray.length(); i++) {
                    JSONObject childJson = ((JSONArray) data).optJSONObject(i);
                    if (childJson != null) {
                        add(ExtArgs.fromJson(childJson));
                    }
                }
                return this;
            }
        }
        if (data instanceof JSONObject) {
            add(ExtArgs.fromJson((JSONObject) data));
        } else if (data instanceof JsonObject) {
            add(ExtArgs.fromGson((JsonObject) data));
        } else if (data instanceof JsonArray) {
            JsonArray childJsonArray = (JsonArray) data;
            if (childJsonArray.size() > 0) {
                for (int i = 0; i < childJsonArray.size(); i++) {
                    JsonElement objectJson = childJsonArray.get(i);
                    if (objectJson instanceof JsonObject) {
                        // The recursion lands in the JsonObject branch for each object element;
                        // other elements are skipped.
                        addAny(objectJson);
                    }
                }
                return this;
            }
        } else if (data instanceof String) {
            // Uses the same array-then-object order as parse, in a temporary stack that is then
            // merged; a string that fits neither adds nothing, since an empty stack is not merged.
            ExtArgsStack tempStack = new ExtArgsStack();
            if (tempStack.isEmpty()) {
                try {
                    tempStack.addAny(new JSONArray((String) data));
                } catch (Throwable e) {
                    //ignore
                }
            }
            if (tempStack.isEmpty()) {
                try {
                    tempStack.addAny(new JSONObject((String) data));
                } catch (Throwable e) {
                    //ignore
                }
            }
            addAny(tempStack);
        }
        return this;
    }

    /**
     * 增加extArgs
     *
     * @param args obj
     * @return ExtArgsStack
     */
    public ExtArgsStack add(ExtArgs args) {
        // Null maps and maps with no entries are dropped, so every stored ExtArgs has at least one
        // entry.
        if (args != null && args.isNotEmpty()) {
            synchronized (list) {
                list.add(args);
            }
        }
        return this;
    }

    public boolean isEmpty() {
        return list.size() == 0;
    }

    public boolean isNotEmpty() {
        return list.size() > 0;
    }

    public String encode() {
        String content = format();
        // A null from EncodeUtils becomes an empty string.
        String encodeString = EncodeUtils.encode(content);
        if (encodeString == null) {
            encodeString = "";
        }
        L.i("ExtArgsStack", "[formatAndEncode] encodeString: " + encodeString);
        return encodeString;
    }

    public String toArrayString() {
        // Joins each map's toString with commas inside brackets; an empty stack gives an empty
        // string rather than [].
        StringBuilder str = new StringBuilder();
        if (list.size() > 0) {
            str.append("[");
            for (int i = 0; i < list.size(); i++) {
                str.append(list.get(i).toString());
                if (i < list.size() - 1) {
                    str.append(",");
                }
            }
            str.append("]");
        }
        return str.toString();
    }

    public JsonArray toGsonArray() {
        JsonArray result = new JsonArray();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                result.add(list.get(i).toGson());
            }
        }
        return result;
    }

    public String format() {
        StringBuilder temp = new StringBuilder();
        // Groups values by key across all maps in list order, so the maps {a:1} and {a:2,b:3}
        // print as {"a":["1","2"],"b":["3"]}, with key order set by HashMap iteration.
        HashMap<String, ArrayList<String>> target = new HashMap<>();
        synchronized (list) {
            for (ExtArgs ext : list) {
                Set<String> keys = ext.getKeys();
                for (String key : keys) {
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    ArrayList<String> values = target.get(key);
                    if (values == null) {
                        values = new ArrayList<>();
                    }
                    values.add(ext.get(key));
                    target.remove(key);
                    target.put(key, values);
                }
            }
        }
        if (!target.isEmpty()) {
            temp.append("{");
            for (String key : target.keySet()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                ArrayList<String> values = target.get(key);
                if (values != null && !values.isEmpty()) {
                    temp.append("\"");
                    temp.append(key);
                    temp.append("\":[");
                    for (int i = 0; i < values.size(); i++) {
                        // Empty values are left out, and a key whose values are all empty still
                        // prints as an empty array.
                        if (TextUtils.isEmpty(values.get(i))) {
                            continue;
                        }
                        temp.append("\"");
                        temp.append(values.get(i));
                        temp.append("\"");
                        temp.append(",");
                    }
                    // Drops the comma after the last value here, and the comma after the last key
                    // below.
                    if (temp.charAt(temp.length() - 1) == ',') {
                        temp.deleteCharAt(temp.length() - 1);
                    }
                    temp.append("],");
                }
            }
            if (temp.charAt(temp.length() - 1) == ',') {
                temp.deleteCharAt(temp.length() - 1);
            }
            temp.append("}");
        }
        // An empty stack gives an empty string.
        String rawString = temp.toString();
        L.i("ExtArgsStack", "[format] rawString: " + rawString);
        return rawString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        synchronized (list) {
            // Writes the count first, then each element with its own flags; elements are never
            // null because add filters them out.
            dest.writeInt(list.size());
            for (int i = 0; i < list.size(); i++) {
                ExtArgs args = list.get(i);
                dest.writeParcelable(args, args.describeContents());
            }
        }
    }
}
