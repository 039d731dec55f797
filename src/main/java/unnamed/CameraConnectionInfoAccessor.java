/*
 * Declares the paired get and set accessors for the six CameraConnectionInfo columns, which
 * CameraConnectionInfoRealmProxy implements and its copy and insert methods call through casts.
 */
package unnamed;

public interface CameraConnectionInfoAccessor {
    String realmGet$cameraId();

    void realmSet$cameraId(String value);

    int realmGet$channelNo();

    void realmSet$channelNo(int value);

    String realmGet$deviceSerial();

    void realmSet$deviceSerial(String value);

    String realmGet$streamBizUrl();

    void realmSet$streamBizUrl(String value);

    int realmGet$videoLevel();

    void realmSet$videoLevel(int value);

    String realmGet$capability();

    void realmSet$capability(String value);
}
