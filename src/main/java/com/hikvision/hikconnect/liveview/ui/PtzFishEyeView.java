/*
 * Inflates a layout holding four SurfaceViews into this FrameLayout, binds them by id through
 * ButterKnife, gives each a transparent surface format and keeps them in a list. Every constructor
 * runs the same setup, so the list is filled once per instance and always holds surfaces 1 to 4 at
 * indexes 0 to 3.
 */
package com.hikvision.hikconnect.liveview.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;

import java.util.ArrayList;
import java.util.List;

public class PtzFishEyeView extends FrameLayout {
    /**
     * Filled only by setupViews. The getter hands out this same mutable list, so a caller that
     * adds or removes entries changes what every other caller sees.
     */
    private List<SurfaceView> surfaceList = new ArrayList<>();

    public PtzFishEyeView(Context context) {
        super(context);
        setupViews();
    }

    public PtzFishEyeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public PtzFishEyeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews();
    }

    private void setupViews() {
        // Passing this as the root attaches the layout's children here and returns this view, so
        // ButterKnife finds the four ids among them. The four fields stay null until this call
        // returns, which is why the format and list steps come after it.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.ptz_fish_layout, this));
        // Transparent surface format
        this.mSurfaceView1.getHolder().setFormat(-2);
        this.mSurfaceView2.getHolder().setFormat(-2);
        this.mSurfaceView3.getHolder().setFormat(-2);
        this.mSurfaceView4.getHolder().setFormat(-2);
        this.surfaceList.add(this.mSurfaceView1);
        this.surfaceList.add(this.mSurfaceView2);
        this.surfaceList.add(this.mSurfaceView3);
        this.surfaceList.add(this.mSurfaceView4);
    }

    public List<SurfaceView> getSurfaceList() {
        return this.surfaceList;
    }
    @BindView(R.id.surface_1) SurfaceView mSurfaceView1;
    @BindView(R.id.surface_2) SurfaceView mSurfaceView2;
    @BindView(R.id.surface_3) SurfaceView mSurfaceView3;
    @BindView(R.id.surface_4) SurfaceView mSurfaceView4;
}
