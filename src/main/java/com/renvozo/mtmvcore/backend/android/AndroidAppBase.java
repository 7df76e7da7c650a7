/*
 * Empty class with no declared fields, constructors or methods.
 */
package com.renvozo.mtmvcore.backend.android;

public class AndroidAppBase {
}
