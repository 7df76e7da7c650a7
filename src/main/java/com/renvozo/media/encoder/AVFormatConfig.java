package com.renvozo.media.encoder;

import com.renvozo.debug.Logger;
import com.renvozo.media.mtmvcore.MTMVConfig;

import util.CoverUtils;

import java.io.File;
import java.util.Objects;
import java.util.UUID;

/**
 * Holds encoder and muxer settings as given. The only check is the non-null muxer in the full
 * constructor.
 */
public class AVFormatConfig {

    private static final boolean VERBOSE = true;

    private int mVideoCodec;
    private int mWidth;

    private int mHeight;
    private int mVideoBitRate;
    private int mIFrameInterval;
    private int mVideoFrameRate;
    private int mNumChannels;
    private int mSampleRate;
    private int mAudioBitRate;
    private File mOutputDirectory;
    private Muxer mMuxer;
    private boolean mEnableSegmentMuxer = false;
    private String mAudioSegmentPath = null;
    private String mVideoSegmentPath = null;
    private float mSegmentLength = (float)1.0;

    /**
     * Creates a configuration; usually constructed through Builder.
     *
     * @param muxer             Muxer object
     * @param videoCodec        Video codec
     * @param width             Video frame width
     * @param height            Video frame height
     * @param videoBitRate      Video bitrate
     * @param iFrameInterval    I-frame interval
     * @param numAudioChannels  Number of audio channels
     * @param sampleRate        Audio sample rate in Hz
     * @param audioBitrate      Audio bitrate
     * @param videoFrameRate    Video frame rate
     */
    public AVFormatConfig(Muxer muxer, int videoCodec, int width, int height, int videoBitRate,
                          int iFrameInterval, int numAudioChannels, int sampleRate,
                          int audioBitrate, int videoFrameRate) {
        mVideoCodec = videoCodec;
        mWidth = width;
        mHeight = height;
        mVideoBitRate = videoBitRate;
        mIFrameInterval = iFrameInterval;
        mVideoFrameRate = videoFrameRate;
        mNumChannels = numAudioChannels;
        mAudioBitRate = audioBitrate;
        mSampleRate = sampleRate;
        // Throws NullPointerException on a null muxer, so Builder.build fails if the builder never
        // got one.
        mMuxer = Objects.requireNonNull(muxer);
    }

    /**
     * Creates a configuration with default values and no muxer.
     *
     */
    public AVFormatConfig() {
        // This constructor leaves the muxer and output directory null, so getOutputPath throws
        // until a muxer exists. Bitrates are fixed here, while Builder reads them from MTMVConfig.
        this.mVideoCodec = 2;
        this.mWidth = 1280;
        this.mHeight = 720;
        this.mVideoBitRate = 2000000;
        this.mIFrameInterval = 3;
        this.mVideoFrameRate = 30;
        this.mNumChannels = 2;
        this.mSampleRate = 44100;
        this.mAudioBitRate = 96000;
    }

    public int getAudioBitrate() {
        return mAudioBitRate;
    }

    public int getAudioSampleRate() {
        return mSampleRate;
    }

    public String getAudioSegmentPath() {
        return mAudioSegmentPath;
    }

    public int getIFrameInterval() {
        return mIFrameInterval;
    }

    public Muxer getMuxer() {
        return mMuxer;
    }

    public int getNumAudioChannels() {
        return mNumChannels;
    }

    public File getOutputDirectory() {
        return mOutputDirectory;
    }

    public String getOutputPath() {
        // Throws NullPointerException when the config was made with the no-argument constructor.
        return mMuxer.getOutputPath();
    }

    public float getSegmentLength() {
        return mSegmentLength;
    }

    public boolean getSegmentMode() {
        return mEnableSegmentMuxer;
    }

    public int getVideoBitrate() {
        return mVideoBitRate;
    }

    public int getVideoCodec() {
        return mVideoCodec;
    }

    public int getVideoFrameRate() {
        return mVideoFrameRate;
    }

    public int getVideoHeight() {
        return mHeight;
    }

    public String getVideoSegmentPath() {
        return mVideoSegmentPath;
    }

    public int getVideoWidth() {
        return mWidth;
    }

    public void setAudioSegmentPath(String audioPath) {
        mAudioSegmentPath = audioPath;
    }

    public void setOutputDirectory(File file) {
        mOutputDirectory = file;
    }

    /**
     * Set length of segmented audio.
     *
     * @param length    Length
     */
    public void setSegmentLength(float length) {
        mSegmentLength = length;
    }

