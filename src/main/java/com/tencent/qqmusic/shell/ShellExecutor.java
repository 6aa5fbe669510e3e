/*
 * Runs a shell command on a worker thread and returns its standard output, giving up after a
 * timeout. executeWithTimeout starts a CommandTask, waits up to the timeout for it, interrupts it
 * if it is still running, then returns whatever output it has set. The task runs the command and
 * drains stdout and stderr on two StreamReader threads. It then waits for the process to exit and
 * copies the stdout text into its output field.
 */
package com.tencent.qqmusic.shell;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ShellExecutor extends Thread {
    public static String execute(String command, long timeout) {
        return executeWithTimeout(command, timeout, 1000 /* ms */);
    }

    public static String executeWithTimeout(String command, long timeout, long waitTimeout) {
        CommandTask commandTask = new CommandTask(command, waitTimeout);
        commandTask.start();
        try {
            // Per Thread.join, a timeout of 0 waits without limit; if the caller is interrupted,
            // the interrupt flag is set again so its owner still sees it.
            commandTask.join(timeout);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }

        // A task still running is interrupted and not waited for, so after a timeout the returned
        // output is usually null.
        if (commandTask.isAlive()) {
            commandTask.interrupt();
        }
        return commandTask.getOutput();
    }

    public static class CommandTask extends Thread {

        private String output;
        private String command;

        public CommandTask(String command, long timeOut) {
            Integer.valueOf(0);
            output = null;
            this.command = null;
            setCommand(command);
            setTimeout(timeOut);
        }

        public void setExitCode(Integer integer) {
        }

        public void setTimeout(long timeOut) {
        }

        public String getCommand() {
            return command;
        }

        @Override
        public void run() {
            Process p = null;
            try {
                p = Runtime.getRuntime().exec(getCommand());
                StreamReader coutReader = new StreamReader(p.getInputStream());
                coutReader.start();
                // stderr is read and discarded so the process does not stall on a full error pipe.
                new StreamReader(p.getErrorStream()).start();
                int exitCode = p.waitFor();
                try {
                    // Waits at most one second for stdout to be fully read after exit; a reader
                    // still running is interrupted, and its result may still be null.
                    coutReader.join(1000 /* ms */);
                } catch (InterruptedException ex) {
                }
                if (coutReader.isAlive()) {
                    coutReader.interrupt();
                }
                String result = coutReader.getResult();

                setExitCode(exitCode);
                setOutput(result);
            } catch (IOException e) {
                setExitCode(Integer.MAX_VALUE);
            } catch (InterruptedException e) {
                setExitCode(Integer.MIN_VALUE);
            } finally {
                if (p != null) {
                    // destroy in finally ends the child process even when waitFor was interrupted.
                    p.destroy();
                }
            }
        }

        public void setCommand(String command) {
            this.command = command;
        }

        public void setOutput(String output) {
            this.output = output;
        }

        public String getOutput() {
            return output;
        }
    }

    public static class StreamReader extends Thread {
        private String result;
        private InputStream stream = null;

        public StreamReader(InputStream stream) {
            setStream(stream);
        }

        public void setStream(InputStream stream) {
            this.stream = stream;
        }

        @Override
        public void run() {
            StringBuilder buffer = new StringBuilder();
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(stream));
                String line = bufferedReader.readLine();
                while (line != null) {
                    // Lines are joined with no separator, so the output "a\nb\n" yields "ab".
                    buffer.append(line);
                    line = bufferedReader.readLine();
                }
                bufferedReader.close();
                setResult(buffer.toString());
            } catch (Exception ex) {
                // Any read error discards the partial text and leaves the result null.
                setResult(null);
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException ex) {
                    }
                }
            }
        }


        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
