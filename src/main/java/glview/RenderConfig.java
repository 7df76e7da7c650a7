package glview;

/** The GL settings a render view is made with. */
public class RenderConfig {
}
