/*
 * Receives a loaded thumbnail bitmap for a path, along with a caller-supplied argument.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ThumbCallback
{
  public abstract void onThumbLoaded(String path, Bitmap image, Object arg);
}
