/*
 * Declares one query, isLast, that implementers answer with a boolean flag.
 */
package com.lanvevik.gallery.panorama.listener;

public interface GalleryViewPagerScrollListener {
    boolean isLast();
}
