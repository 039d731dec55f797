/*
 * Caps an EditText's contents at maxBytes, measured in the GB2312 encoding, and puts back the last
 * accepted text whenever an edit goes over the limit. Register it on the same EditText given to
 * the constructor, because onTextChanged reads that view's text rather than the CharSequence it is
 * passed.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

public final class ByteLengthLimitWatcher implements TextWatcher {
    private int          maxBytes     = 1;
    private EditText     editText     = null;
    /**
     * Last text that fitted within maxBytes. It starts empty, so an oversized first edit clears
     * the field.
     */
    private String       lastValidText = "";

    public ByteLengthLimitWatcher(int maxBytes,EditText editText) {
        this.maxBytes = maxBytes;
        this.editText = editText;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (editText != null) {
            String text = editText.getText().toString();
            if (text != null) {
                try {
                    // GB2312 takes two bytes for each Chinese character and one for ASCII. With
                    // maxBytes 10, five Chinese characters fit and a sixth is rejected.
                    byte[] b = text.getBytes("GB2312");
                    if (b == null || b.length == 0) {
                        lastValidText = "";
                    }
                    else {
                        if (b.length <= maxBytes) {
                                lastValidText = text;
                        }
                        else {
                            // setText calls back into this method. The restored text already
                            // passed the check, so it is accepted and the nested call ends there.
                            editText.setText(lastValidText);
                            // The cursor goes back to where the rejected edit began, clamped to
                            // the restored length. For example, start 8 on a 5-character restored
                            // text gives 5.
                            int selectionEnd = (start > editText.length() ? editText
                                    .length() : start);
                            editText.setSelection(selectionEnd);// 重设光标所在位置
                        }
                    }
                    
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } 
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
