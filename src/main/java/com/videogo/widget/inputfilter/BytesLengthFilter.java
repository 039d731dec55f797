/*
 * Measures the field's text in UTF-8 bytes as it would be after the edit. If it fits, the edit
 * goes through unchanged; if not, the edit is replaced by the longest prefix of the new input that
 * fits.
 */
package com.videogo.widget.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;

import java.nio.charset.Charset;

/**
 * Keeps a text within a number of bytes (UTF-8): input that would pass the limit is cut to what
 * still fits.
 */
public class BytesLengthFilter implements InputFilter {

    /** Longest device password, in bytes. */
    private static final int DEFAULT_MAX_BYTES = 16;

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final int maxBytes;

    public BytesLengthFilter() {
        this(DEFAULT_MAX_BYTES);
    }

    public BytesLengthFilter(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This is the field's text without the range being replaced, so room is what the new input
        // may use. Room is negative when that text alone is over the limit, and then nothing of
        // the input is kept.
        String rest = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
        int room = maxBytes - rest.getBytes(UTF8).length;
        CharSequence input = source.subSequence(start, end);
        if (input.toString().getBytes(UTF8).length <= room) {
            // Returning null tells the framework to accept the input as typed.
            return null;
        }
        int keep = 0;
        while (keep < input.length()) {
            // A surrogate pair is taken as one unit, so the kept prefix never ends on half a
            // character. With 2 bytes of room, input "éa" keeps "é" (2 bytes) and stops at "éa" (3
            // bytes).
            int next = Character.isHighSurrogate(input.charAt(keep)) && keep + 1 < input.length() ? keep + 2 : keep + 1;
            if (input.subSequence(0, next).toString().getBytes(UTF8).length > room) {
                break;
            }
            keep = next;
        }
        return input.subSequence(0, keep);
    }
}
