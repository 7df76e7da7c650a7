/*
 * Receives the EGL context, frame buffer id and texture id of an offscreen surface;
 * OffscreenThread pushes both ids here each time it recreates them.
 */
package offscreen.render;

import com.renvozo.mtmvcore.application.EGLContextDelegate;

import javax.microedition.khronos.egl.EGLContext;

@SuppressWarnings("unused")
public interface OffscreenRenderTarget {

   @SuppressWarnings("unused")
   EGLContext getEGLContext();
   @SuppressWarnings("unused")
   int getTextureId();

   void initOpenGLImplement(int width, int height, EGLContext sharedContext);

   void reset();

   void setEGLContext(EGLContext context, android.opengl.EGLContext glContext);

   void setEGLDelegate(EGLContextDelegate contextDelegate);

   void setFrameBufferId(int frameBufferId);

   void setTextureId(int textureId);
}
