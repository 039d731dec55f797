/*
 * Shows a HikGuideView intro that starts at the position given by the "pos" extra. The guide
 * view's rotation listener switches between showing the close button and showing the guide layout
 * that holds the complete button. Both buttons call finish, which this class overrides to stop the
 * view's rotation thread and recycle its five bitmaps before the activity closes.
 */
package com.hikvision.hikconnect.localmgt.about;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.widget.HikGuideView;
import com.videogo.main.RootActivity;

public class HikServiceIntroActivity extends RootActivity {

    HikGuideView guideView;
    Button closeBtn;
    LinearLayout guideLayout;
    private Button completeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hik_service_intro);
        guideLayout = (LinearLayout) findViewById(R.id.guide_layout);
        guideLayout.setVisibility(View.GONE);

        guideView = (HikGuideView) findViewById(R.id.hik_guide_view);

        // Starts at position 1 when the caller sends no "pos" extra.
        int position = getIntent().getIntExtra("pos", 1);

        guideView.setSelectPosition(position);

        completeBtn = (Button) findViewById(R.id.complete_btn);

        closeBtn = (Button) findViewById(com.elvoro.did.R.id.close_btn);

        guideView.setOnRotationClickListener(new HikGuideView.RotationListener() {

            @Override
            public void onRotationStep(int step) {
                // At step 4 the close button gives way to the guide layout. That layout's bottom
                // margin is set to the guide view's getHikBottom value, so the layout sits that
                // far above its parent's bottom; the cast assumes the parent is a RelativeLayout.
                // Any other step reverses this.
                if (step == 4) {
                    closeBtn.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) guideLayout
                            .getLayoutParams();
                    layoutParams.setMargins(
                            0,
                            0,
                            0,
                            (int) guideView.getHikBottom());
                    guideLayout.setLayoutParams(layoutParams);

                    guideLayout.setVisibility(View.VISIBLE);
                } else {
                    closeBtn.setVisibility(View.VISIBLE);
                    guideLayout.setVisibility(View.GONE);
                }

            }
        });

        completeBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        closeBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void finish() {
        // guideView is set to null after cleanup, so a second call to finish skips the cleanup.
        if (guideView != null) {
            // Stop the running animation and release the guide images
            HikGuideView view = guideView;
            if (view.rotateThread != null) {
                // Setting the cancelled flag lets the running thread stop on its own; dropping the
                // reference keeps it from being cancelled twice.
                view.rotateThread.cancelled = true;
                view.rotateThread = null;
            }
            HikGuideView.recycleBitmap(view.bitmapPicture1);
            HikGuideView.recycleBitmap(view.bitmapPicture2);
            HikGuideView.recycleBitmap(view.bitmapPicture3);
            HikGuideView.recycleBitmap(view.bitmapPicture4);
            HikGuideView.recycleBitmap(view.bitmapRing);
            guideView = null;
        }
        super.finish();
    }

}
