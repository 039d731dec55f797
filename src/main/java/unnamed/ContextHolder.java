/*
 * Holds a single Context in a public field for callers to share.
 */
package unnamed;

import android.content.Context;

/**
 * 容器
 *
 */
public final class ContextHolder {
    public Context context;

    public ContextHolder (Context ctx) {
        this.context = ctx;
    }
}
