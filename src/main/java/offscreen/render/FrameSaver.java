/*
 * Saves the current frame each time the background save loop fires.
 */
package offscreen.render;

public interface FrameSaver {
   boolean saveCurrentFrame();
}
