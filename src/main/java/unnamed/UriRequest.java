/*
 * Keeps pending URI requests in a static map keyed by canonical class name, so there is at most
 * one per subclass and a newer URI of the same kind replaces the older one. handleUri creates a
 * request only for one scheme and two authorities and ignores every other URI. findRequest fetches
 * a request, and its execute calls unregister once it is done.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.hikvision.hikconnect.customize.siemens.SiemensMainRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理uri的链接请求
 * {@link #registry} registry map which to restore all request
 */
public abstract class UriRequest {

    private static Map<String, UriRequest> registry = new HashMap<>();

    protected UriRequest() {
    }

    /**
     * reg a request in map
     */
    public static void handleUri(Uri uri) {
        if ("HcForSiemens".equals(uri.getScheme())) {
            if ("ToMain".equals(uri.getAuthority())) {
                registry.put(SiemensMainRequest.class.getCanonicalName(), new SiemensMainRequest());
            } else if ("ToRealPlay".equals(uri.getAuthority())) {
                registry.put(RealPlayUriRequest.class.getCanonicalName(), new RealPlayUriRequest(uri));
            }
        }
    }

    public static UriRequest findRequest(Class<? extends UriRequest> clazz) {
        return registry.get(clazz.getCanonicalName());
    }

    /**
     * execute request completed, so should unregister itself
     */
    public final void unregister() {
        registry.remove(getClass().getCanonicalName());
    }

    abstract public boolean execute(Context context);
}
