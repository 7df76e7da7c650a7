// Stands in for the media core's touch callback, which MTVFXView hands to the native core and which
// only the core calls.
package com.renvozo.mtmvcore.application.media

interface MTTouchInterface
