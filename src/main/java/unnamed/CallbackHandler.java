package unnamed;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Handles an array of Callback items; the declared exceptions let an implementation reject a
 * callback it does not support.
 */
public interface CallbackHandler {
    void handle(Callback[] callback) throws IOException, UnsupportedCallbackException;
}
