package com.videogo.universalimageloader.core.download;

/** Opens the stream of an image address; extra is the options' extraForDownloader. */
public interface ImageDownloader extends com.nostra13.universalimageloader.core.download.ImageDownloader {
}
