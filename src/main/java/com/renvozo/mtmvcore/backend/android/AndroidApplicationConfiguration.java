/*
 * Plain settings holder: color channel bits default to 5, 6, 5 with no alpha, a GLSurfaceView,
 * screen-on off and no touch helper.
 */
package com.renvozo.mtmvcore.backend.android;

import com.renvozo.library.mtmediakit.widget.GlViewTouchEventHelper;

import glview.RenderConfig;

public final class AndroidApplicationConfiguration
{
    public enum GLViewType
    {
        GLSurfaceView,
        TextureView
    }

    public int r = 5, g = 6, b = 5, a = 0;
    public RenderConfig glConfig = new RenderConfig();
    public boolean keepScreenOn = false;
    public GLViewType viewType = GLViewType.GLSurfaceView;
    public GlViewTouchEventHelper touchHelper = null;
}
