/*
 * Maps the zoom and focus buttons of the PTZ panel, numbered 0 to 3, to the command numbers sent
 * for them.
 */
package com.hikvision.hikconnect.liveview;

/**
 * Constants of the live view: the zoom and focus buttons of the PTZ panel and the PTZ commands
 * they send (9 zoom in, 10 zoom out, 11 focus near, 12 focus far; 1 to 8 are the directions).
 */
public final class LiveViewContant {
    public static final int PTZ_ZOOM_IN = 0;
    public static final int PTZ_ZOOM_OUT = 1;
    public static final int PTZ_FOCUS_NEAR = 2;
    public static final int PTZ_FOCUS_FAR = 3;

    private LiveViewContant() {
    }

    /** The PTZ command of a zoom or focus button; any other value is sent as it is. */
    public static int toPtzCommand(int button) {
        // Values 1 to 3 equal the button constants, so they come back as 10 to 12. Only values
        // outside 0 to 3 return unchanged: 5 gives 5, while PTZ_FOCUS_NEAR gives 11.
        switch (button) {
            case PTZ_ZOOM_IN:
                return 9;
            case PTZ_ZOOM_OUT:
                return 10;
            case PTZ_FOCUS_NEAR:
                return 11;
            case PTZ_FOCUS_FAR:
                return 12;
            default:
                return button;
        }
    }
}
