/*
 * A shortcut that hands a message straight to AppLogger.log.
 */
package logging

import app.log.AppLogger

fun log(msg: String) = AppLogger.log(msg)
