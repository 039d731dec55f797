/*
 * Feeds a gallery of images and videos, one full-size page per item, using two view types: an
 * inflated video layout with a play button for type 1 and an ImagePreviewView for every other
 * type. Each getView asks asyncLoader to show the current item and also passes it the neighbours
 * on either side with no target view. setImageSize and setTopOffset set both the adapter's page
 * size and the loader's limits. They must be called before pages are built, because a preview view
 * keeps the size it was created with. hiddenPosition and hidePlayPosition hide one page's image or
 * play button.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.hikvision.hikconnect.filesmgt.preview.AsyncImageLoader;
import com.elvoro.did.R;
import com.videogo.filesmgt.Image;

import java.util.List;

public final class ImageDetailAdapter extends BaseAdapter {

    /**
     * 图片加载任务管理
     */
    public AsyncImageLoader asyncLoader = new AsyncImageLoader();

    /**
     * 当前图片集合
     */
    public List<Image> images = null;

    /**
     * 上下文
     */
    private Context context = null;

    /**
     * 播放按钮的点击回调
     */
    public View.OnClickListener playClickListener = null;

    /**
     * 图片显示尺寸
     */
    private int imageHeight = 0;

    /**
     * 图片显示尺寸
     */
    private int imageWidth = 0;

    /**
     * 上边偏移尺寸
     */
    private int topOffset = 0;

    /**
     * 隐藏图片显示的位置
     */
    public int hiddenPosition = -1;
    /**
     * 隐藏播放图标
     */
    public int hidePlayPosition = -1;

    public ImageDetailAdapter(Context context, List<Image> images) {
        this.images = images;
        this.context = context;
        // The loader is initialised here and again after release, so it stays usable for the
        // adapter's whole life.
        asyncLoader.init(context);
    }

    public Object getItem(int position) {
        return getImage(position);
    }

    public void setImageSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
        AsyncImageLoader loader = this.asyncLoader;
        loader.maxWidth = width;
        loader.maxHeight = height;
    }

    /**
     * 设置顶部偏移高度
     */
    public void setTopOffset(int offsetHeight) {
        topOffset = offsetHeight;
        asyncLoader.offsetHeight = offsetHeight;
    }

    public int getCount() {
        return images != null ? images.size() : 0;
    }

    public Image getImage(int position) {
        if (images != null) {
            // Only the upper bound is checked, so position must not be negative.
            if (getCount() > position) {
                return images.get(position);
            }
        }
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Type 1 images are videos; any other type, or a missing image, is type 0. The count of 2 lets
     * the gallery hand back a convertView of the matching type.
     */
    public int getItemViewType(int position) {
        Image image = getImage(position);
        if (image != null) {
            if (image.type == 1) {//视频
                return 1;
            }
        }
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final GalleryViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new GalleryViewHolder();

            // Other pages use an ImagePreviewView sized width by height minus the top offset:
            // width 1080, height 1920 and offset 200 give 1080 by 1720.
            if (getItemViewType(position) == 1) {
                // 文件
                view = LayoutInflater.from(context).inflate(R.layout.image_detail_video_item, parent, false);
                holder.imageView = (ImageView) view.findViewById(R.id.imagedetail_video_imageview);
                // 视频播放按钮
                holder.playButton = (ImageButton) view.findViewById(R.id.imagedetail_playback_play_btn);
                // The listener is read when the page is created, so playClickListener must be set
                // before the first video page is built.
                holder.playButton.setOnClickListener(playClickListener);
            } else {
                // 文件
                holder.imageView = new ImagePreviewView(context, imageWidth, imageHeight - topOffset);
                holder.imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                view = holder.imageView;
            }

            view.setTag(holder);
        } else {
            view = convertView;
            // A reused view carries its holder in the tag set above.
            holder = (GalleryViewHolder) convertView.getTag();
        }

        // Reads the list directly, so position must be valid and images non-null.
        final Image data = images.get(position);
        if (data != null) {
            asyncLoader.displayImage(data, holder.imageView);
        }

        Image dataPre0 = null;
        int count = getCount();
        if (position > 0) {
            dataPre0 = images.get(position - 1);
        }
        if (dataPre0 != null) {
            // Passing no view asks the loader for the neighbouring item without displaying it
            // anywhere.
            asyncLoader.displayImage(dataPre0, null);
        }

        Image dataNext0 = null;
        if (count > position + 1) {
            dataNext0 = images.get(position + 1);
        }
        if (dataNext0 != null) {
            asyncLoader.displayImage(dataNext0, null);
        }

        // Visibility is reapplied on every call because a recycled page keeps the visibility of
        // its previous position.
        holder.imageView.setVisibility(position == hiddenPosition ? View.INVISIBLE : View.VISIBLE);
        if (getItemViewType(position) == 1) {
            holder.playButton.setVisibility(position == hidePlayPosition ? View.INVISIBLE : View.VISIBLE);
        }

        return view;
    }

    /**
     * 重新创建加载任务
     */
    public void release() {
        // Releases the loader and initialises it again, so later getView calls can still load
        // images.
        if (asyncLoader != null) {
            asyncLoader.release();
            asyncLoader.init(context);
        }
    }

    public static final class GalleryViewHolder {

        public ImageView imageView;

        // 视频播放按钮
        public ImageButton playButton;

        GalleryViewHolder() {
        }
    }

}
