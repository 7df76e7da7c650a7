/*
 * Typed subclass of Glide's RequestOptions. Static factories start a fresh instance and apply one
 * setting, and six more return lazily created shared instances for common transforms and for no
 * animation. Each override calls the base method and casts the result back, so chained calls keep
 * the GlideOptions type.
 */
package com.nordadex.vcus.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

public final class GlideOptions extends RequestOptions {
   /**
    * Each of the six static fields caches one shared options object; a field stays null until the
    * first call to its matching factory fills it.
    */
   private static GlideOptions centerCropTransform0;
   private static GlideOptions fitCenterTransform1;
   private static GlideOptions circleCropTransform2;
   private static GlideOptions noTransformation3;
   private static GlideOptions noAnimation4;
   private static GlideOptions centerInsideTransform5;

   /**
    * Each factory ending in "Of" returns a new object, so callers may chain more settings on it
    * without touching anyone else's options.
    */
   public static GlideOptions sizeMultiplierOf(float sizeMultiplier) {
      return new GlideOptions().sizeMultiplier(sizeMultiplier);
   }

   public static GlideOptions diskCacheStrategyOf(DiskCacheStrategy strategy) {
      return new GlideOptions().diskCacheStrategy(strategy);
   }

   public static GlideOptions priorityOf(Priority priority) {
      return new GlideOptions().priority(priority);
   }

   public static GlideOptions placeholderOf(Drawable drawable) {
      return new GlideOptions().placeholder(drawable);
   }

   public static GlideOptions placeholderOf(int id) {
      return new GlideOptions().placeholder(id);
   }

   public static GlideOptions errorOf(int id) {
      return new GlideOptions().error(id);
   }

   public static GlideOptions errorOf(Drawable drawable) {
      return new GlideOptions().error(drawable);
   }

   public static GlideOptions skipMemoryCacheOf(boolean skip) {
      return new GlideOptions().skipMemoryCache(skip);
   }

   /**
    * The single-size form goes to override(size), which uses that value for both width and height,
    * so overrideOf(200) matches overrideOf(200, 200).
    */
   public static GlideOptions overrideOf(int width, int height) {
      return new GlideOptions().override(width, height);
   }

   public static GlideOptions overrideOf(int size) {
      return new GlideOptions().override(size);
   }

   public static GlideOptions signatureOf(Key signature) {
      return new GlideOptions().signature(signature);
   }

   /**
    * Wraps one Bitmap transformation through transform, which applies it as a required rather than
    * an optional transformation.
    */
   public static GlideOptions bitmapTransform(Transformation<Bitmap> transformation) {
      return new GlideOptions().transform(transformation);
   }

   public static GlideOptions decodeTypeOf(Class<?> resourceClass) {
      return new GlideOptions().decode(resourceClass);
   }

   public static GlideOptions timeoutOf(int timeout) {
      return new GlideOptions().timeout(timeout);
   }

   /**
    * Stores a typed value under the given Option key; the type parameter ties the value to the
    * key's type at compile time.
    */
   public static <T> GlideOptions option(Option<T> option, T inValue) {
      return new GlideOptions().set(option, inValue);
   }

   public static GlideOptions formatOf(DecodeFormat format) {
      return new GlideOptions().format(format);
   }

   /**
    * Sets the frame time that Glide uses when it decodes a still from a video; Glide reads the
    * value in microseconds.
    */
   public static GlideOptions frameOf(long value) {
      return new GlideOptions().frame(value);
   }

   public static GlideOptions downsampleOf(DownsampleStrategy strategy) {
      return new GlideOptions().downsample(strategy);
   }

   public static GlideOptions encodeFormatOf(Bitmap.CompressFormat format) {
      return new GlideOptions().encodeFormat(format);
   }

   public static GlideOptions encodeQualityOf(int value) {
      return new GlideOptions().encodeQuality(value);
   }

   /**
    * Creates the shared instance on the first call; autoClone locks it, so a later call that
    * changes it works on a copy and the cached object keeps its settings.
    */
   public static GlideOptions centerCropTransform() {
      if (centerCropTransform0 == null) {
         centerCropTransform0 = (new GlideOptions()).centerCrop().autoClone();
      }
      return centerCropTransform0;
   }

