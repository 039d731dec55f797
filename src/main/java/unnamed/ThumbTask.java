/*
 * An immutable request: all fields are final and set in the constructor, so under the Java memory
 * model another thread sees them complete once the constructed task is shared.
 */
package unnamed;

/**
 * One thumbnail to make: the file, its type (2 image, 3 video), the caller's key, and the two
 * callbacks told when it is ready (the thumbnail cache and the caller's).
 */
public final class ThumbTask
{
  public final String filePath;
  public final int type;
  public final Object key;
  public final ThumbCallback callback;
  public final ThumbCallback localCallback;

  public ThumbTask(String filePath, int type, Object key, ThumbCallback callback, ThumbCallback localCallback)
  {
    this.filePath = filePath;
    this.type = type;
    this.key = key;
    this.callback = callback;
    this.localCallback = localCallback;
  }
}
