/*
 * A bottom, full-screen-styled dialog for typing a note of up to maxLength characters, with an
 * optional image preview and an emoji panel toggle. onCreate binds the views and the input rules.
 * onStart refreshes the image and the confirm button, then focuses the input. dismiss hides the
 * soft keyboard before closing. The confirm button is enabled only while there is an image or
 * non-blank text; confirming is reported to InputConfirmListener, and tapping the outer area
 * cancels the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvoro.did.R;
import com.videogo.emoji.EmojiListLayout;
import com.videogo.util.BitmapUtils;
import com.videogo.util.Utils;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.NoEmojiEdtiText;

import java.io.File;

/**
 * 记录能够输入的对话框，提供图片显示功能
 * 
 */
public class InputDialog extends Dialog implements View.OnClickListener, View.OnTouchListener {

    public static interface InputConfirmListener {
        /**
         * Receives the confirm button view; the typed text is read by the listener through
         * inputEdit.
         */
        void onConfirm(View view);
    }

    /**
     * When true, turning the emoji switch on still hides the keyboard but does not show the emoji
     * panel.
     */
    private boolean emojiDisabled;
    private boolean emojiOpen;
    private boolean pendingFocus = false;
    /**
     * The emoji switch is wired up and shown only if this is true when onCreate runs.
     */
    private boolean showEmojiSwitch = false;
    private CompoundButton emojiSwitch;
    private EmojiListLayout emojiLayout;
    /**
     * Posted from onStart so the focus and keyboard request run on a later turn of the UI thread's
     * queue, once the dialog window is showing.
     */
    private Runnable focusRunnable = new Runnable() {
        public final void run() {
            InputDialog.this.showKeyboard();
        }
    };
    private InputMethodManager inputMethodManager;
    private LinearLayout container;
    protected InputConfirmListener callback;
    protected Activity hostActivity;
    private View outerView;
    public NoEmojiEdtiText inputEdit;
    /**
     * Longest text allowed in inputEdit; longer input is cut to this length.
     */
    int maxLength;
    /**
     * Image shown above the input. Null means no image, and onStart also sets it to null when the
     * file is missing or is not a regular file.
     */
    File imageFile;
    ImageView imageView;
    Button confirmButton;

    public InputDialog(Activity activity) {
        // 布局中的样式定义了dialog中的内容显示为底部的Fullscreen
        super(activity, R.style.BottomDialog_Fullscreen);
        this.hostActivity = activity;
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE); // 设定输入框可见，弹出软键盘时整体上移

