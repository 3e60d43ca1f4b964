/*
 * Logging front end for the SDK; the static methods forward to Companion. Companion drops debug
 * and verbose output unless enable(true) was called, joins the message parts and appends the file
 * and line of a matching stack frame. Every line is written under the Android tag "GCSDK", with
 * the caller's tag in brackets. OPEN_LOG is the only mutable state; all callers share it, and it
 * has no synchronisation.
 */
package com.hihonor.gamecenter.gcjointsdk.utils;

import android.text.TextUtils;
import android.util.Log;

public final class GCLog {

    private static final String TAG = "HonorGameSDK";
    private static final String COMMON_TAG = "GCSDK";
    /**
     * Starts false, so d and v output is dropped until enable(true), while i, w and e always
     * print.
     */
    private static boolean OPEN_LOG = false;
    /**
     * Holds the same nine spaces that log appends inline before the caller location.
     */
    private static final String SPACE_9 = "         ";
    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        /**
         * Returns null when no frame matches; otherwise returns text such as
         * "(ReflectUtils.java:644)" built from the frame's file name and line number, and a
         * missing file name prints as "null".
         */
        private final String callerLocation(String tag) {
            StringBuilder sb = new StringBuilder();
            sb.append("(");
            StackTraceElement findCallerElement =
                    findCallerElement(tag);
            if (findCallerElement == null) {
                return null;
            }
            sb.append(findCallerElement.getFileName());
            sb.append(":");
            sb.append(findCallerElement.getLineNumber());
            sb.append(")");
            return sb.toString();
        }

        // debug and verbose output only when logging is enabled
        private final void log(String tag, int level, String... messages) {
            // The level numbers match the android.util.Log calls in the switch below: 2 verbose, 3
            // debug, 4 info, 5 warn, 6 error.
            if (!GCLog.OPEN_LOG && (level == 3 || level == 2)) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            int length = messages.length;
            int index = 0;
            // Joins the parts with ", " and leaves no trailing separator: {"a","b"} gives "a, b",
            // because the index check breaks out before the comma that would follow the last part.
            while (index < length) {
                String message = messages[index];
                index++;
                sb.append(message);
                if (index == messages.length) {
                    break;
                }
                sb.append(", ");
            }
            String callerLocation = callerLocation(tag);
            String formatMessage;
            // Without a location, the body is "tag: message", or just the tag when the message is
            // empty, or just the message when the tag is empty.
            if (TextUtils.isEmpty(callerLocation)) {
                StringBuilder sb2 = new StringBuilder();
                if (!TextUtils.isEmpty(tag)) {
                    sb2.append(tag);
                    if (!TextUtils.isEmpty(sb.toString())) {
                        sb2.append(": ");
                        sb2.append(sb.toString());
                    }
                } else {
                    sb2.append(sb.toString());
                }
                formatMessage = sb2.toString();
            } else {
                // With a location, the tag is left out of the body and the location follows the
                // message after nine spaces, e.g. "failed         (ReflectUtils.java:644)".
                StringBuilder sb3 = new StringBuilder();
                sb3.append(sb.toString());
                sb3.append("         ");
                sb3.append(formatMessage(callerLocation));
                formatMessage = sb3.toString();
            }
            // Each line is prefixed with the caller's tag in brackets, so the no-location case
            // shows the tag twice, e.g. "[Foo]Foo: hi"; levels outside 2 to 6 print nothing.
            switch (level) {
                case 2:
                    StringBuilder sb4 = new StringBuilder();
                    sb4.append("[");
                    sb4.append(tag);
                    sb4.append("]");
                    sb4.append(formatMessage);
                    Log.v(COMMON_TAG, sb4.toString());
                    return;
                case 3:
                    StringBuilder sb5 = new StringBuilder();
                    sb5.append("[");
                    sb5.append(tag);
                    sb5.append("]");
                    sb5.append(formatMessage);
                    Log.d(COMMON_TAG, sb5.toString());
                    return;
                case 4:
                    StringBuilder sb6 = new StringBuilder();
                    sb6.append("[");
                    sb6.append(tag);
                    sb6.append("]");
                    sb6.append(formatMessage);
                    Log.i(COMMON_TAG, sb6.toString());
                    return;
                case 5:
                    StringBuilder sb7 = new StringBuilder();
                    sb7.append("[");
                    sb7.append(tag);
                    sb7.append("]");
                    sb7.append(formatMessage);
                    Log.w(COMMON_TAG, sb7.toString());
                    return;
                case 6:
                    StringBuilder sb8 = new StringBuilder();
                    sb8.append("[");
                    sb8.append(tag);
                    sb8.append("]");
                    sb8.append(formatMessage);
                    Log.e(COMMON_TAG, sb8.toString());
                    return;
                default:
                    return;
            }
        }

