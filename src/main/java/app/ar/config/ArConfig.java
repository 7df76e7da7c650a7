package app.ar.config;

import java.util.Map;

/**
 * The AR editor's settings, cleared when the editor stops.
 */
public final class ArConfig {
    public Map<String, Object> settings;
}
