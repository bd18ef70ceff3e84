/*
 * Writes log text into one encrypted log file. open checks or creates the file and its header,
 * then starts a tlog_write HandlerThread, and write posts content to that thread as message 1.
 * appendToBuffer collects plain bytes in a heap ByteBuffer; when the next piece no longer fits, it
 * encrypts the buffered bytes, prefixes their length and hands the record to writeToFile.
 * writeToFile moves to a new file when the roll time passes (ONEFILE) or when the file reaches
 * maxFileSize. flushBuffer writes out what is still buffered, close flushes and closes the file,
 * and rotateFile renames the current file aside and starts a fresh one; maxFileSize and bufferSize
 * are static, so every instance shares them.
 */
package com.taobao.tao.log.writer;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.tao.log.LogConfig;
import com.taobao.tao.log.LogFileUtils;
import com.taobao.tao.log.LogHeader;
import com.taobao.tao.log.Monitor;
import com.taobao.tao.log.TLogFileSaveStrategy;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * 日志文件的管理类
 */
public class LogFileManager {
    private RandomAccessFile randomAccessFile;
    private FileChannel fileChannel;
    private File currentFile;
    private String fileName;
    /**
     * Shared by all instances; it is -1 until the first open reads it from LogFileUtils, and open
     * refuses to proceed while it stays zero or below.
     */
    private static long maxFileSize = -1;
    /**
     * Static. In small-buffer mode every open sets it to a fifth of 51200, that is 10240.
     */
    private static int bufferSize = 50 * 1024;
    /**
     * Started at the end of a successful open; write posts only while this thread's looper is
     * alive.
     */
    private HandlerThread writeThread;
    private Handler writeHandler;

    /**
     * Holds plain, not yet encrypted log bytes, with position() giving the number of bytes
     * waiting; it is created in open, so appendToBuffer and flushBuffer depend on open having
     * succeeded.
     */
    private ByteBuffer buffer;

    protected LogFileManager(String fileName) {
        this.fileName = fileName;
    }

