package arrule;

/**
 * The AR rules of a filter, read from its configuration.plist by FilterConfigParser.
 */
public class ArRuleModel {
    public String arConfigPath;
    public String filterConfigPath;
    public int zOrder;
    public androidx.core.util.e[] textAnimationInfo;
    public androidx.core.util.e[] textAnimationOutInfo;
    public androidx.core.util.e[] textAnimationLoopInfo;
}
