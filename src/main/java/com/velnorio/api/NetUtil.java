/*
 * Builds a multipart/form-data request body on a caller's stream in three steps. The caller runs
 * writeStringParams, then writeFileParams, then paramsEnd, all on the same DataOutputStream. Each
 * part is written as "--" plus BOUNDARY and CRLF, its headers, a blank line, the body and a
 * closing CRLF. Only paramsEnd writes the final delimiter and flushes. The request's Content-Type
 * must name the same BOUNDARY, which is why that constant is public.
 */
package com.velnorio.api;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Writes a multipart/form-data body for HttpEngine.uploadFile: the text fields, then the files,
 * then the closing boundary.
 */
public class NetUtil {

    /**
     * Per the multipart format, this text must not occur inside any field value or file content,
     * or the server will split the body there.
     */
    public static final String BOUNDARY = "----VelnorioFormBoundary7MA4YWxkTrZu0gW";
    private static final String PREFIX = "--";
    private static final String LINE_END = "\r\n";

    public static void writeStringParams(Map<String, String> textParams, DataOutputStream out) throws IOException {
        for (Map.Entry<String, String> entry : textParams.entrySet()) {
            out.write((PREFIX + BOUNDARY + LINE_END).getBytes("UTF-8"));
            out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END).getBytes("UTF-8"));
            out.write(("Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END).getBytes("UTF-8"));
            // String.valueOf writes a null value as the text "null" instead of throwing.
            out.write(String.valueOf(entry.getValue()).getBytes("UTF-8"));
            out.write(LINE_END.getBytes("UTF-8"));
        }
    }

    public static void writeFileParams(Map<String, File> fileParams, DataOutputStream out) throws IOException {
        for (Map.Entry<String, File> entry : fileParams.entrySet()) {
            File file = entry.getValue();
            out.write((PREFIX + BOUNDARY + LINE_END).getBytes("UTF-8"));
            out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"" + LINE_END).getBytes("UTF-8"));
            // Every file part is labelled image/jpeg, whatever the file holds.
            out.write(("Content-Type: image/jpeg" + LINE_END + LINE_END).getBytes("UTF-8"));
            // If the file cannot be opened, this part's headers are already on the stream when the
            // exception leaves.
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[4096];
                int length;
                // Copies in 4096-byte chunks, so a file is never held whole in memory.
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
            } finally {
                in.close();
            }
            out.write(LINE_END.getBytes("UTF-8"));
        }
    }

    public static void paramsEnd(DataOutputStream out) throws IOException {
        // The trailing "--" marks the last boundary. The flush pushes buffered bytes, but the
        // stream is left open for the caller.
        out.write((PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes("UTF-8"));
        out.flush();
    }
}
