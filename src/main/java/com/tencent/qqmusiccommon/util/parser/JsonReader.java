/*
 * Pulls values for registered keys out of raw JSON bytes without building a tree. Reader stores
 * each key as name plus "*" plus its slot number, and setData triggers onDataChanged, which scans
 * the bytes once. parseKeys walks an object's keys with nextKey, descends into a nested object
 * when a registered key is that name followed by ".", and stores the value of a matching
 * "name*slot" key into indexes[slot] through parseArray. All other values are passed over with
 * skipValue. Every method moves the one shared position cursor, so they only work when called in
 * this nested order. Bytes are compared as ASCII codes: 123 '{', 125 '}', 91 '[', 93 ']', 34 '"',
 * 44 ',', 58 ':', 92 backslash and 32 space.
 */
package com.tencent.qqmusiccommon.util.parser;

import android.os.Parcel;

import app.cyclone.Cyclone2;

import java.util.Vector;

public class JsonReader extends Reader {
    public static final Creator<JsonReader> CREATOR = new Creator<JsonReader>() {
        public JsonReader createFromParcel(Parcel source) {
            return new JsonReader(source);
        }

        public JsonReader[] newArray(int size) {
            return new JsonReader[size];
        }
    };
    private static final String[] decodeKeys = new String[]{"", "", "", "", "", "", "", ""};
    private static final String[] decodeValues = new String[]{"", "", "", "", "", "", "", ""};
    /**
     * Read cursor into data, shared by nextKey, skipValue, parseKeys and parseArray. parse resets
     * it to 0, and writeToParcel writes it out.
     */
    private int position = 0;

    @Override
    protected void onDataChanged() {
        parse(false);
    }

    /**
     * With root set, each '{' found while scanning forward is reported under the key "#", so keys
     * registered as "#.field" read from those objects. onDataChanged passes false, so keys are
     * read directly from the top object.
     */
    protected void parse(boolean root) {
        try {
            this.position = 0;
            if (this.data == null) {
                return;
            }
            this.indexes = null;
            // There is one slot per registered key. Slots are created only when their key is met,
            // so a key missing from the data keeps a null slot and getFirst returns null for it.
            this.indexes = new Vector[this.keys.size()];
            parseKeys(this.keys, root);
        } catch (Exception e) {
            // Any exception during the scan, such as an index past the end of malformed data, is
            // logged here; slots filled before it stay filled.
            Cyclone2.defaultInstance.logError("json parse error:", e);
        }
    }

    // Returns the next key of the current object, "#" for the root object, or null at its end.
    private String nextKey(boolean rootArray) {
        // In root mode, position stops on the next '{' and stays there, so the caller's handling
        // of the value consumes that object.
        if (rootArray) {
            while (this.position < this.data.length - 1 && this.data[this.position] != 123) {
                this.position++;
            }
            if (this.position >= this.data.length - 1) {
                return null;
            }
            return "#";
        }
        // In object mode, the scan looks for a '"' that opens a key, or for a '}' that ends the
        // object; position moves past the '}' before null is returned.
        while (this.position < this.data.length - 4) {
            if (this.data[this.position] == 125) {
                this.position++;
                return null;
            }
            if (this.data[this.position] == 34) {
                this.position++;
                int begin = this.position;
                while (this.position < this.data.length - 2) {
                    // closing quote, skipped spaces and the colon are cut from the key
                    int lnum = 2;
                    this.position++;
                    if (this.data[this.position] == 34) {
                        this.position++;
                        while (this.position < this.data.length && this.data[this.position] == 32) {
                            this.position++;
                            lnum++;
                        }
                        if (this.position < this.data.length) {
                            if (this.data[this.position] == 58) {
                                this.position++;
                                // Example: for the bytes "ab" :1, begin points at a. Position
                                // stops just after ':' having passed the closing quote, one space
                                // and the colon, so lnum is 3 and the length is (6 - 1) - 3 = 2,
                                // giving "ab".
                                return new String(this.data, begin, (this.position - begin) - lnum);
                            }
                            // When a quote is not followed by ':', it did not close a key; begin
                            // moves past it and the scan goes on to the next quote.
                            begin = this.position;
                        }
                    }
                }
            }
            this.position++;
        }
        return null;
    }

