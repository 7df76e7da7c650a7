/*
 * Fragment result listener that also receives detach and fragment-attach calls.
 */
package com.renvozo.mtmvcore.backend.android;

import androidx.fragment.app.Fragment;

public interface FragmentLifecycleListener extends ResultListener<Fragment>
{
    void onDetach();

    void attachFragment(Fragment fragment);
}
