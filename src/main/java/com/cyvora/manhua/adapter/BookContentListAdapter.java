/*
 * Feeds the chapter reader list. Items that have an image become picture rows, and items with an
 * empty image become the bottom control row. Pictures are loaded through Glide. A file in the
 * chapter's local folder is used when it exists, and the image URL is used otherwise. The same
 * choice drives the ListPreloader callbacks. setChapters supplies the book and chapter ids that
 * locate that folder. A load result for the first page is posted on EventBus as a
 * ReaderLoadingEvent.
 */
package com.cyvora.manhua.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.cyvora.manhua.GlideRequest;
import com.cyvora.manhua.GlideRequests;
import com.cyvora.manhua.R;
import com.cyvora.manhua.databinding.BookReaderBottomBinding;
import com.cyvora.manhua.databinding.BookReaderItemBinding;
import com.cyvora.manhua.glide.MyProgressTarget;
import com.cyvora.manhua.glide.ProgressTarget;
import com.cyvora.manhua.model.FileManager;
import com.cyvora.manhua.model.bean.BookContentItem;
import com.cyvora.manhua.model.event.ReaderLoadingEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookContentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ListPreloader.PreloadModelProvider<BookContentItem>, ListPreloader.PreloadSizeProvider<BookContentItem> {
    private ArrayList<BookContentItem> bookContentItems;
    /**
     * These ids stay 0 until setChapters is called; they pick the folder that is searched for
     * local images.
     */
    private int book_id = 0;
    private int chapter_id = 0;
    private View.OnClickListener onClickListener;
    private final GlideRequests requests;
    /**
     * The base bitmap request is built once and shared by every item holder and by preloading.
     */
    private final GlideRequest<Bitmap> request;

    public BookContentListAdapter(GlideRequests requests, ArrayList<BookContentItem> bookContentItems, View.OnClickListener onClickListener) {
        this.bookContentItems = bookContentItems;
        this.onClickListener = onClickListener;
        this.requests = requests;
        this.request = initRequest(requests);
    }

    private GlideRequest<Bitmap> initRequest(GlideRequests requests) {
        // SIZE_ORIGINAL with dontTransform keeps the full-resolution, uncropped page. RESOURCE
        // caching stores the decoded result on disk, and a failed load shows a plain gray
        // drawable.
        return requests.asBitmap()
                .priority(Priority.IMMEDIATE)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .dontTransform()
                .error(new ColorDrawable(Color.GRAY));
    }

    public void setChapters(int book_id, int chapter_id) {
        this.book_id = book_id;
        this.chapter_id = chapter_id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View type 0 is a picture row and 1 is the bottom row, matching getItemViewType.
        if (viewType == 0) {
            BookReaderItemBinding itemBinding = BookReaderItemBinding.inflate(inflater, parent, false);
            ItemViewHolder itemViewHolder = new ItemViewHolder(itemBinding, onClickListener, request);
            itemViewHolder.setDataBinding(itemBinding);
            viewHolder = itemViewHolder;
        } else if (viewType == 1) {
            BookReaderBottomBinding bottomBinding = BookReaderBottomBinding.inflate(inflater, parent, false);
            BottomViewHolder bottomViewHolder = new BottomViewHolder(bottomBinding.getRoot(), onClickListener);
            bottomViewHolder.setDataBinding(bottomBinding);
            viewHolder = bottomViewHolder;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // TextUtils.isEmpty treats null as empty, so an item with a null or empty image becomes
        // the bottom row (type 1).
        return TextUtils.isEmpty(bookContentItems.get(position).image) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bindView(bookContentItems.get(position), book_id, chapter_id, position);
        } else if (holder instanceof BottomViewHolder) {
            ((BottomViewHolder) holder).bindView(bookContentItems.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return bookContentItems.size();
    }

    @Override
    public List<BookContentItem> getPreloadItems(int position) {
        // Each adapter position supplies exactly one item to preload.
        return Collections.singletonList(bookContentItems.get(position));
    }

    @Override
    public RequestBuilder getPreloadRequestBuilder(BookContentItem bookContentItem) {
        // Source choice: if the folder exists and holds the file, the File is loaded; if the
        // folder exists but the file is missing, or there is no folder, the URL is loaded. imgFile
        // is read only when res is non-null, and the two are always set together.
        File imgFile = null;
        Object res = null;
        if (!TextUtils.isEmpty(bookContentItem.image)) {
            String fname = FileManager.getUrlFileName(bookContentItem.image);
            File dir = FileManager.getChapterFolderDontCreate(book_id, chapter_id);
            if (dir != null && dir.exists()) {
                imgFile = new File(dir, fname);
                res = imgFile;
            }
        }

        return request.load((res == null || !imgFile.exists()) ? bookContentItem.image : imgFile);
    }

    @Nullable
    @Override
    public int[] getPreloadSize(BookContentItem bookContentItem, int adapterPosition, int perItemPosition) {
        // Bottom rows get a null size so Glide's ListPreloader makes no preload for them; picture
        // rows preload at full size, like the bound rows.
        return !TextUtils.isEmpty(bookContentItem.image) ? new int[]{Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL} : null;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof ItemViewHolder) {
            // Cancels any pending load into the recycled image view, so a late bitmap cannot land
            // on a row reused for another page.
            requests.clear(((ItemViewHolder) holder).itemBinding.contentItem);
        }
        super.onViewRecycled(holder);
    }

    //itemView 展示图片
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Assigned through setDataBinding right after construction; bindView depends on it being
         * set.
         */
        public BookReaderItemBinding itemBinding;
        private View.OnClickListener onClickListener;
        private final ProgressTarget<String, Bitmap> target;
        private GlideRequest<Bitmap> request;

        void setDataBinding(BookReaderItemBinding itemBinding) {
            this.itemBinding = itemBinding;
        }

        ItemViewHolder(BookReaderItemBinding itemView, View.OnClickListener onClickListener, GlideRequest<Bitmap> request) {
            super(itemView.getRoot());
            this.onClickListener = onClickListener;
            // One progress-aware target per holder, reused on every bind. It drives the donut
            // progress and position views alongside the bitmap view target.
            this.target = new MyProgressTarget<>(new BitmapImageViewTarget(itemView.bookReaderItemImage),
                    itemView.donutProgress, itemView.bookReaderItemImage, itemView.textPos);
            this.request = request;
        }

        void bindView(BookContentItem bookContentItem, final int book_id, final int chapter_id, final int pos) {
            File imgFile = null;
            Object res = null;
            // No empty-image check is made here because only type 0 items, whose image is
            // non-empty, reach this holder.
            String fname = FileManager.getUrlFileName(bookContentItem.image);
            File dir = FileManager.getChapterFolderDontCreate(book_id, chapter_id);
            if (dir != null && dir.exists()) {
                imgFile = new File(dir, fname);
                res = imgFile;
            }

            // Page numbers are 1-based: position 0 shows "1".
            itemBinding.textPos.setText(String.valueOf(pos + 1));

            // The progress target is keyed to the URL string even when the bitmap comes from the
            // local file.
            target.setModel(bookContentItem.image);

            // Uses the same File-or-URL choice as getPreloadRequestBuilder and repeats the base
            // request options before attaching the listener.
            request.load((res == null || !imgFile.exists()) ? bookContentItem.image : imgFile)
                    .priority(Priority.IMMEDIATE)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .dontTransform()
                    .error(new ColorDrawable(Color.GRAY))
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Only the first page reports reader loading state: -1 on failure, and
                            // 100 with the chapter id on success.
                            if (pos == 0) {
                                EventBus.getDefault().post(new ReaderLoadingEvent(-1));
                            }
                            // Returning false leaves Glide to finish normally, so the gray error
                            // drawable is still shown.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            if (pos == 0) {
                                EventBus.getDefault().post(new ReaderLoadingEvent(100, chapter_id));
                            }
                            // Returning false lets the bitmap still be delivered to the progress
                            // target.
                            return false;
                        }
                    })
                    .into(target);
        }
    }

    //底部view
    private static class BottomViewHolder extends RecyclerView.ViewHolder {
        private BookReaderBottomBinding itemBinding;
        private View.OnClickListener onClickListener;

        void setDataBinding(BookReaderBottomBinding itemBinding) {
            this.itemBinding = itemBinding;
        }

        BottomViewHolder(View view, View.OnClickListener onClickListener) {
            super(view);
            this.onClickListener = onClickListener;
        }

        void bindView(BookContentItem bookContentItem) {
            // All five buttons share one listener, which must tell them apart by the view it
            // receives.
            itemBinding.readerBtPre.setOnClickListener(onClickListener);
            itemBinding.readerBtNext.setOnClickListener(onClickListener);
            itemBinding.readerBtSave.setOnClickListener(onClickListener);
            itemBinding.readerBtCategory.setOnClickListener(onClickListener);
            itemBinding.readerBtUpvote.setOnClickListener(onClickListener);

            if (bookContentItem.isUpvoted) {
                itemBinding.readerImageUpvote.setImageResource(R.mipmap.book_reader_upvoted);
                // The upvote state is stored as a tag under the button's own id, so a click
                // handler can read it from the view.
                itemBinding.readerBtUpvote.setTag(R.id.reader_bt_upvote, true);
            } else {
                itemBinding.readerImageUpvote.setImageResource(R.mipmap.book_reader_upvote);
                itemBinding.readerBtUpvote.setTag(R.id.reader_bt_upvote, false);
            }
            // Prefixing "" turns the count into text; passing the int directly would make setText
            // treat it as a string resource id.
            itemBinding.readerTextUpvote.setText("" + bookContentItem.voteNumber);

            // 是否 已经加入 书架
            if (bookContentItem.isAlreadyAdded) {
                itemBinding.shelfState.setImageResource(R.mipmap.read_icon_book_s);
            } else {
                itemBinding.shelfState.setImageResource(R.mipmap.read_icon_book_n);
            }
        }
    }

}