    // Moves past the current value and returns the index of the ',' or '}' that ends it, or -1.
    private int skipValue() {
        // Skips every byte up to 32, which covers spaces and control characters such as newlines,
        // before looking at the value.
        while (this.position < this.data.length - 1 && this.data[this.position] <= 32) {
            this.position++;
        }
        // A value that starts with '"' is scanned as a string up to its next quote, so commas and
        // braces inside it do not end the value.
        boolean inString = this.data[this.position] == 34;
        while (this.position < this.data.length) {
            // Arrays and objects are skipped by counting nesting depth for their own bracket kind,
            // ignoring brackets inside quoted text and skipping escaped characters.
            if (!inString && this.data[this.position] == 91) {
                this.position++;
                int level = 1;
                boolean quoted = false;
                while (this.position < this.data.length && level > 0) {
                    if (quoted && this.data[this.position] == 92) {
                        this.position++;
                    } else if (this.data[this.position] == 34) {
                        quoted = !quoted;
                    } else if (!quoted && this.data[this.position] == 91) {
                        level++;
                    } else if (!quoted && this.data[this.position] == 93) {
                        level--;
                    }
                    this.position++;
                }
            } else if (!inString && this.data[this.position] == 123) {
                this.position++;
                int level = 1;
                boolean quoted = false;
                while (this.position < this.data.length && level > 0) {
                    if (quoted && this.data[this.position] == 92) {
                        this.position++;
                    } else if (this.data[this.position] == 34) {
                        quoted = !quoted;
                    } else if (!quoted && this.data[this.position] == 123) {
                        level++;
                    } else if (!quoted && this.data[this.position] == 125) {
                        level--;
                    }
                    this.position++;
                }
            } else {
                // Returns the delimiter's index without consuming it. The following nextKey steps
                // past a ',' or, on a '}', ends the object there.
                if (!inString && (this.data[this.position] == 44 || this.data[this.position] == 125)) {
                    return this.position;
                }
                if (inString && this.data[this.position] == 92) {
                    this.position++;
                }
                this.position++;
            }
            if (this.position < this.data.length && this.data[this.position] == 34) {
                inString = false;
            }
        }
        // Returns -1 when the data ends before any delimiter, for example when input is truncated.
        return -1;
    }

    /**
     * For each key of the current object, compares registered keys against two prefixes: "name*"
     * means collect this value into the slot number that follows, and "name." means descend with
     * the remainder as a key for the nested object. Example: with keys ["data.list*0", "code*1"],
     * the value of "code" goes to slot 1, and "data" is parsed as an object with ["list*0"], so
     * its "list" value goes to slot 0.
     */
    private void parseKeys(Vector<String> retkeys, boolean rootArray) {
        int i;
        Vector<String> keysTmp = new Vector();
        Vector<Vector<String>> keysTrue = new Vector();
        String nowkey = nextKey(rootArray);
        while (nowkey != null) {
            String arraykeyn = nowkey + ".";
            String arraykeyc = nowkey + "*";
            int knum = -1;
            keysTmp.removeAllElements();
            keysTrue.removeAllElements();
            for (i = 0; i < retkeys.size(); i++) {
                String keyn = retkeys.elementAt(i);
                // A direct match stops the search. If a nested path for the same name appeared
                // earlier in the list, descent is still chosen at the check below and the slot is
                // not filled.
                if (keyn.startsWith(arraykeyc)) {
                    knum = Integer.parseInt(keyn.substring(arraykeyc.length()));
                    break;
                } else if (keyn.startsWith(arraykeyn)) {
                    int j = 0;
                    // Both vectors are cleared for every key and only ever hold nowkey, so all
                    // nested paths for this key gather in one list at index 0.
                    while (j < keysTmp.size() + 1) {
                        if (j >= keysTmp.size()) {
                            keysTmp.addElement(nowkey);
                            Vector<String> keycur = new Vector();
                            keycur.addElement(keyn.substring(arraykeyn.length()));
                            keysTrue.addElement(keycur);
                            break;
                        } else if (keysTmp.elementAt(j).equals(nowkey)) {
                            ((Vector) keysTrue.elementAt(j)).addElement(keyn.substring(arraykeyn.length()));
                            break;
                        } else {
                            j++;
                        }
                    }
                }
            }
            if (keysTrue.size() > 0) {
                for (i = 0; i < keysTrue.size(); i++) {
                    // The value is treated as an object: the recursive call reads keys inside it
                    // and returns after its closing '}'.
                    parseKeys((Vector) keysTrue.elementAt(i), false);
                }
            } else if (knum >= 0) {
                // A slot vector is created on first use. A key met again, such as in each object
                // under a root array, appends further values to the same slot.
                if (this.indexes[knum] == null) {
                    this.indexes[knum] = new Vector();
                }
                parseArray(this.indexes[knum]);
            } else {
                // Values of keys that are not registered are passed over without being read.
                skipValue();
            }
            nowkey = nextKey(rootArray);
        }
    }

