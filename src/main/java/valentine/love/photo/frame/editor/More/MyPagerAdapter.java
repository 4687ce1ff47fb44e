/*
 * Supplies the promo pager's two header pages, building a new fragment whenever the pager asks for
 * a position.
 */
package valentine.love.photo.frame.editor.More;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Header pages of the promo pager: FirstFragment, then FourFragment.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    public MyPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives FourFragment; getCount keeps the positions at 0 and 1.
        return position == 0 ? new FirstFragment() : new FourFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
