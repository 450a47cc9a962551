package sse.ngts.common.core.util;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class FileUtil {

    /**
     * delete file
     * @param fileName
     * @throws IOException
     */
    public static void delete(String fileName) throws IOException{
        // Null, empty or whitespace-only names are ignored silently; the result of delete is not
        // checked, so a failed delete is also silent.
        if(!ValidityUtil.isValid(fileName)){
            return;
        }
        File file = new File(fileName);
        // Directories are never deleted here; isFile already implies exists.
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    /**
     * write rows to file
     * @param data
     * @param fileName
     * @throws IOException
     */
    public static void   write(List<List<?>> data, String fileName) throws IOException {
        write(data, fileName, false);
    }

    /**
     * file write
     * @param data
     * @param fileName
     * @param append
     * @throws IOException
     */
    public static void write(List<List<?>> data, String fileName, boolean append)
            throws IOException {
        BufferedWriter fw = null;
        try {
            // Rows are written with the platform default charset; with append false the file is
            // truncated even when data is null or empty.
            fw = new BufferedWriter(new FileWriter(fileName, append));
            if (data != null && data.size() > 0) {
                for (List<?> line : data) {
                    // A null or empty row yields null from convertLineString and writes nothing.
                    String row = convertLineString(line);
                    if (row != null) {
                        fw.write(row);
                    }
                }
            }
        } catch (IOException e) {
            // Wrapping keeps the checked type but nests the original exception as the cause.
            throw new IOException(e);
        } finally {
            try {
                if (fw != null) {
                    // Closing flushes the buffer; a failure here replaces any exception already
                    // thrown from the try block.
                    fw.close();
                }
            } catch (IOException e) {
                throw new IOException(e);
            }
        }

    }

    /**
     * Convert a lines of content into a String
     * @param row
     * @return
     */
    public static String convertLineString(List<?> row) {
        // Callers must handle null for an empty row.
        if (row == null || row.size() == 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (Object s : row) {
            sb.append(s);
            sb.append(",");
        }
        // The trailing comma is swapped for CRLF, e.g. [1, "a", null] becomes "1,a,null\r\n";
        // values containing commas are not quoted.
        sb.replace(sb.length() - 1, sb.length(), "\r\n");
        return sb.toString();

    }

    /**
     * byte[] -> File
     * @param data
     * @param fileName
     * @throws IOException
     */
    public static void write(byte[] data, String fileName) throws IOException {
        write(data, fileName, false);
    }

    /**
     * Byte buffer to file
     * @param buffer
     * @param fileName
     * @throws IOException
     */
    public static void write(ByteBuffer buffer, String fileName) throws IOException {
        write(buffer, fileName, false);
    }

    /**
     * ByteBuffer -> File
     * @param buffer
     * @param fileName
     * @param append
     * @throws IOException
     */
    public static void write(ByteBuffer buffer, String fileName, boolean append)
            throws IOException {
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(new File(fileName), append);
            // A single channel write writes from the buffer's position to its limit and advances
            // the position, so the caller's buffer is consumed.
            fos.getChannel().write(buffer);
            fos.flush();
        } catch (IOException e) {
            throw new IOException(e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                throw new IOException(e);
            }
        }
    }

    /**
     * write file with byte[]
     * @param data
     * @param fileName
     * @throws IOException
     */
    public static void write(byte[] data, String fileName, boolean append) throws IOException {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            fos = new FileOutputStream(new File(fileName), append);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
            bos.flush();
        } catch (IOException e) {
            throw new IOException(e);
        } finally {

            try {
                if (bos != null) {
                    // Closing the buffered stream also closes fos; if the BufferedOutputStream
                    // constructor never ran, fos is left open.
                    bos.close();
                }
            } catch (IOException e) {
                throw new IOException(e);
            }
        }
    }
}
