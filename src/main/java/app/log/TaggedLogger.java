/*
 * A logger in which the constructor and every method accept arguments and do nothing. Calls cost
 * only argument evaluation, including the varargs array.
 */
package app.log;

/**
 * Logger whose methods do nothing.
 */
@SuppressWarnings({"unused", "EmptyMethod"})
public class TaggedLogger {
    public TaggedLogger(String tag, String classLabel) { }

    public void release() { }

    public void logException (Exception ex){ }

    public void debug(String message, Object... params) { }

    public void info(String message, Object... params) { }

    public void error(String message, Object... params) { }
}
