// Stand-in for Google Analytics' Logger (com.google.android.gms.analytics): the log level; at VERBOSE
// every hit is logged.
package com.google.android.gms.analytics;

public final class Logger {
    int level = LogLevel.INFO;

    public void setLogLevel(int level) {
        this.level = level;
    }

    /**
     * The library's WARNING and ERROR levels are absent here.
     */
    public static final class LogLevel {
        public static final int VERBOSE = 0;
        public static final int INFO = 1;
    }
}
