/*
 * Subclasses pass the called type to the constructor, and it stays fixed afterwards.
 */
package unnamed;

/**
 * Base of a recorded call: the type whose method was called.
 */
public abstract class ProxyBase {
    protected final Class<?> callerType;

    protected ProxyBase(Class<?> callerType) {
        this.callerType = callerType;
    }
}
