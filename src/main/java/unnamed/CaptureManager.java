/*
 * Builds screenshot file paths under captureDir, decodes a saved screenshot, deletes the
 * screenshot files of a device's added cameras and saves new screenshots on a background thread.
 * File names join a device value, a channel or index and a suffix; getOldCapturePath builds the
 * form ending in "_1", and deleteCaptures removes both the "_1" and "_2" files. The image-loading
 * listener sets a loaded bitmap only on an ImageView whose tag still equals the loaded URI.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.hik.CASClient.CASClient;
import com.videogo.camera.CameraInfoEx;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.universalimageloader.core.assist.FailReason;
import com.videogo.universalimageloader.core.listener.ImageLoadingListener;
import com.videogo.util.BitmapUtils;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;

/**
 * 截图管理器 提供截图的加载、保存和删除
 * 
 */
public final class CaptureManager {
	private static CaptureManager instance = null;
	/**
	 * Computed once when the class loads, from the didPath held by AppSettings at that time.
	 */
	public final static String captureDir
			= AppSettings.getInstance().didPath + "/CaptureImage";
	private Handler handler = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private AppSettings appConfig = null;
	private HashMap<String, Future<?>> pendingTasks = new HashMap<String, Future<?>>();
	private String userId;
	private CASClient casClient;

	private CaptureManager() {
		appConfig = AppSettings.getInstance();
		userId = appConfig.getHardwareCode();
		casClient = ClientHolder.getInstance().casClient;
	}

	/**
	 * 获取CaptureManager单实例
	 * 
	 * @return CaptureManager单实例
	 */
	public static synchronized CaptureManager getInstance() {
		if (null == instance) {
			instance = new CaptureManager();
			instance.pendingTasks = new HashMap<String, Future<?>>();
		}
		return instance;
	}

	/**
	 * Joins name, index and type2 with underscores: name "C1", index 3 and type2 2 give captureDir
	 * + "/C1_3_2".
	 */
	public static String getCapturePath(DeviceConfig ddcameraInfo) {
		return captureDir + "/" + ddcameraInfo.getName() + "_"
				+ ddcameraInfo.getIndex() + "_" + ddcameraInfo.getType2();

	}

    private static String getOldCapturePath(CameraInfoEx ddcameraInfo) {
        return captureDir + "/" + ddcameraInfo.getDeviceSerial() + "_"
                + ddcameraInfo.getChannelNo() + "_1";

    }

    public static Bitmap loadCaptureBitmap(CameraInfoEx ddcameraInfo) {
        if (null == ddcameraInfo) {
            return null;
        }
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so
        // callers get null in those cases as well as for a null camera.
        return BitmapFactory.decodeFile(getCapturePath(ddcameraInfo));
    }

	public static void deleteCaptures(String serial) {

		List<CameraInfoEx> cameraInfoExList = CameraManager.getInstance()
				.getAddedCameraListBySerial(serial);

		// Goes through every added camera with this serial; for each one it deletes both file
		// forms that exist.
		for (int i = 0; i < cameraInfoExList.size(); i++) {
			CameraInfoEx deviceInfoEx = cameraInfoExList.get(i);

			//删除旧版截图
			File file = new File(getOldCapturePath(deviceInfoEx));
			if (file.exists()) {
				if (file.delete()) {
					LogUtil.b("CaptureManager",
							"删除旧图文件成功.path = "
									+ getOldCapturePath(deviceInfoEx));
				}
			}
			//删除新版截图
			file = new File(captureDir + "/" + deviceInfoEx.getDeviceSerial() + "_"
					+ deviceInfoEx.getChannelNo() + "_2");
			if (file.exists()) {
				if (file.delete()) {
					LogUtil.b("CaptureManager",
							"删除新图文件成功.path = "
									+ getOldCapturePath(deviceInfoEx));
				}
			}
		}
	}

	private final ImageLoadingListener loadingListener = new ImageLoadingListener() {
		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			LogUtil.d("CaptureManager",
					"onLoadingFailed: " + failReason.toString());

		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {

			// Only ImageView targets are refreshed; other views and loads without a view are
			// ignored.
			if (null == view || !(view instanceof ImageView)) {
				return;
			}
			// 利用view的tag标记判断图是否过期
			ImageView imageView = (ImageView) view;

			if (null == imageView || null == loadedImage) {
				LogUtil.b("CaptureManager", "只下载图 不刷新");
				return;
			}

			Object tagObj = imageView.getTag();
			// The view counts as reused when its tag is not a String equal to the URI: a tag of
			// "a" with a URI of "b" means the bitmap is stale and is not shown.
			boolean hasOld = !(tagObj instanceof String && tagObj
					.equals(imageUri));

			// 假如图没有过期 则刷新下载成功的图片
			if (!hasOld) {
				imageView.setImageBitmap(loadedImage);
				LogUtil.b("CaptureManager", "刷新图片成功");
			} else {
				LogUtil.b("CaptureManager", "图片已经过期无需再刷");
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	};

	/**
	 * 异步保存摄像头截图Bitmap数据到缓存
	 * 
	 * @param ddcameraInfo
	 *            摄像头信息
	 * @param bitmap
	 *            截图bitmap数据
	 */
	public void saveCaptureAsync(final DeviceConfig ddcameraInfo,
			final Bitmap bitmap) {
		// Does nothing when capture is disabled for this camera. A null bitmap is recorded as not
		// saved; otherwise the bitmap is written to getCapturePath and the write result is
		// recorded.
		Runnable task = new Runnable() {
			@Override
			public void run() {
				if (!ddcameraInfo.isCaptureDisabled()) {
					if (bitmap == null) {
						ddcameraInfo.setCaptureSaved(false);
					} else {
						boolean success = BitmapUtils.a(
								getCapturePath(ddcameraInfo), null, bitmap,
								null, 0);
						ddcameraInfo.setCaptureSaved(success);
					}
				}
			}
		};
		ThreadManager.d().b(task);
	}
}
