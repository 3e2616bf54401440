package com.oil.library.base;

import android.content.Context;

/** Holds the application context for library code that gets none passed in. */
public final class Latte {
    private static Context sContext;

    /** Called once by the application class. */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return sContext;
    }
}
