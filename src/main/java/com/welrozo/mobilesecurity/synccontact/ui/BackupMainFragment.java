/*
 * Hosts the contact tools as tabs in a pager under a toolbar. onCreate initialises RestoreDb with
 * the application context and builds tabTitles from the enabled functions; each entry is a string
 * resource id that both titles its tab and selects its fragment. onViewCreated sets up the
 * toolbar, attaches a TabPagerAdapter over the child fragment manager and links the tab strip to
 * the pager. For each position, the adapter reattaches a fragment the manager already holds under
 * that position's tag and creates one only when none is found.
 */
package com.welrozo.mobilesecurity.synccontact.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import c.e.a.sms.antispam.BaseFragmentAdapter;
import app.config.ConfigLoader;
import app.config.FunctionType;
import app.data.scan.RestoreDb;
import app.ui.listeners.PermissionFragment;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.ui.view.MSTab;
import com.welrozo.mobilesecurity.ui.view.MSViewPager;

import java.util.ArrayList;

public class BackupMainFragment extends PermissionFragment {
    @Bind(R.id.tabs)
    public MSTab tabs;
    @Bind(R.id.pager)
    public MSViewPager pager;
    @Bind(R.id.toolbar)
    public Toolbar toolbar;


    /**
     * Insertion order is tab order, and backup and restore are always added together as one pair.
     */
    public ArrayList<Integer> tabTitles;
    public FragmentManager childFragmentManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabTitles = new ArrayList<>();

        // RestoreDb is initialised here, before the pager creates any tab fragment.
        RestoreDb.initialize(new RestoreDb.RestoreDbHelper(getActivity().getApplicationContext()));
        // Example: with only the backup function enabled there are two tabs; with all three
        // functions there are four; with none the pager is empty.
        if (ConfigLoader.getInstance().hasFunction(FunctionType.FUNC_BACKUP_CONTACT)) {
            tabTitles.add(R.string.backup_contact_title_backup);
            tabTitles.add(R.string.backup_contact_title_restore);
        }
        if (ConfigLoader.getInstance().hasFunction(FunctionType.FUNC_BACKUP_CONTACT_STANDARDIZING)) {
            tabTitles.add(R.string.backup_contact_title_standard);
        }
        if (ConfigLoader.getInstance().hasFunction(FunctionType.FUNC_BACKUP_CONTACT_CHANGE_NUMBER)) {
            tabTitles.add(R.string.backup_contact_title_changenumber);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_backup_contact, null);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(toolbar, R.string.backup_contact_title, true);
        // Tab fragments live in the child manager, so they are nested in this fragment;
        // onDestroyView drops the reference.
        childFragmentManager = getChildFragmentManager();
        PagerAdapter pagerAdapter = new TabPagerAdapter(childFragmentManager);
        pager.setAdapter(pagerAdapter);
        tabs.setViewPager(pager);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        childFragmentManager = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private class TabPagerAdapter extends BaseFragmentAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The switch matches the resource id; the four ids added in onCreate all have a case,
            // so the default is not reached for them.
            switch (tabTitles.get(position)) {
                case R.string.backup_contact_title_backup:
                    return new BackupContactFragment2();
                case R.string.backup_contact_title_restore:
                    return new RestoreContactFragment2();
                case R.string.backup_contact_title_standard:
                    return new StandardContactFragment();
                case R.string.backup_contact_title_changenumber:
                    return new ChangeNumberFragmentv2();
                default:
                    return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }

            // The tag is built from the container id and position, so a fragment the manager kept,
            // for example after recreation, is reattached instead of added twice.
            final long itemId = position;
            final String name = makeFragmentName(container.getId(), itemId);
            Fragment fragment = fragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                transaction.attach(fragment);
            } else {
                fragment = getItem(position);
                transaction.add(container.getId(), fragment,
                        makeFragmentName(container.getId(), itemId));
            }
            // A fragment other than primaryFragment starts with its menu hidden and its
            // user-visible hint false.
            if (fragment != primaryFragment) {
                fragment.setMenuVisibility(false);
                fragment.setUserVisibleHint(false);
            }

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(tabTitles.get(position));
        }

    }
}
