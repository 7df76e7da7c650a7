package com.renvozo.mtmvcore.backend.android;

/**
 * The player's backend when its view is hosted by a Fragment: it holds the graphics that draw into
 * that view.
 */
public final class AndroidFragmentApplication {
    public AndroidGraphics graphics;
}
