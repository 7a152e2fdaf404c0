/*
 * Defines the C2D_MESSAGE permission name as a string constant.
 */
package com.mivanor.gpattestseries;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.androidhive.pushnotifications.permission.C2D_MESSAGE";
    }
}
