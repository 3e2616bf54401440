package com.oil.library.tools.dialog;

import oil.wlb.tyb.R;

public final class DialogUtils {
    /** The style of the app's custom-content dialogs. */
    public static int getStyle() {
        return R.style.DialogStyle;
    }
}
