/*
 * Only its Class object is used; the private constructor forbids instances.
 */
package com.oblatix.ezdatasource.compiler.annotations;

/**
 * Placeholder for "no data source" in {@link DataSource}.
 */
public final class EMPTY {
    private EMPTY() {
    }
}
