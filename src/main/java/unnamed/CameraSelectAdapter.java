/*
 * Backs a list of cameras for batch selection. Each row shows the camera name, then either a
 * capture thumbnail or an offline label depending on the device's online state, and a check mark
 * when the camera is a key of the shared selection map. The map is only read here, so whoever adds
 * or removes entries must refresh the adapter to redraw the marks.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvoro.did.R;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;

import java.util.LinkedHashMap;
import java.util.List;

/***
 * 批量选择adapter.
 */
public final class CameraSelectAdapter extends BaseAdapter {
	private Context context;
	private List<CameraInfoEx> cameraList;
	/**
	 * Only key membership is used; the values are never read in this class.
	 */
	private LinkedHashMap<CameraInfoEx, CameraInfoEx> selectedCameras;

	public CameraSelectAdapter(Context context, List<CameraInfoEx> cameraList,
			LinkedHashMap<CameraInfoEx, CameraInfoEx> selectedCameras) {
		this.context = context;
		this.cameraList = cameraList;
		this.selectedCameras = selectedCameras;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never asked for a row of it.
		return cameraList == null ? 0 : cameraList.size();
	}

	@Override
	public Object getItem(int position) {
		return cameraList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled through the holder stored as the view tag. Every branch below sets
		// visibility both ways, so a reused row never keeps a previous camera's state.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.select_full_device_adapter, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.image_view);
			holder.cameraNameView = (TextView) convertView
					.findViewById(R.id.camera_name_tv);
			holder.offlineView = (TextView) convertView
					.findViewById(R.id.camera_offline_tv);
			holder.selectedView = (ImageView) convertView
					.findViewById(R.id.selected_camera);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CameraInfoEx cameraInfo = cameraList.get(position);
		DeviceInfoEx deviceInfo = cameraInfo == null ? null : DeviceManager2
				.getInstance().getDeviceBySerial(cameraInfo.getDeviceSerial());
		holder.cameraNameView
				.setText(cameraInfo == null ? "" : cameraInfo.getCameraName());
		// A null camera, or a serial with no known device, counts as offline and shows the label
		// instead of a thumbnail.
		if (deviceInfo == null || !deviceInfo.isOnline()) {
			holder.imageView.setVisibility(View.GONE);
			holder.offlineView.setVisibility(View.VISIBLE);
		} else {
			Bitmap bmp = CaptureManager.getInstance().loadCaptureBitmap(
					cameraInfo);
			holder.imageView.setVisibility(View.VISIBLE);
			if (bmp != null) {
				holder.imageView.setImageBitmap(bmp);
			} else {
				// An online camera with no cached capture falls back to the default cover image.
				holder.imageView.setImageResource(R.drawable.my_cover);
			}
			holder.offlineView.setVisibility(View.GONE);
		}
		if (selectedCameras.containsKey(cameraInfo)) {
			holder.selectedView.setVisibility(View.VISIBLE);
		} else {
			holder.selectedView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * ViewHolder.
	 */
	final class ViewHolder {
		/**
		 * 截图.
		 */
		ImageView imageView;
		/**
		 * 摄像头名称.
		 */
		TextView cameraNameView;
		/**
		 * 离线提示.
		 */
		TextView offlineView;
		/**
		 * 摄像头选中.
		 */
		ImageView selectedView;

	}

}
