/*
 * Keeps EGL and GLES state for offscreen rendering on its own HandlerThread looper, with a default
 * 720x1280 target. When the size changes or dirty is set, resize rebuilds the frame buffer and its
 * RGBA backing texture, clears the target to opaque black and waits for the GPU.
 * createOffscreenBuffers generates both objects, reports their ids to renderTarget when one is
 * set, and attaches the texture as the frame buffer's colour attachment. Every GL call here needs
 * an EGL context current on the calling thread.
 */
package offscreen.render;

import android.opengl.GLES20;
import android.opengl.GLU;
import android.os.HandlerThread;
import android.util.Pair;

import com.renvozo.debug.Logger;
import com.renvozo.mtmvcore.application.EGLContextDelegate;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

//Thread 离屏渲染线程
public final class OffscreenThread extends HandlerThread {
   public EGLDisplay eglDisplay;
   public EGLContext eglContext;
   public EGLSurface eglSurface;

   public int frameBufferId;
   public int textureId;
   public EGLContext shareContext;
   public EGLContext emptyContext;

   public boolean dirty;
   public int width;
   public int height;

   public OffscreenRenderTarget renderTarget;
   public EGLContextDelegate contextDelegate;
   public EGL10 egl;

   public OffscreenThread(EGLContext shareContext) {
      super("OffscreenThread");
      this.eglDisplay = EGL10.EGL_NO_DISPLAY;
      this.eglContext = EGL10.EGL_NO_CONTEXT;
      this.eglSurface = EGL10.EGL_NO_SURFACE;
      this.width = 720;
      this.height = 1280;
      // dirty starts true, so the first resize builds the buffers even at the default 720x1280
      // size.
      this.dirty = true;
      this.emptyContext = EGL10.EGL_NO_CONTEXT;
      this.contextDelegate = null;
      this.shareContext = shareContext;
      Logger.verbose("MTMVOffscreen", "instantiate the ApplicationThread object", null);
   }

   @Override
   public final void onLooperPrepared() {
      super.onLooperPrepared();
      Logger.verbose("MTMVOffscreen", "onLooperPrepared", null);
   }

   // Recreates the frame buffer and its texture only when the size changed or a reset is pending
   public final void resize(int newWidth, int newHeight) {
      if (this.width != newWidth || this.height != newHeight || this.dirty) {
         // The old frame buffer is deleted before a new one is made; GL ignores id 0, which covers
         // the first call.
         GLES20.glDeleteFramebuffers(1, new int[]{frameBufferId}, 0);
         frameBufferId = 0;
         // The returned pair is (previous texture, new texture): the previous one is deleted here
         // and the new id is kept.
         Pair<Integer, Integer> textures = this.createOffscreenBuffers(newWidth, newHeight);
         GLES20.glDeleteTextures(1, new int[]{textures.first}, 0);
         this.textureId = textures.second;
         GLES20.glViewport(0, 0, newWidth, newHeight);
         GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
         // 16384 is GL_COLOR_BUFFER_BIT, so only colour is cleared; glFinish then blocks until all
         // queued GPU work is done.
         GLES20.glClear(16384);
         GLES20.glFinish();
         // Clearing dirty makes later calls with an unchanged size do nothing.
         this.dirty = false;
         StringBuilder message = new StringBuilder();
         message.append("reset offscreen opengl width and height, width:");
         message.append(newWidth);
         message.append(", height:");
         message.append(newHeight);
         Logger.info("MTMVOffscreen", message.toString(), null);
      }
   }

   /**
    * Stores width and height before generating anything, then throws a RuntimeException with the
    * GLU error text if either generated id comes back 0.
    */
   public final Pair<Integer, Integer> createOffscreenBuffers(int width, int height) {
      this.width = width;
      this.height = height;
      int[] ids = new int[1];
      GLES20.glGenFramebuffers(1, ids, 0);
      if (ids[0] == 0) {
         int error = GLES20.glGetError();
         StringBuilder message = new StringBuilder();
         message.append("Could not create a new frame buffer object, glErrorString : ");
         message.append(GLU.gluErrorString(error));
         throw new RuntimeException(message.toString());
      } else {
         this.frameBufferId = ids[0];
         StringBuilder frameBufferLog = new StringBuilder();
         frameBufferLog.append("glGenFramebuffers frameBufferId:");
         frameBufferLog.append(this.frameBufferId);
         Logger.info("MTMVOffscreen", frameBufferLog.toString(), null);
         OffscreenRenderTarget target = this.renderTarget;
         if (target != null) {
            target.setFrameBufferId(this.frameBufferId);
         }

         // Create the texture that backs the frame buffer
         int previousTextureId = this.textureId;
         ids = new int[1];
         GLES20.glGenTextures(1, ids, 0);
         if (ids[0] == 0) {
            int error = GLES20.glGetError();
            StringBuilder message = new StringBuilder();
            message.append("Could not create a new texture buffer object, glErrorString : ");
            message.append(GLU.gluErrorString(error));
            throw new RuntimeException(message.toString());
         } else {
            GLES20.glBindTexture(3553, ids[0]);
            // 3553 is GL_TEXTURE_2D. Minification uses nearest (9728), magnification uses linear
            // (9729), and both wrap axes clamp to edge (33071), which GLES 2 needs for
            // non-power-of-two sizes.
            GLES20.glTexParameteri(3553, 10241, 9728);
            GLES20.glTexParameteri(3553, 10240, 9729);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            // Allocates width x height RGBA unsigned-byte storage with no initial pixel data.
            GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null);
            int newTextureId = ids[0];
            StringBuilder textureLog = new StringBuilder();
            textureLog.append("createFBOTexture textureId:");
            textureLog.append(newTextureId);
            Logger.info("MTMVOffscreen", textureLog.toString(), null);
            target = this.renderTarget;
            if (target != null) {
               target.setTextureId(newTextureId);
            }

            // Attach the texture to the frame buffer
            GLES20.glBindFramebuffer(36160, this.frameBufferId);
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, newTextureId, 0);
            return new Pair<>(previousTextureId, newTextureId);
         }
      }
   }

   /**
    * BackgroundSaveHandler calls onFired once for each message 257 that carries one of these.
    */
   public interface ThreadCallback {
      void onFired();
   }
}
