package sync.restore.view;

import android.content.Context;

import java.io.InputStream;

/**
 * Holds the context, input stream and callback of a record
 */
public class RecordCallbackHolder {
    public static final String TAG = "d";
    /**
     * Callback of this holder, none by default
     */
    public RecordCallback callback;
    public Context context;
    public int index;
    /**
     * Number of contacts read from the stream, set once the restore has parsed it
     */
    public int count;
    /**
     * Input stream of the record
     */
    public InputStream stream = null;

    /**
     * RecordCallbackHolder constructor
     * @param context Context
     * @param stream  Input stream of the record
     */
    public RecordCallbackHolder(Context context, InputStream stream) {
        // callback starts null, so getCallback may return null. index is not set here and stays 0.
        this.callback = null;
        this.stream = stream;
        this.context = context;
    }

    /**
     * Static accessors read fields directly, so a null holder throws.
     */
    public static RecordCallback getCallback(RecordCallbackHolder holder) {
        return holder.callback;
    }

    public static Context getContext(RecordCallbackHolder holder) {
        return holder.context;
    }

    /**
     * Declares no methods.
     */
    public interface RecordCallback {
    }
}
