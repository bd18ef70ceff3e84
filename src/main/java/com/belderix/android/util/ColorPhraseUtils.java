/*
 * Turns a marked-up string into a coloured CharSequence. from stores the pattern, the fluent
 * setters change the separator pair and the two colours, and format scans the pattern once, adding
 * one span per segment.
 */
package com.belderix.android.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

// "{重要声明：}正文" with separator "{}": text inside the pair gets the inner colour,
// the rest the outer colour; the separators themselves are dropped.
public class ColorPhraseUtils {
    private final String pattern;
    private char open = '{';
    private char close = '}';
    private int innerColor = 0xFFFF0000;
    private int outerColor = 0xFF000000;

    private ColorPhraseUtils(String pattern) {
        // A null pattern becomes empty, so format then returns an empty builder.
        this.pattern = pattern == null ? "" : pattern;
    }

    public static ColorPhraseUtils from(String pattern) {
        return new ColorPhraseUtils(pattern);
    }

    public ColorPhraseUtils withSeparator(String separator) {
        // Exactly two characters are required: the first opens a coloured run and the second
        // closes it.
        if (separator == null || separator.length() != 2) {
            throw new IllegalArgumentException("separator must be two characters: " + separator);
        }
        open = separator.charAt(0);
        close = separator.charAt(1);
        return this;
    }

    public ColorPhraseUtils innerColor(int color) {
        innerColor = color;
        return this;
    }

    public ColorPhraseUtils outerColor(int color) {
        outerColor = color;
        return this;
    }

    public CharSequence format() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        boolean inside = false;
        int start = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            // Only the expected separator toggles the state, so a close char outside a pair or an
            // open char inside one stays as ordinary text. For a{b}c, the trace gives 'a' in the
            // outer colour, 'b' in the inner and 'c' in the outer.
            if ((!inside && c == open) || (inside && c == close)) {
                append(builder, pattern.substring(start, i), inside ? innerColor : outerColor);
                inside = !inside;
                start = i + 1;
            }
        }
        // Text after the last separator keeps the current state, so an unclosed pair colours the
        // rest of the string with the inner colour.
        append(builder, pattern.substring(start), inside ? innerColor : outerColor);
        return builder;
    }

    private static void append(SpannableStringBuilder builder, String text, int color) {
        // Empty segments, such as those from {} or from a separator at the very start, add neither
        // text nor a span.
        if (text.isEmpty()) {
            return;
        }
        int begin = builder.length();
        builder.append(text);
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing onto text appended after it.
        builder.setSpan(new ForegroundColorSpan(color), begin, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
