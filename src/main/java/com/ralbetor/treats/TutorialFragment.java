package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Vector;

/**
 * Shows the tutorial pages in a ViewPager and disables the sliding menu while shown.
 */
public final class TutorialFragment extends Fragment {
	
	ViewPager      viewPager;
    TabPagerAdapter    pagerAdapter;
    PagerTitleStrip    titleStrip;
   
    //* Lifecycle

    @SuppressLint("InflateParams")
    @Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        rootView = inflater.inflate(R.layout.frag_tutorial, null);
        return rootView;
    }
    
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainActivity mActivity = (MainActivity) getActivity();
        mActivity.getSlidingMenu().setSlidingEnabled(false);
        
        MainMenuActivity.trackTutorial();
        
        // Page order is list order: T1, T2, T3, T4, then T10.
        List<Fragment> fragments = new Vector <Fragment>();
        fragments.add(Fragment.instantiate(getActivity(), Tutorial_T1.class.getName()));
        fragments.add(Fragment.instantiate(getActivity(), Tutorial_T2.class.getName()));
        fragments.add(Fragment.instantiate(getActivity(), Tutorial_T3.class.getName()));
        fragments.add(Fragment.instantiate(getActivity(), Tutorial_T4.class.getName()));
        fragments.add(Fragment.instantiate(getActivity(), Tutorial_T10.class.getName()));
        // The activity's manager (support r7 has no child manager): the pages' close replaces its content frame.
        pagerAdapter = new TabPagerAdapter(super.getFragmentManager(), fragments);
        
        // Views are found through the activity, so the inflated layout must already be attached.
        viewPager = (ViewPager) getActivity().findViewById(R.id.viewPager);

        // Posted: the pages join the manager that is still running this fragment's transaction.
        viewPager.post(() -> viewPager.setAdapter(pagerAdapter));

        titleStrip = (PagerTitleStrip) getActivity().findViewById(R.id.pager_title_strip);

        titleStrip.setVisibility(View.GONE);
    }

    // The pages live in the activity's manager: they leave when this fragment is removed, so a later visit builds them anew.
    // When the activity itself goes, its manager takes them along.
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (!isRemoving()) {
            return;
        }
        FragmentTransaction pages = getFragmentManager().beginTransaction();
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            pages.remove(pagerAdapter.getItem(i));
        }
        pages.commitAllowingStateLoss();
    }
}
