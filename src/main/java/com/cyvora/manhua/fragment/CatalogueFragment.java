/*
 * A chapter catalogue fragment that lists a book's chapters under a sticky header and opens a
 * reader for the tapped chapter. It reads the book and its type from its arguments, and a
 * presenter loads, holds and reverses the chapter list. One adapter built on the vlayout virtual
 * layout manager shows the header at position 0 and each chapter at its list index plus one.
 * Comics use a four-column grid of numbered tiles, other types a linear list of names.
 * dataSetChanged copies the presenter's current chapter count into the layout helpers before
 * redrawing, so it must run after each change to the list.
 */
package com.cyvora.manhua.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.orhanobut.logger.Logger;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.R;
import com.cyvora.manhua.activity.BookDetailActivity;
import com.cyvora.manhua.activity.BookReaderActivity;
import com.cyvora.manhua.activity.NovelDetailActivity;
import com.cyvora.manhua.activity.NovelReaderActivity;
import com.cyvora.manhua.base.BaseFragment;
import com.cyvora.manhua.databinding.FragmentCatalogueBinding;
import com.cyvora.manhua.model.bean.BaseNovel;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.Chapter;
import com.cyvora.manhua.model.bean.DetailInfos;
import com.cyvora.manhua.presenter.CatalogueFragmentPresenter;
import com.cyvora.manhua.util.DensityUtil;
import com.cyvora.manhua.view.OnClickFastListener;

import java.util.LinkedList;
import java.util.List;

/**
 * Host activities push state in through setChapter and setData; the presenter is created in
 * onAttach, so those calls and dataSetChanged need the fragment attached and its view created.
 */
public class CatalogueFragment extends BaseFragment {
    /**
     * Kept from onAttach so the click handler can check whether the host is a detail activity and
     * read its shelf status.
     */
    public Context context;
    protected FragmentCatalogueBinding binding;
    protected Chapter chapter;
    protected BookBase book;
    protected VirtualLayoutManager layoutManager;
    protected OnItemClickListener onItemClickListener;
    protected CatalogueFragmentPresenter presenter;
    /**
     * Rebuilt in onViewCreated with the sticky header helper first and the chapter helper second,
     * so the header always takes adapter position 0.
     */
    protected List<LayoutHelper> helpers = new LinkedList<>();
    protected LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
    protected StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
    /**
     * Created once per view hierarchy in onCreateViewHolder and reused after that; reset to null
     * in onViewCreated so a recreated view gets a fresh header.
     */
    private StickyViewHolder stickyViewHolder;
    private GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
    /**
     * Compared with Constants.type_comic to choose grid or list layout; the click handler instead
     * checks it against 0 to choose between the two reader activities.
     */
    public int btype = 0;

    public BookBase getBookBase() {
        return book;
    }

    public Chapter getChapter() {
        return chapter;
    }

    public void setBookBase(BaseNovel bookBase) {
        this.book = bookBase;
    }

