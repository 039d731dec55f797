/*
 * Mutable box for an int, letting callers share one changeable value.
 */
package unnamed;

/**
 * 包裹int值
 */
public class IntHolder {

    public int value;

    public IntHolder(int value) {
        this.value = value;
    }

}
