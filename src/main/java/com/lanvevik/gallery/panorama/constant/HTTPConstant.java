/*
 * Builds the JSON media type once, when the class loads, for reuse.
 */
package com.lanvevik.gallery.panorama.constant;

import okhttp3.MediaType;

public class HTTPConstant {
    /** Request bodies are JSON. */
    public static final MediaType MEDIATYPE = MediaType.get("application/json; charset=utf-8");
}
