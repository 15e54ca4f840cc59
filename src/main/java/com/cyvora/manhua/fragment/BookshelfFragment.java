/*
 * Hosts the bookshelf's three tabs (favorites, history and downloads) in a ViewPager backed by
 * BookshelfPagerAdapter. An action-bar viewSwitcher holds the edit button as child 0 and the done
 * button as child 1. Edit and done call into the adapter's current editable page and post
 * NavigatorVisibleChangeEvent to hide or restore the navigator. The fragment listens on EventBus
 * from onAttach to onDetach, and both page-sent EditStatusChangeEvents and page changes decide
 * whether the switcher is shown. Logout is forwarded to each page the adapter holds.
 */
package com.cyvora.manhua.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvora.manhua.activity.MainActivity;
import com.cyvora.manhua.adapter.BookshelfPagerAdapter;
import com.cyvora.manhua.base.BaseFragment;
import com.cyvora.manhua.base.EditableFragment;
import com.cyvora.manhua.databinding.FragmentBookshelfBinding;
import com.cyvora.manhua.model.bean.SwitchBookshelfEvent;
import com.cyvora.manhua.model.event.EditStatusChangeEvent;
import com.cyvora.manhua.model.event.NavigatorVisibleChangeEvent;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookshelfFragment extends BaseFragment {

    private static final String[] CHANNELS = new String[]{"收藏", "历史", "下载"};

    private BookshelfPagerAdapter pagerAdapter;
    private FragmentBookshelfBinding binding;
    /**
     * A fixed-size list view over CHANNELS, handed to the pager adapter.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);

    public static BookshelfFragment newInstance() {
        Bundle args = new Bundle();
        BookshelfFragment fragment = new BookshelfFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // pagerAdapter is only non-null after onCreateView, so visibility changes before the view
        // exists post nothing.
        if (isVisibleToUser && pagerAdapter != null) {
            EventBus.getDefault().post(new SwitchBookshelfEvent());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBookshelfBinding.inflate(inflater, container, false);
        initView();
        initActionbar();
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering on attach and unregistering on detach keeps the @Subscribe handler active
        // for the whole time the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void logout() {
        super.logout();
        if (pagerAdapter != null) {
            // Walks the SparseArray by position with valueAt and skips null entries, so every page
            // the adapter has recorded gets logged out.
            SparseArray<EditableFragment> map = pagerAdapter.getMap();
            for (int i = 0; i < map.size(); i++) {
                EditableFragment editableFragment = map.valueAt(i);
                if (editableFragment != null) {
                    editableFragment.logout();
                }
            }
        }
    }

    /**
     * Delivered on the main thread, since the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEditStatusChangeEvent(EditStatusChangeEvent event) {
        // Status 1 closes edit mode on the current page and restores the navigator; status 2 only
        // refreshes the edit button for the current page. Both do nothing while no editable
        // fragment is current.
        if (event.status == 1) {
            if (pagerAdapter.getEditableFragment() != null) {
                EventBus.getDefault().post(new NavigatorVisibleChangeEvent(View.VISIBLE));
                pagerAdapter.getEditableFragment().done();
                binding.viewSwitcher.setDisplayedChild(0);
                // INVISIBLE hides the switcher but keeps its space in the bar.
                if (pagerAdapter.getEditableFragment().isEditable()) {
                    binding.viewSwitcher.setVisibility(View.VISIBLE);
                } else {
                    binding.viewSwitcher.setVisibility(View.INVISIBLE);
                }

            }
        } else if (event.status == 2) {
            if (pagerAdapter.getEditableFragment() == null) {
                return;
            }
            if (pagerAdapter.getEditableFragment().isEditable()) {
                binding.viewSwitcher.setVisibility(View.VISIBLE);
            } else {
                binding.viewSwitcher.setDisplayedChild(0);
                binding.viewSwitcher.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initActionbar() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.statusbarHolder.getLayoutParams();
        // Gives the spacer above the bar the status bar's height, read from MainActivity.
        layoutParams.height = MainActivity.statusbarHeight;
        binding.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pagerAdapter.getEditableFragment() != null) {
                    // Entering edit mode hides the navigator, calls edit() on the current page and
                    // shows the done button; with no editable page the click does nothing.
                    EventBus.getDefault().post(new NavigatorVisibleChangeEvent(View.GONE));
                    pagerAdapter.getEditableFragment().edit();
                    binding.viewSwitcher.setDisplayedChild(1);
                }
            }
        });
        binding.textDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverses the edit step: the navigator becomes visible again, the page leaves
                // edit mode and the edit button returns.
                if (pagerAdapter.getEditableFragment() != null) {
                    EventBus.getDefault().post(new NavigatorVisibleChangeEvent(View.VISIBLE));
                    pagerAdapter.getEditableFragment().done();
                    binding.viewSwitcher.setDisplayedChild(0);
                }
            }
        });
    }

    private void initView() {
        pagerAdapter = new BookshelfPagerAdapter(getChildFragmentManager(), mDataList);
        binding.viewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        System.out.println(position + " " + positionOffset);
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // If the previous page is still in edit mode, the done click ends it and
                        // restores the navigator before the adapter switches pages.
                        if (binding.viewSwitcher.getDisplayedChild() == 1) {
                            binding.textDone.performClick();
                        }
                        pagerAdapter.changeCurrentFragment(position);
                        // When the adapter reports no editable fragment for the new page, the
                        // switcher keeps its previous visibility.
                        if (pagerAdapter.getEditableFragment() != null) {
                            if (pagerAdapter.getEditableFragment().isEditable()) {
                                binding.viewSwitcher.setVisibility(View.VISIBLE);
                            } else {
                                binding.viewSwitcher.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                }
        );
        binding.viewPager.setOffscreenPageLimit(0);
        binding.viewPager.setAdapter(pagerAdapter);
        // Bound after setAdapter, so the tab strip is attached to a pager that already has its
        // pages.
        binding.tabLayout.setViewPager(binding.viewPager);
    }

    @Override
    public void onError(String message) {

    }
}
