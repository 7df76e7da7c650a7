package com.renvozo.flymedia.glx.utils;

/** A failure of the GL layer of the media core. */
public class GlxRuntimeException extends RuntimeException {
    public GlxRuntimeException(String message) {
        super(message);
    }
}
