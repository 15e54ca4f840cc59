/*
 * Shows the signed-in user's bookshelf as a RecyclerView with a 3-column grid of saved books,
 * followed by an "add" entry, and an optional one-row banner above the grid. onCreateView attaches
 * the presenter and builds the layout helpers before onViewCreated requests data, so the callbacks
 * that fill list and helpers always find them set. setList, setBanner and hasDeleted change the
 * shared list and helper counts, then notify the adapter, which derives positions and view types
 * from the helper order. Edit mode marks every wrapper editable, tracks checked books for
 * select-all and delete, and posts EditStatusChangeEvent so the parent container can refresh its
 * edit controls.
 */
package com.cyvora.manhua.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lzy.okgo.db.CacheManager;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.App;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.R;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.activity.BookReaderActivity;
import com.cyvora.manhua.activity.NovelReaderActivity;
import com.cyvora.manhua.adapter.viewholder.BookshelfBanner;
import com.cyvora.manhua.adapter.viewholder.BookshelfItem;
import com.cyvora.manhua.base.EditableFragment;
import com.cyvora.manhua.databinding.BookshelfBannerBinding;
import com.cyvora.manhua.databinding.BookshelfFavoritesBinding;
import com.cyvora.manhua.databinding.FragmentBookshelfSub1Binding;
import com.cyvora.manhua.dialog.DeleteTipDialogUtils;
import com.cyvora.manhua.dialog.SignInDialog;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.BookShelfRecomm;
import com.cyvora.manhua.model.bean.BookShelfRecommWrapper;
import com.cyvora.manhua.model.bean.BookshelfWrapper;
import com.cyvora.manhua.model.bean.SignInResponse;
import com.cyvora.manhua.model.event.EditStatusChangeEvent;
import com.cyvora.manhua.model.event.TabChangeEvent;
import com.cyvora.manhua.presenter.BookshelfSub1Presenter;
import com.cyvora.manhua.util.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookshelfSub1 extends EditableFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and unbound in onDestroyView, so view-touching methods must only run
     * between the two.
     */
    private FragmentBookshelfSub1Binding binding;

    //是否编辑中
    private boolean isEditing;
    //父容器布局管理者
    private VirtualLayoutManager layoutManager;
    //banner布局助手
    private LinearLayoutHelper linearLayoutHelper;
    //收藏布局助手
    private GridLayoutHelper gridLayoutHelper;
    //总布局帮助器
    private LinkedList<LayoutHelper> helpers;
    //presenter
    private BookshelfSub1Presenter presenter;
    //数据集
    private List<BookshelfWrapper> list = new ArrayList<>();
    //添加item传递的对象
    private BookshelfWrapper bookshelfWrapper = new BookshelfWrapper(BookshelfWrapper.Type.add);
    //banner
    private BookShelfRecomm bookShelfRecomm;
    /**
     * The single banner holder, created on first use and handed back for every later banner view
     * request; nulled in onDestroyView so a new view gets a freshly inflated banner.
     */
    private BookshelfBanner bookshelfBanner;

    /**
     * Arguments are an empty Bundle; onCreate reads nothing from it.
     */
    public static BookshelfSub1 newInstance() {
        BookshelfSub1 fragment = new BookshelfSub1();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * presenter is only non-null once onCreateView has run, so the check also guarantees binding
     * exists before the list and views are touched.
     */
    @Override
    public void logout() {
        super.logout();
        if (presenter != null) {
            list.clear();
            binding.recyclerView.getAdapter().notifyDataSetChanged();
            // Argument 2 is the same value setList posts after reloading, letting the parent
            // re-query isEditable, which is now false for the emptied list.
            EventBus.getDefault().post(new EditStatusChangeEvent(2));
            //得先清空缓存 再判断登录状态
            checkLoginStatus();
        }
    }

    /**
     * Entering edit mode copies the flag onto every wrapper so item views redraw with their edit
     * state.
     */
    @Override
    public void edit() {
        isEditing = true;
        changeEditStatus();
    }

    /**
     * Leaving edit mode unchecks all wrappers before redrawing, so stale checks don't carry into
     * the next edit session, then resets the select-all and delete labels to their zero-count text
     * and reloads the shelf.
     */
    @Override
    public void done() {
        isEditing = false;
        for (BookshelfWrapper bookshelfWrapper : list) {
            if (bookshelfWrapper.isChecked) {
                bookshelfWrapper.isChecked = false;
            }
        }
        changeEditStatus();
        binding.markAll.setChecked(false);
        binding.markAllText.setText("全选");
        binding.delText.setText("确定删除");
        //刷新数据
        presenter.getDataList(true);
    }

    /**
     * Writes the fragment-level flag into each wrapper, including the shared add entry, because
     * item views read the flag per wrapper rather than from the fragment.
     */
    public void changeEditStatus() {
        for (BookshelfWrapper bookshelfWrapper : list) {
            bookshelfWrapper.isEditing = isEditing;
        }
        binding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * True when any entry other than the trailing add item exists: [add] gives false, [book, add]
     * gives true, and an empty list gives false.
     */
    @Override
    public boolean isEditable() {
        //如果有数据 返回是否存在非添加item
        if (!list.isEmpty()) {
            if (list.size() == 1) {
                if (list.get(0).type != BookshelfWrapper.Type.add) {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Presenter must be attached and initView run before checkLoginStatus, since the login
     * button's listener uses presenter and the helpers must exist before data arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        presenter = new BookshelfSub1Presenter();
        presenter.onAttach(this);
        binding = FragmentBookshelfSub1Binding.inflate(inflater, container, false);
        initView();
        checkLoginStatus();
        return binding.getRoot();
    }

    /***
     * 检查登录状态
     */
    private boolean checkLoginStatus() {
        // Without a token, child 0 of the switcher becomes a login prompt whose button opens the
        // presenter's login dialog; with a token the views are left as they are and true is
        // returned.
        if (!App.getApp().hasToken()) {
            binding.defaultIcon.setImageResource(R.mipmap.default_img);
            binding.viewSwitcher.setDisplayedChild(0);
            binding.btJumpToHome.setVisibility(View.VISIBLE);
            binding.btJumpToHome.setText("立即登录");
            binding.btJumpToHome.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.getLogin(getActivity()).showDialog();
                }
            });
            return false;
        }
        return true;
    }


    @Override
    public void onClick(View v) {


    }


    /**
     * Data is requested only after the view exists, because the results are written into binding
     * and the layout helpers.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.getDataList(false);
    }

    public void setRefreshing(boolean refreshing) {
        binding.swipeContainer.setRefreshing(refreshing);
    }

    /**
     * Replaces the contents rather than the reference, since the adapter and listeners read this
     * same list object.
     */
    public void setList(List<BookshelfWrapper> list) {

        if (!this.list.isEmpty()) {
            this.list.clear();
        }
        if (!list.isEmpty()) {
            this.list.addAll(list);
        }
        //末尾添加添加按钮
        this.list.add(bookshelfWrapper);
        // Grid item count includes the add entry, e.g. 4 books give 5 grid cells; helpers are
        // passed again so the manager recomputes item ranges from the new count.
        gridLayoutHelper.setItemCount(this.list.size());
        layoutManager.setLayoutHelpers(helpers);
        changeEditStatus();

        // Because the add entry was just appended the list is non-empty here, so child 1 (the
        // content) is shown.
        if (!this.list.isEmpty()) {
            binding.viewSwitcher.setDisplayedChild(1);
        } else {
            binding.viewSwitcher.setDisplayedChild(0);
        }

        //刷新父容器编辑状态
        EventBus.getDefault().post(new EditStatusChangeEvent(2));
    }

    /**
     * The banner helper is inserted at the front only once; later calls just swap the data.
     * getSign_info() is dereferenced, so the recommendation must carry sign info when passed in.
     */
    public void setBanner(BookShelfRecomm bookShelfRecomm) {
        if (helpers.isEmpty() || !(helpers.getFirst() instanceof LinearLayoutHelper)) {
            helpers.addFirst(linearLayoutHelper);
            layoutManager.setLayoutHelpers(helpers);
        }
        //判断是否签到
        if (bookShelfRecomm.getSign_info().getIs_sign() == 1) {
            bookShelfRecomm.setSign_info(null);

        }
        this.bookShelfRecomm = bookShelfRecomm;

        binding.recyclerView.getAdapter().notifyDataSetChanged();
    }


    //删除区域
    public void hasDeleted() {
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            BookshelfWrapper bookshelfWrapper = (BookshelfWrapper) iterator.next();
            if (bookshelfWrapper.isChecked) {
                iterator.remove();
            }
        }
        gridLayoutHelper.setItemCount(list.size());
        layoutManager.setLayoutHelpers(helpers);
        binding.recyclerView.getAdapter().notifyDataSetChanged();

        //若删除后 不可继续编辑
        if (!isEditable()) {
            EventBus.getDefault().post(new EditStatusChangeEvent());
            CacheManager cacheManager = CacheManager.getInstance();
            cacheManager.remove(Url.my_user_shelf_list_get);
        }

    }

    /**
     * Entries whose book is null, such as the add entry, are skipped, so i counts only real books;
     * 3 books checked gives the label "确定删除(3)", unchecking gives the plain label.
     */
    private void checkAll(boolean isChecked) {
        if (isChecked) {
            binding.markAllText.setText("取消全选");
        } else {
            binding.markAllText.setText("全选");
        }
        int i = 0;
        for (BookshelfWrapper wrapper : list) {
            if (wrapper.book == null) {
                continue;
            }
            wrapper.isChecked = isChecked;
            if (isChecked) {
                i++;
            }
        }
        binding.recyclerView.getAdapter().notifyDataSetChanged();
        if (i == 0) {
            binding.delText.setText("确定删除");
        } else {
            binding.delText.setText("确定删除(" + i + ")");
        }
    }

    //横幅点击事件
    private void bannerClick(BookShelfRecommWrapper wrapper) {
        if (wrapper.recommsBean != null) {
            BookShelfRecomm.RecommsBean bean = wrapper.recommsBean;
            int type = bean.getBtype();
            if (type == Constants.type_comic) {
                BookReaderActivity.start(getContext(), new BookBase(bean.getBook_id(),
                        bean.getBook_name()), null);
            } else if (type == Constants.type_novel) {
                NovelReaderActivity.start(getContext(), new BookBase(bean.getBook_id(),
                        bean.getBook_name()), null);
            }
        } else if (wrapper.signInfoBean != null) {
            presenter.signIn();
        }

    }

    /**
     * The banner is refetched so it reflects the new sign-in state; setUpView runs after show on
     * the already displayed dialog.
     */
    public void showSignInDialog(SignInResponse signInResponse) {
        //重新获取banner
        presenter.getBannerList();
        SignInDialog signInDialog = new SignInDialog(getContext());
        signInDialog.show();
        signInDialog.setUpView(signInResponse);
    }


    private void initView() {

        // Counts checked wrappers and only asks for confirmation when at least one is checked; on
        // confirm the whole list goes to the presenter, which receives checked and unchecked
        // entries alike.
        View.OnClickListener deleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = 0;
                //删除选中书籍
                for (BookshelfWrapper bookshelfWrapper : list) {
                    if (bookshelfWrapper.isChecked) {
                        i++;
                    }
                }
                if (i >= 1) {
                    DeleteTipDialogUtils.showDeleteTips(getActivity(),
                            "共选中" + (i) + "个作品", "是否删除已选中作品?",
                            new DeleteTipDialogUtils.OnTipDialogClickListener() {
                                @Override
                                public void onConfirm() {
                                    presenter.deleteChecked(list);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }
        };

        // Clicking the checkbox toggles it before this listener runs, but the text view does not,
        // so for the text the checkbox is flipped here first; both paths then apply the checkbox's
        // current state to every book.
        View.OnClickListener markAllClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.mark_all_text) {
                    binding.markAll.setChecked(!binding.markAll.isChecked());
                }
                if (binding.markAll.isChecked()) {
                    checkAll(true);
                } else {
                    checkAll(false);
                }
            }
        };

        binding.markAllText.setOnClickListener(markAllClick);
        binding.markAll.setOnClickListener(markAllClick);
        binding.delText.setOnClickListener(deleteClickListener);
        binding.delIcon.setOnClickListener(deleteClickListener);

        binding.swipeContainer.setColorSchemeColors(Color.parseColor("#ff542b"));
        binding.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getDataList(true);
            }
        });

        // Helper order matters: the adapter treats a grid helper at index 1 as meaning a banner
        // helper sits at index 0.
        layoutManager = new VirtualLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);

        linearLayoutHelper = new LinearLayoutHelper();
        // The banner helper always contributes exactly one adapter position.
        linearLayoutHelper.setItemCount(1);

        // Spacing values are dp multiples converted to pixels, e.g. at density 2 dp_1 is 2 so the
        // gaps become 56px horizontal and 40px vertical.
        int dp_1 = DensityUtil.dip2px(getContext(), 1);
        gridLayoutHelper = new GridLayoutHelper(3);
        gridLayoutHelper.setMarginTop(15 * dp_1);
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setHGap(dp_1 * 28);
        gridLayoutHelper.setVGap(20 * dp_1);
        gridLayoutHelper.setPaddingLeft(15 * dp_1);
        gridLayoutHelper.setPaddingRight(15 * dp_1);
        gridLayoutHelper.setPaddingBottom(15 * dp_1);

        helpers = new LinkedList<>();
        helpers.add(gridLayoutHelper);
        layoutManager.setLayoutHelpers(helpers);

        // i is the index into list as passed by the item holder, which onBindViewHolder has
        // already shifted past the banner.
        BookshelfItem.OnCheckedListener onCheckedListener = new BookshelfItem.OnCheckedListener() {
            @Override
            public void onChecked(int i) {
                if (list.size() > i) {
                    //改变当前选中状态
                    list.get(i).isChecked = !list.get(i).isChecked;
                    //判断是否全选
                    int j = 0;
                    for (BookshelfWrapper bookshelfWrapper : list) {
                        if (bookshelfWrapper.isChecked) {
                            ++j;
                        }
                    }
                    // list.size() - 1 leaves out the trailing add entry, so with 3 books and the
                    // add item, j == 3 marks select-all.
                    if (j == list.size() - 1) {
                        binding.markAll.setChecked(true);
                        binding.markAllText.setText("取消全选");
                    } else {
                        binding.markAll.setChecked(false);
                        binding.markAllText.setText("全选");
                    }

                    if (j == 0) {
                        binding.delText.setText("确定删除");
                    } else {
                        binding.delText.setText("确定删除(" + j + ")");
                    }

                }


            }
        };

        binding.recyclerView.setAdapter(new VirtualLayoutAdapter(layoutManager) {

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                RecyclerView.ViewHolder holder = null;
                // A null holder is returned when there is no parent context to inflate with.
                if (parent == null || parent.getContext() == null) {
                    return holder;
                }
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                if (viewType == 0) {
                    BookshelfItem item = new BookshelfItem(BookshelfFavoritesBinding.inflate
                            (inflater, parent, false));
                    holder = item;
                    item.setCheckedListener(onCheckedListener);
                } else if (viewType == 1) {
                    // Marked non-recyclable so RecyclerView does not hand this holder to the
                    // recycled pool, and the same instance keeps its looping state.
                    if (bookshelfBanner != null) {//复用已创建的banner
                        holder = bookshelfBanner;
                    } else {
                        bookshelfBanner = new BookshelfBanner(BookshelfBannerBinding.inflate(inflater,
                                parent, false));
                        bookshelfBanner.setIsRecyclable(false);
                        bookshelfBanner.setOnBannerClickListener
                                (new BookshelfBanner.OnBannerClickListener() {
                                    @Override
                                    public void onClick(BookShelfRecommWrapper wrapper) {
                                        bannerClick(wrapper);
                                    }
                                });
                        holder = bookshelfBanner;
                    }
                }
                return holder;
            }


            // Stops the banner's loop when the adapter leaves the RecyclerView.
            @Override
            public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
                super.onDetachedFromRecyclerView(recyclerView);
                if (bookshelfBanner != null) {
                    bookshelfBanner.stopLoop();
                }
                Logger.d("onDetachedFromRecyclerView");
            }

            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                super.onViewRecycled(holder);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // With a banner, adapter positions run from 0 to list.size(), so the bound is
                // inclusive to admit the last grid cell.
                if (list.size() >= position) {
                    if (holder instanceof BookshelfBanner) {
                        ((BookshelfBanner) holder).bindView(bookShelfRecomm);
                    } else if (holder instanceof BookshelfItem) {
                        VirtualLayoutManager.LayoutParams layoutParams =
                                new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                        // vlayout sizes each grid cell from this 0.6 aspect ratio instead of the
                        // wrap-content height.
                        layoutParams.mAspectRatio = 0.6f;
                        holder.itemView.setLayoutParams(layoutParams);
                        List<LayoutHelper> helpers = getLayoutHelpers();
                        //由于banner的存在需要将position减一
                        if (helpers.size() > 1 && helpers.get(1) instanceof GridLayoutHelper) {
                            position = position - 1;
                        }
                        ((BookshelfItem) holder).bindView(list.get(position), position);
                    }
                }

            }

            @Override
            public int getItemViewType(int position) {
                int type = 0;
                List<LayoutHelper> helpers = this.getLayoutHelpers();
                // Only position 0 becomes the banner type, and only when the banner helper is
                // present; every other position is a book cell.
                if (helpers.size() > 1 && helpers.get(1) instanceof GridLayoutHelper) {
                    if (position <= 0) {
                        type = 1;
                    }
                }
                return type;
            }

            // Sums each helper's count, e.g. banner 1 plus grid 5 gives 6 positions.
            @Override
            public int getItemCount() {
                int count = 0;
                List<LayoutHelper> helpers = this.getLayoutHelpers();
                if (helpers == null) {
                    return count;
                }

                int n = helpers.size();
                for (int i = 0; i < n; i++) {
                    LayoutHelper helper = helpers.get(i);
                    count += helper.getItemCount();
                }
                return count;
            }
        });
    }

    /**
     * Only a signed-in user sees the empty-shelf view; without a token checkLoginStatus has
     * already shown the login prompt, and this button posts a tab switch to the comic tab.
     */
    public void showBlank() {
        if (checkLoginStatus()) {
            binding.defaultIcon.setImageResource(R.mipmap.default_mark);
            binding.viewSwitcher.setDisplayedChild(0);
            binding.btJumpToHome.setVisibility(View.VISIBLE);
            binding.btJumpToHome.setText("去书城看看");
            binding.btJumpToHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new TabChangeEvent(Constants.INDEX_TAB_COMIC));
                }
            });
        }
    }

    @Override
    public void onError(String msg) {
        App.getApp().showToast(msg);
    }


    /**
     * Stops the banner loop and drops the holder before detaching the presenter and unbinding the
     * views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bookshelfBanner != null) {
            bookshelfBanner.stopLoop();
            bookshelfBanner = null;
        }
        presenter.onDetach();
        binding.unbind();
    }
}
