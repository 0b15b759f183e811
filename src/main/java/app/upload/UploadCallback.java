package app.upload;

public interface UploadCallback {

}
