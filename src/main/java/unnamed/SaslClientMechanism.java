package unnamed;

import com.videogo.security.sasl.SaslException;

/**
 * Client-side mechanism.
 */
public interface SaslClientMechanism {

    /**
     * Returns true if the mechanism has initial response; false, otherwise.
     *
     * @return true if the mechanism has initial response; false, otherwise.
     */
    boolean hasInitialResponse();

    /**
     * Processes challenge data received during authentication process.
     * Generates and returns response which is to be send to authentication
     * server.
     *
     * @param challenge challenge data received from the server
     * @return response which has to be send to the server
     * @throws SaslException
     */
    byte[] evaluateChallenge(byte[] challenge) throws SaslException;

}
