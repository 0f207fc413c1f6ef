/*
 * Writes app logs to files under the app cache directory in two independent ways. writeLogFile
 * appends one line to a named file in a hitfit folder whenever PrefKeys.logEnabled is true. The
 * singleton's first getInstance creates a hitfit_log folder and records the process id.
 * startLogcat then runs a background thread that launches a logcat command. The thread copies each
 * non-empty line containing that id, prefixed with the current date-time, into a GPS-named, dated
 * log file.
 */
package com.dorlebex.hitfit.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class LogWriter {
    private static LogWriter instance;

    private LogcatThread logcatThread = null;
    private int pid;

    /**
     * Static and reset by each initLogDir call; startLogcat passes it to the thread, so initLogDir
     * must run first, which the constructor guarantees.
     */
    private static String logDir;

    private class LogcatThread extends Thread {
        private Process process;
        private BufferedReader reader = null;
        /**
         * Checked before and after each blocking readLine; nothing in this class sets it false, so
         * the loop otherwise ends only when the logcat output closes or a read fails.
         */
        private boolean running = true;
        String command = null;
        private FileOutputStream output = null;
        private String pid;

        public LogcatThread(String pid, String dir) {
            this.pid = pid;
            try {
                // If the file cannot be opened, output stays null and the thread still reads
                // logcat but discards every line.
                File path = new File(dir, "GPS-" + HitFitUtils.getCurrentDate() + ".log");
                output = new FileOutputStream(path);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            command = "logcat *:e *:i *:d | grep \"(" + this.pid + ")\"";
        }

        @Override
        public void run() {
            try {
                process = Runtime.getRuntime().exec(command);
                reader = new BufferedReader(new InputStreamReader(
                        process.getInputStream()), 1024);

                String line = null;
                while (running && (line = reader.readLine()) != null) {
                    if (!running) {
                        break;
                    }
                    if (line.length() == 0) {
                        continue;
                    }
                    // The pid is matched as a plain substring, so any line containing those digits
                    // anywhere is kept.
                    if (output != null && line.contains(pid)) {
                        output.write((HitFitUtils.getCurrentDateTime() + "  "
                                + line + "\n").getBytes());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Cleanup runs both on a normal end and after an IOException: the logcat process
                // is destroyed first, then the reader and the file are closed.
                if (process != null) {
                    process.destroy();
                    process = null;
                }
                if (reader != null) {
                    try {
                        reader.close();
                        reader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    output = null;
                }
            }
        }
    }

    private LogWriter(Context context) {
        initLogDir(context);
        pid = android.os.Process.myPid();
    }

    public static void writeLogFile(String content, String fileName) {
        // The flag is read on every call, so changing it at runtime takes effect on the next
        // write.
        if (PrefKeys.logEnabled) {
            File path = new File(HitFitApplication.getInstance().getCacheDir()
                    .getAbsolutePath() + "/hitfit");
            if (!path.exists()) {
                path.mkdirs();
            }
            File file = new File(path.getAbsolutePath(), fileName);
            BufferedWriter bw = null;
            try {

                // Opened in append mode and closed again before returning, so each call adds one
                // CRLF-terminated line and keeps no handle open.
                bw = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(file, true)));
                bw.write(content + "\r\n");
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    public static LogWriter getInstance(Context context) {
        if (instance == null) {
            instance = new LogWriter(context);
        }
        return instance;
    }

    public void startLogcat() {
        // The thread is created once per singleton, and a Thread can be started only once, so
        // startLogcat must be called at most once.
        if (logcatThread == null) {
            logcatThread = new LogcatThread(String.valueOf(pid), logDir);
        }
        logcatThread.start();
    }

    public void initLogDir(Context context) {
        logDir = HitFitApplication.getInstance().getCacheDir()
                .getAbsolutePath()
                + File.separator + "hitfit_log";
        File dir = new File(logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