    /**
     * Copies the raw bytes of the value up to the delimiter that skipValue returns. An array is
     * split into its top-level elements, and anything else is stored as a single value. For
     * example, [1,"a",{"b":2}] splits into the element texts 1, "a" and {"b":2}, and each is
     * passed to decodeValue.
     */
    private void parseArray(Vector<String> out) {
        int start = this.position;
        int end = skipValue();
        // An end of -1, meaning no delimiter was found, fails this test, so nothing is stored.
        if (end >= start) {
            byte[] buf = new byte[(end - start)];
            System.arraycopy(this.data, start, buf, 0, buf.length);
            int i = 0;
            while (i < buf.length && buf[i] <= (byte) 32) {
                i++;
            }
            if (buf[i] == (byte) 91) {
                i++;
                int objlevel = 0;
                int level2 = 0;
                boolean quoted = false;
                int vstart = i;
                while (i < buf.length) {
                    // An element ends at a ',' or ']' that lies outside quotes and outside any
                    // nested array or object. A ']' there ends the whole array.
                    if (!quoted && level2 <= 0 && objlevel <= 0 && (buf[i] == (byte) 93 || buf[i] == (byte) 44)) {
                        out.add(decodeValue(buf, vstart, i));
                        if (buf[i] == (byte) 44) {
                            i++;
                            vstart = i;
                            continue;
                        } else {
                            return;
                        }
                    } else if (quoted && buf[i] == (byte) 92) {
                        i++;
                    } else if (buf[i] == (byte) 34) {
                        quoted = !quoted;
                    } else if (!quoted && buf[i] == (byte) 91) {
                        level2++;
                    } else if (!quoted && buf[i] == (byte) 93) {
                        level2--;
                    } else if (!quoted && buf[i] == (byte) 123) {
                        objlevel++;
                    } else if (!quoted && buf[i] == (byte) 125) {
                        objlevel--;
                    }
                    i++;
                }
                return;
            }
            out.add(decodeValue(buf, i, buf.length));
        }
    }

    /**
     * Copies the bytes, runs them through XmlValueCodec.replace with the class's two tables, and
     * trims the result. A double-quoted string loses only its outer quotes, bare true and false
     * become "1" and "0", and other text such as numbers, null or raw objects is kept as it is.
     */
    private String decodeValue(byte[] buf, int start, int end) {
        byte[] temp = new byte[(end - start)];
        System.arraycopy(buf, start, temp, 0, temp.length);
        byte[] tempout = XmlValueCodec.replace(temp, decodeKeys, decodeValues);
        String value2 = tempout != null ? new String(tempout) : null;
        if (value2 != null) {
            value2 = value2.trim();
            if (value2.length() <= 1 || !value2.startsWith("\"") || !value2.endsWith("\"")) {
                if (value2.equals("true")) {
                    value2 = "1";
                } else if (value2.equals("false")) {
                    value2 = "0";
                }
            }
            else {
                value2 = value2.substring(1, value2.length() - 1);
            }
        }
        return value2;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes Reader's state first and then position; the Parcel constructor reads them back in the
     * same order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.position);
    }

    public JsonReader() {
    }

    public JsonReader(Parcel in) {
        super.readFromParcel(in);
        this.position = in.readInt();
    }
}
