/*
 * A PortalSource written with ObjectOutputStream and read back with ObjectInputStream must keep
 * its URI and everything it writes to a Parcel. The check compares the marshalled parcels of the
 * original and the copy, so every field written to the parcel, the extras Bundle included, is
 * compared byte for byte without needing a getter for each one.
 */
package com.tencent.blackkey.backend.frameworks.statistics.path;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A portal source written with Java serialization reads back with its fields and its extras. */
@RunWith(RobolectricTestRunner.class)
public class PortalSourceTest {

    @Test
    public void travelsThroughJavaSerialization() throws Exception {
        Bundle extras = new Bundle();
        // A non-empty Bundle, so the parcel comparison also checks that the extras survive
        // serialization.
        extras.putLong("id", 42L);
        PortalSource source = new PortalSource("portal://album", "Summer", 12, "Lin", "pic.jpg", extras);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(source);
        }
        PortalSource copy;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            copy = (PortalSource) in.readObject();
        }

        assertEquals("portal://album", copy.getUri());
        // Equal arrays mean each parcelled field, extras included, came back unchanged.
        assertArrayEquals(parcelled(source), parcelled(copy));
    }

    /**
     * Writes the source into a pooled Parcel and returns its raw bytes. Recycling in finally
     * returns the parcel to the pool even when writing or marshalling throws.
     */
    private static byte[] parcelled(PortalSource source) {
        Parcel parcel = Parcel.obtain();
        try {
            source.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }
}
