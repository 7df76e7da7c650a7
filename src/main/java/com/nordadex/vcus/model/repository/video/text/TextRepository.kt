package com.nordadex.vcus.model.repository.video.text

// Returns null for a missing or wildcard ("*") location, else the location itself.
fun String?.isLocationValid() = this.takeIf { it != "*" }
