/*
 * Sets up Glide's disk cache and network loader. applyOptions puts the cache folder on external
 * storage when it is mounted and under the app's internal cache directory otherwise, then installs
 * the cache only if that folder can be created and written to. registerComponents sends URL loads
 * through OkHttp.
 */
package com.lanvevik.gallery.panorama.glideplugs;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.lanvevik.gallery.panorama.constant.AppConstant;
import com.lanvevik.gallery.panorama.util.FileUtil;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class GlideModuleCache extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        final String defaultCachePath = context.getCacheDir().getPath();
        String state = Environment.getExternalStorageState();
        String path = defaultCachePath;
        // Any other storage state, such as unmounted or read-only, keeps the internal cache path.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            path = AppConstant.CACHE_PATH;
        }
        path += "/GlideDisk";
        boolean resOk = FileUtil.makeFolders(path);
        // both checks always run; the test file is written even if the folder could not be made
        resOk = resOk & FileUtil.writeFile(path + "/text.t", "t");
        // On failure the builder is left untouched, so Glide keeps its own default disk cache.
        if (resOk) {
            // 10 * 1024 * 1024 = 10,485,760 bytes; past this size the least recently used entries
            // are evicted.
            int diskLruCacheSize = 10 * 1024 * 1024;
            DiskLruCacheFactory diskLruCacheFactory = new DiskLruCacheFactory(path, diskLruCacheSize);
            builder.setDiskCache(diskLruCacheFactory);
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Images keep the platform's certificate and host checks.
        OkHttpClient client = new OkHttpClient();
        // replace drops the existing GlideUrl-to-InputStream loaders, so Glide's default URL
        // fetcher is no longer used.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // False keeps Glide from also reading modules declared in the manifest.
        return false;
    }
}
