package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push service, which this build can't reach: init registers nothing.
 */
public class OneSignal {

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public void init() {
        }
    }
}
