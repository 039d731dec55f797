package com.videogo.universalimageloader.cache.disc.naming;

/** Names the disk cache file of an image address. */
public interface FileNameGenerator extends com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator {
}
