// Stands in for RxHttp's rxhttp.wrapper.entity.UpFile (RxHttp is not served): one file to upload as
// a multipart form part under a key.
package rxhttp.wrapper.entity;

import java.io.File;

public class UpFile {
    private final String key;
    private final File file;

    public UpFile(String key, File file) {
        this.key = key;
        this.file = file;
    }

    public String getKey() {
        return key;
    }

    public File getFile() {
        return file;
    }
}
