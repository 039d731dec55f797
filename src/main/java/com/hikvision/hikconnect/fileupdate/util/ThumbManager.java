/*
 * Produces image and video thumbnails on one background worker thread and caches them by file path
 * as soft references. loadThumbnail returns a cached bitmap at once; on a miss it queues a task
 * and returns null. The worker later hands the result to the task's callbacks, and onThumbLoaded
 * fills the cache. The task queue is both the lock and the wait/notify channel between callers and
 * the worker, and tasks run in request order.
 */
package com.hikvision.hikconnect.fileupdate.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.videogo.util.LogUtil;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import unnamed.ThumbCallback;
import unnamed.ThumbTask;

/**
 * Thumbnails Manager
 */
public class ThumbManager implements ThumbCallback
{

	/**
	 * FIFO of pending work, guarded by its own monitor, which also carries the wake-up from
	 * loadThumbnail to the worker.
	 */
	private ArrayList<ThumbTask> taskQueue = new ArrayList<ThumbTask>();

	private HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * One-time delays: startupPending makes the first cache miss sleep two seconds on the caller's
	 * thread, and sleepPending makes the worker sleep one second before its first task.
	 */
	private boolean startupPending = true;
	private boolean sleepPending = true;


	final class ThumbWorker extends Thread
	{
		private ThumbTask currentTask;
		private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
		private Date lastRun = new Date();
		private boolean stopped = false;

		@Override
		public void run()
		{
			while (!stopped)
			{
				synchronized (taskQueue)
				{
					if (taskQueue.size() == 0)
					{
						try
						{
							// Waiting releases the queue lock so loadThumbnail can add a task and
							// notify.
							taskQueue.wait();
						}
						catch (InterruptedException e)
						{
							LogUtil.c("ThumbThread", "", e);
						}
					}

					if (taskQueue.size() == 0)// check spurious wakeup
					{
						continue;
					}

					// The head is taken and removed under the lock, so each task is run once;
					// decoding below happens outside the lock, so callers are not blocked
					// meanwhile.
					currentTask = taskQueue.get(0);
					taskQueue.remove(0);

				}

				try
				{	
					if (sleepPending)
					{
						Thread.sleep(1000);				
						sleepPending = false;
					}
					
				}
				catch (InterruptedException e)
				{
				}
				
                // The video frame is center-cropped and scaled to 180x100, recycling the source
                // bitmap; a null frame means no callback runs.
                if (currentTask.type == 3)
                {
                    // video thumb
                    Bitmap bm = ThumbnailUtils.createVideoThumbnail(currentTask.filePath, MediaStore.Images.Thumbnails.MICRO_KIND);
                    if (bm != null)
                    {
                        bm = ThumbnailUtils.extractThumbnail(bm, 180, 100, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                        
                        // localCallback runs only when callback is set, and after it, so the
                        // task's callback sees the bitmap before the caller's own.
                        if( currentTask.callback != null ) {
                            currentTask.callback.onThumbLoaded(  currentTask.filePath, bm, currentTask.key );
                            
                            if( currentTask.localCallback != null ) {
                                currentTask.localCallback.onThumbLoaded( currentTask.filePath, bm, currentTask.key );
                            }
                        }
                    }                                               
                }
                
                if (currentTask.type == 2)
                {
                    // image thumb
                    Bitmap bm = ImageUtil.decodeSampled( currentTask.filePath );
                    
                    if( bm != null ) {
                        if( currentTask.callback != null ) {
                            currentTask.callback.onThumbLoaded(  currentTask.filePath, bm, currentTask.key );
                            
                            if( currentTask.localCallback != null ) {
                                currentTask.localCallback.onThumbLoaded( currentTask.filePath, bm, currentTask.key );
                            }
                        }
                    }                  
                }
			}
		}
	}

    /**
     * Instantiates a new thumb manager.
     * 
     */
    public ThumbManager() 
    {
        // The worker starts with the manager, so each instance owns its own thread and queue.
        new ThumbWorker().start();
    }

  
	/**
	 * Load a thumbnail for a file.
	 * @param filePath the location of the file
	 * @param type the type of the file to thumbnail (2: image, 3: video)
	 * @param keyObj the object to be returned as a key in onThumbLoaded
	 * @param localCallback thumbnail call back
	 * @return a loaded thumbnail, if available
	 */
	public Bitmap loadThumbnail(String filePath, int type, Object keyObj, ThumbCallback localCallback) 
	{
	    Bitmap bm = null;

	    // A missing entry and a cleared soft reference both count as a miss.
	    SoftReference<Bitmap> cacheRef = imageCache.get(filePath);
	    if( cacheRef == null || cacheRef.get() == null ) 
	    {
	        if (startupPending)
	        {
	            try 
	            {
	                Thread.sleep(2000);
	            }
	            catch (InterruptedException e) 
	            {
	            }    
	            startupPending = false;
	        }

	        // Only types 2 and 3 are queued; other types return null and nothing loads. Each miss
	        // queues a new task even when the same path is already waiting, so repeated calls
	        // before the result arrives decode the file again.
	        if (type == 2 || type == 3 ) 
	        {
	            ThumbTask task = new ThumbTask(filePath, type, keyObj, this, localCallback);
	            synchronized(taskQueue)
	            {
	                taskQueue.add(task);
	                synchronized(taskQueue)
	                {
	                    taskQueue.notify();
	                }
	            }
	        }
	    }          
	    else
	    {
	        bm = cacheRef.get();
	    }

	    return bm;
	}

    @Override
    public void onThumbLoaded(String url, Bitmap bm, Object keyObj)
    {        
        if( imageCache != null ) {
            // A soft reference lets the collector drop the bitmap under memory pressure, after
            // which the next loadThumbnail queues the file again.
            imageCache.put( url, new SoftReference<Bitmap>( bm ) );
        }
    }
}
