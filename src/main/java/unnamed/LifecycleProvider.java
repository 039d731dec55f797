package unnamed;

import android.arch.lifecycle.Lifecycle;

/** Provides the lifecycle. */
public interface LifecycleProvider {
	Lifecycle getLifecycle();
}
