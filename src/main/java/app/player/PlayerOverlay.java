package app.player;

import android.view.ViewGroup;

import com.renvozo.mtmvcore.backend.android.AndroidApplicationConfiguration;

/**
 * The view settings of the player: the container that holds its view, the kind of GL view, its
 * colours, the touch flags it answers, and how dragged, rotated and edge-near layers snap
 * (enabled, range, force, and the lines or angles they snap to).
 */
public final class PlayerOverlay {
    public ViewGroup container;
    public AndroidApplicationConfiguration.GLViewType glViewType = AndroidApplicationConfiguration.GLViewType.GLSurfaceView;
    public boolean immersiveMode;
    public String backgroundColor;
    public String foregroundColor;
    public String[] touchEventFlags;
    public boolean moveAdsorbEnabled;
    public int moveAdsorbRange;
    public int moveAdsorbForce;
    public float[] adsorbDatumLines;
    public boolean rotateAdsorbEnabled;
    public int rotateAdsorbRange;
    public int rotateAdsorbForce;
    public float[] adsorbDatumAngles;
    public boolean marginAdsorbEnabled;
    public int marginAdsorbRange;
    public int marginAdsorbForce;
    public float[] marginAdsorbDatumLines;

    public PlayerOverlay(ViewGroup container) {
        this.container = container;
    }
}
