/*
 * Wraps one shared Gson instance to turn Java objects into JSON strings or trees, and JSON text,
 * bytes or trees back into objects or JsonObject values. Many conversions come in two forms: a
 * direct one that lets Gson and JsonParser exceptions reach the caller, and a safe one that checks
 * for null or empty input first, catches the failure, logs it through Logger and returns null. The
 * opt* readers all go through optElement, which calls an extractor's matches before its extract
 * and otherwise returns the caller's default; optPrimitive adds a second, primitive-only extractor
 * check. The only shared state is the static gson field, used by every conversion.
 */
package com.tencent.qqmusiccommon.util.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import app.logging.Logger;

/**
 * Gson
 * <p/>
 * gson->json的正反序列化
 * obj->json string->obj
 * <p/>
 * 将Json反序列化为obj
 * 从String反序列化：fromJson (String json, Class<T> classOfT)
 * 从Reader反序列化：fromJson (Reader json, Class<T> classOfT)
 * 从JsonElement反序列化：fromJson (JsonElement json, Class<T> classOfT)
 * <p/>
 * obj->json
 * 序列化为String：toJson(T object)
 * 序列化到JsonElement：toJsonTree(T object,Type type)
 */
public final class GsonHelper
{

    /**
     * GSON
     */
    public static Gson gson = new Gson();

    /**
     * Json obj to String
     */
    public static String toJsonString(Object data)
    {
        // Gson serializes by the runtime class of data; a null argument yields the text "null"
        // rather than an exception.
        return gson.toJson(data);
    }

    /**
     * Json obj to String
     */
    public static String toJsonString(JsonElement data)
    {
        // A JsonElement argument binds to this overload at compile time, so an already built tree
        // is written out as it stands.
        return gson.toJson(data);
    }

    /**
     * 将Json反序列化为obj
     * 从String反序列化：fromJson (String json, Class<T> classOfT)
     */
    public static <T> T fromJson(String json, Class<T> classOfT) throws RuntimeException
    {
        // Malformed text throws JsonSyntaxException, which is a RuntimeException; null or empty
        // json makes Gson return null instead.
        return gson.fromJson(json, classOfT);
    }

    /**
     * JsonElement
     */
    public static <T> T fromJsonElement(JsonElement input, Class<T> classOfT) throws RuntimeException
    {
        return gson.fromJson(input, classOfT);
    }

    /**
     * Type
     */
    public static <T> T fromJsonType(String json, Type classOfT)
    {
        // A Type can describe a parameterized target such as the getType() of a TypeToken for a
        // List of some class, which a Class object cannot express.
        return gson.fromJson(json, classOfT);
    }

    /**
     * String to JsonObject, exceptions are not caught
     */
    public static JsonObject parseJsonObjectDirect(String json)
    {
        JsonParser parser = new JsonParser();
        // parse throws on malformed text, and getAsJsonObject throws IllegalStateException when
        // the root is not an object, for example "[1,2]"; both reach the caller.
        JsonObject read = parser.parse(json).getAsJsonObject();
        return read;
    }

    /**
     * String to JsonObject
     */
    public static JsonObject parseJsonObject(String json)
    {
        // Same two steps as parseJsonObjectDirect, but any Exception, including a non-object root,
        // is logged and turned into a null result.
        try
        {
            JsonParser parser = new JsonParser();
            JsonObject read = parser.parse(json).getAsJsonObject();
            return read;
        } catch (Exception e)
        {
            Logger.error("GsonHelper", "[safeToJsonObj] from string fail:", e);
        }
        return null;
    }

    /**
     * byte[] to JsonObject
     */
    public static JsonObject parseJsonObjectBytes(byte[] json)
    {
        try
        {
            JsonParser parser = new JsonParser();
            // InputStreamReader is built without a charset, so the bytes are decoded with the
            // platform default charset.
            JsonObject read = parser.parse(new InputStreamReader(new ByteArrayInputStream(json))).getAsJsonObject();
            return read;
        } catch (Exception e)
        {
            Logger.error("GsonHelper", "[safeToJsonObj] from byte[] fail:", e);
        }
        return null;
    }

    /**
     * Json obj to JsonObject
     */
    public static JsonObject toJsonObject(Object data)
    {
        // Round-trips through text: a List serializes to an array and a null object to "null", and
        // in both cases getAsJsonObject throws to the caller.
        return parseJsonObjectDirect(toJsonString(data));
    }

