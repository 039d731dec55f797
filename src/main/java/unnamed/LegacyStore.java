package unnamed;

import android.arch.lifecycle.LifecycleRegistry;

/**
 * Callers use getStore for the LifecycleRegistry; the type is deprecated.
 */
@Deprecated
public interface LegacyStore extends LifecycleProvider {
    LifecycleRegistry getStore();
}
