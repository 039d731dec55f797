/*
 * Plain data record pairing a name with type, state and index integers.
 */
package unnamed;

public class LabeledItem {
    public int index;
    public String name;
    public int state;
    public int type;

    public LabeledItem(String name, int type, int state, int index) {
        this.name = name;
        this.type = type;
        this.state = state;
        this.index = index;
    }
}
