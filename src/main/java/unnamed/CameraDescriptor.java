package unnamed;

import com.videogo.scan.camera.open.CameraFacing;

/**
 * Only holds values for toString here.
 */
public final class CameraDescriptor {

    private int cameraId;
    private CameraFacing facing;
    private int orientation;

    @Override
    public final String toString() {
        return "Camera #" + cameraId + " : " + facing + ',' + orientation;
    }
}
