/*
 * The kind carried by Method's value, which defaults to READ.
 */
package com.oblatix.ezdatasource.compiler.annotations;

/**
 * Whether a data-source method reads data or writes it.
 */
public enum MethodType {
    READ,
    WRITE
}
