/*
 * Shows a bookshelf list in a RecyclerView whose adapter and data come from a
 * BookshelfSub2Presenter, which is created and attached in onCreateView before initView binds
 * views to it. A ViewSwitcher moves between a placeholder on child 0 and the list on child 1.
 * Without a token the placeholder offers a login; with one it links to the comic tab. Data is
 * fetched on creation, on swipe refresh, on logout, and when scrolling settles on the last row. In
 * edit mode rows can be checked and then deleted after a confirmation dialog, and countOfChecked
 * is shared between the label updates and the delete handler.
 */
package com.cyvora.manhua.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.R;
import com.cyvora.manhua.adapter.BookshelfListAdapter;
import com.cyvora.manhua.base.EditableFragment;
import com.cyvora.manhua.dialog.DeleteTipDialogUtils;
import com.cyvora.manhua.model.bean.BookshelfWrapper;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.model.event.EditStatusChangeEvent;
import com.cyvora.manhua.model.event.TabChangeEvent;
import com.cyvora.manhua.presenter.BookshelfSub2Presenter;

import org.greenrobot.eventbus.EventBus;

public class BookshelfSub2 extends EditableFragment implements View.OnClickListener {
    private View                   view;
    private SwipeRefreshLayout     refreshLayout;
    private ViewSwitcher           viewSwitcher;
    private ImageView              defaultIcon;
    private Button                 btJumpToHome;
    private TextView markAllText;
    private TextView               delText;
    private ImageView              delIcon;
    private CheckBox               markAll;
    /**
     * Number of checked rows; it is shown in the delete label and must be nonzero before the
     * delete dialog opens.
     */
    private int countOfChecked;
    private BookshelfSub2Presenter presenter;
    public static final String param_args1 = "arg1";

