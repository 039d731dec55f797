package unnamed;

/**
 * 屏幕区域
 * 
 *
 */
public final class ScreenRect
{
    /** The left. */
    public float left = 0;

    /** The right. */
    private float right = 0;

    /** The top. */
    public float top = 0;

    /** The bottom. */
    public float bottom = 0;

    /**
     * Instantiates a new screen rect.
     *
     * @param left
     *            the left
     * @param top
     *            the top
     * @param right
     *            the right
     * @param bottom
     *            the bottom
     */
    public ScreenRect(float left, float top, float right, float bottom)
    {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * 获取宽度.
     *
     * @return the width
     */
    public final float getWidth()
    {
        // No ordering is checked; right below left gives a negative width. Example: left 10, right
        // 4 gives -6.
        return right - left;
    }
}
