/*
 * Holds the fixed, unmodifiable names of the three Object methods hashCode, equals and toString.
 * Also defines a callback that reports a failure together with the ProxyMethods that raised it.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public interface ProxyMethods {

    static final List<String> objectMethodNames = Collections.unmodifiableList(Arrays.asList("hashCode",
            "equals",
            "toString"));

    static interface ExceptionHandler {

        void onFailure(ProxyMethods method, Throwable ex);

    }
}
