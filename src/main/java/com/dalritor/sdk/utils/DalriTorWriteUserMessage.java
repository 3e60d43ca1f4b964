/*
 * Appends text lines to a properties file in a per-app storage directory and reads a "token" entry
 * back from that same file. A lazily created singleton resolves the directory once and creates it
 * if absent. writeLog passes each message as a Runnable to the shared thread utility's
 * singleThreadPool, where startWriteLog creates the file when needed and appends under the
 * instance lock. loadFileToken and deleteFileToken act on the same file directly on the caller's
 * thread.
 */
package com.dalritor.sdk.utils;

import android.text.TextUtils;

import com.dalritor.sdk.model.DalriTorConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class DalriTorWriteUserMessage {
    private static final String FILE_NAME = "CXUserInfo.properties";

    private String path;


    private DalriTorWriteUserMessage() {
        // Runs once, when getInstance first touches the holder class, and reads the activity from
        // the static config at that moment, so that field must already be set.
        path = new DalriTorGetStorageUtils().getStoragePath(DalriTorConfig.s_Activity, "cxuser");
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static DalriTorWriteUserMessage getInstance() {
        return DalriTorWriteUserMessageHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the instance, only on
     * first access, and class initialization runs once even under concurrent calls.
     */
    private static class DalriTorWriteUserMessageHolder {
        private static final DalriTorWriteUserMessage INSTANCE = new DalriTorWriteUserMessage();
    }

    private void startWriteLog(String msg) {
        synchronized (this) {
            // An empty path means no storage directory was resolved, so the message is dropped.
            if (TextUtils.isEmpty(path)) return;
            File logFile = new File(path + File.separator + FILE_NAME);
            if (!logFile.exists()) {
                try {
                    logFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Checked again because createNewFile can fail and only print the error; the append
            // runs only when the file is really there.
            if (logFile.exists())
                writeSdLog(logFile, msg);

        }
    }

    private void writeSdLog(File file, String msg) {
        FileOutputStream out = null;
        try {
            // Append mode, so each call adds one UTF-8 line after the existing content rather than
            // replacing it.
            out = new FileOutputStream(file, true);
            out.write((msg + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public void deleteFileToken() {
        if (TextUtils.isEmpty(path)) return;
        File file = new File(path + File.separator + FILE_NAME);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns null when no directory is known. Returns the value when the file parses and has a
     * non-empty "token" key. Returns "-1" otherwise, which includes a missing file, because the
     * resulting IOException is caught.
     */
    public String loadFileToken() {
        if (TextUtils.isEmpty(path)) return null;
        File file = new File(path + File.separator + FILE_NAME);
        try (FileInputStream fis = new FileInputStream(file)) {
            Properties prop = new Properties();
            prop.load(fis);
            if (!TextUtils.isEmpty(prop.getProperty("token")))
                return prop.getProperty("token");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "-1";
    }

    public void writeLog(final String msg) {

        // Wraps the call so the file write runs off the caller's thread; the lock in startWriteLog
        // keeps appends from interleaving.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                startWriteLog(msg);
            }
        };

        DalriTorThreadUtils.INSTANCE.singleThreadPool(runnable);

    }


}
