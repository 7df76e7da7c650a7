/*
 * Base for timeline effects. Each instance gets a generated special id and captures weak
 * references to the current editor and that editor's player, so an effect never keeps either
 * alive. If the editor is already gone, both references stay null and getEditor and getPlayer
 * return null. Subclasses supply the model, track id and validity check.
 */
package app.pip;

import app.editor.ClipUpdater;
import app.editor.EditorManager;
import app.garsario.player.GarsaRioPlayer;
import app.serialize.MathUtils;

import com.renvozo.library.mtmediakit.constants.MTMediaEffectType;
import com.renvozo.library.mtmediakit.model.timeline.MTBaseEffectModel;

import java.lang.ref.WeakReference;

import app.log.AppLogger;

public abstract class Effect {
    public MTMediaEffectType effectType = MTMediaEffectType.AR_EFFECT;
    public String configPath;
    /**
     * The empty initializer is always replaced in the constructor.
     */
    public String specialId = "";
    public String tag = "";
    public WeakReference<GarsaRioPlayer> playerRef;
    public WeakReference<ClipUpdater> editorRef;

    public Effect() {
        // The id is generated before the editor check, so every effect gets one even when the
        // editor has been released.
        this.specialId = MathUtils.generateSpecialId();

        WeakReference<ClipUpdater> wref = EditorManager.getInstance().getEditorRef();
        if (wref.get() == null) {
            AppLogger.warn("MTEffect", "cannot create effect, editor is release, garsario is release");
            return;
        }
        this.playerRef = wref.get().getPlayerWeakRef();
        this.editorRef = wref;
    }

    public abstract <T extends MTBaseEffectModel> T getModel();

    public String getConfigPath() {
        return configPath;
    }

    public abstract int getTrackId();

    public abstract boolean isTrackValid();

    /**
     * The base holds nothing to free and always reports success.
     */
    public boolean release() {
        return true;
    }

    /**
     * Returns null both when no reference was captured and when the editor has since been
     * collected.
     */
    public final ClipUpdater getEditor() {
        if (editorRef != null && editorRef.get() != null) {
            return editorRef.get();
        }
        return null;
    }

    public final GarsaRioPlayer getPlayer() {
        if (playerRef != null && this.playerRef.get() != null) {
            return this.playerRef.get();
        }
        return null;
    }
}
