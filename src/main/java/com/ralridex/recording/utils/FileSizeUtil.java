/*
 * Measures the byte size of a file, or of a directory by adding up every file beneath it at any
 * depth. It then turns that total into either a number in a chosen unit or a text label with a
 * unit picked automatically. Both public entry points build a File from the path and choose the
 * directory or single-file routine. They pass the long byte count to one of the two FormetFileSize
 * overloads. Any exception while measuring is printed, and the size falls back to 0.
 */
package com.ralridex.recording.utils;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FileSizeUtil {

    /**
     * 返回的是字节的大小(传入的值)
     */
    public static final int SIZETYPE_B = 1;
    /**
     * 返回的是千字节的大小
     */
    public static final int SIZETYPE_KB = 2;
    /**
     * 返回的是MB
     */
    public static final int SIZETYPE_MB = 3;
    /**
     * 返回的是GB
     */
    public static final int SIZETYPE_GB = 4;

    private final static String TAG = FileSizeUtil.class.getSimpleName();

    /**
     * 获取指定文件大小
     *
     * @param filePath 文件绝对路径
     * @param sizeType 单位类型
     * @return
     */
    public static int getFileOrFilesSize(String filePath, int sizeType) {
        File file = new File(filePath);

        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The value is rounded to two decimals and then truncated by the int cast, so 1536 bytes
        // asked for as SIZETYPE_KB gives 1.50 and then 1.
        double size = FormetFileSize(blockSize, sizeType);
        return (int) size;
    }

    /**
     * Returns a label such as "1.50KB" for 1536 bytes; when measuring throws, the byte count stays
     * 0 and the label is "0B".
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        File file = new File(filePath);

        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return FormetFileSize(blockSize);
    }

    /**
     * 取得文件大小
     *
     * @param f
     * @return
     * @throws Exception
     */
    private static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream inputStream = new FileInputStream(f);
            // The channel gives the whole length; available() stops at Integer.MAX_VALUE.
            size = inputStream.getChannel().size();
            inputStream.close();
        } else {
            // A path that does not exist is created here as an empty file, so measuring it returns
            // 0 and leaves a new file on disk.
            f.createNewFile();
        }
        return size;
    }

    /**
     * 取得文件夹大小
     *
     * @param f
     * @return
     * @throws Exception
     */
    private static long getFileSizes(File f) throws Exception {
        long size = 0;
        File flist[] = f.listFiles();
        // Each subdirectory recurses, so the result is the total of all regular files at every
        // depth below f.
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    /**
     * 转换文件大小,最大为 GB
     *
     * @param fileS
     * @return
     */
    private static String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Thresholds are powers of 1024, and the "#.00" pattern always prints two decimals: 512
        // bytes gives "512.00B", 1536 gives "1.50KB" and exactly 0 gives the short "0B". This
        // overload uses the default locale's decimal separator.
        if (fileS == 0) {
            return "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 转换文件大小
     *
     * @param fileS
     * @return
     */
    private static double FormetFileSize(long fileS, int sizeType) {
        // The text is parsed back below, so it is written with a point in every locale.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        double fileSizeLong = 0;
        // Rounding goes through the two-decimal text and back, so 3145729 bytes as SIZETYPE_MB
        // becomes "3.00" and then 3.0. A sizeType other than the four constants leaves the result
        // at 0.
        switch (sizeType) {
            case SIZETYPE_B:
                fileSizeLong = Double.valueOf(df.format((double) fileS));
                break;
            case SIZETYPE_KB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1024));
                break;
            case SIZETYPE_MB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1048576));
                break;
            case SIZETYPE_GB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1073741824));
                break;
        }
        return fileSizeLong;
    }

}
