package unnamed;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 检测当前屏幕方向.
 *
 */
public final class OrientationChecker {
	
	/** The context. */
	private Context context = null;
	
	/**
	 * 构造函数.
	 *
	 * @param context the context
	 */
	public OrientationChecker(Context context) {
		// The context is kept and read again on each isLandscape call, so it must still be usable
		// then.
		this.context = context;
	}
	
	/**
	 * 横屏是否.
	 *
	 * @return true, 横屏，false， 否
	 */
	public final boolean isLandscape(){
		boolean isLandscape = false;
		// Only ORIENTATION_LANDSCAPE gives true; portrait, undefined and any other value give
		// false.
		switch (context.getResources().getConfiguration().orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			isLandscape = true;
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			break;
		}
		return isLandscape;
	}
	

}