   /**
    * Same lazy caching with autoClone as centerCropTransform, built with centerInside.
    */
   public static GlideOptions centerInsideTransform() {
      if (centerInsideTransform5 == null) {
         centerInsideTransform5 = (new GlideOptions()).centerInside().autoClone();
      }
      return centerInsideTransform5;
   }

   /**
    * Same lazy caching with autoClone, built with fitCenter.
    */
   public static GlideOptions fitCenterTransform() {
      if (fitCenterTransform1 == null) {
         fitCenterTransform1 = (new GlideOptions()).fitCenter().autoClone();
      }
      return fitCenterTransform1;
   }

   /**
    * Same lazy caching with autoClone, built with circleCrop.
    */
   public static GlideOptions circleCropTransform() {
      if (circleCropTransform2 == null) {
         circleCropTransform2 = (new GlideOptions()).circleCrop().autoClone();
      }
      return circleCropTransform2;
   }

   /**
    * Caches options built with dontTransform, under the same lock-and-copy rule.
    */
   public static GlideOptions noTransformation() {
      if (noTransformation3 == null) {
         noTransformation3 = (new GlideOptions()).dontTransform().autoClone();
      }
      return noTransformation3;
   }

   /**
    * Caches options built with dontAnimate, under the same lock-and-copy rule.
    */
   public static GlideOptions noAnimation() {
      if (noAnimation4 == null) {
         noAnimation4 = (new GlideOptions()).dontAnimate().autoClone();
      }
      return noAnimation4;
   }

   /**
    * The base methods return this object or, once autoClone is set, a clone. A clone keeps the
    * runtime class GlideOptions, so this cast and the ones in every override below hold.
    */
   @Override
   public GlideOptions sizeMultiplier(float sizeMultiplier) {
      return (GlideOptions)super.sizeMultiplier(sizeMultiplier);
   }

