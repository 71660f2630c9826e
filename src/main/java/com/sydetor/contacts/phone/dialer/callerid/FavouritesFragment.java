/*
 * Hosts the favorites list and themes the header around it. onCreateView commits a transaction
 * through the activity's fragment manager that places a new FavoritesListFragment, then colors and
 * labels the header text and divider from the theme. When the host calls updateTabBackgrounds, it
 * hides the swipe tutorial image and sets each tab button's background to a theme drawable.
 * onDestroy resets the theme cache and removes the child list fragment with the same manager.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wrapper that inflates the fav_listfrag_container layout and places
 * the FavoritesListFragment inside it.
 */
public class FavouritesFragment extends Fragment {

    ThemeResourceLoader themeResolver;
    Resources resources;
    TextView headerText;
    View divider;
    FavoritesListFragment favoritesFragment;
    FragmentManager fragmentManager;
    FragmentTransaction transaction;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means layout params on the XML root are not resolved
        // against container.
        View mView               = inflater.inflate(R.layout.fav_listfrag_container, null);
        // The list fragment is added to the activity's fragment manager, not a child manager, so
        // it must be removed explicitly, as onDestroy does.
        fragmentManager          = getActivity().getSupportFragmentManager();
        favoritesFragment        = new FavoritesListFragment();

        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.favorite_list, favoritesFragment);
        // commitAllowingStateLoss lets the commit go through even after the activity state was
        // saved; the change may then be missing on restore.
        transaction.commitAllowingStateLoss();

        // This loader is separate from the one the list fragment creates in its own onCreate; it
        // serves only the header and divider.
        themeResolver = new ThemeResourceLoader(getActivity());
        resources     = themeResolver.getThemeResources();

        headerText    = (TextView) mView.findViewById(R.id.favorites_text);
        divider       = mView.findViewById(R.id.view1);

        headerText.setTextColor(themeResolver.getColorValue("favourite_text",resources));

        headerText.setText(themeResolver.getStringValue("favorites_text", resources));

        divider.setBackgroundColor(themeResolver.getColorValue("divider_color", resources));

        return mView;
    }

    void updateTabBackgrounds() {
        try {
            // The cast requires the host to be Starting_Activity; any other host throws here, the
            // catch swallows it, and no background changes.
            Starting_Activity activity = (Starting_Activity)getActivity();
            activity.swipeTutorialImage.setAnimation(null);
            activity.swipeTutorialImage.setVisibility(View.GONE);

            // A static flag. When it is set, onFavoritesRefresh runs; that method has an empty
            // body, and the flag is not cleared here.
            if(DialpadState.favoritesRefreshPending) {
                onFavoritesRefresh();
            }

            activity.dialButton.setBackground(themeResolver.getDrawableValue("keypad", resources));
            activity.recentButton.setBackground(themeResolver.getDrawableValue("recentcalls",resources));
            activity.favButton.setBackground(themeResolver.getDrawableValue("favorites_s", resources));
            activity.contactsButton.setBackground(themeResolver.getDrawableValue("contacts", resources));
            activity.settingButton.setBackground(themeResolver.getDrawableValue("voicemailsettings", resources));
        } catch (Exception e) {
        }
    }

    void onFavoritesRefresh() {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Removes this fragment from the activity's manager when its view is torn down.
            // Failures are logged and printed, not rethrown.
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        } catch (Exception e) {
            Log.d("_!onDestroyView fav", " = " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // If onCreateView never ran, themeResolver is null. The exception then also skips the
            // child fragment removal, and the catch logs it.
            themeResolver.resetCache();
            themeResolver = null;
            resources = null;

            transaction = fragmentManager.beginTransaction();
            transaction.remove(favoritesFragment);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Log.d("_!Error fav", " = "+e.getMessage());
            e.printStackTrace();
        }
    }
}
