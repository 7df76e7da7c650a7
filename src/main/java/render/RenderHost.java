/*
 * Supplies rendering code with the active RenderCallback and a log sink.
 */
package render;

/**
 * 渲染环境
 */

public interface RenderHost {
    RenderCallback getRenderer();

    void log(String txt);
}
