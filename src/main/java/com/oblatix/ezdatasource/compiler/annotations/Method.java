/*
 * A method marked @Method with no arguments is a READ with no transform types; WRITE and a
 * transform list must be given explicitly.
 */
package com.oblatix.ezdatasource.compiler.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a data-source method to generate, with its kind and the types its result is converted
 * through.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Method {
    MethodType value() default MethodType.READ;

    Class<?>[] transform() default {};
}
