/*
 * Two Robolectric tests drive real widgets in a throwaway activity and check what text the input
 * filters leave. One covers the emoji-blocking field on setText; the other covers a plain EditText
 * with a byte-length filter, on setText and on later appends.
 */
package com.videogo.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.InputFilter;
import android.widget.EditText;

import com.videogo.widget.inputfilter.BytesLengthFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Text fields keep emoji out, and a byte limit cuts input to what fits (multi-byte aware). */
@RunWith(RobolectricTestRunner.class)
public class InputFiltersTest {

    @Test
    public void emojiAreDroppedOtherTextKept() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NoEmojiEdtiText edit = new NoEmojiEdtiText(activity);
        // The input mixes a surrogate-pair emoji with a single-unit symbol. Both must go, while a,
        // b, c and d stay in order.
        edit.setText("ab\uD83D\uDE00c\u2764d");
        assertEquals("abcd", edit.getText().toString());
    }

    @Test
    public void bytesLimitCutsAtCharacterBoundary() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText edit = new EditText(activity);
        edit.setFilters(new InputFilter[]{new BytesLengthFilter(5)});
        // These expectations hold if é counts as two bytes: ab plus one é is 4 of the 5 allowed,
        // and a second é would make 6, so it is dropped whole.
        edit.setText("ab\u00e9\u00e9");
        assertEquals("ab\u00e9", edit.getText().toString());
        edit.getText().append("x");
        // After x the text is at 5 bytes, so y is refused.
        edit.getText().append("y");
        assertEquals("ab\u00e9x", edit.getText().toString());
    }
}