    /**
     * Marks the given chapter as selected and redraws the catalogue so its row shows the selected
     * style. The chapter is forwarded to the host only when that host is a BookDetailActivity. A
     * null chapter throws at the isSelected write.
     */
    public void setChapter(Chapter chapter) {
        this.chapter = chapter;
        chapter.isSelected = true;
        dataSetChanged();
        if (getActivity() instanceof BookDetailActivity) {
            ((BookDetailActivity) getActivity()).setOpenChapter(chapter);
        }
    }
    private DetailInfos data;
    /**
     * If the header already exists it is updated at once; otherwise the stored data is picked up
     * when position 0 is next bound.
     */
    public void setData(DetailInfos data) {
        this.data = data;
        if ( stickyViewHolder != null ) {
            stickyViewHolder.setUpdateDesc(data);
        }
    }
    /**
     * Pushes the presenter's chapter count into whichever helper is active and then redraws.
     * Without this the layout manager would keep the old count and the adapter would bind too few
     * or too many rows.
     */
    protected void dataSetChanged() {
        // dp values are converted to pixels for the device density, giving a 15dp gap between
        // tiles and a 12dp margin around the grid.
        int dp_15 = DensityUtil.dip2px(getContext(), 15);
        int dp_12 = DensityUtil.dip2px(getContext(), 12);
        if (btype == Constants.type_comic) {
            gridLayoutHelper.setItemCount(presenter.getChapters().size());
            gridLayoutHelper.setHGap(dp_15);
            gridLayoutHelper.setVGap(dp_15);
            gridLayoutHelper.setMargin(dp_12, dp_12, dp_12, dp_12);
            // Auto-expand is off, so a short last row keeps its four-column width instead of
            // stretching its tiles.
            gridLayoutHelper.setAutoExpand(false);
        } else {
            linearLayoutHelper.setItemCount(presenter.getChapters().size());
        }


        // The helper list is handed to the layout manager only here, so counts set above take
        // effect on this call.
        layoutManager.setLayoutHelpers(helpers);

        binding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * The three view-type values only need to differ from one another and from the default type
     * returned by the base adapter.
     */
    public final int TYPE_STICKY = 100;//头部
    public final int TYPE_COMIC_ITEM = 200;
    public final int TYPE_COMIC_MORE = 300;


    static class MoreItemViewHolder extends RecyclerView.ViewHolder {

        private MoreItemViewHolder(View itemView) {
            super(itemView);
        }

        public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Binds one comic chapter as a numbered tile with an optional lock icon.
     */
    static class ComicItemViewHolder extends RecyclerView.ViewHolder {
        private OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        private ComicItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Buy state 1 shows a lock, 2 shows an unlock icon, and any other value hides the icon.
         * Selected tiles use white text, white icon variants and the selected background, and
         * others use grey ones. The label is the chapter's chapter_px followed by 话; for
         * chapter_px 12 it reads 12话.
         */
        public void setChapter(final Chapter chapter) {
            TextView view = (TextView) itemView.findViewById(R.id.name);
            ImageView lock_status = (ImageView) itemView.findViewById(R.id.lock_status);
            View root_view = itemView.findViewById(R.id.root_view);
            if (chapter.isSelected) {
                view.setTextColor(Color.parseColor("#ffffff"));
                if (chapter.getChapterBuyState() == 1) {
                    lock_status.setVisibility(View.VISIBLE);
                    lock_status.setImageResource(R.mipmap.menu_icon_lock_whtie);
                } else if(chapter.getChapterBuyState() == 2){
                    lock_status.setVisibility(View.VISIBLE);
                    lock_status.setImageResource(R.mipmap.menu_icon_unlock_whtie);
                }else {
                    lock_status.setVisibility(View.GONE);
                }
                root_view.setBackgroundResource(R.drawable.catalogue_shape_chapter_selected);
            } else {
                view.setTextColor(Color.parseColor("#666666"));
                if (chapter.getChapterBuyState() == 1) {
                    lock_status.setVisibility(View.VISIBLE);
                    lock_status.setImageResource(R.mipmap.menu_icon_lock_d);
                } else if(chapter.getChapterBuyState() == 2){
                    lock_status.setVisibility(View.VISIBLE);
                    lock_status.setImageResource(R.mipmap.menu_icon_unlock);
                }else {
                    lock_status.setVisibility(View.GONE);
                }
                root_view.setBackgroundResource(R.drawable.catalogue_shape_chapter_normal);
            }
            view.setText(chapter.getChapter_px() + "话");
            // The listener is passed in from onCreateViewHolder before any bind. The position it
            // reports is the adapter position, which counts the header, so the receiver subtracts
            // one.
            if (onItemClickListener != null) {
                itemView.setOnClickListener(new OnClickFastListener() {
                    @Override
                    public void onFastClick(View v) {
                        onItemClickListener.onItemClick(getAdapterPosition());
                    }
                });
            }
        }
    }

    /**
     * Binds one chapter of a non-comic book as a text row, with the name in accent colour when
     * selected and grey otherwise.
     */
    static class CatalogueViewHolder extends RecyclerView.ViewHolder {
        private OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public CatalogueViewHolder(View itemView) {
            super(itemView);
        }

        public void setChapter(final Chapter chapter) {
            TextView view = (TextView) itemView.findViewById(R.id.name);
            view.setText(chapter.getChapterName());
            if (chapter.isSelected) {
                view.setTextColor(Color.parseColor("#ff542b"));
            } else {
                view.setTextColor(Color.parseColor("#555555"));
            }
            // Child 1 of the switcher holds the lock icon and is shown for buy states 1 and 2 with
            // a lock or unlock image. Child 0 is shown for every other state.
            ViewSwitcher view_switcher = (ViewSwitcher) itemView.findViewById(R.id.view_switcher);

            if (chapter.getChapterBuyState() == 1) {//不免费 未购买
                view_switcher.setDisplayedChild(1);
                ImageView lock_status = (ImageView) itemView.findViewById(R.id.lock_status);
                lock_status.setImageResource(R.mipmap.menu_icon_lock_d);
            } else if(chapter.getChapterBuyState() == 2){
                view_switcher.setDisplayedChild(1);
                ImageView lock_status = (ImageView) itemView.findViewById(R.id.lock_status);
                lock_status.setImageResource(R.mipmap.menu_icon_unlock);
            }else {
                view_switcher.setDisplayedChild(0);
            }
            if (onItemClickListener != null) {
                itemView.setOnClickListener(new OnClickFastListener() {
                    @Override
                    public void onFastClick(View v) {
                        onItemClickListener.onItemClick(getAdapterPosition());
                    }
                });
            }
        }
    }

    static class StickyViewHolder extends RecyclerView.ViewHolder {

        private StickyViewHolder(View itemView) {
            super(itemView);
        }

        public void setCount(String textCount) {
            TextView count = (TextView) itemView.findViewById(R.id.count);
            count.setText(textCount);
        }
        /**
         * Shows 已完结 when the end state is 1 and 连载中 otherwise. When a last chapter exists, the
         * count text is replaced by the first ten characters of its check time, then 更新到, its
         * chapter_px and 话.
         */
        public void setUpdateDesc(DetailInfos data) {
            TextView status_complete = (TextView) itemView.findViewById(R.id.status_complete);
            status_complete.setVisibility(View.VISIBLE);
            status_complete.setText(data.getDetailInfo().getEnd_state() == 1 ? "已完结 " : "连载中 ");
            DetailInfos.LastChapterBean lastChapter = data.getLastChapter();
            if (lastChapter != null) {
                TextView count = (TextView) itemView.findViewById(R.id.count);
                count.setText(lastChapter.getCheck_time().substring(0, 10) + "更新到" + lastChapter.getChapter_px() + "话");
            }
        }

        /**
         * Makes the asc and desc labels act as a two-way toggle with ascending chosen at first. A
         * tap disables the tapped label and enables the other, so only the label for the order not
         * in use can be tapped. That is why both callbacks can simply reverse the list: each
         * accepted tap is a real change of order.
         */
        public void setOnClickListener(final OnHeaderClickListener onHeaderClickListener) {
            final TextView asc = (TextView) itemView.findViewById(R.id.asc);
            final TextView desc = (TextView) itemView.findViewById(R.id.desc);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.asc:
                            asc.setEnabled(false);
                            desc.setEnabled(true);
                            asc.setTextColor(Color.parseColor("#ff730a"));
                            desc.setTextColor(Color.parseColor("#999999"));
                            onHeaderClickListener.onASCClick();
                            break;
                        case R.id.desc:
                            desc.setEnabled(false);
                            asc.setEnabled(true);
                            onHeaderClickListener.onDESCClick();
                            asc.setTextColor(Color.parseColor("#999999"));
                            desc.setTextColor(Color.parseColor("#ff730a"));
                            break;
                    }
                }
            };
            asc.setOnClickListener(listener);
            desc.setOnClickListener(listener);
            asc.setEnabled(false);
            desc.setEnabled(true);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * The two argument keys set here must match the ones read back in onAttach.
     */
    public static CatalogueFragment newInstance(BookBase book, int btype) {
        Bundle args = new Bundle();
        args.putSerializable("book", book);
        args.putInt("btype", btype);
        CatalogueFragment fragment = new CatalogueFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Arguments are read here rather than in onCreate so the book and type are set before the
        // presenter is attached and any view is built.
        book = (BookBase) getArguments().getSerializable("book");
        btype = getArguments().getInt("btype");
        presenter = new CatalogueFragmentPresenter();
        presenter.onAttach(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the presenter attach in onAttach; a new presenter is made on each attach.
        presenter.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCatalogueBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The chapter request is sent before the adapter exists. The helper counts stay unset
        // until dataSetChanged runs.
        presenter.getChapterList(book.getId());
        helpers.clear();
        // Dropping the old header forces onCreateViewHolder to inflate a new one into this view's
        // RecyclerView.
        stickyViewHolder = null;
        helpers.add(stickyLayoutHelper);
        if (btype == Constants.type_comic) {
            helpers.add(gridLayoutHelper);
        } else {
            helpers.add(linearLayoutHelper);
        }

        // Receives adapter positions, where 0 is the header, so the chapter index is pos - 1. With
        // 5 chapters, pos 5 opens chapters.get(4), pos 6 is rejected by the size check, and pos 0
        // does nothing.
        onItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {

                List<Chapter> chapters = presenter.getChapters();
                if (chapters == null || chapters.isEmpty() || pos > chapters.size()) {
                    Logger.d("参数有误");
                    return;
                }
                if (pos > 0) {
                    // A non-zero type opens the novel reader and zero opens the book reader. The
                    // host's shelf status is passed along only when the host is the matching
                    // detail activity.
                    if (btype != 0) {
                        if (context instanceof NovelDetailActivity) {
                            Constants.ShelfStatus shelfStatus = ((NovelDetailActivity) context).getShelfStatus();
                            NovelReaderActivity.start(getContext(), book, chapters.get(pos - 1), shelfStatus);
                        } else {
                            NovelReaderActivity.start(getContext(), book, chapters.get(pos - 1));
                        }
                    } else {
                        if (context instanceof BookDetailActivity) {
                            Constants.ShelfStatus shelfStatus = ((BookDetailActivity) context).getShelfStatus();
                            BookReaderActivity.start(getContext(), book, chapters.get(pos - 1), shelfStatus);
                        } else {
                            BookReaderActivity.start(getContext(), book, chapters.get(pos - 1));
                        }
                    }
                }
            }
        };


        setAdapter();
    }

    /**
     * Clears the current chapter and asks the presenter for the list again. It does nothing before
     * onAttach has made a presenter or read the book.
     */
    public void updateChapterList() {
        if ( presenter != null && book != null ) {
            chapter = null;
            presenter.getChapterList(book.getId());
        }
    }

    /**
     * A new layout manager is built each time the view is created. The helper list is not given to
     * it here, so the adapter starts with no rows until dataSetChanged supplies the helpers.
     */
    protected void setAdapter() {

        layoutManager = new VirtualLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);

        binding.recyclerView.setAdapter(new VirtualLayoutAdapter(layoutManager) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                RecyclerView.ViewHolder holder;
                // Only one sticky header is inflated per created view, and it is marked non-recyclable. That
                // keeps the instance setData updates the same one that is on screen, and keeps its
                // sort-button state from being reset.
                if (viewType == TYPE_STICKY) {
                    if ( null == stickyViewHolder ) {
                        stickyViewHolder = new StickyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.catalogue_sticky_layout, parent, false));
                        stickyViewHolder.setIsRecyclable(false);
                        stickyViewHolder.setOnClickListener(new OnHeaderClickListener() {
                            @Override
                            public void onASCClick() {
                                // Both sort callbacks reverse the presenter's list in place and
                                // redraw. The header toggle ensures they alternate, so ascending
                                // and descending never both apply at once.
                                presenter.reverseData();
                                dataSetChanged();
                            }

                            @Override
                            public void onDESCClick() {
                                presenter.reverseData();
                                dataSetChanged();
                            }
                        });
                    }
                    holder = stickyViewHolder;
                } else if (viewType == TYPE_COMIC_ITEM) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.comic_catalogue_item_layout, parent, false);
                    ComicItemViewHolder itemViewHolder = new ComicItemViewHolder(view);
                    itemViewHolder.setOnItemClickListener(onItemClickListener);
                    holder = itemViewHolder;
                } else {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.catalogue_item_layout, parent, false);
                    CatalogueViewHolder itemViewHolder = new CatalogueViewHolder(view);
                    itemViewHolder.setOnItemClickListener(onItemClickListener);
                    holder = itemViewHolder;
                }
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Position 0 is always the header. Before setData has supplied details it shows
                // the total chapter count, for example 共30章 for a novel of 30 chapters or 共30话
                // otherwise.
                if (position == 0) {

                    if ( data == null ) {
                        String text = "共" + presenter.getChapters().size();
                        if ( btype == Constants.type_novel ) {
                            text += "章";
                        } else {
                            text += "话";
                        }
                        ((StickyViewHolder) holder).setCount(text);
                    } else {
                        ((StickyViewHolder) holder).setUpdateDesc(data);
                    }

                    // The header row itself takes no clicks; only its asc and desc labels respond.
                    holder.itemView.setOnClickListener(null);
                } else {
                    if (holder instanceof ComicItemViewHolder) {
                        // Rows are shifted by one for the header, so with 30 chapters adapter
                        // positions 1 to 30 bind chapters.get(0) to chapters.get(29).
                        Chapter chapter = presenter.getChapters().get(position-1);
                        ((ComicItemViewHolder) holder).setChapter(chapter);
                    } else {
                        Chapter chapter = presenter.getChapters().get(position-1);
                        ((CatalogueViewHolder) holder).setChapter(chapter);
                    }
                }
            }

            @Override
            public int getItemViewType(int position) {
                // Non-comic rows fall back to the base adapter's default type, which
                // onCreateViewHolder treats as a text row.
                return position == 0 ? TYPE_STICKY : (btype == Constants.type_comic ? TYPE_COMIC_ITEM : super.getItemViewType(position));
            }

            @Override
            public int getItemCount() {
                // The item count is the sum of every helper's count, so rows exist only for counts
                // set through the helpers. The local list shadows the fragment's field and is read
                // from the adapter's layout manager.
                int count = 0;
                List<LayoutHelper> helpers = this.getLayoutHelpers();

                if (helpers == null) {
                    return count;
                } else {
                    int layoutCount = helpers.size();
                    for (int i = 0; i < layoutCount; i++) {
                        count += helpers.get(i).getItemCount();
                    }
                    return count;
                }
            }

        });

    }

    @Override
    public void onError(String msg) {

    }


    /**
     * Called by the sticky header's sort labels; each method runs only when that order was not
     * already chosen.
     */
    public interface OnHeaderClickListener {


        void onASCClick();

        void onDESCClick();

    }
}
