/*
 * Adds host-layout binding, refresh and detach hooks to the player-event and cover-host contracts.
 */
package com.nordadex.vcus.screen.video.edit.cover;

import app.transition.PlayerEventListener;

public interface CoverView extends PlayerEventListener, CoverHost {

    void setData(CoverHostLayout hostLayout);

    void refresh();

    void onDetach();
}
