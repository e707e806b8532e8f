/* Stand-in for the com.quicksdk sign-in and payment SDK (no registry serves it): channel details. */
package com.quicksdk;

public class Extend {
    /** The channel type this stand-in reports. */
    public static final int CHANNEL_TYPE = 0;

    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return CHANNEL_TYPE;
    }
}
