/*
 * Exposes the C2D_MESSAGE permission name as a constant string for code to reference.
 */
package com.ixnoria;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ixnoria.permission.C2D_MESSAGE";

    }
}
