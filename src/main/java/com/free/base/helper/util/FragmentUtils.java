/*
 * A single static helper that adds a fragment to a container in one transaction.
 */
package com.free.base.helper.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Fragment transactions.
 */
public final class FragmentUtils {

    /**
     * Adds the fragment into the container view. A null fragment (nothing configured) adds
     * nothing.
     */
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int containerId) {
        if (fragment == null) {
            return;
        }
        // commitAllowingStateLoss lets the add go through even after the host's state was saved;
        // the add is then lost if that saved state is restored.
        fragmentManager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }
}
