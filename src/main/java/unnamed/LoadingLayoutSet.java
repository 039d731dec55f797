/*
 * Gathers distinct LoadingLayout instances in a public HashSet; a null layout is ignored, and
 * adding one twice stores it once.
 */
package unnamed;

import java.util.HashSet;

/**
 * 加载布局集合
 */
public final class LoadingLayoutSet {

    /**
     * 所有LoadingLayout
     */
    public final HashSet<LoadingLayout> loadingLayouts = new HashSet<>();

    /**
     * 添加LoadingLayout
     */
    public final void addLoadingLayout(LoadingLayout layout) {
        if (layout != null) {
            loadingLayouts.add(layout);
        }
    }
}
