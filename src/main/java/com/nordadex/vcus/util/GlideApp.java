/*
 * Static front for Glide that forwards setup, teardown, cache-directory and request-manager calls
 * unchanged. It adds only a default cache name and a typed result for the with overloads.
 */
package com.nordadex.vcus.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideApp {
   private GlideApp() {
   }

   public static void init(Context context, GlideBuilder builder) {
      // init and tearDown act on the process-wide Glide instance that later get and with calls
      // use.
      Glide.init(context, builder);
   }

   public static void enableHardwareBitmaps() {
      Glide.enableHardwareBitmaps();
   }

   @Deprecated
   public static void init(Glide glide) {
      Glide.init(glide);
   }

   public static Glide get(Context context) {
      return Glide.get(context);
   }

   public static void tearDown() {
      Glide.tearDown();
   }

   public static File getPhotoCacheDir(Context context) {
      // Uses a fixed cache directory name, giving the same result as the two-argument overload
      // called with that name.
      return Glide.getPhotoCacheDir(context, "image_manager_disk_cache");
   }

   public static File getPhotoCacheDir(Context context, String cacheName) {
      return Glide.getPhotoCacheDir(context, cacheName);
   }

   @Deprecated
   public static GlideRequests with(Activity activity) {
      // The cast needs Glide to return a GlideRequests here; any other RequestManager makes it
      // throw ClassCastException. Every with overload below shares this rule.
      return (GlideRequests) Glide.with(activity);
   }

   public static GlideRequests with(Context context) {
      return (GlideRequests) Glide.with(context);
   }

   public static GlideRequests with(View view) {
      return (GlideRequests) Glide.with(view);
   }

   @Deprecated
   public static GlideRequests with(Fragment fragment) {
      return (GlideRequests) Glide.with(fragment);
   }

   public static GlideRequests with(androidx.fragment.app.Fragment fragment) {
      return (GlideRequests) Glide.with(fragment);
   }

   public static GlideRequests with(FragmentActivity activity) {
      return (GlideRequests) Glide.with(activity);
   }
}
