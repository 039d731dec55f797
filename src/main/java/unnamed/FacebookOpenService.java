/*
 * Specialises OpenService for Facebook sign-in by passing the FACEBOOK OAuth type and the context
 * to its base class.
 */
package unnamed;

import android.content.Context;

import com.hikvision.hikconnect.open.common.OpenService;

public class FacebookOpenService extends OpenService {

    private static final String TAG = FacebookOpenService.class.getSimpleName();

    public FacebookOpenService(Context context) {
        super(OAuthType.FACEBOOK, context);
    }

}
