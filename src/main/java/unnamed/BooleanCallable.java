/*
 * Defines one boolean-returning call that may throw the SDK's network exception.
 */
package unnamed;

import com.videogo.restful.exception.VideoGoNetSDKException;

public interface BooleanCallable {
    boolean call() throws VideoGoNetSDKException;
}
