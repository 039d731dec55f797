/*
 * Plain enum with BACK declared first, so BACK has ordinal 0 and FRONT ordinal 1.
 */
package com.videogo.scan.camera.open;

/** Which way a camera of the phone faces. */
public enum CameraFacing {
    BACK,
    FRONT
}
