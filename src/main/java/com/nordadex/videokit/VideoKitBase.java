/*
 * Empty base class with no fields or methods.
 */
package com.nordadex.videokit;

public class VideoKitBase {
}
