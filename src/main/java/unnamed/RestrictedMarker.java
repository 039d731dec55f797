/*
 * Empty marker interface limited by RestrictTo to its library group.
 */
package unnamed;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface RestrictedMarker {
}