    /**
     * Json
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> JsonArray toJsonArray(List<T> data, TypeToken typeToken)
    {
        // The raw TypeToken's getType() tells Gson how to write each element; a null list becomes
        // JsonNull, and getAsJsonArray then throws IllegalStateException.
        return gson.toJsonTree(data, typeToken.getType()).getAsJsonArray();
    }

    public static JsonArray toJsonIntArray(List<Integer> data)
    {
        // The anonymous subclass captures List<Integer> as its generic supertype, which is how
        // getType() can return the full parameterized type despite erasure.
        TypeToken<List<Integer>> typeToken = new TypeToken<List<Integer>>()
        {
        };
        return toJsonArray(data, typeToken);
    }

    public static JsonElement toJsonLongArray(List<Long> data)
    {
        // Declared to return JsonElement, but the value produced by toJsonArray is always a
        // JsonArray.
        TypeToken<List<Long>> typeToken = new TypeToken<List<Long>>()
        {
        };
        return toJsonArray(data, typeToken);
    }

    public static JsonArray listToJsonArray(List<String> data)
    {
        TypeToken<List<String>> typeToken = new TypeToken<List<String>>()
        {
        };
        return toJsonArray(data, typeToken);
    }

    /**
     * Returns null instead of throwing.
     */
    public static <T> T safeFromJson(String json, Class<T> classOfT)
    {
        // TextUtils.isEmpty is true for both null and "", so either returns null without calling
        // Gson.
        if (!TextUtils.isEmpty(json))
        {
            try
            {
                return fromJson(json, classOfT);
            } catch (Throwable e)
            {
                // Throwable is caught, so Errors as well as parse exceptions end in null; the
                // whole json text is written to the log.
                Logger.error("GsonHelper", "[safeFromJson] error " + json + " thowable:", e);
            }
        }
        return null;
    }

    /**
     * Returns null instead of throwing.
     */
    public static <T> T safeFromJsonType(String json, Type classOfT)
    {
        if (!TextUtils.isEmpty(json))
        {
            try
            {
                return fromJsonType(json, classOfT);
            } catch (Throwable e)
            {
                Logger.error("GsonHelper", "[safeFromJson] error " + json + " thowable:", e);
            }
        }
        return null;
    }

    /**
     * Returns null instead of throwing.
     */
    public static <T> T safeFromBytes(byte[] json, Class<T> classOfT)
    {
        // Only null is screened here; an empty array is still handed to fromBytes.
        if (json != null)
        {
            try
            {
                return fromBytes(json, classOfT);
            } catch (Throwable e)
            {
                Logger.error("GsonHelper", "[safeFromJson] error by byte[] :", e);
            }
        }
        return null;
    }

    /**
     * byte[]
     */
    public static <T> T fromBytes(byte[] json, Class<T> classOfT)
    {
        return gson.fromJson(new InputStreamReader(new ByteArrayInputStream(json)), classOfT);
    }

    public static <T> T safeFromJsonElement(JsonElement input, Class<T> classOfT)
    {
        if (input != null)
        {
            try
            {
                return fromJsonElement(input, classOfT);
            } catch (Throwable e)
            {
                Logger.error("GsonHelper", "[safeFromJson] error by JsonElement :", e);
            }
        }
        return null;
    }

    public static JsonObject safeToJsonObject(Object data)
    {
        try
        {
            // parseJsonObject already catches parse failures; this outer catch also covers
            // failures thrown while Gson serializes data, so every failure here ends in null.
            return parseJsonObject(toJsonString(data));
        } catch (Throwable e)
        {
            Logger.error("GsonHelper", "[safeToJsonObj] from Object fail:", e);
        }
        return null;
    }

    /**
     * to string, returns null instead of throwing
     */
    public static String bytesToString(byte[] data)
    {
        if (data == null)
        {
            return null;
        }
        String ret = null;
        try
        {
            // The charset-name overload declares UnsupportedEncodingException; any Throwable,
            // including OutOfMemoryError, is logged and leaves ret null.
            ret = new String(data, "UTF-8");
        } catch (Throwable e)
        {
            Logger.error("GsonHelper", "[safeToString] ", e);
        }
        if (ret != null)
        {
            return ret;
        }
        /**
         * goto GC, safeToString.
         */
        System.gc();
        try
        {
            // The retry decodes with the platform default charset; if it also fails, null is
            // returned.
            ret = new String(data);
        } catch (Throwable e)
        {
            Logger.error("GsonHelper", "[safeToString] after gc ", e);
        }
        return ret;
    }

