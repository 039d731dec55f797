/*
 * Specialises OpenService for Google sign-in by passing the GOOGLE OAuth type and the context to
 * its base class.
 */
package unnamed;

import android.content.Context;

import com.hikvision.hikconnect.open.common.OpenService;

public class GoogleOpenService extends OpenService {

    private static final String TAG = GoogleOpenService.class.getSimpleName();

    public GoogleOpenService(Context context) {
        super(OAuthType.GOOGLE, context);
    }

}
