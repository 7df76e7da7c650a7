/*
 * Holds one EGL window surface created on an EglCore's display and config, binds it with that
 * core's context, and can write the current frame to a PNG file. createWindowSurface must run once
 * before makeCurrent. makeCurrent must have bound this surface on the calling thread before
 * saveFrame reads pixels. width and height stay -1 unless set, and in that case saveFrame asks EGL
 * for the size. WindowEglSurface builds on this and resets the surface and size when it releases.
 */
package app.gl;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;

import com.renvozo.debug.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 文件描述: 封装了EGL14的Surface，使开发者只需要关注上层逻辑
 */
public class EglSurfaceBase {
    public EglCore eglCore;
    /**
     * EGL_NO_SURFACE marks that no surface exists yet; createWindowSurface refuses to run in any
     * other state.
     */
    public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    /**
     * -1 means size unknown, so saveFrame queries EGL for the real width and height.
     */
    public int width = -1;
    public int height = -1;

    /**
     * 创建{@link EglSurfaceBase}.
     *
     * @param core the core to use to make our surface current/flipable
     */
    public EglSurfaceBase(EglCore core){
        eglCore = core;
    }

    /**
     * 创建window surface.
     * @param surface surface或SurfaceTexture
     */
    public final void createWindowSurface(Object surface){
        // One surface per instance: a second call fails until the field is set back to
        // EGL_NO_SURFACE.
        if(eglSurface != EGL14.EGL_NO_SURFACE){
            throw new IllegalStateException("surface already created");
        }
        EglCore core = eglCore;
        if(!(surface instanceof Surface) && !(surface instanceof SurfaceTexture)){
            throw new RuntimeException("invalid surface: " + surface);
        }
        int[] surfaceAttribs = {EGL14.EGL_NONE};
        // Uses the config chosen in the EglCore constructor; the attribute list holds only
        // EGL_NONE, so defaults apply.
        EGLSurface created = EGL14.eglCreateWindowSurface(core.display, core.config, surface, surfaceAttribs, 0);
        // Throws on a pending EGL error before the null check, so a failed creation never reaches
        // the field.
        core.checkEglError("eglCreateWindowSurface");
        if(created == null){
            throw new RuntimeException("surface was null");
        }
        eglSurface = created;
    }

    /**
     * 使当前surface可用
     */
    public final void makeCurrent(){
        EglCore core = eglCore;
        // With no display only a note is logged; the result of eglMakeCurrent below decides
        // whether this throws.
        if(core.display == EGL14.EGL_NO_DISPLAY){
            Logger.verbose("EGL14Core", "NOTE: makeCurrent w/o display", null);
        }
        // Binds the same surface for drawing and reading, so glReadPixels in saveFrame reads what
        // was drawn.
        if(!EGL14.eglMakeCurrent(core.display, eglSurface, eglSurface, core.context)){
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    /**
     * 将当前surface保存到指定文件中
     * @param file file
     * @throws IOException write
     */
    public final void saveFrame(File file) throws IOException{
        // glReadPixels reads from whatever is current on this thread, so this core's context and
        // this surface must be the current pair.
        if(!(eglCore.context.equals(EGL14.eglGetCurrentContext())
                && eglSurface.equals(EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW)))){
            throw new RuntimeException("Expected EGL context/surface is not current");
        }

        String filename = file.toString();
        int width = this.width;
        if(width < 0){
            int[] value = new int[1];
            EGL14.eglQuerySurface(eglCore.display, eglSurface, EGL14.EGL_WIDTH, value, 0);
            width = value[0];
        }
        int height = this.height;
        if(height < 0){
            int[] value = new int[1];
            EGL14.eglQuerySurface(eglCore.display, eglSurface, EGL14.EGL_HEIGHT, value, 0);
            height = value[0];
        }
        // Four bytes per RGBA pixel, e.g. 1280 x 720 gives 3,686,400 bytes.
        int size = width*height*4;

        ByteBuffer buffer = ByteBuffer.allocateDirect(size);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        GlUtils.checkGlError("glReadPixels");
        // Rewinds so copyPixelsFromBuffer starts at the first byte.
        buffer.rewind();

        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(filename));
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bmp.copyPixelsFromBuffer(buffer);
            // GL rows start at the bottom, so the image is flipped vertically.
            Matrix flip = new Matrix();
            // Scaling y by -1 mirrors the rows, so the buffer's first row, GL's bottom row, ends
            // up at the bottom of the saved image.
            flip.preScale(1f, -1f);
            Bitmap flipped = Bitmap.createBitmap(bmp, 0, 0, width, height, flip, false);
            // PNG is lossless, so the quality value 90 has no effect.
            flipped.compress(Bitmap.CompressFormat.PNG, 90, os);
            flipped.recycle();
            bmp.recycle();
        }finally {
            // Closes the stream even when bitmap creation or compression throws.
            if(os != null){
                os.close();
            }
        }
        Logger.verbose("EGL14SurfaceBase", "Saved "+width+"x"+height+" frame as '"+filename+"'", null);
    }
}
