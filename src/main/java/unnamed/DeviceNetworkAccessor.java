/*
 * Declares paired realmGet$ and realmSet$ accessors for fourteen fields, named as in
 * CameraConnectionInfoAccessor: a device serial, a local IP with its command and stream ports, a
 * cmdPort, vtm, cas and device addresses with their ports, a supported channel count and a
 * supportExt string. Address and text fields are String; ports and the count are int.
 */
package unnamed;

public interface DeviceNetworkAccessor {
    String realmGet$deviceSerial();

    void realmSet$deviceSerial(String value);

    String realmGet$localIp();

    void realmSet$localIp(String value);

    int realmGet$localCmdPort();

    void realmSet$localCmdPort(int value);

    int realmGet$localStreamPort();

    void realmSet$localStreamPort(int value);

    int realmGet$cmdPort();

    void realmSet$cmdPort(int value);

    String realmGet$vtmDomain();

    void realmSet$vtmDomain(String value);

    String realmGet$vtmIp();

    void realmSet$vtmIp(String value);

    int realmGet$vtmPort();

    void realmSet$vtmPort(int value);

    String realmGet$casIp();

    void realmSet$casIp(String value);

    int realmGet$casPort();

    void realmSet$casPort(int value);

    String realmGet$deviceIp();

    void realmSet$deviceIp(String value);

    int realmGet$devicePort();

    void realmSet$devicePort(int value);

    int realmGet$supportChannelNum();

    void realmSet$supportChannelNum(int value);

    String realmGet$supportExt();

    void realmSet$supportExt(String value);
}
