/*
 * Pairs a camera name with a boolean flag fixed at construction.
 */
package unnamed;

public final class CameraNameTag {
    private boolean flag;
    public String name;

    public CameraNameTag(String name, boolean isGb) {
        this.name = name;
        this.flag = isGb;
    }
}