        this.maxLength =
                500;
        this.showEmojiSwitch = false;
    }

    @Override
    public void show() {
        // A plain show always drops any image, so the dialog opens text-only.
        showWithoutImage();
    }

    public final void showWithoutImage(){
        imageFile = null;
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.common_input_dialog);
        this.inputMethodManager = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        this.container = (LinearLayout) findViewById(R.id.layout);
        this.outerView = findViewById(R.id.outer);
        this.imageView = (ImageView) findViewById(R.id.image);
        this.inputEdit = (NoEmojiEdtiText) findViewById(R.id.input);
        this.emojiSwitch = (CheckTextButton) findViewById(R.id.emoji_switch);
        this.confirmButton = (Button) findViewById(R.id.confirm_button);
        this.emojiLayout = (EmojiListLayout) findViewById(R.id.emoji_layout);
        this.inputEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Recomputed on every edit: whitespace-only text counts as empty unless an image
                // is attached.
                InputDialog.this.confirmButton.setEnabled(
                        InputDialog.this.imageFile != null || !TextUtils.isEmpty(charSequence.toString().trim()));
                // A 510-character paste with maxLength 500 is cut to its first 500 characters,
                // with the cursor at the end. setText re-enters this watcher with exactly 500
                // characters, which passes this check, so the truncation does not repeat.
                if (charSequence.length() > InputDialog.this.maxLength) {
                    //toast提示，最长不超过XXX字
                    Utils.showToastText(InputDialog.this.hostActivity,
                            InputDialog.this.getContext().getString(R.string.input_maxlength_prompt, Integer.valueOf(InputDialog.this.maxLength)));
                    //截取
                    String newText = charSequence.toString().substring(0, InputDialog.this.maxLength);
                    InputDialog.this.inputEdit.setText(newText);
                    InputDialog.this.inputEdit.setSelection(InputDialog.this.maxLength);
                }
            }
        });
        this.inputEdit.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete on an empty input removes the attached image instead, and returns true to
                // consume the key.
                if (keyCode == KeyEvent.KEYCODE_DEL && InputDialog.this.imageFile != null && TextUtils.isEmpty(InputDialog.this.inputEdit.getText())) {
                    InputDialog.this.imageFile = null;
                    InputDialog.this.imageView.setVisibility(View.GONE);
                    // With imageFile just cleared and the input empty, this always disables
                    // confirm.
                    InputDialog.this.confirmButton.setEnabled(InputDialog.this.imageFile != null || !TextUtils.isEmpty(InputDialog.this.inputEdit.getText().toString().trim()));
                    return true;
                }
                return false;
            }
        });
        this.confirmButton.setOnClickListener(this);
        this.imageView.setOnClickListener(this);
        // The outer area takes touches in order to cancel the dialog; see onTouch.
        this.outerView.setOnTouchListener(this);

        if (this.showEmojiSwitch) {
            this.emojiSwitch.setOnClickListener(this);
            this.emojiLayout.setEditText(this.inputEdit);
            this.emojiSwitch.setVisibility(View.VISIBLE);
        }
    }

    protected void onStart() {
        super.onStart();
        // The image is decoded scaled to the image view's layout-param width and height.
        if (this.imageFile != null && this.imageFile.exists() && this.imageFile.isFile()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.imageView.getLayoutParams();
            this.imageView.setImageBitmap(BitmapUtils.decodeBitmap(this.imageFile, layoutParams.width, layoutParams.height));
            this.imageView.setVisibility(View.VISIBLE);
        } else {
            this.imageFile = null;
            this.imageView.setVisibility(View.GONE);
        }

        this.confirmButton.setEnabled(this.imageFile != null ||
        !TextUtils.isEmpty(this.inputEdit.getText().toString().trim()));
        // The emoji switch is reset to unchecked on every start.
        this.emojiSwitch.setChecked(false);
        this.container.post(this.focusRunnable);
    }


    public void setTitle(CharSequence title) {
       super.setTitle(title);
    }


    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm is reported only when a callback is set; otherwise the tap does nothing.
            case R.id.confirm_button:
                if (this.callback != null) {
                    this.callback.onConfirm(v);
                    return;
                }
                return;
            case R.id.image:
                if (this.callback != null) {
                    this.imageFile.getPath();
                    return;
                }
                return;
            case R.id.emoji_switch:
                // A CompoundButton toggles before its click listener runs, so isChecked already
                // shows the new state.
                if (this.emojiSwitch.isChecked()) {
                    this.emojiOpen = true;
                    if (!this.emojiDisabled) {
                        this.emojiLayout.setVisibility(View.VISIBLE);
                    }
                    hideKeyboard();
                    return;
                }
                // Unchecking the switch brings the keyboard back.
                showKeyboard();
                return;
            default:
                return;
        }
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Every touch on the outer view is consumed, and a finger lift there cancels the dialog;
        // other views get false so they handle their own touches.
        boolean result = true;
        switch (v.getId()) {
            case R.id.outer:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    cancel();
                    break;
                }
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    public void dismiss() {
        // The keyboard is hidden while the focused view still has its window token.
        hideKeyboard();
        super.dismiss();
    }

    public final void showKeyboard() {
        this.inputEdit.requestFocus();
        this.inputMethodManager.showSoftInput(this.inputEdit, 0);
    }

    private void hideKeyboard() {
        View v = this.getCurrentFocus();
        if (v != null) {
            // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, so a keyboard shown with SHOW_FORCED
            // stays open.
            this.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 2);
        }
    }
}
