/*
 * Stand-in for OkGo's FileConvert, written for this project from its callers: saves the answer body
 * as destFileDir + destFileName. With no file name, the name is the last segment of the requested
 * URL's path (query dropped; the first request's URL when redirected).
 */
package com.lzy.okgo.convert;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

public class FileConvert implements Converter<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileConvert(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String name = destFileName;
        // The name here comes only from the URL path, whereas OkGo's FileConvert first takes it
        // from the Content-Disposition header.
        if (name == null || name.isEmpty()) {
            okhttp3.Response first = response;
            while (first.priorResponse() != null) {
                first = first.priorResponse();
            }
            HttpUrl url = first.request().url();
            String path = url.encodedPath();
            name = path.substring(path.lastIndexOf('/') + 1);
            if (name.isEmpty()) {
                name = url.host();
            }
        }
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name);
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        boolean done = false;
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            done = true;
        } finally {
            out.close();
            in.close();
            if (!done) {
                file.delete();
            }
        }
        return file;
    }
}
