/*
 * One hook that hands an implementer a View for its empty view.
 */
package unnamed;

import android.view.View;

/**
 * 设置空控件的内部接口
 */
public interface EmptyViewCallback {
	void setEmptyViewInternal(View view);
}
