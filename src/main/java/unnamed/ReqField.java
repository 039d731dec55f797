/*
 * Runtime retention keeps the annotation readable by reflection at run time, and the target limits
 * it to fields.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a request bean field that is sent as a form parameter under the given name
 * (read by ReflectionUtils.toNameValueList).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ReqField {
    String name() default "";
}
