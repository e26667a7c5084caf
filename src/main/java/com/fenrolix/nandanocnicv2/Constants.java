/*
 * Shared string constants: a log tag and a shared-preferences file name.
 */
package com.fenrolix.nandanocnicv2;

public class Constants {
    public static final String LOG_TAG = "makemachine";
    public static final String SHARED_PREFERENCES = "educsa_pro_prefs";
}
