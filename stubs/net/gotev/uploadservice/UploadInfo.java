// Stand-in for net.gotev.uploadservice.UploadInfo (Android Upload Service 3.x, which no registry
// serves; obfuscated c.e.c.s): the state of one upload as handed to the delegate.
package net.gotev.uploadservice;

import java.util.ArrayList;
import java.util.List;

public class UploadInfo {
    private final String uploadId;
    final List<String> successfullyUploadedFiles = new ArrayList<>();
    long uploadedBytes;
    long totalBytes;

    UploadInfo(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getUploadId() {
        return uploadId;
    }

    public List<String> getSuccessfullyUploadedFiles() {
        return successfullyUploadedFiles;
    }
}
