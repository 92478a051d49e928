/*
 * Implements ILog by printing each entry as one timestamped line, with error entries and
 * exceptions on standard error and all others on standard output. Sub-logs are new instances whose
 * name extends the parent's with a dot, so names nest like "Test.HttpDownloader".
 */
package com.torsara.common.logging;

import java.io.PrintStream;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.joda.time.DateTime;

/**
 * ILog that writes one line per entry to the console: time, level, name, message.
 */
public class ConsoleLog implements ILog {
    private final String _name;

    public ConsoleLog(String name) {
        _name = name;
    }

    @Override
    public ILog getSubLog(Object owner) {
        // A String owner is used as is and anything else by its simple class name, so owner must
        // not be null.
        String ownerName = owner instanceof String ? (String) owner : owner.getClass().getSimpleName();
        return new ConsoleLog(_name + "." + ownerName);
    }

    @Override
    public void verbose(String message) {
        write(System.out, "VERBOSE", message);
    }

    @Override
    public void debug(String format, Object... args) {
        write(System.out, "DEBUG", format(format, args));
    }

    @Override
    public void info(String message) {
        write(System.out, "INFO", message);
    }

    @Override
    public void warn(String format, Object... args) {
        write(System.out, "WARN", format(format, args));
    }

    @Override
    public void error(String format, Object... args) {
        write(System.err, "ERROR", format(format, args));
    }

    @Override
    public void exception(Throwable throwable, String message) {
        // The full stack trace, causes included, follows the message, so one entry can span many
        // lines.
        write(System.err, "ERROR", message + ": " + ExceptionUtils.getStackTrace(throwable));
    }

    private static String format(String format, Object... args) {
        // A message without arguments is printed as it is, so a '%' in it needs no escaping.
        return args.length == 0 ? format : String.format(format, args);
    }

    private void write(PrintStream stream, String level, String message) {
        // Prints e.g. "12:00:00.000 WARN [Test.FontGenerator] text", with local clock time to the
        // millisecond.
        stream.println(DateTime.now().toString("HH:mm:ss.SSS") + " " + level + " [" + _name + "] " + message);
    }
}
