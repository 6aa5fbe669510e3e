/*
 * Iterates a string one Unicode code point at a time, returning each as its own String so
 * surrogate pairs are never split; JustifiedTextView uses it to draw characters one by one.
 */
package com.tencent.blackkey.frontend.widget;

import java.util.Iterator;

final class CodePointIterable implements Iterable<String> {
    final String text;

    CodePointIterable(String text) {
        this.text = text;
    }

    @Override
    public final Iterator<String> iterator() {
        return new Iterator<String>() {
            int i = 0;

            @Override
            public boolean hasNext() {
                return i < text.length();
            }

            @Override
            public String next() {
                int cp = text.codePointAt(i);
                // Advances by one or two chars, so a supplementary character yields a two-char
                // string.
                i += Character.charCount(cp);
                return String.valueOf(Character.toChars(cp));
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }
}
