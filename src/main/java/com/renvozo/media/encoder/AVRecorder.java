/*
 * Drives a video TextureMovieEncoder and an audio PCMAudioEncoder built from one AVFormatConfig,
 * starting and stopping them together and passing video encoder errors on to its own
 * OnErrorListener. If the audio encoder cannot be built, the video encoder is released and
 * dropped, and the failure is held in errorHappened until a listener is set. Audio reads go
 * through a wrapper that returns 0 once markAudioBufferAvailable(false) has been called.
 * stopRecordingSync waits for both encoders to finish before it releases the config's muxer.
 */
package com.renvozo.media.encoder;

import com.google.common.base.Preconditions;

import java.io.IOException;

public class AVRecorder implements TextureMovieEncoder.OnErrorListener {

    private int debugHardwareSaveMode;
    private AVFormatConfig mConfig;
    private boolean mIsRecording;
    private boolean errorHappened = false;
    /** Cleared when the player stops: the audio source is read no more. */
    private volatile boolean audioBufferAvailable = true;
    public PCMAudioEncoder audioEncoder;
    public TextureMovieEncoder movieEncoder;
    private OnErrorListener onErrorListener;

    public AVRecorder(AVFormatConfig config) {
        init(config);
    }

    private void init(AVFormatConfig config) {
        movieEncoder = new TextureMovieEncoder(config);
        // Either exception leaves audioEncoder null and records the failure, which
        // setOnErrorListener later reports as code 131073.
        try {
            audioEncoder = new PCMAudioEncoder(config);
        } catch (IOException e) {
            e.printStackTrace();
            errorHappened = true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            errorHappened = true;
        }
        mConfig = config;
        mIsRecording = false;
        // The video encoder is kept only when audio setup succeeded; otherwise it is released with
        // false (syncRelease passes true) and set to null, so the null-checked methods below do
        // nothing.
        if (audioEncoder != null) {
            movieEncoder.setDebugHardwareSaveMode(debugHardwareSaveMode);
            movieEncoder.setOnErrorListener(this);

        } else {
            movieEncoder.release(false);
            movieEncoder = null;
        }
    }

    public void frameAvailableSoon(long timestamp) {
        if (movieEncoder != null) {
            movieEncoder.frameAvailableSoon(timestamp);
        }
    }

    public boolean isRecording() {
        return mIsRecording;
    }

    @Override
    public void onError(int code) {
        if (onErrorListener != null) {
            onErrorListener.onError(code);
        }
    }

    public void release() {
        if (movieEncoder != null) {
            movieEncoder.release(false);
        }
    }

    public void reset(AVFormatConfig config) throws IOException {
        movieEncoder.reset(config);
        audioEncoder.reset(config);

        mConfig = config;
        mIsRecording = false;
    }

    public void setAudioDataSource(PCMAudioEncoder.AudioDataSource dataSource) {
        Preconditions.checkArgument(dataSource != null);
        if (audioEncoder != null) {
            // The flag is checked on every read: while it is false, the wrapper returns 0 and
            // never calls the real source; it is volatile so that a change made on another thread
            // is seen by the reading thread.
            audioEncoder.setDataSource((buffer, size) -> audioBufferAvailable ? dataSource.readAudioData(buffer, size) : 0);
        }
    }

    public void markAudioBufferAvailable(boolean available) {
        audioBufferAvailable = available;
    }

    /**
     * Refused while recording; the value is copied straight into any live video encoder.
     */
    public void setDebugHardwareSaveMode(int value) {
        if (mIsRecording) {
            throw new RuntimeException("Can't change debug hardware save mode, when AVRecoder is recording.");
        }
        debugHardwareSaveMode = value;
        if (movieEncoder != null) {
            movieEncoder.setDebugHardwareSaveMode(value);
        }
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
        // An error captured during construction is delivered only once, to the first non-null
        // listener, and the flag is then cleared.
        if (errorHappened && onErrorListener != null) {
            onErrorListener.onError(131073);
            errorHappened = false;
        }
    }

    /**
     * 等到纹理设置完成再返回
     */
    public void setSyncVideoInputTexture(int textID) {
        // setVideoInputTexture throws for 0 before any wait happens; with no video encoder, it
        // returns at once.
        setVideoInputTexture(textID);
        if (movieEncoder != null) {
            movieEncoder.waitForSetVideoInputTexture();
        }
    }

    public void setVideoInputTexture(int textID) {
        if (textID == 0) {
            throw new IllegalArgumentException("textName must not be 0.");
        }
        if (movieEncoder != null) {
            try {
                movieEncoder.setInputTexture(textID);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                if (onErrorListener != null) {
                    onErrorListener.onError(65539);
                }
            }
        }
    }

    public void setVideoSurfaceUpdatedListener(TextureMovieEncoder.OnSurfaceUpdatedListener listener) {
        Preconditions.checkArgument(listener != null);
        if (movieEncoder != null) {
            movieEncoder.setOnSurfaceUpdatedListener(listener);
        }
    }

    public void startRecording() {
        mIsRecording = true;
        audioEncoder.startRecording();
        movieEncoder.startRecording();
    }

    public void stopRecording() {
        if (!mIsRecording) {
            return;
        }
        // Audio is stopped before video; nothing here waits for either encoder to finish.
        audioEncoder.stopRecording();
        movieEncoder.stopRecording();

        mIsRecording = false;
    }

    public void stopRecordingSync() {
        if (!mIsRecording) {
            return;
        }
        audioEncoder.stopRecording();
        audioEncoder.stopRunning();
        movieEncoder.stopRecording();

        // Polls every 10 ms with no timeout; an interrupt is only printed, and polling goes on
        // until audio stops running and video stops recording.
        while (audioEncoder.isRunning() || movieEncoder.isRecording()) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // The muxer is released only after both encoders have finished writing to it.
        mConfig.getMuxer().release();

        mIsRecording = false;
    }

    public void syncRelease() {
        if (movieEncoder != null) {
            movieEncoder.release(true);
        }
    }

    public void waitForResetFinish() {
        movieEncoder.waitForResetFinish();
    }

    /**
     * Codes seen here include 131073 for audio encoder construction failure, 65539 for texture
     * setup failure, and any code the video encoder reports.
     */
    public interface OnErrorListener {
        void onError(int code);
    }
}
