package com.zenlelia.wcgd.pvs.utils;

import android.os.Build;

import java.util.Locale;

/**
 * Lower-case pinyin of a label without spaces ("北京1号" -> "beijing1hao"), used as a search key.
 * Uses the platform's Han-Latin transliteration (API 29+); below that the label is only lower-cased.
 */
public class HanZi2PinYin {

    public static synchronized String getHanZi2PinYin(String text) {
        if (text == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return Holder.HAN_LATIN.transliterate(text).replace(" ", "");
        }
        return text.toLowerCase(Locale.ROOT);
    }

    // Loaded on first use only, so older devices never touch android.icu.
    private static final class Holder {
        static final android.icu.text.Transliterator HAN_LATIN =
                android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
    }
}
