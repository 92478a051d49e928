package com.torsara.common.logging;

/**
 * Logger handed to every component; warn, error and debug take String.format arguments.
 */
public interface ILog {

    /**
     * A log named after its owner: a String is the name itself, any other object gives its simple
     * class name.
     */
    ILog getSubLog(Object owner);

    /**
     * verbose and info take the message as it is, with no format arguments.
     */
    void verbose(String message);

    void debug(String format, Object... args);

    void info(String message);

    void warn(String format, Object... args);

    void error(String format, Object... args);

    void exception(Throwable throwable, String message);
}
