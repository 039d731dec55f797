/*
 * A title bar inflated from its own layout into a left row, a centred title row and a right row,
 * with a fixed image button on the right. Screens fill the rows through the add methods: every
 * button comes from one button layout through newButton, gets its background or text, and is
 * appended to its row. The back button is remembered, so setBackButtonListener and its aliases
 * change its action, or add a back button when the bar has none. init clears the left row and puts
 * back the default back button.
 */
package com.videogo.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hikvision.hikconnect.R;

/**
 * The title bar of a screen: a title in the middle, buttons on the left (back) and on the right.
 * Declared in layouts; the screen adds its buttons.
 */
public class TitleBar extends FrameLayout {

    /**
     * Public so that screens can add or remove left views directly.
     */
    public LinearLayout leftLayout;

    public LinearLayout rightLayout;

    private LinearLayout titleLayout;

    private TextView titleView;

    private ImageView rightButton;

    private Button backButton;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the layout to this bar, so the lookups below search inside it.
        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
        leftLayout = (LinearLayout) findViewById(R.id.title_bar_left_layout);
        rightLayout = (LinearLayout) findViewById(R.id.title_bar_right_layout);
        titleLayout = (LinearLayout) findViewById(R.id.title_bar_title_layout);
        titleView = (TextView) findViewById(R.id.title_bar_title);
        rightButton = (ImageView) findViewById(R.id.title_bar_right_button);
    }

    /** Sets the bar to its default: only the back button on the left. */
    public void init() {
        // Removes every left view, the current back button included, before adding a new one,
        // after which backButton points at the new button.
        leftLayout.removeAllViews();
        addBackButton();
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** Adds a view beside the title, for example a progress bar. */
    public void addTitleView(View view) {
        titleLayout.addView(view);
    }

    /** Adds the back button; a click goes back as the device's back key does. */
    public Button addBackButton() {
        return addBackButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed is reached only when the bar's context is an Activity; in any
                // other context the click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    public Button addBackButton(OnClickListener listener) {
        Button button = addBackButton(R.drawable.common_title_back_selector, listener);
        button.setText(R.string.title_bar_back);
        return button;
    }

    public Button addBackButton(int backgroundResId, OnClickListener listener) {
        // Stored as the back button, so a later setBackButtonListener changes this one. Adding
        // another back button moves the reference to it while this button stays in the row.
        backButton = addLeftButton(backgroundResId, listener);
        return backButton;
    }

    /** Sets what the back button does, adding the button first when the bar has none. */
    public void setBackButtonListener(OnClickListener listener) {
        // With no back button yet, the listener goes to a new default back button.
        if (backButton == null) {
            addBackButton(listener);
        } else {
            backButton.setOnClickListener(listener);
        }
    }

    public void setBackListener(OnClickListener listener) {
        setBackButtonListener(listener);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        setBackButtonListener(listener);
    }

    public void setTitleBarListener(final SimpleTitleBarListener listener) {
        // Adapts the abstract listener to a click listener on the back button. The listener is
        // only called at click time.
        setBackButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBackClick();
            }
        });
    }

    public Button addLeftButton(int backgroundResId, OnClickListener listener) {
        Button button = newButton(leftLayout, listener);
        button.setBackgroundResource(backgroundResId);
        leftLayout.addView(button);
        return button;
    }

    public Button addRightButton(int backgroundResId, OnClickListener listener) {
        Button button = newButton(rightLayout, listener);
        button.setBackgroundResource(backgroundResId);
        rightLayout.addView(button);
        return button;
    }

    /** A text button on the right; without a listener it only shows its text. */
    public Button addRightButton(CharSequence text, OnClickListener listener) {
        Button button = newButton(rightLayout, listener);
        button.setBackgroundResource(R.drawable.title_bar_text_btn_selector);
        button.setText(text);
        rightLayout.addView(button);
        return button;
    }

    public void addRightView(View view, int index) {
        // index is a position in the right row, so views already there move to the right; -1
        // appends.
        rightLayout.addView(view, index);
    }

    /** Adds the refresh icon on the right; the screen animates it while it loads. */
    public ImageView addRefreshIcon() {
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(R.drawable.title_bar_refresh);
        rightLayout.addView(icon);
        return icon;
    }

    /** The image button kept on the right of the bar (hidden until the screen shows it). */
    public ImageView getRightButton() {
        return rightButton;
    }

    private Button newButton(LinearLayout parent, OnClickListener listener) {
        // Inflated with the row as its parent but not attached, so the row's layout params apply
        // and the caller adds the button after setting its look.
        Button button = (Button) LayoutInflater.from(getContext()).inflate(R.layout.title_bar_button, parent, false);
        button.setOnClickListener(listener);
        return button;
    }

    /** Receives the clicks on the bar's back button. */
    public abstract static class SimpleTitleBarListener {
        public abstract void onBackClick();
    }
}
