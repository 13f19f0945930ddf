package com.jaltatia.ipc.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HighlightUtils {
    /**
     * Matching ignores case, but spans are placed on the original string; offsets from the
     * lowercased copy assume lowercasing keeps the length.
     */
    public static SpannableString highlightMatches(int highlightColor, String sourceString, String keyString) {
        // A null or empty source becomes an empty span string, never null.
        if (TextUtils.isEmpty(sourceString)) {
            sourceString = "";
        }
        SpannableString result = new SpannableString(sourceString);
        if (TextUtils.isEmpty(keyString)) {
            return result;
        }
        String lowerCaseSourceString = sourceString.toLowerCase();
        String lowerCaseKeyString = keyString.toLowerCase();

        if (lowerCaseSourceString.contains(lowerCaseKeyString)) {
            try {
                // Quoting makes the key match literally, so regex characters in it are not
                // special.
                Pattern pattern = Pattern.compile(Pattern.quote(lowerCaseKeyString));
                Matcher matcher = pattern.matcher(lowerCaseSourceString);

                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    ForegroundColorSpan highlightSpan = new ForegroundColorSpan(highlightColor);
                    // One span is added per non-overlapping match.
                    result.setSpan(highlightSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
