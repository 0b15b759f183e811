package com.welrozo.mobilesecurity.antitheft.net.http;

import java.io.InputStream;

/** A file that goes with an action's result (a photo, a recording) when the result is uploaded. */
public class EntityFile {
    public InputStream file;
    public String path, type, mimeType, name;
    public long length;

    public void setFile(InputStream file) { this.file = file; }
    public void setPath(String path) { this.path = path; }
    public void setType(String type) { this.type = type; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public void setName(String name) { this.name = name; }
    public void setLength(long length) { this.length = length; }
    public String getPath() { return path; }
}
