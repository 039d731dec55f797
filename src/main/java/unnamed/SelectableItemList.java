/*
 * Exposes a counted list of item names by position and its selected index.
 */
package unnamed;

public interface SelectableItemList {
    public String getItemName(int position);

    public int getSelectedIndex();

    public int getCount();
}
