package com.dorlebex.hitfit.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The apps the user installed, for the list of apps whose notifications go to the watch.
 */
public class ApkInfoUtils {

    /**
     * Installed packages that are not system apps, sorted by their label.
     */
    public static List<PackageInfo> getApkInfoList(final PackageManager pm) {
        List<PackageInfo> apps = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            if (app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.add(info);
            }
        }
        Collections.sort(apps, new Comparator<PackageInfo>() {
            @Override
            public int compare(PackageInfo a, PackageInfo b) {
                return String.valueOf(a.applicationInfo.loadLabel(pm))
                        .compareToIgnoreCase(String.valueOf(b.applicationInfo.loadLabel(pm)));
            }
        });
        return apps;
    }
}
