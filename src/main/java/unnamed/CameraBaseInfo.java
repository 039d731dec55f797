/*
 * Read-only view of a camera channel's identity, endpoint, numbering and status flags; only the
 * common, shared and defended flags can be changed through it.
 */
package unnamed;

public interface CameraBaseInfo {

    void setCommon(boolean isCommon);

    int getType();

    void setShared(boolean isShared);

    int getLevel();

    void setDefended(boolean hasDefended);

    String getName();

    boolean isCommon();

    boolean isShared();

    String getAddress();

    int getPort();

    int getIndex();

    boolean isDefended();

    boolean isOnline();

    boolean isEncrypted();

    boolean isSelected();

    int getSubType();

    /** 35 for a cloud channel, 36 for a local one */
    int getType2();

}
