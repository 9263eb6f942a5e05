// Stand-in for OkGo 3.x (not served by the registry): only the members this app calls.
// Downloads are written to <app cache dir>/download/<last url path segment>.
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public abstract class FileCallback extends AbsCallback<File> {

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        // The file goes under the app cache dir here, whereas OkGo's FileCallback by default saves
        // to a download folder on external storage.
        File dir = new File(OkGo.getInstance().getContext().getCacheDir(), "download");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new java.io.IOException("cannot create " + dir);
        }
        List<String> segments = response.request().url().pathSegments();
        String name = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        if (name.isEmpty()) {
            name = "download";
        }
        File file = new File(dir, name);
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    @Override
    public String toCacheValue(File body) {
        return body.getAbsolutePath();
    }

    @Override
    public File fromCacheValue(String value) {
        File file = new File(value);
        return file.isFile() ? file : null;
    }
}