    /**
     * Set recorder to segment mode.
     *
     * @param segment   True to use segmented recorder mode. False for normal recording.
     */
    public void setSegmentMode(boolean segment) {
        mEnableSegmentMuxer = segment;
    }

    public void setVideoSegmentPath(String videoPath) {
        mVideoSegmentPath = videoPath;
    }

    /**
     * Builder pattern to help create AVFormatConfig.
     */
    public static class Builder {
        private int mVideoCodec;
        private int mWidth;
        private int mHeight;
        private int mVideoBitrate;
        private int mIFrameInterval = 3;
        private int mAudioSampleRate;
        private int mAudioBitrate;
        private int mNumAudioChannels;
        private int mVideoFrameRate = 30;
        private Muxer mMuxer;
        private File mOutputDirectory;
        private boolean mEnableSegmentMuxer = false;
        private String mAudioSegmentPath = null;
        private String mVideoSegmentPath = null;
        private float mSegmentLength = (float)1.0;

        public Builder(Muxer muxer) {
            setAVDefaults();
            mMuxer = Objects.requireNonNull(muxer);

            // The output directory is the parent of the muxer's path, or null when that path has
            // no parent part.
            mOutputDirectory = new File(mMuxer.getOutputPath()).getParentFile();
        }

        /**
         * Update the Muxer on the builder.
         *
         * @param muxer Output handler
         * @return Builder
         */
        public Builder withMuxer(Muxer muxer) {
            // mOutputDirectory is recomputed as the parent of the new muxer's path (or null).
            mMuxer = Objects.requireNonNull(muxer);
            mOutputDirectory = new File(mMuxer.getOutputPath()).getParentFile();
            return this;
        }

        /**
         * Set all video resolution.
         *
         * @param width New video width.
         * @param height New video height.
         * @return Builder.
         */
        public Builder withVideoResolution(int width, int height) {
            mWidth = width;
            mHeight = height;
            // Rounds each side up to a multiple of 16, overwriting the raw values just stored. For
            // example, 1080 becomes 1088, 1920 stays 1920 and 0 stays 0; sizes within 15 of
            // Integer.MAX_VALUE overflow.
            mWidth = (width + 15) / 16 * 16;
            mHeight = (height + 15) / 16 * 16;

            // VERBOSE is a constant true, so this always logs.
            if (VERBOSE) {
                Logger.verbose("AVFormatConfig",
                        "Input width " + width + " height " + height +
                                " output size width " + mWidth + " height " + mHeight,null);
            }
            return this;
        }

        /**
         * Builder constructor with a file path and the default muxer output format.
         *
         * @param outputPath    File path.
         */
        public Builder(String outputPath) {
            // Muxer output format 2 is passed through unchanged to AndroidMuxer.create.
            this(outputPath, 2);
        }

        /**
         * Builder constructor with a file path and muxed output format.
         *
         * @param outputPath    File path.
         * @param muxerFormat   Output format.
         */
        public Builder(String outputPath, int muxerFormat) {
            // This constructor never sets mOutputDirectory, so it stays null.
            setAVDefaults();
            // .m3u8 output creates no muxer here
            if (!outputPath.contains(".m3u8")) {
                if (outputPath.contains(".mp4")) {
                    mMuxer = AndroidMuxer.create(outputPath, Muxer.FORMAT.MPEG4,
                            muxerFormat);
                } else {
                    // Any path with neither substring fails at construction.
                    throw new RuntimeException(
                            "Unexpected muxer output. Expected a .mp4 or .m3u8. Got: " + outputPath);
                }
            }
        }

        /**
         * Helper function to create a unique folder path.
         * @param outputFolder  Path.
         * @return              File.
         */
        private String createRecordingPath(String outputFolder) {
            File outputFile = new File(outputFolder);
            String fileName = outputFile.getName();
            UUID uuid = UUID.randomUUID();
            String uuidString = uuid.toString();
            File parent = new File(outputFile.getParent(), uuidString);
            mOutputDirectory = parent;
            parent.mkdirs();
            File file = new File(parent, fileName);
            outputFolder = file.getAbsolutePath();

            return outputFolder;
        }

