/*
 * Starts a call through the application context held by Latte. FLAG_ACTIVITY_NEW_TASK is added
 * because that context is not an activity.
 */
package com.oil.library.utils;

import android.content.Intent;
import android.net.Uri;

import com.oil.library.base.Latte;

public final class PhoneUtils {
    /** Dials the number at once (ACTION_CALL, needs CALL_PHONE). */
    public static void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Latte.getApplicationContext().startActivity(intent);
    }
}
