/*
 * Mutable pair of two public int fields, both set by the constructor.
 */
package unnamed;

/**
 * 封装两个整数
 */
public final class IntPair2 {
    public int first = 0;
    public int second = 0;


    public IntPair2(int first, int second) {
        this.second = second;
        this.first = first;
    }
}
