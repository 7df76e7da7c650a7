/*
 * Opens a media file for audio only through FlyMediaReader and reads smoothed audio frames from it
 * through a native call. start creates and opens the reader on first use, then applies the time
 * range and output format, and derives the smoothing window. getAudioFrame passes the reader's
 * native context and that window to the native code, so setters must be called before start to
 * take effect.
 */
package com.renvozo.media.tools.editor.uitls;

import com.renvozo.media.decoder.FlyMediaReader;
import com.renvozo.media.tools.utils.debug.Logger;

public class MMTAudioDecoder {
    private String _filePath;
    private FlyMediaReader _reader;
    /**
     * Zero or less keeps the window at 1 sample; for example, 200 at 16000 Hz gives 200 / 1000.0 *
     * 16000 = 3200 samples.
     */
    private int _dataSmoothingTime = -1;
    private int _dataSmoothingSamples = 1;
    private int _channels = 1;
    private int _freq = 16000;

    private native int[] getAudioSmoothingFrame(long ptr, int size);

    public MMTAudioDecoder(String filePath) {
        this._filePath = filePath;
    }

    public int[] getAudioFrame() {
        // Stays null until start succeeds, so frames are only read after a successful start.
        if (_reader == null) {
            return null;
        }

        return getAudioSmoothingFrame(_reader.getNativeContext(),_dataSmoothingSamples);
    }

    public int start(long start, long duration) {
        if (_reader == null) {
            _reader = new FlyMediaReader();
            if (!_reader.open(this._filePath)) {
                Logger.e("open " + this._filePath + " failed");
                // Dropping the failed reader lets a later start try to open the file again.
                _reader = null;
                return -1;
            }
            if (!_reader.hasAudio()) {
                Logger.e(this._filePath + " not contain audio");
                _reader = null;
                return -1;
            }
            // Only audio is decoded.
            _reader.setEnableVideo(false);
        }
        _reader.setStartTime(start);
        _reader.setDuration(duration);
        _reader.setAudioOutParameter(_channels, _freq);
        // Smoothing window in samples: smoothing time (ms) converted at the output frequency
        _dataSmoothingSamples = _dataSmoothingTime > 0 ? (int) (_dataSmoothingTime / 1000.0 * _freq) : 1;

        if (!_reader.start()) {
            return -1;
        }
        return 0;
    }

    /**
     * The values reach the reader and the smoothing window only on the next start call.
     */
    public void setAudioOutParameter(int channels, int freq) {
        this._channels = channels;
        this._freq = freq;
    }

    public void setAudioSmoothingTime(int smoothingTime){
        _dataSmoothingTime = smoothingTime;
    }

    /**
     * The reader is kept, so a later start reuses it with a new range instead of reopening the
     * file.
     */
    public void stop() {
        if (_reader == null) {
            return;
        }
        _reader.stop();
    }
}