        /**
         * Bitrates are read from MTMVConfig when the builder is created and narrowed from long to
         * int; later with* calls override them. Frame rate is not set here and keeps its
         * initializer value of 30.
         */
        private void setAVDefaults() {
            mVideoCodec = 2;
            mWidth = 1280;
            mHeight = 720;
            mVideoBitrate = (int)MTMVConfig.getVideoOutputBitrate();
            mIFrameInterval = 3;
            mAudioSampleRate= 44100;
            mAudioBitrate = (int)MTMVConfig.getAudioOutputBitrate();
            mNumAudioChannels = 2;
        }

        /**
         * Create the associated AVFormatConfig object
         * @return AVFormatConfig
         */
        public AVFormatConfig build() {
            AVFormatConfig configurations = new AVFormatConfig(mMuxer,
                                                               mVideoCodec,
                                                               mWidth, mHeight,
                                                               mVideoBitrate,
                                                               mIFrameInterval,
                                                               mNumAudioChannels,
                                                               mAudioSampleRate,
                                                               mAudioBitrate,
                                                               mVideoFrameRate);

            // Segment paths and length are copied only when segment mode is on. Otherwise the
            // config keeps null paths and a length of 1.0.
            configurations.setOutputDirectory(mOutputDirectory);
            configurations.setSegmentMode(mEnableSegmentMuxer);
            if (mEnableSegmentMuxer) {
                configurations.setAudioSegmentPath(mAudioSegmentPath);
                configurations.setVideoSegmentPath(mVideoSegmentPath);
                configurations.setSegmentLength(mSegmentLength);
            }
            return configurations;
        }

        /**
         * Sets the audio bitrate of the output file.
         *
         * @param audioBitRate Audio bitrate
         * @return Builder
         */
        public Builder withAudioBitrate(int audioBitRate) {
            this.mAudioBitrate = audioBitRate;
            return this;
        }

        /**
         * Sets the number of audio channels.
         * @param numChannels Number of audio channels
         * @return Builder
         */
        public Builder withAudioChannels(int numChannels) {
            // Accepts only 1 or 2.
            CoverUtils.checkArgument(numChannels == 1 || numChannels == 2);
            this.mNumAudioChannels = numChannels;
            return this;
        }

        /**
         * Set the audio sample rate of the muxed file.
         *
         * @param sampleRate Sample rate in Hz
         * @return Builder
         */
        public Builder withAudioSamplerate(int sampleRate) {
            this.mAudioSampleRate = sampleRate;
            return this;
        }

        /**
         * Set the audio segmented file path
         *
         * @param audioPath Audio file path
         * @return Builder
         */
        public Builder withAudioSegmentPath(String audioPath) {
            this.mAudioSegmentPath = audioPath;
            // A non-empty path turns segment mode on. A null or empty path leaves the mode as it
            // was and never turns it off.
            if (this.mAudioSegmentPath != null && this.mAudioSegmentPath.length() > 0) {
                mEnableSegmentMuxer = true;
            }
            return this;
        }

        /**
         * Set the I-frame encoder interval
         *
         * @param iFrameInterval    I-frame interval
         * @return Builder
         */
        public Builder withIFrameInterval(int iFrameInterval) {
            this.mIFrameInterval = iFrameInterval;
            return this;
        }

        /**
         * Set the segment length.
         *
         * @param length    Length for each file
         * @return Builder
         */
        public Builder withSegmentLength(float length) {
            this.mSegmentLength = length;
            return this;
        }

        /**
         * Sets the bitrate of the output file
         *
         * @param videoBitRate Video encoding bit rate
         * @return Builder
         */
        public Builder withVideoBitrate(int videoBitRate) {
            this.mVideoBitrate = videoBitRate;
            return this;
        }

        /**
         * Set the video encoding codec.
         *
         * @param videoCodec    Encoder
         *
         * @return Builder
         */
        public Builder withVideoCodec(int videoCodec) {
            this.mVideoCodec = videoCodec;
            return this;
        }

        /**
         * Set the video frame rate.
         *
         * @param videoFrameRate    Frame rate
         * @return Builder
         */
        public Builder withVideoFrameRate(int videoFrameRate) {
            this.mVideoFrameRate = videoFrameRate;
            return this;
        }

        /**
         * Sets the storage path for the video segmented file
         *
         * @param videoPath Video file path
         * @return Builder
         */
        public Builder withVideoSegmentPath(String videoPath) {
            this.mVideoSegmentPath = videoPath;
            // Same rule as withAudioSegmentPath: a non-empty path enables segment mode, and
            // nothing here disables it.
            if (this.mVideoSegmentPath != null && this.mVideoSegmentPath.length() > 0) {
                mEnableSegmentMuxer = true;
            }
            return this;
        }
    }
}
