/*
 * Turns MediaStore query rows into FileInfo entries for the files that still exist on disk.
 * getInstance keeps one shared instance holding the ContentResolver of the first context given.
 * queryFiles is static and works on any cursor the caller built. For each row it reads the data
 * column of the type (2 images, 3 video, 1 audio), skips paths missing on disk, and appends a
 * FileInfo with name, formatted size, date and last-modified time.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.hikvision.hikconnect.fileupdate.entity.FileInfo;
import com.hikvision.hikconnect.fileupdate.util.BaseCommonUtils;

import java.io.File;
import java.util.Date;
import java.util.List;

public final class MediaScanner2
{
  public ContentResolver resolver = null;
  private MediaScanner2(Context context)
  {
    resolver = context.getContentResolver();
  }
  
  private static MediaScanner2 instance = null;
  
  /**
   * Not synchronized. Only the first context's resolver is kept, and later contexts are ignored.
   */
  public static MediaScanner2 getInstance(Context context)
  {
    if (instance == null)
    {
      instance = new MediaScanner2(context);
    }
    return instance;
  }
  
  public static void queryFiles(Cursor cursor, List<FileInfo> list, int type)
  {
    // A null or empty cursor adds nothing to the list.
    if (cursor != null && cursor.getCount() != 0)
    {
      String path = null;
      if (cursor.moveToFirst())
      {
        do
        {
          switch (type)
          {
            case 2:
              path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
              break;
            case 3:
              path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
              break;
            case 1:
              path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
              break;
            // For any other type, path keeps its value from the previous row.
            default: break;
          }
          File file = new File(path);
          if (file.exists())
          {
            FileInfo fileInfo = new FileInfo();
            fileInfo.setPath(path);
            fileInfo.setType(type);
            fileInfo.setName(file.getName());
            fileInfo.setDisplaySize(BaseCommonUtils.formatFileSize(file.length()));
            // The date is formatted as year/month/day hour:minute from the file's last-modified
            // time, which is also stored raw below.
            fileInfo.setDisplayDate(BaseCommonUtils.formatDate(new Date(file.lastModified()), "yyyy/MM/dd HH:mm"));
            fileInfo.setLastModify(file.lastModified());
            list.add(fileInfo);
          }
        } while (cursor.moveToNext());
      }
    }
    
  }

}
