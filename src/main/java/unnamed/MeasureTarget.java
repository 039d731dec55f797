/*
 * Implemented by views so RatioSizeCalculator can set their measured width and height.
 */
package unnamed;

public interface MeasureTarget {
    public void setMeasuredSize(int width, int height);
}