   @Override
   public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
      return (GlideOptions)super.useUnlimitedSourceGeneratorsPool(flag);
   }

   @Override
   public GlideOptions useAnimationPool(boolean flag) {
      return (GlideOptions)super.useAnimationPool(flag);
   }

   /**
    * With true, a load fails instead of fetching when the resource is not already in the caches.
    */
   @Override
   public GlideOptions onlyRetrieveFromCache(boolean flag) {
      return (GlideOptions)super.onlyRetrieveFromCache(flag);
   }

   @Override
   public GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
      return (GlideOptions)super.diskCacheStrategy(strategy);
   }

   @Override
   public GlideOptions priority(Priority priority) {
      return (GlideOptions)super.priority(priority);
   }

   @Override
   public GlideOptions placeholder(Drawable drawable) {
      return (GlideOptions)super.placeholder(drawable);
   }

   @Override
   public GlideOptions placeholder(int id) {
      return (GlideOptions)super.placeholder(id);
   }

   /**
    * fallback is the image shown when the load model is null, kept apart from the placeholder and
    * error images.
    */
   @Override
   public GlideOptions fallback(Drawable drawable) {
      return (GlideOptions)super.fallback(drawable);
   }

   @Override
   public GlideOptions fallback(int id) {
      return (GlideOptions)super.fallback(id);
   }

   @Override
   public GlideOptions error(Drawable drawable) {
      return (GlideOptions)super.error(drawable);
   }

   @Override
   public GlideOptions theme(Resources.Theme theme) {
      return (GlideOptions)super.theme(theme);
   }

   @Override
   public GlideOptions skipMemoryCache(boolean skip) {
      return (GlideOptions)super.skipMemoryCache(skip);
   }

   @Override
   public GlideOptions override(int width, int height) {
      return (GlideOptions)super.override(width, height);
   }

   @Override
   public GlideOptions override(int size) {
      return (GlideOptions)super.override(size);
   }

   @Override
   public GlideOptions signature(Key signature) {
      return (GlideOptions)super.signature(signature);
   }

   @Override
   public <Y> GlideOptions set(Option<Y> option, Y inValue) {
      return (GlideOptions)super.set(option, inValue);
   }

   /**
    * The value is passed on unchanged; Glide reads it as milliseconds.
    */
   @Override
   public GlideOptions timeout(int timeout) {
      return (GlideOptions)super.timeout(timeout);
   }

   @Override
   public GlideOptions error(int id) {
      return (GlideOptions)super.error(id);
   }

   @Override
   public GlideOptions encodeFormat(Bitmap.CompressFormat format) {
      return (GlideOptions)super.encodeFormat(format);
   }

   @Override
   public GlideOptions encodeQuality(int value) {
      return (GlideOptions)super.encodeQuality(value);
   }

   @Override
   public GlideOptions frame(long value) {
      return (GlideOptions)super.frame(value);
   }

   @Override
   public GlideOptions format(DecodeFormat format) {
      return (GlideOptions)super.format(format);
   }

   /**
    * Turns off hardware bitmap decoding for requests that use these options.
    */
   @Override
   public GlideOptions disallowHardwareConfig() {
      return (GlideOptions)super.disallowHardwareConfig();
   }

   @Override
   public GlideOptions downsample(DownsampleStrategy strategy) {
      return (GlideOptions)super.downsample(strategy);
   }

   @Override
   public GlideOptions decode(Class<?> resourceClass) {
      return (GlideOptions)super.decode(resourceClass);
   }

   /**
    * The optional forms skip resources the transform cannot handle, while centerCrop and the other
    * required forms make such loads fail.
    */
   @Override
   public GlideOptions optionalCenterCrop() {
      return (GlideOptions)super.optionalCenterCrop();
   }

   @Override
   public GlideOptions centerCrop() {
      return (GlideOptions)super.centerCrop();
   }

   @Override
   public GlideOptions optionalFitCenter() {
      return (GlideOptions)super.optionalFitCenter();
   }

   @Override
   public GlideOptions fitCenter() {
      return (GlideOptions)super.fitCenter();
   }

   @Override
   public GlideOptions optionalCenterInside() {
      return (GlideOptions)super.optionalCenterInside();
   }

   @Override
   public GlideOptions centerInside() {
      return (GlideOptions)super.centerInside();
   }

   @Override
   public GlideOptions optionalCircleCrop() {
      return (GlideOptions)super.optionalCircleCrop();
   }

   @Override
   public GlideOptions circleCrop() {
      return (GlideOptions)super.circleCrop();
   }

   @Override
   public GlideOptions transform(Transformation<Bitmap> transformation) {
      return (GlideOptions)super.transform(transformation);
   }

   @Override
   @SafeVarargs
   public final GlideOptions transform(Transformation<Bitmap>... transformations) {
      return (GlideOptions)super.transform(transformations);
   }

   @Override
   @Deprecated
   @SafeVarargs
   public final GlideOptions transforms(Transformation<Bitmap>... transformations) {
      return (GlideOptions)super.transforms(transformations);
   }

   /**
    * The class-keyed forms apply the transformation only to resources of resourceClass.
    */
   @Override
   public <Y> GlideOptions optionalTransform(Class<Y> resourceClass, Transformation<Y> transformation) {
      return (GlideOptions)super.optionalTransform(resourceClass, transformation);
   }

   @Override
   public <Y> GlideOptions transform(Class<Y> resourceClass, Transformation<Y> transformation) {
      return (GlideOptions)super.transform(resourceClass, transformation);
   }

   @Override
   public GlideOptions optionalTransform(Transformation<Bitmap> transformation) {
      return (GlideOptions)super.optionalTransform(transformation);
   }

   @Override
   public GlideOptions dontTransform() {
      return (GlideOptions)super.dontTransform();
   }

   @Override
   public GlideOptions dontAnimate() {
      return (GlideOptions)super.dontAnimate();
   }

   /**
    * Copies every setting that the given options have set onto this object, replacing the values
    * already here.
    */
   @Override
   public GlideOptions apply(BaseRequestOptions<?> options) {
      return (GlideOptions)super.apply(options);
   }

   /**
    * After lock, any further change throws IllegalStateException unless autoClone is also set.
    */
   @Override
   public GlideOptions lock() {
      return (GlideOptions)super.lock();
   }

   @Override
   public GlideOptions autoClone() {
      return (GlideOptions)super.autoClone();
   }

   /**
    * The clone comes back unlocked with autoClone off, so it can be changed freely without
    * affecting the original or a cached shared instance.
    */
   @Override
   public GlideOptions clone() {
      return (GlideOptions)super.clone();
   }
}
