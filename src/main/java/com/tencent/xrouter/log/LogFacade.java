package com.tencent.xrouter.log;

import android.util.Log;

/**
 * A set printer replaces android.util.Log. enabled starts false and this class has no setter, so
 * every method returns before logging.
 */
public final class LogFacade {

  /**
   * The constructor is private and the state is static, so all callers share enabled and printer.
   */
  public static final LogFacade instance = new LogFacade();

  /**
   * When set to false all log messages are ignored.
   */
  private static boolean enabled = false;

  /**
   * A log printer, when provided will be used to handle all log messages.
   */
  private static LogPrinter printer;

  private LogFacade() {
  }

  /**
   * Log a message at the debug level.
   *
   * @param tag     identifies the source of a log message
   * @param message the message to log
   */
  public final void debug(String tag, String message) {
    if (!enabled) {
      return;
    }
    if (printer != null) {
      printer.debug(tag, message);
    } else {
      Log.d(tag, message);
    }
  }

  /**
   * Log a message at the error level.
   *
   * @param tag     identifies the source of a log message
   * @param message the message to log
   */
  public final void error(String tag, String message) {
    if (!enabled) {
      return;
    }
    if (printer != null) {
      printer.error(tag, message);
    } else {
      Log.e(tag, message);
    }
  }

  /**
   * Log a message at the info level.
   *
   * @param tag     identifies the source of a log message
   * @param message the message to log
   */
  public final void info(String tag, String message) {
    if (!enabled) {
      return;
    }
    if (printer != null) {
      printer.info(tag, message);
    } else {
      Log.i(tag, message);
    }
  }

  /**
   * Log a message at the warn level.
   *
   * @param tag     identifies the source of a log message
   * @param message the message to log
   */
  public final void warn(String tag, String message) {
    if (!enabled) {
      return;
    }
    if (printer != null) {
      printer.warn(tag, message);
    } else {
      Log.w(tag, message);
    }
  }

}
