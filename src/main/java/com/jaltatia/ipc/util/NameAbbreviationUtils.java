/*
 * Builds a contact-name sort key one char at a time: Han chars become the first letter of their
 * Latin form, every other char is upper-cased, and a "#" is put in front of a key that does not
 * start with A to Z.
 */
package com.jaltatia.ipc.util;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The sort key of a contact name: Chinese characters become the initial of their pinyin, letters
 * are upper-cased, other characters stay. A key that does not start with a letter A to Z starts
 * with "#", so such names sort after the others.
 */
public class NameAbbreviationUtils {

    private static Transliterator sHanToLatin;

    private NameAbbreviationUtils() {
    }

    /**
     * The transliterator is built on first use, then reused under the class lock. If building or
     * running it throws, the text comes back unchanged, so a Han char then stays as itself.
     */
    private static synchronized String toLatin(String text) {
        try {
            if (sHanToLatin == null) {
                sHanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            return sHanToLatin.transliterate(text);
        } catch (RuntimeException e) {
            return text;
        }
    }

    private static boolean isHan(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    public static String getNameAbbreviation(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (isHan(c)) {
                // For example, 张 turns into zhang and adds Z. An empty result keeps the original
                // char.
                String latin = toLatin(String.valueOf(c)).trim();
                builder.append(latin.isEmpty() ? c : Character.toUpperCase(latin.charAt(0)));
            } else {
                builder.append(String.valueOf(c).toUpperCase(Locale.ROOT));
            }
        }
        // The builder is never empty here, since every char appends at least one. For "3a" the key
        // is "3A", which becomes "#3A".
        char first = builder.charAt(0);
        if (first < 'A' || first > 'Z') {
            builder.insert(0, '#');
        }
        return builder.toString();
    }
}
