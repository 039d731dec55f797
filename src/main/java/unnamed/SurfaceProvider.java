/*
 * Declares one method that supplies a SurfaceView to its caller.
 */
package unnamed;

import android.view.SurfaceView;

public interface SurfaceProvider {
    SurfaceView getSurfaceView();
}
