/*
 * Interface supplying two lists of MeepoCode values, through getCodes and getAllCodes.
 */
package com.renvozo.library.hwanalytics.spm;

import java.util.List;

public interface MeepoCodeSource {
    List<MeepoCode> getCodes();

    List<MeepoCode> getAllCodes();
}