    /**
     * Optionally gets a JsonObject from the given JsonObject map.
     */
    public static JsonObject optJsonObject(JsonObject json, String name, JsonObject defaultValue)
    {
        // For {"a":{"b":1}} and name "a" this returns the inner object; for {"a":[1]} matches is
        // false and defaultValue is returned.
        return optElement(json, name, defaultValue, new JsonElementExtractor<JsonObject>()
        {
            @Override
            public boolean matches(JsonElement value)
            {
                return value.isJsonObject();
            }

            @Override
            public JsonObject extract(JsonElement value)
            {
                return value.getAsJsonObject();
            }
        });
    }

    /**
     * Extracts values from {@link JsonObject}s.
     */
    private interface Extractor<T, K>
    {
        /**
         * Query whether the value is valid (has the correct type, etc).
         */
        boolean matches(K value);

        /**
         * Returns the converted element.
         */
        T extract(K value);
    }

    /**
     * Narrows Extractor's input type to JsonPrimitive so optPrimitive can test number or string
     * kinds directly.
     */
    private interface JsonPrimitiveExtractor<T> extends Extractor<T, JsonPrimitive>
    {
    }

    /**
     * Narrows Extractor's input type to JsonElement for optElement, which must first inspect
     * whatever type the member holds.
     */
    private interface JsonElementExtractor<T> extends Extractor<T, JsonElement>
    {
    }

    /**
     * Returns the first non-null of its inputs, or null if there is no non-null element.
     */
    public static <T> T firstNonNull(T first, T second)
    {
        return first != null ? first : second;
    }

    public static int optInt(JsonObject json, String name, int defaultValue)
    {
        // Only number primitives match, so {"n":"5"} returns defaultValue; getAsInt on a
        // fractional value such as 2.7 gives 2.
        return optPrimitive(json, name, (Integer) defaultValue, new JsonPrimitiveExtractor<Integer>()
        {
            @Override
            public boolean matches(JsonPrimitive value)
            {
                return value.isNumber();
            }

            @Override
            public Integer extract(JsonPrimitive value)
            {
                return value.getAsInt();
            }
        });
    }

    public static long optLong(JsonObject json, String name, long defaultValue)
    {
        // Same as optInt but reads with getAsLong, so values above the int range, for example
        // 3000000000, come back intact.
        return optPrimitive(json, name, (Long) defaultValue, new JsonPrimitiveExtractor<Long>()
        {
            @Override
            public boolean matches(JsonPrimitive value)
            {
                return value.isNumber();
            }

            @Override
            public Long extract(JsonPrimitive value)
            {
                return value.getAsLong();
            }
        });
    }

    /**
     * Optionally gets a JsonPrimitive from the given JsonObject map. Converts it to the requested type using the
     * provided extractor if it is the right type.
     */
    public static <T> T optPrimitive(JsonObject json, String name, T defaultValue, JsonPrimitiveExtractor<T> extractor)
    {
        // A null json or name, or a missing member, returns defaultValue without calling either
        // extractor.
        if (json != null && name != null && json.has(name))
        {
            // The first stage yields null for objects, arrays and JSON null, so only a primitive
            // reaches the caller's extractor.
            JsonPrimitive asPrimitive = optElement(json, name, null, new JsonElementExtractor<JsonPrimitive>()
            {
                @Override
                public boolean matches(JsonElement value)
                {
                    return value.isJsonPrimitive();
                }

                @Override
                public JsonPrimitive extract(JsonElement value)
                {
                    return value.getAsJsonPrimitive();
                }
            });
            if (asPrimitive != null && extractor.matches(asPrimitive))
            {
                return extractor.extract(asPrimitive);
            }
        }
        return defaultValue;
    }

    /**
     * Optionally gets an element from the given JsonObject map. Converts it to the requested type using the provided
     * extractor if it is the right type.
     */
    public static <T> T optElement(JsonObject json, String name, T defaultValue, JsonElementExtractor<T> extractor)
    {
        if (json != null && name != null && json.has(name))
        {
            // A member stored as JSON null comes back as JsonNull rather than Java null, so it
            // passes the null check and matches decides its fate.
            JsonElement value = json.get(name);
            if (value != null && extractor.matches(value))
            {
                return extractor.extract(value);
            }
        }
        return defaultValue;
    }
}
