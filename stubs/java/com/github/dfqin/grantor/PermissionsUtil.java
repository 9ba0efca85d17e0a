// Stand-in for Grantor 2.x (com.github.dfqin.grantor.PermissionsUtil): answers from the permissions the
// context holds (Context.checkSelfPermission), on the main thread: all held -> permissionGranted(all),
// otherwise permissionDenied(the ones not held).
package com.github.dfqin.grantor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class PermissionsUtil {

    /**
     * Unlike Grantor, which asks the user for any permission not yet held, this stub never
     * requests one: it only reports what the context already holds.
     */
    public static void requestPermission(Context context, final PermissionListener listener, final String... permission) {
        List<String> denied = new ArrayList<>();
        for (String p : permission) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        final String[] deniedArray = denied.toArray(new String[0]);
        Runnable answer = new Runnable() {
            @Override
            public void run() {
                if (deniedArray.length == 0) {
                    listener.permissionGranted(permission);
                } else {
                    listener.permissionDenied(deniedArray);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            answer.run();
        } else {
            new Handler(Looper.getMainLooper()).post(answer);
        }
    }
}
