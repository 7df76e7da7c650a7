/*
 * Mask built from the album permission layout and the name albumPermissionMask, both passed to
 * BaseMask.
 */
package com.nordadex.vcus.screen.album;

import com.miraclevision.vcus.R;
import com.nordadex.uikit.datamask.BaseMask;

public final class AlbumPermissionMask extends BaseMask {

    public AlbumPermissionMask() {
        super(R.layout.mask_album_permission_data, "albumPermissionMask");
    }
}
