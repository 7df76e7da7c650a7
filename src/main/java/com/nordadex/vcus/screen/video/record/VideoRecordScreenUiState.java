/*
 * Immutable value pairing the camera lens facing with whether slow motion is on. Two states are
 * equal exactly when both fields match, and hashCode agrees with that, so states work as map keys
 * or in change checks.
 */
package com.nordadex.vcus.screen.video.record;

public final class VideoRecordScreenUiState {

    public final int lensFacing;
    public final boolean isSlomoEnabled;

    public VideoRecordScreenUiState(int i, boolean slomo) {
        this.lensFacing = i;
        this.isSlomoEnabled = slomo;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VideoRecordScreenUiState)) return false;

        VideoRecordScreenUiState state = (VideoRecordScreenUiState) other;

        if (this.lensFacing != state.lensFacing)
            return false;

        return this.isSlomoEnabled == state.isSlomoEnabled;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the lens value plus 1 when slow motion is on; for example, lens 1
        // with slow motion gives 31 + 1 = 32.
        int result = Integer.hashCode(this.lensFacing) * 31;
        return result + (this.isSlomoEnabled ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "VideoRecordScreenUiState(lensFacing=" + this.lensFacing + ", isSlomoEnabled=" + this.isSlomoEnabled + ")";
    }
}
