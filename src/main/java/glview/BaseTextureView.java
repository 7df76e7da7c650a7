/*
 * Runs a GLSurfaceView.Renderer on a dedicated thread that draws into this TextureView's
 * SurfaceTexture. setEGLConfigChooser and setEGLContextFactory must be called before the thread
 * first draws. setRenderer must be called before the texture arrives, because the listener
 * callbacks use glThread without a null check. Those callbacks and onDetachedFromWindow only
 * change the thread's fields and notify; the thread's loop waits on the same manager, builds EGL
 * state lazily, calls the renderer and swaps buffers. The destroy callback and the thread hand off
 * through hasSurface and exited, so the texture outlives every draw into it.
 */
package glview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.TextureView;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * A TextureView drawn by a GL renderer on a thread of its own, as a GLSurfaceView is: the thread
 * makes the EGL context through the context factory, draws while it has a surface and is not
 * paused, and runs the events queued to it. All thread state is guarded by glThreadManager.
 */
public class BaseTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    /** Marks the factory that is told of the GL thread's life. */
    public interface ThreadLifecycleFactory {
    }

    /** The lock and signal of every GL thread's state. */
    public static final class GLThreadManager {
    }

    public static final GLThreadManager glThreadManager = new GLThreadManager();

    public GLThread glThread;
    public GLSurfaceView.EGLContextFactory contextFactory;
    public GLSurfaceView.EGLConfigChooser configChooser;
    public ThreadLifecycleFactory lifecycleFactory;
    public int clientVersion = 2;

    public BaseTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public void setEGLContextFactory(GLSurfaceView.EGLContextFactory factory) {
        contextFactory = factory;
    }

    public void setEGLConfigChooser(GLSurfaceView.EGLConfigChooser chooser) {
        configChooser = chooser;
    }

    public void setEGLContextClientVersion(int version) {
        clientVersion = version;
    }

    public void setGlThreadLifecycleFactory(ThreadLifecycleFactory factory) {
        lifecycleFactory = factory;
    }

    /** Starts the GL thread that draws with the renderer. */
    public void setRenderer(GLSurfaceView.Renderer renderer) {
        glThread = new GLThread(renderer);
        glThread.start();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        synchronized (glThreadManager) {
            glThread.surfaceTexture = surface;
            glThread.width = width;
            glThread.height = height;
            glThread.sizeChanged = true;
            glThreadManager.notifyAll();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        synchronized (glThreadManager) {
            glThread.width = width;
            glThread.height = height;
            glThread.sizeChanged = true;
            glThreadManager.notifyAll();
        }
    }

    /** Waits until the thread has let the surface go, so it never draws into a dead surface. */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        synchronized (glThreadManager) {
            glThread.surfaceTexture = null;
            glThreadManager.notifyAll();
            // The loop clears hasSurface after releasing the EGL surface, and the end of run sets
            // exited, so either one ends this wait. Returning true below lets TextureView release
            // the texture, which must not happen while the thread still draws into it.
            while (!glThread.exited && glThread.hasSurface) {
                try {
                    glThreadManager.wait();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag for the caller and stops waiting instead of
                    // blocking the UI thread again.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    protected void onDetachedFromWindow() {
        if (glThread != null) {
            synchronized (glThreadManager) {
                // This only asks the thread to stop. The wait loop sees the flag on its next
                // check, and the finally block in run frees the surface, context and display; this
                // method does not wait for that.
                glThread.shouldExit = true;
                glThreadManager.notifyAll();
            }
        }
        super.onDetachedFromWindow();
    }

    public final class GLThread extends Thread {
        public final GLSurfaceView.Renderer renderer;
        /**
         * Queued work is taken first in, first out, one item per pass. It runs ahead of any
         * drawing, even while the thread is paused or has no surface.
         */
        public final ArrayList<Runnable> eventQueue = new ArrayList<>();
        public SurfaceTexture surfaceTexture;
        public int width;
        public int height;
        public boolean sizeChanged;
        public boolean requestPaused;
        public boolean paused;
        public boolean requestRender = true;
        public boolean renderComplete;
        public boolean shouldExit;
        public boolean exited;
        public boolean hasSurface;

        private EGL10 egl;
        private EGLDisplay display;
        private EGLConfig config;
        private EGLContext context;
        private EGLSurface surface;

        GLThread(GLSurfaceView.Renderer renderer) {
            super("GLThread");
            this.renderer = renderer;
        }

        @Override
        public void run() {
            try {
                loop();
            } catch (InterruptedException ignored) {
            } finally {
                // Cleanup runs whether the loop returned on shouldExit or was interrupted in wait.
                // The final notify releases a destroy callback that is still waiting on
                // hasSurface.
                releaseSurface();
                if (context != null) {
                    contextFactory.destroyContext(egl, display, context);
                    context = null;
                }
                if (display != null) {
                    egl.eglTerminate(display);
                }
                synchronized (glThreadManager) {
                    exited = true;
                    hasSurface = false;
                    glThreadManager.notifyAll();
                }
            }
        }

        private void loop() throws InterruptedException {
            while (true) {
                Runnable event = null;
                boolean changed;
                SurfaceTexture texture;
                synchronized (glThreadManager) {
                    while (true) {
                        if (shouldExit) {
                            return;
                        }
                        if (!eventQueue.isEmpty()) {
                            event = eventQueue.remove(0);
                            break;
                        }
                        if (paused != requestPaused) {
                            paused = requestPaused;
                            glThreadManager.notifyAll();
                        }
                        // The texture is gone but the EGL surface still exists, so the surface is
                        // destroyed here, before drawing could resume, and
                        // onSurfaceTextureDestroyed is woken.
                        if (surfaceTexture == null && hasSurface) {
                            releaseSurface();
                            hasSurface = false;
                            glThreadManager.notifyAll();
                        }
                        // The thread draws only with a texture and a positive size; a 0x0 or
                        // 1080x0 texture keeps it waiting.
                        if (!paused && surfaceTexture != null && width > 0 && height > 0) {
                            break;
                        }
                        glThreadManager.wait();
                    }
                    changed = sizeChanged;
                    sizeChanged = false;
                    texture = surfaceTexture;
                    // Marks the surface as held before it is created outside the lock. A destroy
                    // callback that arrives meanwhile then waits for the release instead of
                    // returning early.
                    if (event == null && surface == null) {
                        hasSurface = true;
                    }
                }
                // The event runs outside the lock, and this pass draws no frame; the next pass
                // rechecks every condition.
                if (event != null) {
                    event.run();
                    continue;
                }
                boolean created = false;
                // The EGL display, config and context are made once, on the first pass that would
                // draw, and they live until the finally block in run.
                if (context == null) {
                    egl = (EGL10) EGLContext.getEGL();
                    display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                    egl.eglInitialize(display, new int[2]);
                    config = configChooser.chooseConfig(egl, display);
                    context = contextFactory.createContext(egl, display, config);
                    created = true;
                }
                // A new window surface, whether the first one or one made after the texture
                // changed, always needs onSurfaceChanged, so changed is forced to true.
                if (surface == null) {
                    surface = egl.eglCreateWindowSurface(display, config, texture, null);
                    synchronized (glThreadManager) {
                        hasSurface = true;
                    }
                    changed = true;
                }
                egl.eglMakeCurrent(display, surface, surface, context);
                GL10 gl = (GL10) context.getGL();
                // onSurfaceCreated follows only a new context; a surface recreated on the same
                // context gets only onSurfaceChanged.
                if (created) {
                    renderer.onSurfaceCreated(gl, config);
                }
                if (changed) {
                    renderer.onSurfaceChanged(gl, width, height);
                }
                renderer.onDrawFrame(gl);
                egl.eglSwapBuffers(display, surface);
                // Records the finished frame and wakes any waiters. Whether the next pass draws
                // depends only on the condition in the wait loop.
                synchronized (glThreadManager) {
                    requestRender = false;
                    renderComplete = true;
                    glThreadManager.notifyAll();
                }
            }
        }

        private void releaseSurface() {
            if (surface != null) {
                // The context is unbound before the surface is destroyed, so the surface is not
                // current when it is freed. The null check makes a second call harmless.
                egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                egl.eglDestroySurface(display, surface);
                surface = null;
            }
        }
    }
}
