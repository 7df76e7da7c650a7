package render;

/**
 * The graphics of a player backend, which the core can be handed.
 */
public interface GraphicsHost {
}
