/*
 * Appends one log entry to a text file under external storage, and runs as a task on LogUtil's
 * thread pool. The folder is LogUtil.LOG_FILE_PATH as it stands when the task runs, and the file
 * takes the fileName given at construction.
 */
package com.dradafen.smart.common;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;

final class LogFileWriter implements Runnable {
    final String fileName;
    final String content;

    LogFileWriter(String fileName, String content) {
        this.fileName = fileName;
        this.content = content;
    }

    @Override
    public void run() {
        try {
            String dir = FileUtil.getExternalStoragePath() + "/" +
                    LogUtil.LOG_FILE_PATH;
            String fullPath = dir + "/" + fileName + ".txt";
            File file = new File(fullPath);
            // Missing folders and the file are created before appending; each write starts on a
            // new line, and any failure is printed and dropped so the pool thread keeps running.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            FileWriter writer = null;
            try {
                writer = new FileWriter(file, true);
                writer.write(new StringBuilder()
                        .append("\n")
                        .append(content).toString());
                writer.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    writer.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
