/*
 * Empty marker interface that AndroidGraphics implements to register with the renderer.
 */
package com.renvozo.mtmvcore.backend.android;

public interface ToggleRenderViewListener {
}
