// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics), which no registry here
// serves: only the members this app uses. It sends nothing anywhere; it keeps the lines it is
// given, the most recent ones, as the crash log would. See README.md, "Stand-ins".
package com.google.firebase.crashlytics;

import java.util.ArrayDeque;
import java.util.Deque;

public class FirebaseCrashlytics {

    private static final int MAX_LINES = 64;
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Deque<String> lines = new ArrayDeque<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** Keeps the line with the crash log, dropping the oldest beyond the last 64. */
    public synchronized void log(String msg) {
        // This stub caps the log by line count. Crashlytics caps a session's log at 64 kB and
        // drops older entries.
        if (lines.size() == MAX_LINES)
            lines.removeFirst();
        lines.addLast(msg);
    }
}
