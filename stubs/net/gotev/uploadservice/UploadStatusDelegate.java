// Stand-in for net.gotev.uploadservice.UploadStatusDelegate (Android Upload Service 3.0 form, with
// no Context argument; no registry serves it; obfuscated c.e.c.w). Called on the main thread.
package net.gotev.uploadservice;

public interface UploadStatusDelegate {
    void onProgress(UploadInfo uploadInfo);

    void onError(UploadInfo uploadInfo, Exception exception);

    void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse);

    void onCancelled(UploadInfo uploadInfo);
}
