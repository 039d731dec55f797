/*
 * Shows a bottom sheet with two talk choices and a cancel button, and reports the choice to an
 * optional listener as 0 or 1. hasSelected records whether a choice was made. The layout spans the
 * full display width and is 204 dp tall (through Utils.dip2px). ButterKnife.bind must run after
 * setContentView so that the clickable views exist.
 */
package com.hikvision.hikconnect.realplay;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.hikconnect.R;
import com.videogo.util.Utils;

public class TalkTypeDialog extends Dialog implements View.OnClickListener {
    public TalkTypeListener listener;

    /**
     * Set to true only by the two choice branches; cancel leaves it unchanged, and nothing in this
     * class resets it.
     */
    public boolean hasSelected = false;


    public TalkTypeDialog(Context context) {
        super(context, R.style.BottomDialog);
        Window win = getWindow();
        win.setGravity(Gravity.BOTTOM);
        View inflate = LayoutInflater.from(context).inflate(R.layout.talk_type_dialog, null);
        int w = getContext().getResources().getDisplayMetrics().widthPixels;
        setContentView(inflate, new ViewGroup.LayoutParams(w, Utils.dip2px(context, 204.0F)));
        ButterKnife.bind(this);
    }

    public interface TalkTypeListener {
        void onTalkTypeSelected(int which);
    }

    @OnClick({R.id.voicetalk_nvr_layout, R.id.voicetalk_ipc_layout, R.id.voicetalk_cancel_btn})
    @Override
    public void onClick(View v) {
        // The nvr layout reports 0 and the ipc layout reports 1. Every branch dismisses the
        // dialog, and the listener is called before dismiss.
        switch (v.getId()) {
            case R.id.voicetalk_nvr_layout:
                hasSelected = true;
                if (listener != null) {
                    listener.onTalkTypeSelected(0);
                }
                dismiss();
                break;

            case R.id.voicetalk_ipc_layout:
                hasSelected = true;
                if (listener != null) {
                    listener.onTalkTypeSelected(1);
                }
                dismiss();
                break;

            default:
                dismiss();
                break;
        }
    }


}
