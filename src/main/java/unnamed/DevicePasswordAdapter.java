/*
 * Lists devices as rows with an icon, a name and a masked password field, and copies what the user
 * types back into each DeviceInfoEx's inputPassword. getView builds each row from scratch,
 * restores the stored text, and attaches text watchers that write only while inputEnabled is true
 * and the row is the one last touched, which is tracked in selectedPosition. Icons load through
 * the shared ImageLoader, and imageLoadingListener shows a bitmap only if it still matches the URL
 * kept in the ImageView's tag. Callers fill devices and then refresh the list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvoro.did.R;
import com.videogo.device.DeviceInfoEx;
import com.videogo.universalimageloader.core.DisplayImageOptions;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.universalimageloader.core.assist.FailReason;
import com.videogo.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public final class DevicePasswordAdapter extends BaseAdapter {

    /**
     * 图片加载
     */
    public ImageLoader imageLoader = null;
    /**
     * 需要显示的设备集合
     */
    public List<DeviceInfoEx> devices = null;

    /**
     * 列表中选择项的位置
     */
    private int selectedPosition = -1;
    /**
     * 是否将输入同步到设备
     */
    public boolean inputEnabled = false;
    /**
     * 上下文
     */
    private final Context context;


    public DevicePasswordAdapter(Context context) {
        this.context = context;
        // 图片加载
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // A null devices list counts as empty.
        return devices != null ? devices.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return getDevice(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Returns null when the list is null or the position is outside 0 to size-1, so callers must
     * check the result.
     */
    public DeviceInfoEx getDevice(int position) {
        if (devices != null) {
            if (position >= 0 && position < devices.size()) {
                return devices.get(position);
            }
        }
        return null;
    }

    /**
     * Inflates a new row on every call and ignores convertView, so watchers attached for another
     * position never carry over into this row.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PasswordItemHolder holder = new PasswordItemHolder();
        // 取得显示项
        View view = LayoutInflater.from(context).inflate(R.layout.device_input_pwd_item, parent, false);
        holder.icon = (ImageView) view.findViewById(R.id.item_icon);
        holder.nameText = (TextView) view.findViewById(R.id.device_name_tv);
        holder.passwordEdit = (EditText) view.findViewById(R.id.new_password_et);
        holder.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // Caps input at 16 characters; the filter truncates anything longer.
        holder.passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        // 设置view与存储器数据的绑定
        view.setTag(holder);

        // 置空图标

        holder.icon.setVisibility(View.INVISIBLE);
        // The icon stays hidden and empty until the load listener confirms the bitmap belongs to
        // this row's URL.
        holder.icon.setImageDrawable(null);
        holder.icon.setTag(null);
        DeviceInfoEx device = getDevice(position);


        holder.passwordEdit.setTag(position);
        if (device != null) {
            // 显示设备名称
            holder.nameText.setText(device.getDeviceName());

            String picUrl = device.getPictureUrl();
            if (!TextUtils.isEmpty(picUrl)) {
                // onLoadingComplete compares the loaded URL with this tag, so a late result for a
                // different URL is dropped.
                holder.icon.setTag(picUrl);

                imageLoader.cancelDisplayTask(holder.icon);

                DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                        .considerExifParams(true).build();

                // Caches in memory and on disk and honours EXIF orientation; an empty URL leaves
                // the icon hidden.
                imageLoader.displayImage(picUrl, holder.icon, options, imageLoadingListener);
            }

        }


        holder.passwordEdit.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up of a touch marks the row as selected, and returning false
                // lets the EditText still take focus and place the cursor.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    selectedPosition = position;
                }
                return false;
            }
        });

        holder.passwordEdit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // All three checks must hold; the focus test keeps a programmatic setText on an
                // unfocused field from writing back to the device.
                if (inputEnabled && selectedPosition == position && holder.passwordEdit.hasFocus()) {
                    DeviceInfoEx touched = getDevice(position);
                    if (touched != null) {
                        touched.inputPassword = s.toString();
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }

        });

        // A stored password is restored with the cursor after its last character, and a missing
        // device or null password shows an empty field.
        if (device != null && device.inputPassword != null) {
            String text = device.inputPassword;
            holder.passwordEdit.setText(text);
            holder.passwordEdit.setSelection(text.length());
        } else {
            holder.passwordEdit.setText("");
            holder.passwordEdit.setSelection(0);
        }
        // Focus is cleared so that only the selected row, below, takes it back.
        holder.passwordEdit.clearFocus();

        // The selected row gets a watcher that writes to the device, and it is added after
        // setText, so restoring the text never overwrites the device.
        if (selectedPosition != -1 && selectedPosition == position) {
            holder.passwordEdit.addTextChangedListener(new TextWatcher() {

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (inputEnabled) {
                        // This watcher writes to the device at selectedPosition and has no focus
                        // check, unlike the first watcher.
                        DeviceInfoEx device = getDevice(selectedPosition);
                        if (device != null) {
                            device.inputPassword = s.toString();
                        }
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void afterTextChanged(Editable s) {

                }
            });
            // Focus returns to the selected row after the list rebuilds it, so typing continues in
            // the same field.
            holder.passwordEdit.requestFocus();
        }


        return view;
    }





    static final class PasswordItemHolder {
        // 设备图标显示
        ImageView icon;
        // 设备名称
        TextView nameText;
        // 密码输入框
        EditText passwordEdit;
    }

    private final ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String uri, View view) {

        }

        @Override
        public void onLoadingFailed(String uri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
            // Ignores null views, non-ImageViews and null bitmaps; a failed or cancelled load
            // leaves the icon invisible.
            if (view != null && (view instanceof ImageView)) {
                if (loadedImage != null) {
                    ImageView image = (ImageView) view;
                    if (TextUtils.equals(uri, (String) image.getTag())) {
                        image.setImageBitmap(loadedImage);
                        image.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };


}
