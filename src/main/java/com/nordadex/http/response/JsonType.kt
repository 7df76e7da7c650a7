/*
 * Marker interface with type parameter T and no members.
 */
package com.nordadex.http.response

interface JsonType<T>
