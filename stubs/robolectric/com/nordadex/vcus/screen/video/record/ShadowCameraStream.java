// Stands in for the device below CameraX (window manager, camera HAL, video encoder, muxer) and the
// engine's native media reader: a recording ends in a clip file of measured length and duration.
package com.nordadex.vcus.screen.video.record;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.PixelFormat;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCaptureSession.CaptureCallback;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaMuxer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.TotalCaptureResultBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import com.renvozo.media.decoder.FlyMediaReader;

/**
 * Stands in for what a device gives CameraX below the framework's Java layer (the window manager,
 * the camera HAL and the video encoder): a surface view's holder gets a window surface of the size
 * it asks for; a capture session streams a frame at 30 frames a second into each surface of its
 * repeating request, stamped with the monotonic clock (a camera whose timestamp source is not
 * realtime), and hands the frame's capture result to the request's callback; an encoder's input surface turns each frame it takes into an encoded sample (its
 * timestamp; a key frame each second) and ends its stream when asked; a muxer writes the samples to
 * its file and, once stopped, a header (the samples' duration, the track's size and rotation) at the
 * file's end, which the engine's native media reader reads.
 */
public final class ShadowCameraStream {

    /** The encoders whose input surfaces the camera streams into. */
    static final Map<Surface, ShadowSurfaceEncoder> encoders = Collections.synchronizedMap(new WeakHashMap<>());

