/*
 * Top-level home screen: a two-page ViewPager holding HomeContentFragment at page 0 and
 * HomeClassFragment at page 1, plus a header with two tab buttons and a search button. Tapping a
 * tab restyles the buttons and switches the page. Swiping runs the same restyling through the page
 * listener, so the highlight always follows the current page. HomeClassFragment is created without
 * arguments, so it shows the non-novel categories.
 */
package com.cyvora.manhua.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.orhanobut.logger.Logger;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.MainActivity;
import com.cyvora.manhua.activity.SearchKeywordsActivity;
import com.cyvora.manhua.adapter.ComicHomeFragmentAdapter;
import com.cyvora.manhua.base.BaseFragment;
import com.cyvora.manhua.databinding.FragmentHomeBinding;

import java.util.ArrayList;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private FragmentHomeBinding binding;
    /**
     * The order of this list sets the page index: home content first, categories second.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>(2);
    private BaseFragment homeFm;
    private BaseFragment classFm;

    public HomeFragment() {
        // Required empty public constructor
    }

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onError(String msg) {

    }

    private void initFragment() {
        homeFm = HomeContentFragment.newInstance();
        classFm = HomeClassFragment.newInstance();
        // Cleared so that a recreated view does not pass duplicate pages to the new pager adapter.
        fragments.clear();
        fragments.add(homeFm);
        fragments.add(classFm);
        // Uses the child fragment manager, so both pages belong to this fragment rather than to
        // the activity.
        binding.content.setAdapter(new ComicHomeFragmentAdapter(getChildFragmentManager(), fragments));
        binding.content.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions map to the tabs as 0 for the man button and 1 for the female button;
                // other positions change nothing.
                switch (position) {
                    case 0:
                        onBTManClick();
                        break;
                    case 1:
                        onBTFemaleClick();
                        break;
                }
            }
        });
    }

    private void initActionbar() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.statusbarHolder.getLayoutParams();
        // Sets the spacer to the status bar height stored by MainActivity.
        layoutParams.height = MainActivity.statusbarHeight;

        binding.mainBtMan.setOnClickListener(this);
        binding.mainBtFemale.setOnClickListener(this);
        binding.mainBtSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Logger.d(v.getId());
        switch (v.getId()) {
            case R.id.main_bt_female:
                onBTFemaleClick();
                // Restyles first, then switches the page; the page listener restyles again when
                // the page actually changes.
                binding.content.setCurrentItem(1);
                break;
            case R.id.main_bt_man:
                onBTManClick();
                binding.content.setCurrentItem(0);
                break;
            case R.id.main_bt_search:
                SearchKeywordsActivity.start(getActivity(), 0);
                break;
        }
    }

    private void onBTFemaleClick() {
        // Highlights the chosen button and resets the other one to white text on a transparent
        // background.
        binding.mainBtFemale.setTextColor(getResources().getColor(R.color.colorPrimary));
        binding.mainBtFemale.setBackgroundResource(R.drawable.main_top_text_background);
        binding.mainBtMan.setTextColor(Color.WHITE);
        binding.mainBtMan.setBackgroundColor(Color.TRANSPARENT);
    }

    private void onBTManClick() {
        binding.mainBtMan.setTextColor(getResources().getColor(R.color.colorPrimary));
        binding.mainBtMan.setBackgroundResource(R.drawable.main_top_text_background);
        binding.mainBtFemale.setTextColor(Color.WHITE);
        binding.mainBtFemale.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        // initActionbar and initFragment both need the binding inflated on the line above.
        initActionbar();
        initFragment();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // binding is released only in onDestroy, not onDestroyView.
        binding.unbind();
    }
}
