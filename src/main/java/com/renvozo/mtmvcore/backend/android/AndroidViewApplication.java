package com.renvozo.mtmvcore.backend.android;

/**
 * The player's backend when its view is hosted by a plain View: it holds the graphics that draw into
 * that view.
 */
public final class AndroidViewApplication {
    public AndroidGraphics graphics;
}