    /**
     * Last visible adapter position, refreshed on each scroll-state change but only when the
     * layout manager is a LinearLayoutManager.
     */
    private int mLastVisibleItemPosition;

    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager1 = (LinearLayoutManager) layoutManager;
                mLastVisibleItemPosition = layoutManager1.findLastVisibleItemPosition();
            }
            // Loads more when scrolling stops with the final adapter row visible: with 20 items, a
            // last visible position of 19 gives 19 + 1 == 20 and requests data; this fires again
            // on every idle stop at the bottom.
            if (recyclerView.getAdapter() != null && newState == RecyclerView.SCROLL_STATE_IDLE && mLastVisibleItemPosition + 1 == recyclerView.getAdapter().getItemCount()) {
                Logger.d("请求更多");
                presenter.getDataList();
                // Marks loading as in progress right after the request is made.
                presenter.setLoadStatus(LoadMore.Status.ING);
            }
        }
    };

    /**
     * Syncs the select-all box and the delete label with countCheck checked rows out of count. For
     * example, 3 of 3 checks the box and shows 取消全选, and 2 of 3 unchecks it. Equal values,
     * including 0 of 0, count as all checked, and the delete label adds the count in brackets
     * unless it is zero.
     */
    public void setCountCheck(int countCheck, int count) {
        countOfChecked = countCheck;
        if (countOfChecked == count) {
            markAll.setChecked(true);
            markAllText.setText("取消全选");
        } else {
            markAll.setChecked(false);
            markAllText.setText("全选");
        }
        if (countOfChecked == 0) {
            delText.setText("确定删除");
        } else {
            delText.setText("确定删除(" + countOfChecked + ")");
        }
    }

    /**
     * Checks or clears every row that holds a book and recounts from zero: with five rows of which
     * four have a book, selecting all gives a count of 4 and the label 确定删除(4). Rows without a
     * book keep their flag and are not counted. If the adapter is null only the select-all label
     * changes and the count stays 0.
     */
    private void checkAll(boolean isChecked) {
        if (isChecked) {
            markAllText.setText("取消全选");
        } else {
            markAllText.setText("全选");
        }
        countOfChecked = 0;
        BookshelfListAdapter adapter = presenter.getAdapter();
        if (adapter != null) {
            for (BookshelfWrapper wrapper : presenter.getAdapter().getList()) {
                if (wrapper.book != null) {
                    wrapper.isChecked = isChecked;
                    if (isChecked) {
                        countOfChecked++;
                    }
                }
            }
            // Redraws all rows so their checkboxes show the new flags.
            adapter.notifyDataSetChanged();

            if (countOfChecked == 0) {
                delText.setText("确定删除");
            } else {
                delText.setText("确定删除(" + countOfChecked + ")");
            }
        }
    }

    /**
     * @return A new instance of fragment BookshelfSub2.
     */
    public static BookshelfSub2 newInstance() {
        BookshelfSub2 fragment = new BookshelfSub2();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public BookshelfSub2() {
        // Required empty public constructor
    }

    @Override
    public void logout() {
        super.logout();
        // The presenter is null until onCreateView has run. Otherwise the shown rows are emptied
        // at once, fresh data is requested and EditStatusChangeEvent(2) is posted on the default
        // EventBus.
        if (presenter != null) {
            if (presenter.getAdapter() != null) {
                presenter.getAdapter().getList().clear();
                presenter.getAdapter().notifyDataSetChanged();
            }
            presenter.getDataList();
            EventBus.getDefault().post(new EditStatusChangeEvent(2));
        }
        // Skipped until initView has bound the views; onCreateView checks the status itself.
        if (view != null) {
            checkLoginStatus();
        }
    }

    @Override
    public void edit() {
        // Toggles the adapter's edit mode; swipe refresh is disabled while editing so a pull
        // cannot reload the list in the middle of a selection.
        if (presenter != null && presenter.getAdapter() != null) {
            presenter.getAdapter().toggleEditMode();

            if (presenter.getAdapter().isEditMode()) {
                refreshLayout.setEnabled(false);
            }else {
                refreshLayout.setEnabled(true);
            }
        }
    }

    @Override
    public void done() {
        // Relies on edit toggling, so done leaves edit mode only when called while editing; it
        // then resets the select-all box and both labels to their unselected texts.
        edit();
        markAll.setChecked(false);
        markAllText.setText("全选");
        delText.setText("确定删除");
    }

    @Override
    public boolean isEditable() {
        // Editing is offered only when the adapter has at least one item; before the presenter or
        // adapter exists the base class decides.
        if (presenter != null && presenter.getAdapter() != null) {
            return presenter.getAdapter().getItemCount() > 0;
        } else {
            return super.isEditable();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The hint can arrive before onCreateView, so refreshLayout may still be null; hiding the
        // page stops any running refresh spinner.
        if (!isVisibleToUser) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new presenter is made on each view creation, and it must be attached before initView,
        // which reads its adapter.
        presenter = new BookshelfSub2Presenter();
        presenter.onAttach(this);
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_bookshelf_sub2, container, false);
        initView();
        // Login state is applied before the first fetch, so a user without a token sees the login
        // prompt on child 0.
        checkLoginStatus();
        presenter.getDataList();
        return view;
    }

    @Override
    public void onError(String message) {
    }

    /**
     * Without a token, turns the placeholder into a login prompt whose button opens the
     * presenter's login dialog; with a token nothing changes. Returns whether a token is present.
     */
    private boolean checkLoginStatus() {
        boolean hasToken = App.getApp().hasToken();
        if (!hasToken) {
            defaultIcon.setImageResource(R.mipmap.default_img);
            viewSwitcher.setDisplayedChild(0);
            btJumpToHome.setVisibility(View.VISIBLE);
            btJumpToHome.setText("立即登录");
            btJumpToHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.getLogin(getActivity()).showDialog();
                }
            });
        }
        return hasToken;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attach in onCreateView; the presenter is replaced whenever the view is
        // recreated.
        presenter.onDetach();
    }

    private void initView() {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With a zero change duration, item changes such as checkbox toggles apply without the
        // change animation.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setAdapter(presenter.getAdapter());
        recyclerView.addOnScrollListener(monScrollListener);

        refreshLayout = view.findViewById(R.id.swipe_container);
        refreshLayout.setColorSchemeColors(Color.parseColor("#ff730b"));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads through the same presenter call as the first fetch.
                presenter.getDataList();
            }
        });

        viewSwitcher = view.findViewById(R.id.view_switcher);
        defaultIcon = (ImageView) view.findViewById(R.id.default_icon);
        btJumpToHome = (Button) view.findViewById(R.id.bt_jump_to_home);

        delText = (TextView) view.findViewById(R.id.del_text);
        delIcon = (ImageView) view.findViewById(R.id.del_icon);
        View.OnClickListener deleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps with nothing checked do nothing; otherwise the count is shown in a
                // confirmation, and only onConfirm deletes the checked rows through the presenter.
                if (countOfChecked != 0) {
                    DeleteTipDialogUtils.showDeleteTips(getActivity(), "共选中" + countOfChecked + "个作品",
                            "是否删除已选中作品?",
                            new DeleteTipDialogUtils.OnTipDialogClickListener() {
                                @Override
                                public void onConfirm() {
                                    presenter.deleteChecked();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                }
            }
        };
        delText.setOnClickListener(deleteClickListener);
        delIcon.setOnClickListener(deleteClickListener);
        markAll = (CheckBox) view.findViewById(R.id.mark_all);
        markAllText = (TextView) view.findViewById(R.id.mark_all_text);
        View.OnClickListener markAllClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label toggles the box by hand, while tapping the box has already
                // toggled it; both paths then read its state and apply it to all rows.
                if (v.getId() == R.id.mark_all_text) {
                    markAll.setChecked(!markAll.isChecked());
                }
                if (markAll.isChecked()) {
                    checkAll(true);
                } else {
                    checkAll(false);
                }
            }
        };
        markAllText.setOnClickListener(markAllClick);
        markAll.setOnClickListener(markAllClick);
    }

    public void showList() {
        // Child 1 holds the list.
        viewSwitcher.setDisplayedChild(1);
    }

    public void showBlank() {
        // The placeholder becomes an empty-shelf page only when a token exists, and its button
        // then posts a TabChangeEvent for the comic tab. Without a token, checkLoginStatus has
        // already set up the login prompt.
        if (checkLoginStatus()) {
            viewSwitcher.setDisplayedChild(0);
            defaultIcon.setImageResource(R.mipmap.default_mark);
            btJumpToHome.setVisibility(View.VISIBLE);
            btJumpToHome.setText("去书城看看");
            btJumpToHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new TabChangeEvent(Constants.INDEX_TAB_COMIC));
                }
            });
        }
    }

    public void dismissSwipe() {
        // Stops the refresh spinner; initView must have run first, since refreshLayout is set
        // there.
        refreshLayout.setRefreshing(false);
    }
}
