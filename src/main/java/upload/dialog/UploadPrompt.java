/*
 * Plain holder for a prompt's title, message and image Uri, with no behavior.
 */
package upload.dialog;

import android.net.Uri;

public class UploadPrompt {
    public String title;
    public String message;
    public Uri imageUri;
}
