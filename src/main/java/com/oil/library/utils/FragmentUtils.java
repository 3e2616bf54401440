/*
 * Removes all of a FragmentManager's fragments in one transaction, skipped when it holds none.
 * commitNowAllowingStateLoss applies it at once, even after state has been saved.
 */
package com.oil.library.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class FragmentUtils {
    /** Removes every fragment the manager holds. */
    public static void removeAll(FragmentManager fm) {
        if (fm.getFragments().isEmpty()) return;
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) ft.remove(f);
        ft.commitNowAllowingStateLoss();
    }
}
