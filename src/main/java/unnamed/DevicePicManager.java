/*
 * Builds one shared, lazily created instance that holds the account manager, app settings, image
 * loader and the thread pool used to load device pictures. The constructor decides once whether
 * this device gets its own single-thread pool and stores that choice in the shared settings. Later
 * constructions reuse the stored choice.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.util.ThreadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * 类功能：[设备与图片关系]
 * </p>
 * 
 * 
 */
public final class DevicePicManager {
	// ////////////////////////////////////////////////////Fields////////////////////////////////////////////////////

	/** 单例模式支持 **/
	private static DevicePicManager instance = null;

	/**
	 * Created as an empty list by the constructor.
	 */
	private List<String> pendingPics = null;

	/** 账户管理 **/
	private AccountManager serviceManager;

	/** 线程池 **/
	private final ThreadManager.ThreadPool threadPool;

	/** 串行化 **/
	private final boolean serialized;

	/** 图片加载工具 **/
	private ImageLoader imageLoader;

	/**
	 * Shared settings object; its usePicSinglePool field keeps the pool choice between
	 * constructions.
	 */
	private AppSettings appConfig;

	// ////////////////////////////////////////////////////Constructor////////////////////////////////////////////////////	

	/** 单例模式 **/
	private DevicePicManager() {
		this.pendingPics = new ArrayList<String>();
		this.serialized = false;
		this.appConfig = AppSettings.getInstance();
		this.serviceManager = AccountManager.getInstance();
		AppSettings settings = this.appConfig;
		// 部分机型使用单独的线程池加载设备图片
		if (settings.usePicSinglePool == null) {
			String model = Build.MODEL;
			String manufacturer = Build.MANUFACTURER;
			// TextUtils.isEmpty catches a null or empty build string before startsWith or
			// contains, so such a value falls through to the next branch.
			if (!TextUtils.isEmpty(model) && model.startsWith("HUAWEI")) {
				settings.usePicSinglePool = true;
			} else if (!TextUtils.isEmpty(manufacturer) && manufacturer.contains("OPPO")) {
				settings.usePicSinglePool = true;
			} else {
				settings.usePicSinglePool = false;
			}
		}
		// The flag is non-null here because the block above sets it whenever it was null; true
		// gives a new single-thread pool named after this class, false gives the default shared
		// pool.
		this.threadPool = settings.usePicSinglePool.booleanValue() ? ThreadManager.createSinglePool(
				"DevicePicManager"
				) : ThreadManager
				.getDefaultPool();
		this.imageLoader = ImageLoader.getInstance();

	}

	// ////////////////////////////////////////////////////Methods////////////////////////////////////////////////////	

	/**
	 * get instance
	 */
	public static synchronized DevicePicManager getInstance() {
		// Because the method is synchronized, concurrent first calls build only one instance, and
		// every later call returns that same one.
		if (null == instance) {
			instance = new DevicePicManager();
		}
		return instance;
	}

	
}
