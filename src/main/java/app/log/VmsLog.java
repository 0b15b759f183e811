/*
 * A static logging helper gated by two global flags: debugEnabled gates all logcat output and the
 * item log, and fileLogEnabled gates file writes. Both flags must be set before initPaths, which
 * reads them to pick the file locations that the file writers later reuse. The logcat methods
 * catch and drop their own exceptions.
 */
package app.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Formatter;
import java.util.Locale;

/**
 * Static logger writing to logcat and, when enabled, to log files.
 */
public class VmsLog {
    /**
     * Null until assigned; initPaths sets both only when file logging is enabled.
     */
    public static String logFilePath,
                         itemLogFilePath;

    /**
     * Switches for logcat output and for file output
     */
    public static boolean debugEnabled =
                          false,
                          fileLogEnabled;

    /**
     * Logs a formatted debug message prefixed with the calling method's name
     */
    public static void debugWithCaller(String tag, String format, Object... args) {
        if (debugEnabled) {
            try {
                // The initial capacity guesses 10 characters per argument, and the builder grows
                // if needed. Locale.US keeps number formatting independent of the device locale.
                StringBuilder sb = new StringBuilder(format.length() + (args == null ? 0 : args.length * 10));
                Formatter formatter = new Formatter(sb, Locale.US);

                // The method name comes from frame 4 of the current stack. A shorter stack throws,
                // and the catch drops it, so nothing is logged.
                StackTraceElement[] elements = Thread.currentThread().getStackTrace();
                Log.d("APPSEC_"+tag, elements[4].getMethodName() + " - " + formatter.format(format, args).toString());
            } catch (Exception ex) {
                // Mute the exception
            }
        }
    }

    /**
     * Sets the log file paths
     */
    public static void initPaths(Context context) {
        // With file logging off, the paths are left unchanged, so enabling it later needs another
        // call.
        if (!fileLogEnabled) { return; }

        // In debug mode the paths are fixed shared-storage paths. A failed mkdirs is not detected
        // here.
        if (debugEnabled) {
            logFilePath = "/sdcard/VMS/mslog.txt";
            itemLogFilePath = "/sdcard/VMS/ms_item_log.txt";
            //noinspection ResultOfMethodCallIgnored
            new File(new File(logFilePath).getParent()).mkdirs();
            //noinspection ResultOfMethodCallIgnored
            new File(new File(itemLogFilePath).getParent()).mkdirs();
        } else {
            // Otherwise both files sit in the app-specific external directory Log. Here the item
            // file is item_mslog.txt rather than ms_item_log.txt.
            File logFile = new File(context.getExternalFilesDir("Log"), "mslog.txt");
            logFilePath = logFile.getAbsolutePath();
            File itemLogFile = new File(context.getExternalFilesDir("Log"), "item_mslog.txt");
            itemLogFilePath = itemLogFile.getAbsolutePath();
        }
    }

    /**
     * Sends ex.toString() to logcat at error level and the stack trace to standard error. Nothing
     * goes to the log files.
     */
    public static void logException(Exception ex) {
        if (debugEnabled) {
            try {
                Log.e("APPSEC", ex.toString());
                ex.printStackTrace();
            } catch (Exception e) {
                // Mute the exception
            }
        }
    }

    public static void logDebug(String message) {
        if (debugEnabled) {
            try {
                Log.d("APPSEC", message);
                // The file copy happens only if fileLogEnabled is also set, because appendToFile
                // checks it itself.
                appendToFile(message);
            } catch (Exception ex) {
                // Mute the exception
            }
        }
    }

    public static void logExceptionWithTag(String tag, Exception ex) {
        if (debugEnabled) {
            try {
                Log.e("APPSEC"+tag, ex.getMessage());
                ex.printStackTrace();
            } catch (Exception e) {
                // Mute the exception
            }
        }
    }

    public static void logDebugWithTag(String tag, String message) {
        if (debugEnabled) {
            try {
                Log.d("APPSEC"+tag, message);
                appendToFile("["+tag+"]"+message);
            } catch (Exception ex) {
                // Mute the exception
            }
        }
    }


    public static void debugFormattedWithTag(String tag, String format, Object... args) {
        if (debugEnabled) {
            try {
                StringBuilder sb = new StringBuilder(format.length() + (args == null ? 0 : args.length * 10));
                Formatter formatter = new Formatter(sb, Locale.US);
                Log.d("APPSEC"+tag, formatter.format(format, args).toString());
            } catch (Exception ex) {
                // Mute the exception
            }
        }
    }

    public static void errorFormattedWithTag(String tag, String format, Object... args) {
        if (debugEnabled) {
            try {
                StringBuilder sb = new StringBuilder(format.length() + (args == null ? 0 : args.length * 10));
                Formatter formatter = new Formatter(sb, Locale.US);
                Log.e("APPSEC"+tag, formatter.format(format, args).toString());
            } catch (Exception ex) {
                // Mute the exception
            }
        }
    }

    /**
     * Appends a timestamped message to the main log file
     */
    public static void appendToFile(String message) {
        if (fileLogEnabled) {
            try {
                String timeStamp = new SimpleDateFormat("[yyyy-MM-dd:HH-mm-ss]: ").format(Calendar.getInstance().getTime());
                // Opens the file in append mode on every call; closing flushes and releases it, so
                // no handle is kept between calls.
                PrintWriter out = new PrintWriter(new FileOutputStream(logFilePath, true), true);
                out.append(timeStamp + message);
                out.close();
            } catch (FileNotFoundException ex) {
                // Mute the exception
            }
        }
    }

    /**
     * Appends a message to the item log file
     */
    public static void writeToFile(String message){
        // Item-log writes need both flags, whereas appendToFile checks only fileLogEnabled.
        if (debugEnabled && fileLogEnabled) {
            if (debugEnabled) {
                try {
                    File itemLog = new File(itemLogFilePath);
                    if (!itemLog.getParentFile().exists()) { itemLog.getParentFile().mkdirs(); }
                    if (itemLog.exists()) { // If the log file is larger than 2MB, wipe it out for not bloating disk
                        // 1L << 21 is 2,097,152 bytes. The size check runs before appending, so
                        // the file can pass that size by one message and is then deleted on the
                        // next call.
                        if (itemLog.length() > (1L << 21)) { itemLog.delete(); }
                    }
                    PrintWriter out = new PrintWriter(new FileOutputStream(itemLogFilePath, true), true);
                    out.append(message);
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    // Failures here are printed to standard error rather than silenced.
                    e.printStackTrace();
                }
            }
        }
    }
}
