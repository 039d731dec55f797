/*
 * Mutable pair of int start and end bounds, which the constructor takes in that order.
 */
package unnamed;

public class Range {
    public int end;
    public int start;

    public Range(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
