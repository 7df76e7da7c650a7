/*
 * Immutable value holding three flags that say which dialogs the home screen shows at startup.
 * equals, hashCode and toString are all built from the same three fields, so two instances with
 * the same flags are equal and hash alike.
 */
package com.nordadex.vcus.screen.home;

public final class HomeScreenUiState {

    /**
     * Starting state with all three dialogs hidden.
     */
    public static final HomeScreenUiState DEFAULT = new HomeScreenUiState(
            false,
            false,
            false
    );

    public final boolean shouldShowAgreementDialogOnBootstrap;
    public final boolean shouldShowDisagreementDialogOnBootstrap;
    public final boolean shouldShowPermissionRationalesDialogOnBootstrap;

    public HomeScreenUiState(
            boolean shouldShowAgreementDialogOnBootstrap,
            boolean shouldShowDisagreementDialogOnBootstrap,
            boolean shouldShowPermissionRationalesDialogOnBootstrap
    ) {
        this.shouldShowAgreementDialogOnBootstrap = shouldShowAgreementDialogOnBootstrap;
        this.shouldShowDisagreementDialogOnBootstrap = shouldShowDisagreementDialogOnBootstrap;
        this.shouldShowPermissionRationalesDialogOnBootstrap =
                shouldShowPermissionRationalesDialogOnBootstrap;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test also rejects null, so equals(null) returns false instead of
        // throwing.
        if (!(o instanceof HomeScreenUiState)) return false;

        HomeScreenUiState other = (HomeScreenUiState) o;

        if (shouldShowAgreementDialogOnBootstrap !=
                other.shouldShowAgreementDialogOnBootstrap) return false;
        if (shouldShowDisagreementDialogOnBootstrap !=
                other.shouldShowDisagreementDialogOnBootstrap) return false;
        return shouldShowPermissionRationalesDialogOnBootstrap ==
                other.shouldShowPermissionRationalesDialogOnBootstrap;
    }

    @Override
    public int hashCode() {
        // Each flag adds 1 or 0 in a base-31 fold. For example, true, false, true gives
        // (1*31+0)*31+1 = 962. Every result lies in 0..993, so the sum cannot overflow.
        int hashCode = 0;
        hashCode = 31 * hashCode + (shouldShowAgreementDialogOnBootstrap ? 1 : 0 );
        hashCode = 31 * hashCode + (shouldShowDisagreementDialogOnBootstrap ? 1 : 0 );
        hashCode = 31 * hashCode + (shouldShowPermissionRationalesDialogOnBootstrap ? 1 : 0 );
        return hashCode;
    }

    @Override
    public String toString() {
        return "HomeScreenUiState(" +
                "shouldShowAgreementDialogOnBootstrap=" + shouldShowAgreementDialogOnBootstrap +
                ", shouldShowDisagreementDialogOnBootstrap=" + shouldShowDisagreementDialogOnBootstrap +
                ", shouldShowPermissionRationalesDialogOnBootstrap=" + shouldShowPermissionRationalesDialogOnBootstrap +
                ')';
    }
}
