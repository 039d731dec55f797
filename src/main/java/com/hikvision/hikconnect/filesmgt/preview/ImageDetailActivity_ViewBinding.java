/*
 * Puts two ImageButtons from the given root view into an activity's fields and routes both
 * buttons' clicks to the activity's onClick through debouncing listeners. The constructor does
 * every lookup and listener setup, and unbind undoes it once. unbind clears the activity's fields
 * and detaches the listeners. The two view fields are kept only so unbind can reach them.
 */
package com.hikvision.hikconnect.filesmgt.preview;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.R;


public class ImageDetailActivity_ViewBinding implements Unbinder
{
    private ImageDetailActivity activity;
    private View fecPlayView;
    private View shareView;

    public ImageDetailActivity_ViewBinding(final ImageDetailActivity imageDetailActivity, View view)
    {
        this.activity = imageDetailActivity;
        // findRequiredView fails with the given description when the id is absent, so a layout
        // lacking either button stops binding here.
        View fecPlayTarget = butterknife.internal.Utils.findRequiredView(view, R.id.imagedetail_fec_play_btn, "field 'mFecPlayBtn' and method 'onClick'");
        imageDetailActivity.mFecPlayBtn = butterknife.internal.Utils.castView(fecPlayTarget, R.id.imagedetail_fec_play_btn, "field 'mFecPlayBtn'", ImageButton.class);
        this.fecPlayView = fecPlayTarget;
        // DebouncingOnClickListener suppresses repeated clicks in quick succession. Both buttons
        // call the same activity handler, which tells them apart by the view passed in.
        fecPlayTarget.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public final void doClick(View view)
            {
                imageDetailActivity.onClick(view);
            }
        });
        View shareTarget = butterknife.internal.Utils.findRequiredView(view, R.id.imagedetail_share_btn, "field 'mShareBtn' and method 'onClick'");
        imageDetailActivity.mShareBtn = butterknife.internal.Utils.castView(shareTarget, R.id.imagedetail_share_btn, "field 'mShareBtn'", ImageButton.class);
        this.shareView = shareTarget;
        shareTarget.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public final void doClick(View view)
            {
                imageDetailActivity.onClick(view);
            }
        });
    }

    @Override
    public final void unbind()
    {
        ImageDetailActivity imageDetailActivity = this.activity;
        // A null activity means unbind already ran, so a second call throws instead of passing
        // silently.
        if (imageDetailActivity == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        imageDetailActivity.mFecPlayBtn = null;
        imageDetailActivity.mShareBtn = null;
        this.fecPlayView.setOnClickListener(null);
        this.fecPlayView = null;
        this.shareView.setOnClickListener(null);
        this.shareView = null;
    }
}
