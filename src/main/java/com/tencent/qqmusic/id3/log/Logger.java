package com.tencent.qqmusic.id3.log;

import com.tencent.qqmusic.id3.parser.Id3Lib;
import com.tencent.qqmusic.id3.parser.Id3Log;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Logger of the tag parsers: formats a message with its arguments and writes it to android.util.Log
 * under the tag given to each call (prefixed with the logger's name when it has one). A Throwable
 * given last among the arguments is logged with its stack trace. When a host has set a sink with
 * Id3Lib.setLogger, the lines go to it instead.
 */
public class Logger {

    private final String name;

    public Logger(String name) {
        this.name = name;
    }

    /** One log line: its level (android.util.Log's), tag, text and the throwable, if any. */
    public static class Message {
        public final int level;
        public final String tag;
        public final String text;
        public final Throwable throwable;

        public Message(int level, String tag, String text, Throwable throwable) {
            this.level = level;
            this.tag = tag;
            this.text = text;
            this.throwable = throwable;
        }

        @Override
        public String toString() {
            return tag + ": " + text + (throwable == null ? "" : " " + throwable);
        }
    }

    public void log(Message message) {
        String tag = name.isEmpty() ? message.tag : name + "-" + message.tag;
        Id3Log sink = Id3Lib.getLogger();
        if (sink != null) {
            if (message.level >= Log.ERROR) {
                if (message.throwable != null) {
                    sink.e(tag, message.text, message.throwable);
                } else {
                    sink.e(tag, message.text);
                }
            } else if (message.level >= Log.INFO) {
                sink.i(tag, message.text);
            } else {
                sink.d(tag, message.text);
            }
            return;
        }
        if (message.throwable != null) {
            Log.println(message.level, tag, message.text + '\n' + Log.getStackTraceString(message.throwable));
        } else {
            Log.println(message.level, tag, message.text);
        }
    }

    public void debug(String tag, String format, Object... args) {
        log(Log.DEBUG, tag, format, args);
    }

    public void info(String tag, String format, Object... args) {
        log(Log.INFO, tag, format, args);
    }

    public void infoFormat(String tag, String format, Object... args) {
        log(Log.INFO, tag, format, args);
    }

    public void warn(String tag, String format, Object... args) {
        log(Log.WARN, tag, format, args);
    }

    public void error(String tag, String format, Object... args) {
        log(Log.ERROR, tag, format, args);
    }

    public void error(String tag, Throwable throwable) {
        log(new Message(Log.ERROR, tag, String.valueOf(throwable.getMessage()), throwable));
    }

    public void exception(String tag, Throwable throwable) {
        error(tag, throwable);
    }

    public void exceptionWithMessage(String tag, String message, Throwable throwable) {
        log(new Message(Log.ERROR, tag, message, throwable));
    }

    public void logException(String tag, String message, Throwable throwable) {
        log(new Message(Log.ERROR, tag, message, throwable));
    }

    public void logThrowable(String tag, Throwable throwable) {
        error(tag, throwable);
    }

    private void log(int level, String tag, String format, Object[] args) {
        Throwable throwable = null;
        if (args.length > 0 && args[args.length - 1] instanceof Throwable) {
            throwable = (Throwable) args[args.length - 1];
        }
        String text = format;
        if (args.length > 0) {
            try {
                text = String.format(format, args);
            } catch (IllegalFormatException e) {
                text = format;
            }
        }
        log(new Message(level, tag, text, throwable));
    }
}
