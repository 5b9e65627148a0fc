/*
 * Exposes the package's C2D_MESSAGE permission name as a string constant.
 */
package com.obsatix.club21android;

public final class Manifest {
    public final static class permission {
        public final static String C2D_MESSAGE = "com.obsatix.club21android.permission.C2D_MESSAGE";
    }
}
