/*
 * Single callback; index is the position of the selected item.
 */
package unnamed;

/** Told which item a LoopView stopped on. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
