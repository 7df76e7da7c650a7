/*
 * SupportOpenHelper callback that declares no members of its own.
 */
package app.sqlite;

import dbsupport.SupportOpenHelper;

public final class NoOpCallback implements SupportOpenHelper.Callback {
}
