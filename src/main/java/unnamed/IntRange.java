/*
 * Holds mutable int start and end values; no ordering between them is enforced.
 */
package unnamed;

public class IntRange {
    public IntRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int start;
    public int end;
}
