/*
 * Produces SaslClientMechanism instances; creation may fail with SaslException.
 */
package unnamed;

import com.videogo.security.sasl.SaslException;

public interface SaslMechanismFactory {

    SaslClientMechanism createMechanism() throws SaslException;

    /**
     * @return 当前机制支持的算法名称
     */
    String[] getMechanismNames();
}
