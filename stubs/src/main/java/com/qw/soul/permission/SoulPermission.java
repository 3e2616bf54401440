// Stand-in for SoulPermission: opens this app's page in the system settings.
package com.qw.soul.permission;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class SoulPermission {
    private static final SoulPermission INSTANCE = new SoulPermission();

    public static SoulPermission getInstance() {
        return INSTANCE;
    }

    public void goPermissionSettings() {
        Application app;
        try {
            // The running application, without the app having to hand it over first.
            app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        app.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", app.getPackageName(), null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
