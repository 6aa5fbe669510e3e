/*
 * Exercises JsonReader, which is given keys with addKeys and a JSON body with setData, then hands
 * back each key's first value as text through getFirst by key index, with numbers returned as
 * their digits. The cases put commas, brackets, braces and escaped quotes inside string values, at
 * the top level and nested, and check that values after them are still found. A parcel round trip
 * must keep both the keys and the parsed results.
 */
package com.tencent.qqmusiccommon.util.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reading values by key from a JSON response, as RespCodeParser does. */
@RunWith(RobolectricTestRunner.class)
public class JsonReaderTest {

    @Test
    public void readsAStringWithACommaAfterASpacedColon() {
        JsonReader reader = new JsonReader();
        reader.addKeys(new String[] {"msg", "code"});
        reader.setData("{\"msg\": \"ok, done}\", \"code\": 7}".getBytes(StandardCharsets.UTF_8));

        // The comma and brace inside the quotes belong to the value, so the reader must not end
        // the value there.
        assertEquals("ok, done}", reader.getFirst(0));
        assertEquals("7", reader.getFirst(1));
    }

    @Test
    public void readsKeysAfterAStringWithABracketOrBrace() {
        JsonReader reader = new JsonReader();
        reader.addKeys(new String[] {"msg", "code"});
        reader.setData("{\"msg\":\"a[b\",\"code\":7}".getBytes(StandardCharsets.UTF_8));
        assertEquals("7", reader.getFirst(1));

        // The same reader is reused: a second setData replaces the earlier results, so key index 1
        // now yields 8, not 7.
        reader.setData("{\"msg\":\"a{b\",\"code\":8}".getBytes(StandardCharsets.UTF_8));
        assertEquals("8", reader.getFirst(1));
    }

    @Test
    public void readsKeysAfterANestedStringWithABracketOrBrace() {
        JsonReader reader = new JsonReader();
        reader.addKeys(new String[] {"code"});
        reader.setData("{\"o\":{\"s\":\"a{b\"},\"code\":7}".getBytes(StandardCharsets.UTF_8));
        assertEquals("7", reader.getFirst(0));

        reader.setData("{\"l\":[\"a[b\"],\"code\":8}".getBytes(StandardCharsets.UTF_8));
        assertEquals("8", reader.getFirst(0));
    }

    @Test
    public void readsAnArrayItemWithACommaOrBracket() {
        JsonReader reader = new JsonReader();
        reader.addKeys(new String[] {"l"});
        reader.setData("{\"l\":[\"a,b]\",\"c\"]}".getBytes(StandardCharsets.UTF_8));
        assertEquals("a,b]", reader.getFirst(0));
    }

    @Test
    public void readsKeysAfterAStringWithAnEscapedQuote() {
        JsonReader reader = new JsonReader();
        reader.addKeys(new String[] {"code", "l"});
        reader.setData("{\"msg\":\"a\\\"}\",\"code\":7}".getBytes(StandardCharsets.UTF_8));
        assertEquals("7", reader.getFirst(0));

        reader.setData("{\"o\":{\"s\":\"a\\\"}\"},\"code\":8}".getBytes(StandardCharsets.UTF_8));
        assertEquals("8", reader.getFirst(0));

        reader.setData("{\"l\":[\"a\\\",b\"],\"code\":9}".getBytes(StandardCharsets.UTF_8));
        assertEquals("9", reader.getFirst(0));
        // The value comes back raw, escape kept: the text a\",b with its backslash, not unescaped
        // to a",b.
        assertEquals("a\\\",b", reader.getFirst(1));
    }

    @Test
    public void travelsThroughAParcelBeforeAndAfterAParse() {
        JsonReader reader = new JsonReader();
        reader.addKeys(new String[] {"code", "msg"});
        // A reader that has keys but has never parsed carries no results through the parcel.
        assertEquals(0, copy(reader).getResultLength());

        reader.setData("{\"code\":0}".getBytes(StandardCharsets.UTF_8));
        JsonReader copy = copy(reader);
        assertEquals("0", copy.getFirst(0));
        assertNull(copy.getFirst(1));
    }

    private static JsonReader copy(JsonReader reader) {
        Parcel parcel = Parcel.obtain();
        try {
            reader.writeToParcel(parcel, 0);
            // Writing leaves the position at the end, so it is rewound before CREATOR reads the
            // copy back.
            parcel.setDataPosition(0);
            return JsonReader.CREATOR.createFromParcel(parcel);
        } finally {
            // The finally block returns the parcel to its pool even when reading it back throws.
            parcel.recycle();
        }
    }
}
