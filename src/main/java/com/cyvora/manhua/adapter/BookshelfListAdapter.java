/*
 * Adapts a list of BookshelfWrapper entries into a RecyclerView that mixes book rows with a
 * load-more footer, choosing each row's layout from the wrapper type's ordinal. updateList
 * replaces the whole list and posts an EditStatusChangeEvent on the default EventBus when the list
 * is not empty. removeItem drops one book row, and changeLoadMoreStatus refreshes the footer only
 * when it is the last entry. A single edit-mode flag drives every row: toggleEditMode flips it and
 * rebinds all rows, and each row sends clicks either to opening its last-read chapter or to
 * onEditCheck, while getCheckedList gathers the selected books.
 */
package com.cyvora.manhua.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.adapter.viewholder.LoadMoreViewHolder;
import com.cyvora.manhua.databinding.BookshelfItemBinding;
import com.cyvora.manhua.model.bean.BookshelfItem;
import com.cyvora.manhua.model.bean.BookshelfWrapper;
import com.cyvora.manhua.model.bean.Chapter;
import com.cyvora.manhua.model.bean.LoadMore;
import com.cyvora.manhua.model.event.EditStatusChangeEvent;
import com.cyvora.manhua.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookshelfListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows call onOpenClick when not in edit mode and onEditCheck when in edit mode, never both
     * for one click.
     */
    public interface BookshelfClickListener{
        void onOpenClick(BookshelfItem.BookInfoBean book, Chapter chapter, int type);

        void onEditCheck(BookshelfWrapper bookshelfWrapper, int position);
    }

    /**
     * getList returns this same list object, so a caller that edits it must also call a notify
     * method itself.
     */
    private List<BookshelfWrapper> list=new ArrayList<>(20);
    private BookshelfClickListener onClickListener;
    /**
     * Every bind reads this flag, so changing it needs a full rebind, which toggleEditMode does.
     */
    private boolean isEditMode=false;
    private String suffix;

    public BookshelfListAdapter(BookshelfClickListener onClickListener, String suffix){
        this.onClickListener=onClickListener;
        this.suffix=suffix;
    }

    public List<BookshelfWrapper> getList(){
        return this.list;
    }

    /**
     * Wrappers without a book are skipped even if their isChecked flag is set.
     */
    public List<BookshelfWrapper> getCheckedList(){
        List<BookshelfWrapper> checkedList=new ArrayList<>();
        for (BookshelfWrapper bookshelfWrapper : list) {
            if(bookshelfWrapper.book!=null && bookshelfWrapper.isChecked) checkedList.add(bookshelfWrapper);
        }
        return checkedList;
    }

    /**
     * The new entries replace the old ones rather than being appended, and a null argument just
     * empties the list; the event is posted only when at least one entry remains.
     */
    public void updateList(List<BookshelfWrapper> replies){
        list.clear();
        if(replies!=null) list.addAll(replies);
        notifyDataSetChanged();
        if(list.size()>0){
            EventBus.getDefault().post(new EditStatusChangeEvent(2));
        }
    }

    /**
     * Books are matched with equals and only the first match is removed; the loop stops there, so
     * the removal is notified at that single index.
     */
    public void removeItem(BookshelfItem item){
        for (int i=0;i<list.size();i++) {
            BookshelfWrapper wrapper = list.get(i);
            if(wrapper.book!=null && wrapper.book.equals(item)){
                list.remove(wrapper);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Entering edit mode clears every check, so each edit session starts with nothing selected;
     * leaving it keeps the flags as they are.
     */
    public void toggleEditMode(){
        isEditMode=!isEditMode;
        if(isEditMode()){
            for (BookshelfWrapper bookshelfWrapper : list) {
                if(bookshelfWrapper.isChecked) bookshelfWrapper.isChecked=false;
            }
        }
        notifyDataSetChanged();
    }

    public boolean isEditMode(){
        return isEditMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        // viewType is the Type ordinal returned by getItemViewType, and only the item and
        // load_more types get a holder.
        if(viewType== BookshelfWrapper.Type.item.ordinal()){
            BookshelfItemBinding itemBinding = BookshelfItemBinding.inflate(LayoutInflater.from(parent.getContext()));
            ItemViewHolder itemViewHolder = new ItemViewHolder(itemBinding);
            holder=itemViewHolder;
        }else if(viewType== BookshelfWrapper.Type.load_more.ordinal()){
            holder=LoadMoreViewHolder.getLoadMoreViewHolder(parent.getContext());
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).type.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class decides the payload: book rows get the whole wrapper with the current
        // listener and edit flag, while the footer gets only its LoadMore.
        if(holder instanceof ItemViewHolder){
            ((ItemViewHolder) holder).bindView(list.get(position),onClickListener,isEditMode);
        }else if(holder instanceof LoadMoreViewHolder){
            ((LoadMoreViewHolder) holder).bindView(list.get(position).loadMore);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Does nothing on an empty list or when the last entry is a book row, and rebinds only that
     * last position.
     */
    public void changeLoadMoreStatus(LoadMore.Status status){
        if(!list.isEmpty() && list.get(list.size()-1).type== BookshelfWrapper.Type.load_more){
            list.get(list.size()-1).loadMore.setStatus(status);
            notifyItemChanged(list.size()-1);
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder{

        private BookshelfItemBinding binding;

        ItemViewHolder(BookshelfItemBinding binding) {
            super(binding.getRoot());
            this.binding=binding;
        }

        /**
         * Binding happens only when the wrapper holds a book.
         */
        void bindView(final BookshelfWrapper bookshelfWrapper, BookshelfClickListener onClickListener, boolean isEditMode){
            final BookshelfItem item=bookshelfWrapper.book;
            if(item!=null) {
                // Clearing the recycled cover view first stops an image still loading for an
                // earlier row from landing in this one.
                GlideApp.with(itemView.getContext()).clear(binding.classIcon);
                GlideApp.with(itemView.getContext())
                        .load(item.getBookInfo().getBook_unruly())
                        .placeholder(R.mipmap.placeholder220x290)
                        .error(R.mipmap.placeholder220x290)
                        .into(binding.classIcon);
                // The edit flag is captured at bind time, so clicks follow the mode of the last
                // bind; this is why toggleEditMode rebinds every row.
                View.OnClickListener oc = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!isEditMode) {
                            BookshelfItem.LastChapterBean lastReadChapter=item.getLastReadChapter();
                            // In normal mode a book with no last-read chapter ignores the click.
                            if(lastReadChapter!=null){
                                Chapter chapter = new Chapter(lastReadChapter.chapter_name,0,lastReadChapter.getId());
                                onClickListener.onOpenClick(item.getBookInfo(),
                                        chapter,item.getBtype());
                            }
                        }else{
                            // The position is read when the click happens, so it stays correct
                            // after earlier rows were removed.
                            onClickListener.onEditCheck(bookshelfWrapper,getAdapterPosition());
                        }
                    }
                };
                itemView.setOnClickListener(oc);
                if(isEditMode){
                    // Edit mode shows child 1 with the check icon reflecting isChecked; normal
                    // mode shows child 0 and attaches the open listener there.
                    binding.viewSwitcher.setDisplayedChild(1);
                    if(bookshelfWrapper.isChecked){
                        binding.editCheck.setImageResource(R.mipmap.radio_button_on);
                    }else{
                        binding.editCheck.setImageResource(R.mipmap.radio_button_off);
                    }
                    binding.editCheck.setOnClickListener(oc);
                }else{
                    binding.viewSwitcher.setDisplayedChild(0);
                    binding.open.setOnClickListener(oc);
                }
                // With no last-read chapter the label shows only its prefix.
                String updateRead = "";
                if (item.getLastReadChapter() != null) updateRead = item.getLastReadChapter().getChapter_name();
                binding.classItemRecord.setText("看到：" + updateRead);
                if(item.getLastUpdateChapter()!=null){
                    // keep only the part of the chapter name before the first space
                    String updateLast=item.getLastUpdateChapter().getChapter_name();
                    // findIndex must be above 0, so a name with no space or one starting with a
                    // space stays whole; "Ch.12 Return" becomes "Ch.12".
                    int findIndex=updateLast.indexOf(" ");
                    if(findIndex >0){
                        updateLast=updateLast.substring(0,findIndex);
                    }
                    binding.time.setText(StringUtils.friendlyTime(item.getLastUpdateChapter().getCreate_time()));
                    binding.classItemUpdate.setText("更新至" + updateLast);
                }
                binding.classItemTitle.setText(item.getBookInfo().getBook_name());
            }
        }
    }
}
