/*
 * Run-time annotation for fields or types whose name defaults to empty; ClientInfoReport tags
 * every reported field with it.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 缺省报表字段注解，只标注在需要选择性上传给服务器的映射字段， 可选的，选择性上传的字段字段
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface OptionalReportField {
    String name() default "";
}
