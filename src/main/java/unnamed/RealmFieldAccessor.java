/*
 * Getters and setters for a server entry's STUN address and port, in the accessor form that Realm
 * proxies use.
 */
package unnamed;

/**
 * Field access contract for ServerInfo, through which a managed proxy reaches the stored row.
 */
public interface RealmFieldAccessor {
    String realmGet$stunIp();

    int realmGet$stunPort();

    void realmSet$stunIp(String stunIp);

    void realmSet$stunPort(int stunPort);
}
