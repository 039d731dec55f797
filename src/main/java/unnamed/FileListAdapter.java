/*
 * Shows a list of FileInfo entries as rows with each file's name, size, date, upload state and
 * thumbnail. getView reuses or inflates a row, tags it with its file and passes both to bindView.
 * bindView fills the views while holding the file's lock, so the upload state and progress it
 * reads belong together. Thumbnails for types 2 and 3 come from ThumbManager, with the
 * thumbCallback passed along, and a default image shows while no bitmap is returned. Clicks on a
 * row's button go to the public clickListener, and the button's tag is the row's file.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hikvision.hikconnect.fileupdate.entity.FileInfo;
import com.hikvision.hikconnect.fileupdate.util.ThumbManager;
import com.elvoro.did.R;

import java.util.ArrayList;
import java.util.List;

public final class FileListAdapter extends BaseAdapter implements View.OnClickListener
{
  /**
   * Hears every row button click passed on by onClick, if it is set; the clicked view's tag is
   * that row's FileInfo.
   */
  public View.OnClickListener clickListener = null;

    private LayoutInflater inflater;
    /**
     * setFiles replaces this list as a whole and may set it to null, which getCount and getItem
     * treat as empty.
     */
    private List<FileInfo> files = new ArrayList<FileInfo>();

    private ThumbManager thumbManager = null;
    private ThumbCallback thumbCallback = null;
    private Context context = null;
    private Resources resources = null;
    
    public FileListAdapter(Context context, ThumbManager thumbManager, ThumbCallback thumbCallback)
    {
      this.inflater = (LayoutInflater)(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
      this.thumbManager = thumbManager;
      this.thumbCallback = thumbCallback;
      this.context = context;
      resources = context.getResources();
    }
    
    /**
     * Keeps the given list itself rather than a copy, so later changes the caller makes to it show
     * up on the next getView.
     */
    public final synchronized void setFiles(List<FileInfo> files)
    {
      this.files = files;
    }
    
    public final synchronized int getCount()
    {
        return this.files == null ? 0 : files.size();
    }

    public final synchronized Object getItem(int position)
    {
        // position+1 <= getCount() is the same as position < size. With 3 files, position 2
        // returns the third file and position 3 returns null.
        return this.files != null  && position+1 <= this.getCount()? this.files.get(position): null;
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final synchronized View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        if (view == null)
        {
          view = inflater.inflate(R.layout.list_item, null);
        }
        // If the position is out of range, the row is returned unbound, and a recycled row keeps
        // its old tag and contents.
        if (files != null && position < files.size())
        {
          FileInfo file = files.get(position);
          view.setTag(file);
          bindView(file,view);
        }
        return view;
    }
    
    /**
     * Does nothing when the file or view is null, or the file has no uploadFile, so the row keeps
     * what it showed before.
     */
    public final void bindView(FileInfo file, View convertView)
    {
      if (file != null && convertView != null &&file.uploadFile !=null)
      {
        // Locks on the file, the same object the upload manager locks when it checks a file's
        // state, so state and percent are read together.
        synchronized (file)
        {
          // Hidden on every bind and shown again only for type 3 below, because a recycled row may
          // still show it.
          convertView.findViewById(R.id.play_icon).setVisibility(View.INVISIBLE);
          ImageView imageView = (ImageView)convertView.findViewById(R.id.image);
          
          Button button = (Button)convertView.findViewById(R.id.button);
          // Each bind registers the adapter and retags the button, so a recycled button always
          // points at the file now shown.
          button.setOnClickListener(this);
          button.setTag(file);
          ProgressBar progressBar = (ProgressBar)convertView.findViewById(R.id.list_uploading);
          TextView stateText=(TextView)convertView.findViewById(R.id.list_upload_wait);
          TextView tName = (TextView)convertView.findViewById(R.id.name);
  
          TextView tSize = (TextView)convertView.findViewById(R.id.fileSize);

          TextView tDate = (TextView)convertView.findViewById(R.id.fileDate);
          tName.setText(file.getName());
          tSize.setText(file.getDisplaySize());
          tDate.setText(file.getDisplayDate());
          
          // The states are tested one by one. A value none of them covers, such as 7 (waiting for
          // the start command), leaves the button and texts as the recycled row had them.
          if (file.uploadFile.uploadState == 0)
          {
            // 等待上传
            stateText.setText(R.string.waiting_for_updading);
            button.setEnabled(true);
            button.setText(R.string.cancel);
            button.setTextColor(resources.getColor(R.color.auto_wifi_blue));
            button.setBackgroundResource(R.drawable.btn_r1_retry_selector);
            progressBar.setVisibility(View.INVISIBLE);
            stateText.setVisibility(View.VISIBLE);
          }
          
          // States 1 and 2 both show the progress bar. The cancel button is enabled only while the
          // upload file reports it can still be cancelled.
          if (file.uploadFile.uploadState == 2 ||
          file.uploadFile.uploadState == 1 )
          {
            // 取消选中上传
            if (file.uploadFile.isCancelAble())
            {
              button.setEnabled(true);
            }
            else
            {
              button.setEnabled(false);
            }
            button.setText(R.string.cancel);
            button.setTextColor(resources.getColor(R.color.auto_wifi_blue));
            button.setBackgroundResource(R.drawable.btn_r1_retry_selector);
            progressBar.setVisibility(View.VISIBLE);
            stateText.setVisibility(View.INVISIBLE);
            progressBar.setProgress(file.uploadFile.getUploadPercent());
          }
  
          // State 3 (finished) disables the button and removes its background, so only the grey
          // text remains.
          if (file.uploadFile.uploadState == 3)
          {
            // 上传完成
            button.setEnabled(false);
            button.setText(R.string.finished);
            button.setTextColor(resources.getColor(R.color.gray_text));
            button.setBackgroundDrawable(null);
            progressBar.setVisibility(View.INVISIBLE);
            stateText.setVisibility(View.INVISIBLE);
          }
          
          // State 4 (failed) turns the button into an enabled retry button and shows the failure
          // text in place of the progress bar.
          if(file.uploadFile.uploadState == 4) {
            // 上传失败
            button.setEnabled(true);
            button.setText(R.string.retry);
            button.setTextColor(resources.getColor(R.color.white));
            button.setBackgroundResource(R.drawable.btn_r1_upload_selector);
            progressBar.setVisibility(View.INVISIBLE);
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(R.string.r1_upload_failed);
          }
          
          // State 5 (cancelling) disables the button and hides both the progress bar and the state
          // text.
          if(file.uploadFile.uploadState == 5) {
            // 正在取消
            button.setEnabled(false);
            button.setBackgroundResource(R.drawable.btn_r1_upload_selector);
            button.setText(R.string.r1_cancel_ing);
            button.setTextColor(context.getResources().getColor(R.color.color_r1_cancel_color));
            progressBar.setVisibility(View.INVISIBLE);
            stateText.setVisibility(View.INVISIBLE);
          }
          
          // Type 1 gets a fixed icon, types 2 and 3 ask for a thumbnail, and any other type falls
          // back to the default image.
          if (file.getType() == 1)
          {
            ((ImageView)convertView.findViewById(R.id.image)).setImageResource(R.drawable.music);
          }
          else if (file.getType() == 2 || file.getType() == 3)
          {
            // The file and callback are passed along with the path. A null result shows the
            // default image for now.
            Bitmap bmp = thumbManager.loadThumbnail(file.getPath(), file.getType(), file, thumbCallback);
            if (bmp != null)
            {
              imageView.setImageBitmap(bmp);
            }
            else
            {
              imageView.setImageResource(R.drawable.default_img);
            }
            if (file.getType() == 3)
            {
              convertView.findViewById(R.id.play_icon).setVisibility(View.VISIBLE);
            }
          }
          else
          {
            imageView.setImageResource(R.drawable.default_img);
          }
        }
      }
          
    }

    /**
     * Forwards the click unchanged, so the listener reads the file from the view's tag.
     */
    @Override
    public void onClick(View v)
    {
      if(clickListener!=null){
        clickListener.onClick(v);
      }
      
    }



}
