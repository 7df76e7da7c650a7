package com.renvozo.library.mtmediakit.ar.model;

import androidx.annotation.Keep;

/**
 * A text bubble.
 */
@Keep
public class MTARTextModel extends MTARBubbleModel {
}