    private static final ScheduledExecutorService frames = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "camera-frames");
        thread.setDaemon(true);
        return thread;
    });

    /** A surface view whose window surface comes at the size that its holder is fixed to. */
    @Implements(SurfaceView.class)
    public static class ShadowWindowSurfaceView extends ShadowSurfaceView {
        private final WindowSurfaceHolder holder = new WindowSurfaceHolder();

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }

        /** The window surface goes with the view's window. */
        @Implementation
        protected void onDetachedFromWindow() {
            if (holder.window != null) holder.window.close();
            holder.window = null;
            reflector(SurfaceViewReflector.class, realView).onDetachedFromWindow();
        }

        @ForType(SurfaceView.class)
        interface SurfaceViewReflector {
            @Direct
            void onDetachedFromWindow();
        }
    }

    /** Its window surface is an image reader's, valid under either graphics mode (as the encoder's input surface). */
    public static class WindowSurfaceHolder extends ShadowSurfaceView.FakeSurfaceHolder {
        private ImageReader window;

        @Override
        public Surface getSurface() {
            return window == null ? null : window.getSurface();
        }

        @Override
        public void setFixedSize(int width, int height) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (window == null) {
                    window = ImageReader.newInstance(1, 1, PixelFormat.RGBA_8888, 1);
                    for (Callback callback : new ArrayList<>(getCallbacks())) callback.surfaceCreated(this);
                }
                emitSurfaceChanged(PixelFormat.RGBA_8888, width, height);
            });
        }
    }

    /** A capture session that streams frames into its repeating request's surfaces. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    public static class ShadowStreamingSession extends ShadowCameraCaptureSessionImpl {
        private static final Set<ScheduledFuture<?>> streams = Collections.synchronizedSet(new HashSet<>());
        private ScheduledFuture<?> stream;

        /** The device goes off after a test (a test calls it): no stream outlives its test. */
        public static void reset() {
            new ArrayList<>(streams).forEach(stream -> stream.cancel(false));
            streams.clear();
            encoders.clear();
        }

        @RealObject private CameraCaptureSession session;
        private long frameNumber;

        /** Each frame goes to the request's surfaces, then its capture result to the callback. */
        private synchronized int stream(CaptureRequest request, Executor executor, CaptureCallback callback) {
            stopStream();
            stream = frames.scheduleAtFixedRate(() -> {
                long timestampNs = System.nanoTime();
                long number = frameNumber++;
                for (Surface surface : request.getTargets()) {
                    ShadowSurfaceEncoder encoder = encoders.get(surface);
                    if (encoder != null) encoder.onFrame(timestampNs);
                }
                TotalCaptureResult result = TotalCaptureResultBuilder.newBuilder().set(CaptureResult.SENSOR_TIMESTAMP, timestampNs).build();
                if (callback != null) executor.execute(() -> {
                    callback.onCaptureStarted(session, request, timestampNs, number);
                    callback.onCaptureCompleted(session, request, result);
                });
            }, 0, 1000 / 30, TimeUnit.MILLISECONDS);
            streams.add(stream);
            return 1;
        }

        private synchronized void stopStream() {
            if (stream != null) stream.cancel(false);
            streams.remove(stream);
            stream = null;
        }

        @Implementation
        @Override
        protected int setRepeatingRequest(CaptureRequest request, CaptureCallback callback, Handler handler) {
            return stream(request, handler == null ? new Handler(Looper.getMainLooper())::post : handler::post, callback);
        }

        @Implementation
        @Override
        protected int setSingleRepeatingRequest(CaptureRequest request, Executor executor, CaptureCallback callback) {
            return stream(request, executor, callback);
        }

        @Implementation
        protected void stopRepeating() {
            stopStream();
        }

        @Implementation
        protected void abortCaptures() {
            stopStream();
        }

        @Implementation
        @Override
        protected void close() {
            stopStream();
            super.close();
        }
    }

    /**
     * An encoder that takes its input from a surface: each frame it can take becomes a sample. A codec
     * used synchronously (the engine's save, not CameraX's) only gets its input surface.
     */
    @Implements(MediaCodec.class)
    public static class ShadowSurfaceEncoder extends ShadowMediaCodec {
        public static final int FRAME_RATE = 30;
        private final ArrayDeque<Integer> freeInputs = new ArrayDeque<>();
        private long frames;
        private long lastTimestampUs;
        private boolean started;
        private boolean endOfStream;
        private boolean endQueued;
        private ImageReader input;

        /**
         * An image reader's surface, valid under either graphics mode: one on a plain SurfaceTexture
         * is invalid under NATIVE graphics, and CameraX then releases the encoder and makes a new one
         * without end. The reader goes with the codec.
         */
        @Implementation
        protected Surface createInputSurface() {
            input = ImageReader.newInstance(1, 1, PixelFormat.RGBA_8888, 1);
            encoders.put(input.getSurface(), this);
            return input.getSurface();
        }

        @Implementation
        protected void native_release() {
            if (input != null) input.close();
            input = null;
        }

        @Implementation
        @Override
        protected synchronized void native_start() {
            freeInputs.clear();
            frames = 0;
            endOfStream = false;
            endQueued = false;
            started = true;
            super.native_start();
        }

        @Implementation
        protected synchronized void native_stop() {
            started = false;
        }

        @Implementation
        protected synchronized void signalEndOfInputStream() {
            if (!ReflectionHelpers.<Boolean>getField(this, "isAsync")) return;
            endOfStream = true;
            queueEndOfStream();
        }

        @Implementation
        @Override
        protected synchronized void releaseOutputBuffer(int index, boolean render) {
            super.releaseOutputBuffer(index, render);
            freeInputs.add(index);
            queueEndOfStream();
        }

        @Implementation
        @Override
        protected synchronized void releaseOutputBuffer(int index, long renderTimestampNs) {
            super.releaseOutputBuffer(index, renderTimestampNs);
            freeInputs.add(index);
            queueEndOfStream();
        }

        /** A frame drawn into the input surface; dropped unless the encoder runs and has a buffer free. */
        synchronized void onFrame(long timestampNs) {
            if (!started || endOfStream || freeInputs.isEmpty() && frames > 0) return;
            int index = freeInputs.isEmpty() ? 0 : freeInputs.poll();
            ByteBuffer input = getBuffer(true, index);
            input.clear();
            input.putLong(timestampNs);
            lastTimestampUs = timestampNs / 1000;
            int flags = frames % FRAME_RATE == 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            frames++;
            native_queueInputBuffer(index, 0, input.position(), lastTimestampUs, flags);
        }

        private void queueEndOfStream() {
            if (!endOfStream || endQueued || freeInputs.isEmpty() && frames > 0) return;
            endQueued = true;
            int index = freeInputs.isEmpty() ? 0 : freeInputs.poll();
            native_queueInputBuffer(index, 0, 0, lastTimestampUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
    }

    /** A muxer that writes each sample to the file and, on stop, the header of its video track. */
    @Implements(MediaMuxer.class)
    public static class ShadowRecordingMuxer extends ShadowMediaMuxer {
        /** Per muxer: its file, then the track's width, height and rotation, the first and last sample's time. */
        private static final Map<Long, Object[]> tracks = new HashMap<>();
        @RealObject private MediaMuxer muxer;

        @Implementation
        @Override
        protected void __constructor__(String path, int format) throws IOException {
            super.__constructor__(path, format);
            tracks.put(ReflectionHelpers.getField(muxer, "mNativeObject"), new Object[] {path, 0, 0, 0, -1L, 0L});
        }

        @Implementation
        protected static int nativeAddTrack(long nativeObject, String[] keys, Object[] values) {
            for (int i = 0; i < keys.length; i++) {
                if (keys[i].equals(MediaFormat.KEY_WIDTH)) tracks.get(nativeObject)[1] = values[i];
                if (keys[i].equals(MediaFormat.KEY_HEIGHT)) tracks.get(nativeObject)[2] = values[i];
            }
            return ShadowMediaMuxer.nativeAddTrack(nativeObject, keys, values);
        }

        @Implementation
        protected static void nativeSetOrientationHint(long nativeObject, int degrees) {
            tracks.get(nativeObject)[3] = degrees;
        }

        @Implementation
        protected static void nativeWriteSampleData(long nativeObject, int trackIndex, ByteBuffer byteBuf, int offset, int size, long presentationTimeUs, int flags) {
            ShadowMediaMuxer.nativeWriteSampleData(nativeObject, trackIndex, byteBuf, offset, size, presentationTimeUs, flags);
            Object[] track = tracks.get(nativeObject);
            if ((long) track[4] < 0) track[4] = presentationTimeUs;
            track[5] = presentationTimeUs;
        }

        /** The header: "moov", the duration in ms, the width, the height and the rotation, at the file's end. */
        public static byte[] header(int durationMs, int width, int height, int rotation) {
            return ByteBuffer.allocate(20).put("moov".getBytes()).putInt(durationMs).putInt(width).putInt(height).putInt(rotation).array();
        }

        @Implementation
        protected static void nativeStop(long nativeObject) {
            ShadowMediaMuxer.nativeStop(nativeObject);
            Object[] track = tracks.remove(nativeObject);
            try (FileOutputStream out = new FileOutputStream((String) track[0], true)) {
                out.write(header((int) (((long) track[5] - (long) track[4]) / 1000), (int) track[1], (int) track[2], (int) track[3]));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The engine's native media reader: the video track's header at a file's end. */
    @Implements(FlyMediaReader.class)
    public static class ShadowFlyMediaReader {
        private ByteBuffer header;

        @Implementation
        protected long native_open(long context, String path) throws IOException {
            File file = new File(path);
            if (file.length() < 20) return 0;
            try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                byte[] end = new byte[20];
                in.seek(file.length() - 20);
                in.readFully(end);
                header = ByteBuffer.wrap(end);
            }
            return new String(header.array(), 0, 4).equals("moov") ? 1 : 0;
        }

        @Implementation
        protected double native_getDuration(long context) {
            return header.getInt(4) * 1000.0;
        }

        @Implementation
        protected int native_getVideoWidth(long context) {
            return header.getInt(8);
        }

        @Implementation
        protected int native_getVideoHeight(long context) {
            return header.getInt(12);
        }

        @Implementation
        protected int native_getRotation(long context) {
            return header.getInt(16);
        }
    }
}
