/*
 * Opens a talkback panel over the live view as soon as it is constructed, and reports it to the
 * `PlayCallback` as visible. The panel starts in the talking state: the ring view is shown, the
 * talk button is disabled and its label set. Once the button has been laid out, the ring radius is
 * sized from it. Both the close button and the window's own dismissal end in `close()`, which
 * clears `popup` and reports the panel as hidden.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvoro.did.R;
import com.videogo.util.Utils;
import com.videogo.widget.RingView;

/**
 * Talkback panel of a LAN or cloud window, covering the anchor's height minus offset; it only
 * closes through its close button or by being dismissed.
 */
public final class TalkbackPopup {
    public PopupWindow popup;
    public RingView ringView;
    Context context;
    public AbstractLiveViewController playController;
    private PlayCallback callback ;

    Button talkButton;
    private TextView talkText;

    /**
     * The window is built, shown and reported as visible before the child views are looked up and
     * set, so the panel appears first and is then filled in. `context` must be an `Activity`,
     * because `close()` casts it.
     */
    public TalkbackPopup(Context context, ViewGroup anchorLayout, int offset, AbstractLiveViewController realPlayActivity, PlayCallback callback) {
        this.context = context;
        this.playController = realPlayActivity;
        this.callback = callback;

        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup layout = (ViewGroup) layoutInflater.inflate(R.layout.realplay_talkback_wnd, null, true);
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        // The height is the anchor's current height minus `offset`; for example 900 - 200 gives
        // 600px. `anchorLayout` must already be laid out, since `getHeight()` is 0 before layout.
        int height = anchorLayout.getHeight() - offset;
        this.popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        this.popup.setBackgroundDrawable(new BitmapDrawable());
        this.popup.setAnimationStyle(R.style.popwindowUpAnim);
        // This call overrides the focusable flag passed to the constructor, so the window is
        // finally not focusable.
        this.popup.setFocusable(false);
        // Before API 24 the window sits at the bottom of the anchor's window; from API 24 on it
        // drops down below `anchorLayout`.
        if (Build.VERSION.SDK_INT < 24) {
            popup.showAtLocation(anchorLayout, Gravity.BOTTOM, 0, 0);
        } else {
            popup.showAsDropDown(anchorLayout);
        }
        // Clearing `popup` first stops `close()` from dismissing the window a second time, so it
        // only tells the callback the panel is hidden.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                TalkbackPopup.this.popup = null;
                TalkbackPopup.this.close();
            }
        });
        popup.update();
        callback.setPopupVisible(true);
        callback.setPopupVisible(true);

        ImageButton closeButton = (ImageButton) layout.findViewById(R.id.talkback_close_btn);
        closeButton.setOnClickListener(new CloseClickListener());
        ringView = (RingView) layout.findViewById(R.id.talkback_rv);
        talkButton = (Button) layout.findViewById(R.id.talkback_control_btn);
        talkText = (TextView) layout.findViewById(R.id.talk_tv);
        ringView.setVisibility(View.VISIBLE);
        talkButton.setEnabled(false);
        talkText.setText(R.string.talking);
        // Posting defers the sizing until after layout, when `talkButton` has a real height. A
        // 120px button gives a radius of 60; the second value is 22dp converted to pixels.
        ringView.post(
                new Runnable() {
                    public final void run() {
                        if (ringView != null) {
                            ringView.setRadius((float) talkButton.getHeight() / 2.0F,
                                    Utils.dip2px(TalkbackPopup.this.context, 22.0F));
                        }

                    }
                });
    }


    /**
     * The window is only dismissed while the activity is not finishing, but the field is always
     * cleared. Every call, including repeated ones, ends by reporting the panel as hidden to the
     * callback.
     */
    public final void close() {
        if (this.popup != null) {
            if (this.popup != null && !((Activity)this.context).isFinishing()) {
                try {
                    popup.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.popup = null;
        }

        if (this.callback != null) {
            this.callback.setPopupVisible(false);
        }
    }

    final class CloseClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            switch (v.getId()) {
                case R.id.talkback_close_btn:
                    close();
                    break;
            }
        }
    }
}
