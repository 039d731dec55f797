package unnamed;

import com.videogo.security.auth.callback.UnsupportedCallbackException;

import java.io.IOException;

/**
 * Handles an array of Callback2 items; the declared exceptions let an implementation reject a
 * callback it does not support.
 */
public interface CallbackHandler {
    void handle(Callback2[] callback) throws IOException, UnsupportedCallbackException;
}
