/*
 * Records one call of a reflected Method. The caller type goes to ProxyBase, and the method, the
 * argument array reference and a method index are kept here.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * 表示某个类的某个方法的一次调用
 */
public final class MethodInvocation extends ProxyBase {

    private Method method;
    private Object[] args;
    private int methodIndex;

    MethodInvocation(Class<?> callerType, Method method, Object[] args, int methodIndex) {
        super(callerType);
        this.method = method;
        this.args = args;
        this.methodIndex = methodIndex;
    }
}
