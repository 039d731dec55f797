/*
 * Runtime retention lets reflection read the part name off a field while the form is built; only
 * fields can carry the annotation.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a request bean field that is sent as a part of a multipart form under the given name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FormField {
    String name();
}
