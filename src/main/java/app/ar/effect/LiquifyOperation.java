/*
 * Declares an empty final subclass of MTARLiquifyTrack.MTAROperation that adds no members.
 */
package app.ar.effect;

import com.renvozo.mvar.MTARLiquifyTrack;


public final class LiquifyOperation extends MTARLiquifyTrack.MTAROperation {
    
}
