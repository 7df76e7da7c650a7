// Stands in for the class that Glide's annotation processor generates from the app's
// AppGlideModule (no processor runs in this build): Glide looks it up by this name when it builds
// its singleton, so VcusGlideModule's options and components apply, and its request managers are
// GlideApp's GlideRequests.
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.nordadex.vcus.util.GlideRequests;
import com.nordadex.vcus.util.VcusGlideModule;

import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
   private final VcusGlideModule appGlideModule = new VcusGlideModule();

   public GeneratedAppGlideModuleImpl(Context context) {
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
      return Collections.emptySet();
   }

   @Override
   RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
      return GlideRequests::new;
   }
}