        private final String formatMessage(String location) {
            return location;
        }

        // first stack frame whose class name contains the tag
        private final StackTraceElement findCallerElement(String tag) {
            // The scan starts at the top of the current thread's stack, so an empty tag matches
            // the very first frame, and a null tag throws NullPointerException from contains.
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            int length = stackTrace.length;
            int index = 0;
            while (index < length) {
                StackTraceElement stackTraceElement = stackTrace[index];
                index++;
                String className = stackTraceElement.getClassName();
                if (className.contains(tag)) {
                    return stackTraceElement;
                }
            }
            return null;
        }

        public final String getThrowableMessage(Throwable t) {
            String message = t.getMessage();
            // Maps a null message to "", so callers can log the result without a null check.
            return message == null ? "" : message;
        }

        /**
         * The one-argument forms use the default tag "HonorGameSDK".
         */
        public final void d(String str) {
            d(GCLog.TAG, str);
        }

        public final void d(String tag, String str) {
            log(tag, 3, str);
        }

        public final void e(String str) {
            e(GCLog.TAG, str);
        }

        public final void e(String tag, String str) {
            log(tag, 6, str);
        }

        public final void e(String tag, String str, Exception exception) {
            // Writes the same output as e(tag, str); the exception itself is not included.
            log(tag, 6, str);
        }

        public final void enable(boolean enabled) {
            // Changes debug and verbose output for every caller at once, since OPEN_LOG is a
            // single static flag.
            GCLog.OPEN_LOG = enabled;
        }

        public final void i(String str) {
            i(GCLog.TAG, str);
        }

        public final void i(String tag, String str) {
            log(tag, 4, str);
        }

        public final void v(String str) {
            v(GCLog.TAG, str);
        }

        public final void v(String tag, String str) {
            log(tag, 2, str);
        }

        public final void w(String str) {
            w(GCLog.TAG, str);
        }

        public final void w(String tag, String str) {
            log(tag, 5, str);
        }
    }

    private GCLog() {
    }

    /**
     * The static forms forward to the Companion singleton, so GCLog.d(...) and
     * GCLog.Companion.d(...) behave the same.
     */
    public static final String getThrowableMessage(Throwable t) {
        return Companion.getThrowableMessage(t);
    }

    public static final void d(String str) {
        Companion.d(str);
    }

    public static final void d(String tag, String str) {
        Companion.d(tag, str);
    }

    public static final void e(String str) {
        Companion.e(str);
    }

    public static final void e(String tag, String str) {
        Companion.e(tag, str);
    }

    public static final void e(String tag, String str, Exception exception) {
        Companion.e(tag, str, exception);
    }

    public static final void enable(boolean enabled) {
        Companion.enable(enabled);
    }

    public static final void i(String str) {
        Companion.i(str);
    }

    public static final void i(String tag, String str) {
        Companion.i(tag, str);
    }

    public static final void v(String str) {
        Companion.v(str);
    }

    public static final void v(String tag, String str) {
        Companion.v(tag, str);
    }

    public static final void w(String str) {
        Companion.w(str);
    }

    public static final void w(String tag, String str) {
        Companion.w(tag, str);
    }
}
