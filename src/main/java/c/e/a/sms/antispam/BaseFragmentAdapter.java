package c.e.a.sms.antispam;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager of tab fragments kept in a (child) fragment manager: a page is added once under its tag
 * and then only detached and attached again. primaryFragment is the page on screen.
 */
public abstract class BaseFragmentAdapter extends PagerAdapter {

    /**
     * A page tells its tab host that its state (options menu shown or not) changed.
     */
    public interface ItemCheckListener {
        void onItemChecked(int position, boolean checked);
    }

    public final FragmentManager fragmentManager;
    public FragmentTransaction transaction = null;
    public Fragment primaryFragment = null;

    public BaseFragmentAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    public static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        String name = makeFragmentName(container.getId(), position);
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, name);
        }
        if (fragment != primaryFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primaryFragment) {
            if (primaryFragment != null) {
                primaryFragment.setMenuVisibility(false);
                primaryFragment.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            primaryFragment = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * Called by the host before its view goes: removes the pages of this pager from the manager,
     * so a host view made again builds new pages wired to its new adapter.
     */
    public void restoreItems(ViewGroup container) {
        if (fragmentManager == null || fragmentManager.isDestroyed() || fragmentManager.getFragments() == null) {
            return;
        }
        FragmentTransaction removal = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment != null && fragment.getId() == container.getId()) {
                removal.remove(fragment);
            }
        }
        removal.commitNowAllowingStateLoss();
        primaryFragment = null;
    }
}
