package com.renvozo.library.mtmediakit.ar.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The AR part of a saved timeline, registered under its class tag.
 */
@Keep
public class MTARTimeLineModel implements Serializable {
}
