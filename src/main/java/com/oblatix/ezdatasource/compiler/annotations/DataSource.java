/*
 * Both sources default to EMPTY, which stands for none. CLASS retention keeps the annotation in
 * class files but not for runtime reflection.
 */
package com.oblatix.ezdatasource.compiler.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a data-source interface from which a Repository is generated, naming its local and remote
 * sources.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface DataSource {
    Class<?> local() default EMPTY.class;

    Class<?> remote() default EMPTY.class;
}
