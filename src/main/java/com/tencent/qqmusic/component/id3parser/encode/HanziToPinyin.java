package com.tencent.qqmusic.component.id3parser.encode;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * The pinyin of a text: its Chinese characters spelt out in Latin letters, the rest kept, by the
 * platform's ICU transliterator (Android 10 and later; before that the text comes back as given).
 */
public final class HanziToPinyin {

    private static Transliterator transliterator;

    private HanziToPinyin() {
    }

    public static String getPinYin(String text) {
        if (text == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return text;
        }
        synchronized (HanziToPinyin.class) {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            return transliterator.transliterate(text);
        }
    }
}