    /**
     * 初始化缓冲区和日志文件，并启动写线程
     */
    protected boolean open() {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        try {
            // maxFileSize is loaded once per process, and later opens reuse the static value.
            if (maxFileSize <= 0) {
                maxFileSize = LogFileUtils.getMaxFileSize(LogConfig.getContext());
            }
            //检查文件大小的合法性
            if (maxFileSize <= 0) {
                return false;
            }
            // Small-buffer mode overwrites the static bufferSize, which then also governs
            // appendToBuffer's fit test for every instance.
            if (LogConfig.useLargeBuffer) {
                buffer = ByteBuffer.allocate(bufferSize);
            } else {
                bufferSize = 50 * 1024 / 5;
                buffer = ByteBuffer.allocate(bufferSize);
            }

            currentFile = new File(fileName);
            // 当文件存在时，检查前4个字节是否为日志文件头标识，第5个字节是否为版本号5。
            // 不符合则删除这个文件，重新创建一个同名的文件并写入文件头；符合则在文件末尾继续写。
            // 如果文件不存在，创建文件，写入头。
            if (currentFile.exists()) {
                FileInputStream fileInputStream = new FileInputStream(currentFile);
                BufferedInputStream inputStream = new BufferedInputStream(fileInputStream);
                byte[] header = new byte[5];
                // A file shorter than five bytes leaves the rest of header as zeros, so its fifth
                // byte is not 5; the file is then treated as invalid and recreated.
                inputStream.read(header);
                boolean fileChange = false;
                for (int i = 0; i < 5; i++) {
                    if (i < 4 && LogHeader.magicBytes[i] != header[i]) {
                        fileChange = true;
                        break;
                    }
                    // 最后一个字节是版本号
                    if (i >= 4 && header[i] != 5) {
                        fileChange = true;
                    }
                }
                inputStream.close();
                fileInputStream.close();
                if (fileChange) {
                    // The invalid file is deleted and recreated empty, so its old content is lost
                    // before the new header is written.
                    currentFile.delete();
                    boolean result = createFile(currentFile);
                    if (result) {
                        //创建文件的输出流
                        randomAccessFile = new RandomAccessFile(currentFile, "rwd");
                        // The file is opened in mode rwd, so each content write reaches the
                        // storage device synchronously.
                        fileChannel = randomAccessFile.getChannel();
                        //写入Log需要的头文件
                        writeHeader(fileChannel);
                    } else {
                        return false;
                    }

                } else {
                    //创建文件的输出流
                    randomAccessFile = new RandomAccessFile(currentFile, "rwd");
                    fileChannel = randomAccessFile.getChannel();
                    // A valid existing file is appended to, so new records follow the earlier ones
                    // after the header.
                    fileChannel.position(randomAccessFile.length());
                }
            } else {
                //没有文件先创建一个文件
                boolean result = createFile(currentFile);
                if (result) {
                    String str = currentFile.getName();
                    if (!TextUtils.isEmpty(str)) {
                        // Only a newly created file records its base name; reopening an existing
                        // file does not.
                        LogFileUtils.recordFileName(LogFileUtils.getBaseName(str));
                    }

                    //创建文件的输出流
                    randomAccessFile = new RandomAccessFile(currentFile, "rwd");
                    fileChannel = randomAccessFile.getChannel();
                    //写入Log需要的头文件
                    writeHeader(fileChannel);
                } else {
                    return false;
                }
            }
            // In MOREFILE mode the absolute path is stored under tlog_current_file_name plus the
            // process name. WriteHandler reads this key when it creates a LogFileManager, so the
            // same file is reused.
            if (LogConfig.getSaveStrategy() == TLogFileSaveStrategy.MOREFILE) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences
                        (LogConfig.getContext());
                SharedPreferences.Editor edit = preferences.edit();
                if (currentFile != null) {
                    edit.putString("tlog_current_file_name" + LogFileUtils.getProcessName(LogConfig.getContext())
                            , currentFile.getAbsolutePath());
                    edit.apply();
                }
            }
            // The thread and handler are created last, so a failed open leaves no thread running.
            writeThread = new HandlerThread("tlog_write");
            writeThread.start();
            writeHandler = new LogFileHandler(this, writeThread.getLooper());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true only when the parent directory exists or could be made and createNewFile
     * created the file; createNewFile gives false for a file that already exists. A null file
     * gives false, and a directory failure or an IOException is reported to Monitor with the file
     * path as the value.
     */
    private boolean createFile(File logFile) {
        boolean createResult = false;
        if (logFile != null) {
            createResult = true;
            File parentFile = logFile.getParentFile();
            boolean makeResult = true;
            if (!parentFile.exists()) {
                makeResult = parentFile.mkdirs();
            }
            createResult = createResult & makeResult;
            if (createResult) {
                try {
                    createResult = createResult & logFile.createNewFile();
                    Monitor.reportSuccessMonitor(Monitor.TLOG_MODULE, Monitor.POINT_CREATE_FILE_SUCCESSED, "");
                } catch (IOException e) {
                    Monitor.reportFailureWithCode(Monitor.TLOG_MODULE, Monitor.POINT_CREATE_FILE_FAILED, logFile.getAbsolutePath(), e.getMessage());
                    e.printStackTrace();
                    return false;
                }
            } else {
                Monitor.reportFailureWithCode(Monitor.TLOG_MODULE, Monitor.POINT_CREATE_FILE_FAILED, logFile.getAbsolutePath(), "Directory create failed");
            }
        }
        return createResult;
    }

    /**
     * 把要写的内容写入到文件中
     *
     * @param content 日志内容
     */
    public void write(String content) {

        // The content is dropped when the handler is missing or its thread has stopped, for
        // example after open failed.
        if (writeHandler != null && writeHandler.getLooper().getThread().isAlive())
        {
            Message msg = writeHandler.obtainMessage();
            msg.what = 1;
            msg.obj = content;
            writeHandler.sendMessage(msg);
        }
    }


    final void appendToBuffer(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Content is converted with the platform default charset.
        byte[] contentBytes = content.getBytes();


        // Nothing is buffered while no encryptor is configured, so pieces passed in before setup
        // are discarded.
        if (LogConfig.getEncryptor() == null) {
            return;
        }

        // Example with bufferSize 51200: at position 51000 a 300-byte piece does not fit (51300 >
        // 51200). The 51000 buffered bytes are encrypted and written as one record, the buffer is
        // rewound, and the 300 bytes are stored from position 0.
        if (buffer.position() + contentBytes.length <= bufferSize) {
            long position = 0;
            try {
                position = buffer.position();
                buffer.put(contentBytes);
            } catch (BufferOverflowException e) {
                e.printStackTrace();
                Log.e("TLog.LogFileManager", "position is : " + position + "  and contentBytes.length is " + contentBytes.length);
            }
        } else {//超出缓冲区，写到硬盘，清空缓冲区
            //如果缓冲区有日志数据，则进行写入文件
            byte[] tempBuffer = new byte[buffer.position()];
            // Only the first position() bytes of the backing array are live; bytes after that may
            // be left over from before the last rewind.
            byte[] array = buffer.array();
            System.arraycopy(array, 0, tempBuffer, 0, buffer.position());
            //对日志进行加密
            byte[] encryptionBytes = LogConfig.getEncryptor().encrypt(tempBuffer);
            if (encryptionBytes != null) {
                // Each record on disk is the length prefix from LogFileUtils followed by the
                // ciphertext, so records can be split apart again; joining the two arrays lets one
                // writeToFile call write the whole record.
                byte[] bLogLength = LogFileUtils.getLengthPrefix(encryptionBytes.length);
                byte[] totalBytes = new byte[encryptionBytes.length + bLogLength.length];
                for (int i = 0; i < bLogLength.length; i++) {
                    totalBytes[i] = bLogLength[i];
                }
                for (int i = 0; i < encryptionBytes.length; i++) {
                    totalBytes[i + bLogLength.length] = encryptionBytes[i];
                }
                writeToFile(totalBytes);
            } else {
                if (LogConfig.isDebug()) {
                    Log.e("TLog.LogFileManager", "日志加密失败");
                }
            }
            //重置缓冲区，准备写入数据
            buffer.rewind();
            // rewind only resets the position to 0, so the buffer is reused without being cleared;
            // if encryption failed above, the buffered bytes are discarded here.
            if (buffer.position() + contentBytes.length <= bufferSize) {
                try {
                    buffer.put(contentBytes);
                } catch (BufferOverflowException e) {
                }
            } else {
                // A single piece bigger than the whole buffer bypasses it and becomes its own
                // record.
                encryptionBytes = LogConfig.getEncryptor().encrypt(contentBytes);
                if (encryptionBytes != null) {
                    byte[] bLogLength = LogFileUtils.getLengthPrefix(encryptionBytes.length);
                    byte[] totalBytes = new byte[encryptionBytes.length + bLogLength.length];
                    for (int i = 0; i < bLogLength.length; i++) {
                        totalBytes[i] = bLogLength[i];
                    }
                    for (int i = 0; i < encryptionBytes.length; i++) {
                        totalBytes[i + bLogLength.length] = encryptionBytes[i];
                    }
                    writeToFile(totalBytes);
                } else {
                    if (LogConfig.isDebug()) {
                        Log.e("TLog.LogFileManager", "日志加密失败");
                    }
                }
            }
        }

    }

    /**
     * 往文件中写内容
     */
    private void writeToFile(byte[] result) {
        if (result == null) {
            return;
        }
        try {

            // In ONEFILE mode the roll time is checked before every record. Once it has passed,
            // the file is closed and reopened at the path that getLogFilePath gives for the same
            // base name.
            if(LogConfig.getSaveStrategy() == TLogFileSaveStrategy.ONEFILE) {
                long currentTime = System.currentTimeMillis();
                if (LogConfig.getNextRollTime() < currentTime) {
                    fileChannel.close();
                    randomAccessFile.close();

                    String baseName = LogFileUtils.getBaseName(currentFile.getName());

                    String absoluteFileName = LogFileUtils.getLogFilePath(LogConfig.getContext(), baseName);

                    if (TextUtils.isEmpty(absoluteFileName)) {
                        return;
                    }

                    currentFile = new File(absoluteFileName);

                    // A new file gets a header and moves the roll time forward; an existing one is
                    // appended to, and the stored roll time is left as it is.
                    if (!currentFile.exists()) {
                        boolean result1 = createFile(currentFile);
                        if (!result1) {
                            return;
                        }
                        LogFileUtils.recordFileName(baseName);
                        //记录最后更新的文件名

                        randomAccessFile = new RandomAccessFile(currentFile, "rwd");
                        fileChannel = randomAccessFile.getChannel();

                        //写头文件
                        writeHeader(fileChannel);
                        LogConfig.setNextRollTime(LogFileUtils.computeNextRollTime());
                    } else {
                        randomAccessFile = new RandomAccessFile(currentFile, "rwd");
                        fileChannel = randomAccessFile.getChannel();
                        fileChannel.position(randomAccessFile.length());
                    }

                }
            }


            // Below maxFileSize the record is appended to the current file; otherwise the else
            // branch starts a new file first.
            if (currentFile == null || currentFile.length() < maxFileSize) {
                if (!currentFile.exists() && !fileChannel.isOpen()) {

                    String baseName = LogFileUtils.getBaseName(currentFile.getName());

                    String absoluteFileName = LogFileUtils.getLogFilePath(LogConfig.getContext(), baseName);
                    if (TextUtils.isEmpty(absoluteFileName)) {
                        return;
                    }
                    currentFile = new File(absoluteFileName);
                    boolean result1 = createFile(currentFile);
                    if (!result1) {
                        return;
                    }
                    LogFileUtils.recordFileName(baseName);

                    randomAccessFile = new RandomAccessFile(currentFile, "rwd");
                    fileChannel = randomAccessFile.getChannel();

                    //写头文件
                    writeHeader(fileChannel);
                }

                int dataLength = result.length;
                // The start position is saved so that a short write can be cut back with truncate,
                // keeping only whole length-prefixed records in the file.
                long position = fileChannel.position();
                int writeLength = fileChannel.write(ByteBuffer.wrap(result));

                if (dataLength != writeLength) {
                    fileChannel.truncate(position);//恢复原来的位置
                    // Failure code "1" marks a short record write, "2" an IOException and "3" a
                    // short header write.
                    Monitor.reportFailure(Monitor.TLOG_MODULE, Monitor.POINT_WRITE_FAILED, "1", "dataLength = " + dataLength + "  writeLength = " + writeLength);
                } else {
                    Monitor.reportSuccess(Monitor.TLOG_MODULE, Monitor.POINT_WRITE_SUCCESSED, "");
                }

            } else {

                // Size limit reached: in ONEFILE mode the full file is deleted before a new one is
                // made, while in MOREFILE mode it stays and only the stored current-file path
                // changes.
                fileChannel.close();
                randomAccessFile.close();
                if(LogConfig.getSaveStrategy() == TLogFileSaveStrategy.ONEFILE){
                    currentFile.delete();
                }
                String baseName = LogFileUtils.getBaseName(currentFile.getName());

                String fileName = LogFileUtils.getLogFilePath(LogConfig.getContext(), baseName);
                if(LogConfig.isDebug()){
                    Log.i("TLog.LogFileManager", "Create new File and the new file name is : " + fileName);
                }
                if (TextUtils.isEmpty(fileName)) {
                    return;
                }
                currentFile = new File(fileName);

                // createNewFile returns false for an existing file, so if this path already exists
                // the method returns and the record is not written.
                boolean result1 = createFile(currentFile);
                if (!result1) {
                    return;
                }

                LogFileUtils.recordFileName(baseName);
                randomAccessFile = new RandomAccessFile(currentFile, "rwd");

                fileChannel = randomAccessFile.getChannel();

                //写头文件
                writeHeader(fileChannel);

                if (LogConfig.getSaveStrategy() == TLogFileSaveStrategy.MOREFILE) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences
                            (LogConfig.getContext());
                    SharedPreferences.Editor edit = preferences.edit();
                    if (currentFile != null) {
                        edit.putString("tlog_current_file_name" + LogFileUtils.getProcessName(LogConfig.getContext())
                                , currentFile.getAbsolutePath());
                        edit.apply();
                    }
                }

                int dataLength = result.length;
                long position = fileChannel.position();
                int writeLength = fileChannel.write(ByteBuffer.wrap(result));

                // Unlike the append path above, a short write into the new file is retried once
                // after truncating back to the start position.
                if (dataLength != writeLength) {
                    fileChannel.truncate(position);
                    writeLength = fileChannel.write(ByteBuffer.wrap(result));
                    if (dataLength != writeLength) {
                        fileChannel.truncate(position);//恢复原来的位置
                        Monitor.reportFailure(Monitor.TLOG_MODULE, Monitor.POINT_WRITE_FAILED, "1", "dataLength = " + dataLength + "  writeLength = " + writeLength);
                        return;
                    } else {
                        Monitor.reportSuccess(Monitor.TLOG_MODULE, Monitor.POINT_WRITE_SUCCESSED, "");
                    }
                } else {
                    Monitor.reportSuccess(Monitor.TLOG_MODULE, Monitor.POINT_WRITE_SUCCESSED, "");
                }
            }
        } catch (IOException e) {
            // An IOException anywhere in the roll, create or write steps drops this record.
            Monitor.reportFailure(Monitor.TLOG_MODULE, Monitor.POINT_WRITE_FAILED, "2", e.getMessage());
            e.printStackTrace();
        }


    }

