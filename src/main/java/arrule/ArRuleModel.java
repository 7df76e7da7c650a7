package arrule;

/**
 * The AR rules of a filter, read from its configuration.plist by FilterConfigParser.
 */
public class ArRuleModel {
    public String arConfigPath;
    public String filterConfigPath;
    public int zOrder;
    public androidx.core.util.TextAnimationInfo[] textAnimationInfo;
    public androidx.core.util.TextAnimationInfo[] textAnimationOutInfo;
    public androidx.core.util.TextAnimationInfo[] textAnimationLoopInfo;
}
