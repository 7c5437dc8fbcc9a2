/*
 * Holds this app's C2D_MESSAGE permission name as a constant.
 */
package com.zalranex.android_summerslushy;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.zalranex.android_summerslushy.permission.C2D_MESSAGE";
    }
}
