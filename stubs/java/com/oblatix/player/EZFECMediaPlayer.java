package com.oblatix.player;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import com.oblatix.stream.EZStreamClientManager;

import org.MediaPlayer.PlayM4.Player;

/**
 * Stand-in for the fisheye stream player: the stream player with correction views. Each view
 * (createFEC) has its own display, center and 3D rotation, and is destroyed by its id.
 */
public class EZFECMediaPlayer extends EZMediaPlayer {

    private static final int MAX_VIEWS = 8;

    private static final class View {
        Object surface;
        float centerX = 0.5f;
        float centerY = 0.5f;
        float rotation;
    }

    private final View[] views = new View[MAX_VIEWS];
    private int outlineMode;

    public EZFECMediaPlayer(EZStreamClientManager client) {
        super(client);
    }

    /** A correction view of the given kind, or -1 when the kind is unknown or no view is free. */
    public synchronized int createFEC(int subType, int correctType) {
        if (subType < 0 || correctType < 0) {
            return -1;
        }
        for (int i = 0; i < MAX_VIEWS; i++) {
            if (views[i] == null) {
                // This stub does no fisheye correction: a view only records its surface, center
                // and rotation, and subType and correctType are checked for sign and then ignored.
                views[i] = new View();
                return i;
            }
        }
        return -1;
    }

    private View view(int id) {
        return id >= 0 && id < MAX_VIEWS ? views[id] : null;
    }

    public synchronized boolean destroyFEC(int id) {
        if (view(id) == null) {
            return false;
        }
        views[id] = null;
        return true;
    }

    public synchronized boolean setDisplay(int id, SurfaceHolder holder) {
        View v = view(id);
        if (v == null) {
            return false;
        }
        v.surface = holder;
        return true;
    }

    public synchronized boolean setDisplayEx(int id, SurfaceTexture texture) {
        View v = view(id);
        if (v == null) {
            return false;
        }
        v.surface = texture;
        return true;
    }

    /** Moves a view's center (x, y from 0 to 1). */
    public synchronized boolean setParamFEC(int id, int updateType, int a, int b, float x, float y, int c, int d, int e, int f) {
        View v = view(id);
        if (v == null || x < 0 || x > 1 || y < 0 || y > 1) {
            return false;
        }
        v.centerX = x;
        v.centerY = y;
        return true;
    }

    public synchronized Player.SRTRANS_PARAM getFish3DRotate(int id) {
        View v = view(id);
        if (v == null) {
            return null;
        }
        Player.SRTRANS_PARAM param = new Player.SRTRANS_PARAM();
        param.nTransCount = 1;
        param.srtransElement = new Player.SRTRANS_ELEMENT();
        param.srtransElement.fValue = v.rotation;
        return param;
    }

    /** Adds the given rotation to the view's. */
    public synchronized boolean setFish3DRotate(int id, Player.SRTRANS_PARAM param) {
        View v = view(id);
        if (v == null || param == null || param.srtransElement == null || param.nTransCount < 1) {
            return false;
        }
        v.rotation += param.srtransElement.fValue;
        return true;
    }

    public synchronized boolean setPTZoutLineShowMode(int mode) {
        if (mode < 0) {
            return false;
        }
        outlineMode = mode;
        return true;
    }
}
