/*
 * The selected spinner position indexes the parallel LocaleHelper arrays countryCodes,
 * languageCodes and carrierNames, and it is stored in presenter.languageIndex, which the later
 * steps read. Texts are fetched from the re-localized context that applyLocale returns, not from
 * the activity, so the button and hint change language at once.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.welrozo.mobilesecurity.R;

import java.io.IOException;

import app.util2.AppUtils;
import app.config.ConfigLoader;
import app.context.LocaleHelper;

/**
 * Handles a country choice on the registration screen: stores the operator, re-localizes visible
 * texts, loads that edition's config and may start RegisterThread.
 */
public class CountrySelectedListener implements AdapterView.OnItemSelectedListener {

    public final RegisterPresenter presenter;

    public CountrySelectedListener(RegisterPresenter registerPresenter) {
        this.presenter = registerPresenter;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long arg3) {
        // The position must lie within the bounds of all three LocaleHelper arrays, or the lookups
        // below throw.
        this.presenter.languageIndex = position;

        LocaleHelper.saveStoredOperator(this.presenter.activity, LocaleHelper.countryCodes[position]);

        Context contextNew = LocaleHelper.applyLocale(this.presenter.activity, LocaleHelper.languageCodes[this.presenter.languageIndex], LocaleHelper.countryCodes[this.presenter.languageIndex]);

        this.presenter.nextButton.setText(contextNew.getString(R.string.register_next));
        this.presenter.phoneInput.setHint(contextNew.getString(R.string.phone_number));

        // A failed edition load is only printed. The method continues and later reads whatever
        // config ConfigLoader holds at that point.
        try {
            ConfigLoader.loadEdition(contextNew, LocaleHelper.carrierNames[this.presenter.languageIndex]);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if ("VN".equals(LocaleHelper.countryCodes[this.presenter.languageIndex])) {
            this.presenter.activity.findViewById(R.id.tv_description).setVisibility(View.VISIBLE);
        } else {
            this.presenter.activity.findViewById(R.id.tv_description).setVisibility(View.GONE);
        }

        if (AppUtils.isMobileNetworkConnected(this.presenter.activity)) {
            // Example: a requestAction of 2 has bit 0 clear and passes, so with register3g true a
            // RegisterThread starts. A requestAction of 5 gives 5 & 1 = 1 and is skipped.
            boolean register_already = (this.presenter.requestAction & 1) == 1;
            // RegisterThread starts only on mobile data, with bit 0 of requestAction clear (which
            // already excludes 1 and 3) and register3g true; null counts as off.
            if (!register_already && this.presenter.requestAction != 1 && this.presenter.requestAction != 3) {
                // register3g is a Boolean read from the config just loaded. The null check stops a
                // missing value from being unboxed.
                if (ConfigLoader.getInstance().getConfig().register3g != null && ConfigLoader.getInstance().getConfig().register3g) {
                    this.presenter.new RegisterThread(this.presenter.activity).start();
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) { }
}
