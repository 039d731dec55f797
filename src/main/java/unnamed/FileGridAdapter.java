/*
 * Shows a grid of files, each with a thumbnail or type icon and either an upload status overlay or
 * a selection mark. setFiles copies the caller's list into the adapter's own list under the
 * adapter lock, which getCount, getItem and getView also take. bindFileItem reads each FileInfo
 * while holding that object's monitor. When an upload exists it picks the overlay from
 * uploadFile.uploadState, and it asks ThumbManager for picture and video thumbnails, passing
 * thumbCallback along. Callers refresh the grid after setFiles.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.hikconnect.fileupdate.entity.FileInfo;
import com.hikvision.hikconnect.fileupdate.util.ThumbManager;
import com.elvoro.did.R;

import java.util.ArrayList;
import java.util.List;

public final class FileGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * files in path
     */
    private ArrayList<FileInfo> files = new ArrayList<FileInfo>();
    /**
     * thumbnail manager
     */
    private ThumbManager thumbManager;

    private ThumbCallback thumbCallback;


    public FileGridAdapter(Context context, ThumbManager thumbManager, ThumbCallback callback) {
        super();
        files = new ArrayList<FileInfo>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.thumbManager = thumbManager;
        this.thumbCallback = callback;
    }

    /**
     * set data
     */
    public synchronized void setFiles(List<FileInfo> files) {
        // Clearing first means a null argument leaves the grid empty rather than keeping the old
        // files.
        this.files.clear();
        if (files != null){
            // Copies element references, so later changes to the caller's list do not change the
            // grid until setFiles is called again.
            this.files.addAll(files);
        }else{
            this.files.clear();
        }
    }

    @Override
    public synchronized int getCount() {
        return files == null ? 0 : files.size();
    }


    @Override
    public synchronized Object getItem(int pos) {
        // Only the upper bound is checked: with 3 files, pos 3 gives 3 + 1 > 3 and returns null.
        return (files == null || pos + 1 > getCount()) ? null : files.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Item ids are simply the positions.
        return pos;
    }


    @Override
    public synchronized View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if(convertView != null){
            // The row layout's root must be a RelativeLayout, because both the reused view and the
            // inflated view are cast to it.
            view = (RelativeLayout) convertView;
        }else{
            // Inflated with no parent, so layout attributes on the root element are not applied.
            view = (RelativeLayout) inflater.inflate(R.layout.grid_item, null);
        }
        FileInfo fileInfo = null;
        if (files != null && position < files.size()) {
            fileInfo = files.get(position);
            view.setTag(fileInfo);
            bindFileItem(fileInfo, view);
        }
        return view;
    }

    public void bindFileItem(FileInfo fileInfo, View view) {

        if (fileInfo == null || view == null) {
            return;
        }
        // Holds the FileInfo's monitor while reading its state, which excludes any other code that
        // synchronizes on the same object.
        synchronized (fileInfo) {
            View tagImage = view.findViewById(R.id.play_icon);
            // The play mark is hidden first and shown again only for type 3 below, because a
            // reused view keeps its last state.
            tagImage.setVisibility(View.INVISIBLE);
            View watermarkView = view.findViewById(R.id.tag);
            TextView waitformarkView = (TextView) view.findViewById(R.id.wait_tag);
            View uploadingView = view.findViewById(R.id.uploading_bar);

            if (fileInfo.uploadFile != null) {
                watermarkView.setVisibility(View.INVISIBLE);
                waitformarkView.setVisibility(View.INVISIBLE);
                uploadingView.setVisibility(View.INVISIBLE);
                // Overlay by state: 1 or 2 shows the progress bar with getUploadPercent, 0 the
                // waiting text, 3 the success text and 4 the failed text. Every overlay starts
                // invisible, so state 5 or an unlisted state shows none.
                if (fileInfo.uploadFile.uploadState == 2
                        || fileInfo.uploadFile.uploadState == 1) {
                    uploadingView.setVisibility(View.VISIBLE);
                    ((ProgressBar) uploadingView).setProgress(fileInfo.uploadFile.getUploadPercent());
                }

                if (fileInfo.uploadFile.uploadState == 0) {
                    waitformarkView.setVisibility(View.VISIBLE);
                    waitformarkView.setText(R.string.waiting_for_updading);
                }
                if (fileInfo.uploadFile.uploadState == 3) {
                    watermarkView.setVisibility(View.INVISIBLE);
                    waitformarkView.setVisibility(View.VISIBLE);
                    waitformarkView.setText(R.string.r1_upload_success);
                }
                if (fileInfo.uploadFile.uploadState == 4) {
                    waitformarkView.setVisibility(View.VISIBLE);
                    waitformarkView.setText(R.string.r1_upload_failed);
                }
                if (fileInfo.uploadFile.uploadState == 5) {
                    watermarkView.setVisibility(View.INVISIBLE);
                }

            } else {
                uploadingView.setVisibility(View.INVISIBLE);
                waitformarkView.setVisibility(View.INVISIBLE);
                // Without an upload, the watermark view becomes a selection icon, checked or
                // unchecked.
                if (fileInfo.isSelected()) {
                    watermarkView.setVisibility(View.VISIBLE);
                    ((ImageView) watermarkView).setImageResource(R.drawable.icn_select_sel);
                } else {
                    watermarkView.setVisibility(View.VISIBLE);
                    ((ImageView) watermarkView).setImageResource(R.drawable.icn_select);
                }
            }

            //音频
            if (fileInfo.getType() == 1) {
                ((ImageView) view.findViewById(R.id.image)).setImageResource(R.drawable.music);
            } else if (fileInfo.getType() == 2 || fileInfo.getType() == 3) { //图片or视频
                // Types 2 and 3 get a thumbnail from ThumbManager, and a null result shows the
                // default image.
                Bitmap thumb = thumbManager.loadThumbnail(fileInfo.getPath(), fileInfo.getType(), fileInfo, thumbCallback);
                if (thumb != null) {
                    ((ImageView) view.findViewById(R.id.image)).setImageBitmap(thumb);
                } else {
                    ((ImageView) view.findViewById(R.id.image)).setImageResource(R.drawable.default_img);
                }
                // Type 3 also shows the play mark; type 1 gets the music icon and any other type
                // the default image.
                if (fileInfo.getType() == 3) {
                    tagImage.setVisibility(View.VISIBLE);
                }
            } else {
                ((ImageView) view.findViewById(R.id.image)).setImageResource(R.drawable.default_img);
            }
        }

    }
}
