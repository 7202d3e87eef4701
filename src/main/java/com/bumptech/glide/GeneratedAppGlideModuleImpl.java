/*
 * Adapts the app's GlideModuleCache to the hooks Glide calls at start. The option, component and
 * manifest calls each forward to the one module instance, no module classes are excluded, and the
 * factory builds each RequestManager as a GlideRequests, so request chains get that type's
 * methods.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.lanvevik.gallery.panorama.glideplugs.GlideModuleCache;
import com.lanvevik.gallery.panorama.glideplugs.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * The class Glide looks up by name at start (normally written by Glide's annotation processor,
 * which this build does not run): it registers the app's GlideModuleCache and makes Glide.with()
 * hand out GlideRequests.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final GlideModuleCache appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        // One module instance, created here, takes every forwarded call, so options and
        // registrations come from the same object.
        appGlideModule = new GlideModuleCache();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no module class is skipped during registration.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                // Called whenever Glide needs a new RequestManager for a lifecycle; building the
                // subclass here is what makes callers receive GlideRequests.
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
