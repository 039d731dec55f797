/*
 * Plain mutable record shared between DownloadHelper and its downloaders. A new task starts at
 * status 5 (waiting) with progress zero.
 */
package unnamed;

import com.videogo.camera.CameraInfoEx;
import com.videogo.restful.bean.resp.CloudFile;

/**
 * One cloud video to download: the file, the camera it was recorded by, where it goes and how far
 * it got. status: 5 waiting, 1 downloading, 3 done, 6 failed.
 */
public class DownloadTask {
    public String taskKey;
    public CameraInfoEx source;
    public CloudFile fileInfo;
    public String filePath;
    public int status = 5;
    public long progress;
}