    /**
     * Closes the channel and file if the object is collected without close(); the buffer is not
     * flushed here.
     */
    @Override
    protected void finalize() {
        try {
            if (fileChannel != null) {
                fileChannel.close();
            }
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
            super.finalize();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Returns true only when buffered bytes were encrypted and written; an empty buffer, a missing
     * channel or encryptor, or failed encryption gives false. The prefix and ciphertext are
     * written straight to the channel, without writeToFile's roll and size checks, and force(true)
     * pushes them and the file metadata to storage.
     */
    public boolean flushBuffer() {
        try {
            if (fileChannel == null || LogConfig.getEncryptor() == null) {
                return false;
            }
            if (LogConfig.isDebug()) {
                Log.i("TLog.LogFileManager", "flushBuffer and the length of bytebuffer is : " + buffer.position());
            }
            if (buffer.position() > 0) {
                byte[] tempBuffer = new byte[buffer.position()];
                byte[] array = buffer.array();
                System.arraycopy(array, 0, tempBuffer, 0, buffer.position());

                byte[] encryptionBytes = LogConfig.getEncryptor().encrypt(tempBuffer);
                if (encryptionBytes != null) {
                    byte[] bLogLength = LogFileUtils.getLengthPrefix(encryptionBytes.length);
                    fileChannel.write(ByteBuffer.wrap(bLogLength));
                    fileChannel.write(ByteBuffer.wrap(encryptionBytes));
                    fileChannel.force(true);
                    // The buffer is rewound only after a successful write, so on encryption
                    // failure the bytes stay buffered for the next flush.
                    buffer.rewind();
                    return true;
                } else {
                    if (LogConfig.isDebug()) {
                        Log.i("TLog.LogFileManager", "日志加密失败");
                    }
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void close() {
        try {
            if (fileChannel != null) {
                // Flushing first keeps the bytes still in buffer from being lost when the channel
                // closes.
                flushBuffer();
                fileChannel.close();
            }

            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        } catch (IOException e) {
            Log.i("TLog.LogFileManager", "Close the outputStream failed!");
        }

    }

    /**
     * The current name must contain .tlog, otherwise lastIndexOf returns -1 and substring throws.
     * For example, main.tlog at millis value 1234 becomes main_1234.tlog in the same directory.
     */
    public void rotateFile() {
        String root = currentFile.getParent();
        String fullName = currentFile.getName();
        int firstIndex = fullName.lastIndexOf(".tlog");
        String baseName = fullName.substring(0, firstIndex);
        String newName = root + File.separator +
                baseName + "_" + System.currentTimeMillis() + ".tlog";

        File newFile = new File(newName);
        boolean result = currentFile.renameTo(newFile);
        try {
            // close flushes buffered bytes through the channel that is still open; on Android's
            // Linux file system this writes them into the renamed file before the original path is
            // reopened.
            close();
            // If the rename failed the old file still exists, so it is reopened for appending.
            if (!currentFile.exists()) {
                createFile(currentFile);
                LogFileUtils.recordFileName(LogFileUtils.getBaseName(currentFile.getName()));
                randomAccessFile = new RandomAccessFile(currentFile, "rwd");
                fileChannel = randomAccessFile.getChannel();
                // The buffer is reset so nothing left from before the rotation goes into the new
                // file.
                if (buffer.position() != 0) {
                    buffer.rewind();
                }
                writeHeader(fileChannel);
                // LogStatistics records the rename result and the target name.
                LogStatistics.getInstance(LogConfig.getContext()).recordFileRename(result, newName);
            } else {
                randomAccessFile = new RandomAccessFile(currentFile, "rwd");
                fileChannel = randomAccessFile.getChannel();
                fileChannel.position(randomAccessFile.length());
            }

        } catch (IOException e) {
            e.printStackTrace();
            // On IOException the rotation is recorded as failed, with the current path.
            LogStatistics.getInstance(LogConfig.getContext()).recordFileRename(false, currentFile.getAbsolutePath());
        }
    }

    /**
     * Writes the header at offset 0 so that it starts the file. On a short write it rewrites the
     * header once without checking the result, and force(true) runs only after a full write.
     */
    private void writeHeader(FileChannel fileChannel) {
        byte[] bHeader = LogFileUtils.getHeaderBytes();
        try {
            fileChannel.position(0);
            int writeResult = fileChannel.write(ByteBuffer.wrap(bHeader));

            if (writeResult != bHeader.length) {
                Monitor.reportFailure(Monitor.TLOG_MODULE, Monitor.POINT_WRITE_FAILED, "3", "header = " + bHeader.length + "  " + "result = " + writeResult);
                fileChannel.position(0);
                fileChannel.write(ByteBuffer.wrap(bHeader));
            } else {
                Monitor.reportSuccess(Monitor.TLOG_MODULE, Monitor.POINT_WRITE_SUCCESSED, "");
                fileChannel.force(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
