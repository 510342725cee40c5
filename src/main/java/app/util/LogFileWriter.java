/*
 * Appends one block of text to <external storage>/<LogUtil.LOG_FILE_PATH>/<fileName>.txt. It is a
 * Runnable whose run() does the whole write.
 */
package app.util;

import android.os.Environment;

import com.dradafen.smart.common.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;

public final class LogFileWriter implements Runnable {
    public final String fileName;
    public final String content;

    public LogFileWriter(String fileName, String  content) {
        this.fileName = fileName;
        this.content = content;
    }

    @Override
    public void run() {
        try {
            String filePath = Environment.getExternalStorageDirectory().getPath() + "/" + LogUtil.LOG_FILE_PATH + "/" + fileName + ".txt";
            File file = new File(filePath);
            // Missing directories and the file itself are created before opening, so the first
            // write to a new name works.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }

            FileWriter writer = null;
            try {
                writer = new FileWriter(file, true);
                // The writer is in append mode and each entry starts with a newline, so earlier
                // entries stay in the file.
                writer.write("\n" + content);
                writer.flush();
            } catch (FileNotFoundException exception) {
                throw exception;
            } finally {
                if (writer != null) {
                    writer.close();
                }
            }
        } catch (Exception e) {
            // Any failure, including I/O errors, is only printed, so run() does not throw checked
            // exceptions.
            e.printStackTrace();
        }
    }
}
