/*
 * Toggles one inbox row's checkbox on click, copies the new state into that row's item, then
 * recounts the selected items across the adapter's whole list and shows the count on the chooser's
 * positive button. Each row gets its own listener bound to its own checkbox and item, while all of
 * them share the adapter's items list and the one button.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.CheckBox;

import java.util.Iterator;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.LastNumberInboxChooser;

public class ItemClickListener implements View.OnClickListener {

    public final LastNumberInboxChooser.InboxAdapter adapterHolder;
    public final CheckBox checkBox;
    public final LastNumberInboxChooser.InboxItem item;

    public ItemClickListener(LastNumberInboxChooser.InboxAdapter adapter, CheckBox checkBox, LastNumberInboxChooser.InboxItem item){
        this.adapterHolder=adapter;
        this.checkBox=checkBox;
        this.item=item;
    }

    @Override
    public void onClick(View p0) {
        checkBox.setChecked(!checkBox.isChecked());
        // The flag is read back from the checkbox after the toggle, so the item and the box always
        // agree.
        item.selected = checkBox.isChecked();

        // The count is rebuilt from scratch on every click instead of adjusting a running total,
        // so the label matches the list as it is now; for example, three selected items give the
        // text for 3.
        int count = 0;
        Iterator iterator = adapterHolder.items.iterator();

        while(iterator.hasNext()) {
            LastNumberInboxChooser.InboxItem it = (LastNumberInboxChooser.InboxItem)iterator.next();
            if (it.selected) {
                ++count;
            }
        }

        // The count is passed into the format resource as a string; with no item selected the
        // button shows the text for 0.
        adapterHolder.chooser.btPositive.setText(adapterHolder.context.getString(R.string.select_with_number, new Object[]{"" + count}));
    }
}
