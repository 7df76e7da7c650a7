package com.renvozo.core.imageloader;

/**
 * What the image decoder reads from a file's header: format, size and EXIF orientation.
 */
public class ImageInfo {
    /** In the native decoder's order; nativeInt is the code the encoder takes. */
    public enum ImageFormat {
        JPEG(0),
        PNG(1),
        WEBP(2);

        public final int nativeInt;

        ImageFormat(int nativeInt) {
            this.nativeInt = nativeInt;
        }
    }

    /** The EXIF orientations, each at the ordinal of its EXIF value. */
    public enum ImageExif {
        UNDEFINED,
        NORMAL,
        FLIP_HORIZONTAL,
        ROTATE_180,
        FLIP_VERTICAL,
        TRANSPOSE,
        ROTATE_90,
        TRANSVERSE,
        ROTATE_270
    }

    private ImageFormat imageFormat;
    private int width;
    private int height;
    private ImageExif exif;

    public ImageFormat getImageFormat() {
        return imageFormat;
    }

    public void setImageFormat(ImageFormat imageFormat) {
        this.imageFormat = imageFormat;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public ImageExif getExif() {
        return exif;
    }

    public void setExif(ImageExif exif) {
        this.exif = exif;
    }
}
