package com.renvozo.flymedia.glx.utils;

import java.util.ArrayList;

/** A growable list of the GL layer. */
public class Array<T> extends ArrayList<T> {
}
