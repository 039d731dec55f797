/*
 * Adds to ProxyMethods a call run against an array of receivers, plus its parameter and return
 * types.
 */
package unnamed;

public interface Invocable extends ProxyMethods {

    Object invoke(Object[] receivers);

    Class<?>[] getParameterTypes();

    Class<?> getReturnType();
}
