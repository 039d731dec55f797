/*
 * transaction is false by default, so a marked method gets a session but no transaction unless it
 * sets transaction = true.
 */
package com.oblatix.ezdatasource.compiler.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a local-source method that runs in a database session, in a transaction if asked.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface DbHandle {
    boolean transaction() default false;
}
