/*
 * Holds a camera id, facing and orientation fixed at construction and exposed only through
 * toString; id 1 with orientation 90 gives "Camera #1 : <facing>,90".
 */
package unnamed;

import com.videogo.scan.camera.open.CameraFacing;

public final class CameraDescriptor {

    private int cameraId;
    private CameraFacing facing;
    private int orientation;

    public CameraDescriptor(int cameraId, CameraFacing facing, int orientation) {
        this.cameraId = cameraId;
        this.facing = facing;
        this.orientation = orientation;
    }

    @Override
    public final String toString() {
        return "Camera #" + cameraId + " : " + facing + ',' + orientation;
    }
}
