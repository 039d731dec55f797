/*
 * Lays out image groups as a flat list in which each group gives one date row followed by rows of
 * up to three thumbnails. getCount, getItemViewType and getView walk groups with the same
 * arithmetic to map a list position to a group and to the first image index of its row. Date rows
 * use view type 0 and photo rows type 1, and view reuse depends on those methods agreeing. Each
 * thumbnail slot shows the image from its local thumbnail file. When DownloadHelper has a task for
 * the file, the slot also shows a download overlay whose actions go to downloadListener, while
 * taps on the slot go to imageClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.hikconnect.filesmgt.ImagesManagerActivity;
import com.elvoro.did.R;
import com.videogo.filesmgt.Image;
import com.videogo.universalimageloader.core.DisplayImageOptions;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.util.LogUtil;
import com.videogo.widget.RoundProgressBar;

import java.util.List;

public final class ImageGroupAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private final Context context;

    /**
     * 分组数据列表
     */
    public List<ImagesManagerActivity.ImageGroup> groups = null;

    public ImageLoader imageLoader = null;

    /**
     * 图片点击回调
     */
    public OnImageClickListener imageClickListener = null;
    /**
     * 图片下载管理器
     */
    private DownloadHelper downloadManager;

    private LinearLayout.LayoutParams itemLayoutParams = null;

    public ImageGroupAdapter(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        // Each slot is a third of the screen width with height 0.5625 of that: a 1080 screen gives
        // 360 by 202, because the cast drops the fraction.
        int screenWidth = AppSettings.getInstance().screenWidth;
        int itemWidth = screenWidth / 3;
        int itemHeight = (int) (itemWidth * 0.5625f);
        itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        downloadManager = DownloadHelper.getInstance();
    }

    public int getCount() {
        int count = 0;
        if (groups != null) {
            count = groups.size();
            for (int i = 0; i < groups.size(); i++) {
                ImagesManagerActivity.ImageGroup bean = groups.get(i);
                if (bean.images == null) {
                    continue;
                }
                int count2 = bean.images.size();
                // Rows per group round up: 4 images give 1 + 1 = 2 rows. With groups of 4 and 2
                // images, the count is 2 date rows + 2 + 1 = 5.
                int childCount = (count2 / 3) + (count2 % 3 > 0 ? 1 : 0);
                count = count + childCount;
            }
        }
        return count;
    }

    public Object getItem(int i) {
        // There is no item object; rows are built from groups directly.
        return null;
    }

    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int count = 0;
        int listIndex = -1;
        // groups must be non-null here; getCount reports 0 for null, so the list never asks.
        for (int i = 0; i < groups.size(); i++) {
            ImagesManagerActivity.ImageGroup bean = groups.get(i);
            count++;
            // count is the one-based position of the group's date row. With groups of 4 and 2
            // images, position 3 passes the first group (count 1, then 3 after its 2 rows) and
            // matches the second date row at count 4.
            if (count == position + 1) {//是日期
                break;
            } else {//照片
                if (bean.images == null) {
                    continue;
                }
                int count2 = bean.images.size();
                int childCount = (count2 / 3) + (count2 % 3 > 0 ? 1 : 0);
                if (count + childCount >= position + 1) {
                    // Gives the first image index in the row: position 2 in the first group gives
                    // (3 - 1 - 1) * 3 = 3, which is its second row.
                    listIndex = (position + 1 - count - 1) * 3;
                    break;
                }
                count += childCount;
            }
        }

        // 日期
        if (listIndex < 0) {
            return 0;
        }
        // 照片
        else {
            return 1;
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        int count = 0;
        int listIndex = -1;
        ImagesManagerActivity.ImageGroup bean = null;
        // Repeats the walk in getItemViewType and leaves bean at the group reached, which the date
        // or photo branch below uses.
        for (int i = 0; i < groups.size(); i++) {
            bean = groups.get(i);
            count++;
            if (count == position + 1) {//是日期
                break;
            } else {//照片
                if (bean.images == null) {
                    continue;
                }
                int count2 = bean.images.size();
                int childCount = (count2 / 3) + (count2 % 3 > 0 ? 1 : 0);
                if (count + childCount >= position + 1) {
                    listIndex = (position + 1 - count - 1) * 3;
                    break;
                }
                count += childCount;
            }
        }

        ImageRowHolder holder;
        View view;
        // New views follow listIndex, so a date row gets only dateText and a photo row only the
        // three layouts. A reused view's holder matches because getItemViewType returns the same
        // type for the position.
        if (convertView == null) {
            holder = new ImageRowHolder();
            // 日期
            if (listIndex < 0) {
                view = LayoutInflater.from(context).inflate(R.layout.images_manager_dateitem, parent, false);
                holder.dateText = (TextView) view.findViewById(R.id.day);

            }
            // 照片
            else {
                view = LayoutInflater.from(context).inflate(R.layout.images_manager_infoitem, parent, false);

                holder.imageLayout1 = (RelativeLayout) view.findViewById(R.id.imageview_layout1);
                // All three slots share one LayoutParams instance with the computed size.
                holder.imageLayout1.setLayoutParams(itemLayoutParams);

                holder.imageLayout2 = (RelativeLayout) view.findViewById(R.id.imageview_layout2);
                holder.imageLayout2.setLayoutParams(itemLayoutParams);

                holder.imageLayout3 = (RelativeLayout) view.findViewById(R.id.imageview_layout3);
                holder.imageLayout3.setLayoutParams(itemLayoutParams);
            }

            // 设置view与存储器数据的绑定
            view.setTag(holder);

        } else {
            view = convertView;
            holder = (ImageRowHolder) convertView.getTag();
        }
        view.setId(position);

        // 照片
        if (bean != null && listIndex >= 0) {
            int count2 = bean.images.size();
            // 图片为null时,暂时隐藏

            final Image image1 = count2 > listIndex ? bean.images.get(listIndex) : null;
            // Slots past the end of the group get null and are hidden: in a group of 4, the row
            // starting at index 3 fills only the first slot.
            bindImageItem(image1, holder.imageLayout1, bean);
            final Image image2 = count2 > listIndex + 1 ? bean.images.get(listIndex + 1) : null;
            bindImageItem(image2, holder.imageLayout2, bean);
            final Image image3 = count2 > listIndex + 2 ? bean.images.get(listIndex + 2) : null;
            bindImageItem(image3, holder.imageLayout3, bean);

        }
        // 日期
        else {
            if (holder != null && bean != null) {
                String date = null;
                String day = bean.date;
                // An eight-character day is split into 4, 2 and 2 characters with dots between;
                // any other length leaves date null, and null is set as the text.
                if (day.length() == 8) {
                    date = day.subSequence(0, 4) + "." + day.substring(4, 6) + "." + day.substring(6, 8);
                }
                if (holder.dateText != null) {
                    holder.dateText.setText(date);
                }
            }
        }

        return view;
    }

    /**
     * 绑定数据
     */
    private void bindImageItem(final Image info, View imageLayout, final ImagesManagerActivity.ImageGroup parent) {
        // 缩略图
        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.imageview1);
        // 视频标识
        ImageView watermarkView = (ImageView) imageLayout.findViewById(R.id.video_file_watermark1);

        final ImageView selectBg = (ImageView) imageLayout.findViewById(R.id.select_bg_iv);

        final View downloadLayout = imageLayout.findViewById(R.id.llyDownload1);
        final View retryView = imageLayout.findViewById(R.id.imgRetry1);
        final TextView infoText = (TextView) imageLayout.findViewById(R.id.tvDownloadInfo1);
        final RoundProgressBar bar = (RoundProgressBar) imageLayout.findViewById(R.id.pbRound1);

        if (info != null) {
            imageLayout.setVisibility(View.VISIBLE);

            selectBg.setVisibility(info.selected ? View.VISIBLE : View.GONE);

            // Looks up a download task by the image's fileId, and whether one exists decides if
            // the overlay shows.
            final DownloadTask bean = downloadManager.findTask(info.fileId);

            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.my_cover)
                    .showImageForEmptyUri(R.drawable.my_cover).showImageOnFail(R.drawable.my_cover).cacheInMemory(true)
                    .considerExifParams(true).build();

            // Cancels any earlier load on this possibly reused ImageView before starting the new
            // one.
            imageLoader.cancelDisplayTask(imageView);

            // Loads from the local thumbnailPath as a file URI and shows the cover drawable while
            // loading, for an empty URI and on failure.
            imageLoader.displayImage("file://" + info.thumbnailPath, imageView, options);
            imageView.setVisibility(View.VISIBLE);
            // 视频类型显示标识
            watermarkView.setVisibility(info.type == 1 ? View.VISIBLE : View.INVISIBLE);

            // The listener is replaced on every bind, so a recycled slot reports its current
            // image.
            imageLayout.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    if (imageClickListener != null) {
                        imageClickListener.onImageClick(info, selectBg);
                    }
                }
            });

            if (bean == null) {
                downloadLayout.setVisibility(View.GONE);

                // The layout's tag holds the download file path, or an empty string when there is
                // no task.
                imageLayout.setTag("");
            } else {
                // With a task, the video mark is hidden unless status 3 shows it again below.
                watermarkView.setVisibility(View.INVISIBLE);

                imageLayout.setTag(bean.filePath);
                LogUtil.debug("DownloadHelper", "bean.getFilePath()" + bean.filePath);
                // White is reset on every bind because the status 5 branch turns both the ring and
                // the text gray on this possibly reused view.
                bar.setCricleColor(context.getResources().getColor(R.color.white));
                bar.invalidate();
                infoText.setTextColor(context.getResources().getColor(R.color.white));
                if (bean.status == 3) {
                    downloadLayout.setVisibility(View.GONE);
                    watermarkView.setVisibility(View.VISIBLE);
                } else if (bean.status == 1) {
                    downloadLayout.setVisibility(View.VISIBLE);
                    bar.setVisibility(View.VISIBLE);
                    retryView.setVisibility(View.GONE);
                    // Progress is a percentage of file size: 512 of 2048 bytes gives 25, and a
                    // size of 0 gives 0 instead of dividing by zero.
                    bar.setProgress(bean.fileInfo.getFileSize() == 0 ? 0 : (int) (bean.progress * 1.0f / (bean.fileInfo.getFileSize()) * 100));
                    infoText.setText(R.string.dowloading);
                } else if (bean.status == 5) {
                    downloadLayout.setVisibility(View.VISIBLE);
                    retryView.setVisibility(View.GONE);
                    bar.setVisibility(View.VISIBLE);
                    infoText.setText(R.string.wait_to_download);
                    bar.setProgress(0);
                    bar.setCricleColor(context.getResources().getColor(R.color.upgrade_gray));
                    bar.invalidate();
                    infoText.setTextColor(context.getResources().getColor(R.color.upgrade_gray));
                } else {
                    // Any status other than 3, 1 or 5 shows the retry view and the failed text.
                    downloadLayout.setVisibility(View.VISIBLE);
                    retryView.setVisibility(View.VISIBLE);
                    bar.setVisibility(View.GONE);
                    infoText.setText(R.string.dowload_failed);
                }
                // Long presses on the overlay or the retry view, and taps on retry, go to
                // downloadListener, which must be set whenever a task is shown.
                downloadLayout.setOnLongClickListener(new View.OnLongClickListener() {

                    public boolean onLongClick(View v) {
                        downloadListener.onClick(bean, info, parent);
                        return true;
                    }
                });
                retryView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        downloadListener.retryDownload(bean);
                    }
                });
                retryView.setOnLongClickListener(new View.OnLongClickListener() {

                    public boolean onLongClick(View v) {
                        downloadListener.onClick(bean, info, parent);
                        return true;
                    }
                });
            }

        } else {
            // An empty slot is hidden and its image cleared, so a recycled slot shows nothing left
            // over from before.
            imageLayout.setVisibility(View.GONE);
            imageView.setVisibility(View.INVISIBLE);
            watermarkView.setVisibility(View.INVISIBLE);

            imageView.setTag(null);
            // 置空图标
            imageView.setImageBitmap(null);
        }
    }

    static final class ImageRowHolder {
        /**
         * 日期显示
         */
        public TextView dateText;

        /**
         * 图片行
         */
        public RelativeLayout imageLayout1;

        public RelativeLayout imageLayout2;

        public RelativeLayout imageLayout3;

    }

    /**
     * 图片点击响应
     */
    public interface OnImageClickListener {

        /**
         * 响应图片点击回调
         */
        void onImageClick(Image data, ImageView animView);
    }

    /**
     * 下载操作回调
     */
    public interface OnDownloadActionListener {
        /**
         * 重试下载回调
         */
        void retryDownload(DownloadTask bean);

        /**
         * 响应长按回调
         */
        void onClick(DownloadTask data, Image data1, ImagesManagerActivity.ImageGroup data2);
    }

    /**
     * 下载操作监听
     */
    public OnDownloadActionListener downloadListener;

}
