package unnamed;

/**
 * Callers use getStore for the StoreEntry; the type is deprecated.
 */
@Deprecated
public interface LegacyStore extends LifecycleProvider {
    StoreEntry getStore();
}
