/*
 * Gson type token used to parse work config JSON as a nullable WorkConfig.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import com.google.gson.reflect.TypeToken

class WorkConfigTypeToken : TypeToken<WorkConfig?>()
