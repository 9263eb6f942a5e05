package com.valbetor.umepos;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * The host's side of ARouter's start: on a device ARouter lists its generated route tables by
 * reading the app's dex files, which a JVM does not have; this lists the same classes from the
 * class path.
 */
@Implements(ClassUtils.class)
public class ShadowRouteIndex {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> names = new HashSet<>();
        String path = packageName.replace('.', '/');
        Enumeration<URL> dirs = ShadowRouteIndex.class.getClassLoader().getResources(path);
        while (dirs.hasMoreElements()) {
            File[] files = new File(dirs.nextElement().toURI()).listFiles();
            if (files == null) continue;
            for (File f : files) {
                if (f.getName().endsWith(".class")) {
                    names.add(packageName + "." + f.getName().substring(0, f.getName().length() - 6));
                }
            }
        }
        return names;
    }
}
