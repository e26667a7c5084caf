/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package com.fenrolix.nandanocnicv2;

public final class Manifest {
    public static final class permission {

        public static final String C2D_MESSAGE="com.fenrolix.nandanocnicv2.permission.C2D_MESSAGE";
    }

}
