/*
 * Receives progress of one image load as current out of total, for an image address and its view.
 */
package com.videogo.universalimageloader.core.listener;

import android.view.View;

public interface ImageLoadingProgressListener {
    void onProgressUpdate(String imageUri, View view, int current, int total);
}
