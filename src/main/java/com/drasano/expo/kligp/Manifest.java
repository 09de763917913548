/*
 * Holds the app's C2D_MESSAGE permission name as a constant for code to reference.
 */
package com.drasano.expo.kligp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.drasano.expo.kligp.permission.C2D_MESSAGE";
    }
}
