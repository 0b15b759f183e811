/*
 * Spinner adapter that shows one text label per position. The collapsed row is inflated from a
 * layout, and the drop-down rows are plain styled text views. The item count comes from the flags
 * array, while each row reads the labels array at the same index, so labels must be at least as
 * long as flags.
 */
package app.context;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.welrozo.mobilesecurity.R;

public class LanguageSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    public Context context;
    public int[] flags;
    public String[] labels;
    public LayoutInflater inflater;

    public LanguageSpinnerAdapter(Context context, int[] flags, String[] labels) {
        this.context = context;
        this.flags = flags;
        this.labels = labels;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Positions run from 0 to flags.length-1. A shorter labels array makes getItem and both
        // view methods throw for the last positions.
        return flags.length;
    }

    @Override
    public Object getItem(int i) {
        return labels[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup viewGroup) {
        // A new view is built on every call, and the padding values are in pixels.
        TextView textView = new TextView(context);
        textView.setPadding(32, 32, 32, 32);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(labels[position]);
        textView.setTextColor(ContextCompat.getColor(context, R.color.bg_spinner_normal));
        textView.setBackgroundResource(R.drawable.bg_spinner_dropdown);
        return textView;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated each time with no parent, and it replaces any recycled view
        // passed in.
        view = inflater.inflate(R.layout.item_spinner_multilanguage, null);
        TextView tvNameCountry = (TextView) view.findViewById(R.id.tv_name_country);
        tvNameCountry.setText(labels[i]);
        return view;
    }
}
