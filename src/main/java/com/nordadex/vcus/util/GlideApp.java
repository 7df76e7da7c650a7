package com.nordadex.vcus.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.GeneratedAppGlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.q_2;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.io.File;
import java.util.Objects;

import o3.l_2;

/**
 * Static entry points into Glide that return app-typed requests and options.
 */
public final class GlideApp {
   private GlideApp() {
   }

   /**
    * Checking w, calling g and installing the new instance all happen under the Glide class lock.
    * Callers that also lock on Glide.class see either the old instance or the new one, never a
    * partial swap.
    */
   public static void init(Context context, GlideBuilder builder) {
      GeneratedAppGlideModule annotationGeneratedModule = Glide.getAnnotationGeneratedGlideModules(context);
      synchronized(Glide.class) {
         if (Glide.w != null) {
            Glide.g();
         }

         Glide.initializeGlide(context, builder, annotationGeneratedModule);
      }
   }

   /**
    * l_2.a() is called before the flag on the state from q_2.a() is set to true.
    */
   public static void enableHardwareBitmaps() {
      q_2 state = q_2.a();
      l_2.a();
      state.f.set(true);
   }

   /**
    * Puts the given instance straight into w, after calling g if w was already set.
    */
   @Deprecated
   public static void init(Glide glide) {
      synchronized(Glide.class) {
         if (Glide.w != null) {
            Glide.g();
         }

         Glide.w = glide;
      }
   }

   public static Glide get(Context context) {
      return Glide.get(context);
   }

   public static void tearDown() {
      Glide.g();
   }

   /**
    * With no name given, the cache directory is image_manager_disk_cache.
    */
   public static File getPhotoCacheDir(Context context) {
      return Glide.getPhotoCacheDir(context, "image_manager_disk_cache");
   }

   public static File getPhotoCacheDir(Context context, String cacheName) {
      return Glide.getPhotoCacheDir(context, cacheName);
   }

   @Deprecated
   public static GlideRequests with(Activity activity) {
      return (GlideRequests) Glide.getRetriever(activity).get(activity);
   }

   public static GlideRequests with(Context context) {
      return (GlideRequests) Glide.getRetriever(context).get(context);
   }

   public static GlideRequests with(View view) {
      RequestManagerRetriever retriever = Glide.getRetriever(view.getContext());
      RequestManager requestManager;
      // When l_2.h() is true, the application context's manager is used and no fragment lookup
      // happens.
      if (!l_2.h()) {
         Objects.requireNonNull(view.getContext(), "Unable to obtain a request manager for a view without a Context");
         Activity activity = RequestManagerRetriever.findActivity(view.getContext());
         // A context with no Activity behind it also falls back to the application context.
         if (activity != null) {
            if (activity instanceof FragmentActivity) {
               FragmentActivity fragmentActivity = (FragmentActivity) activity;
               // The shared map is cleared before it is filled and again after the lookup. This
               // keeps one call's fragments and views from leaking into the next.
               retriever.u.clear();
               RequestManagerRetriever.findAllSupportFragmentsWithViews(fragmentActivity.getSupportFragmentManager().getFragments(), retriever.u);
               View content = fragmentActivity.findViewById(android.R.id.content);
               androidx.fragment.app.Fragment fragment = null;
               // walk up from the view until a fragment owning it is found
               for (; !view.equals(content); view = (View) view.getParent()) {
                  fragment = retriever.u.getOrDefault(view, null);
                  // The walk stops at the first view mapped to a fragment, at the content view, or
                  // where the parent is not a View. That last case covers detached views.
                  if (fragment != null || !(view.getParent() instanceof View)) {
                     break;
                  }
               }
               retriever.u.clear();
               // If no fragment owns the view, the manager is scoped to the activity.
               requestManager = fragment != null ? retriever.get(fragment) : retriever.get(fragmentActivity);
            } else {
               retriever.v.clear();
               retriever.findAllFragmentsWithViews(activity.getFragmentManager(), retriever.v);
               View content = activity.findViewById(android.R.id.content);
               Fragment fragment = null;
               for (; !view.equals(content); view = (View) view.getParent()) {
                  fragment = retriever.v.getOrDefault(view, null);
                  if (fragment != null || !(view.getParent() instanceof View)) {
                     break;
                  }
               }
               retriever.v.clear();
               requestManager = fragment == null ? retriever.get(activity) : retriever.get(fragment);
            }
         } else {
            requestManager = retriever.get(view.getContext().getApplicationContext());
         }
      } else {
         requestManager = retriever.get(view.getContext().getApplicationContext());
      }
      return (GlideRequests) requestManager;
   }

   @Deprecated
   public static GlideRequests with(Fragment fragment) {
      return (GlideRequests) Glide.getRetriever(fragment.getActivity()).get(fragment);
   }

   public static GlideRequests with(androidx.fragment.app.Fragment fragment) {
      return (GlideRequests) Glide.getRetriever(fragment.getContext()).get(fragment);
   }

   public static GlideRequests with(FragmentActivity activity) {
      return (GlideRequests) Glide.getRetriever(activity).get(activity);
   }
}
