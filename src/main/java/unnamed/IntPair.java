/*
 * Holds two mutable int values, both set together by the constructor.
 */
package unnamed;

public class IntPair {
    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int first;
    public int second;
}
