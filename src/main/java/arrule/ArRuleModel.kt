package arrule

/**
 * The AR rules of a filter, read from its configuration plist by FilterConfigParser.
 */
class ArRuleModel
