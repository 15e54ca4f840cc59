/*
 * Shows the downloaded chapters of one book, lets the user pause, resume, open, select and delete
 * them, and keeps each row in step with download progress. setBook must run before onAttach.
 * onAttach loads the book's chapter rows from the database into list, wraps each row with a
 * selection flag and builds the adapter over that same list. Progress events arrive through
 * EventBus on the main thread and are copied into the matching row, while taps come back through
 * onItemClick. The adapter shares the list, so every change here is followed by a notify call.
 */
package com.cyvora.manhua.presenter;

import com.cyvora.manhua.App;
import com.cyvora.manhua.activity.BookReaderActivity;
import com.cyvora.manhua.activity.ChapterDownloaderActivity;
import com.cyvora.manhua.adapter.DownloadChapterAdapter;
import com.cyvora.manhua.db.DBDownloadChapter;
import com.cyvora.manhua.db.DBManager;
import com.cyvora.manhua.model.FileManager;
import com.cyvora.manhua.model.PicDownloader;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.BookDownloadBean;
import com.cyvora.manhua.model.bean.Chapter;
import com.cyvora.manhua.model.bean.DBDownloadChapterWrapper;
import com.cyvora.manhua.model.event.DownloadProgressEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChapterDownloadPresenter extends LoginListenPresenter<ChapterDownloaderActivity> implements DownloadChapterAdapter.OnItemClickListener {

    /**
     * The adapter built in onAttach shares this list by reference, so deleteChecked removes rows
     * from it in place rather than replacing it.
     */
    public List<DBDownloadChapterWrapper> list = new ArrayList<>();

    /**
     * Counts the rows that had status 1 when onAttach loaded them; this presenter does not update
     * it afterwards.
     */
    public int startedCount = 0;
    private BookDownloadBean book;

    private DownloadChapterAdapter downloadChapterAdapter;

    public void setBook(BookDownloadBean book) {
        this.book = book;
    }

    /**
     * Counts the rows whose isSelect flag is set, for example 2 of 5 after two check taps.
     */
    public int countChecked(){
        int result = 0;
        for (DBDownloadChapterWrapper dbDownloadChapterWrapper: list){
            if (dbDownloadChapterWrapper.isSelect){result++;}
        }
        return result;
    }

    @Override
    public void onAttach(ChapterDownloaderActivity view) {
        super.onAttach(view);
        // Registration happens before the null check, so onDetach can unregister even when book
        // was missing.
        EventBus.getDefault().register(this);
        // Without a book the adapter is never created, and getDownloadChapterAdapter then returns
        // null.
        if (book==null){
            App.getApp().showToast("book数据异常");
            return;
        }
        List<DBDownloadChapter> dbList = DBManager.getInstance().queryDownloadChapters(book.getId());
        for (DBDownloadChapter dbDownloadChapter: dbList){
            list.add(new DBDownloadChapterWrapper(dbDownloadChapter));
            // Only rows at status 1 are counted; rows at 4 or 3 are not.
            if (dbDownloadChapter.getStatus()== 1) {
                startedCount++;
            }
        }
        view.setTextCount(list.size());
        downloadChapterAdapter = new DownloadChapterAdapter(list, this);
    }

    public DownloadChapterAdapter getDownloadChapterAdapter() {
        return downloadChapterAdapter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadProgressChange(DownloadProgressEvent event){
        // Events that have no chapter or belong to another book are ignored.
        if (event.dbDownloadChapter==null || book.getId() != event.dbDownloadChapter.getBooke_id()){
            return;
        }
        for (int i = 0; i< list.size(); i++){
            DBDownloadChapter dbDownloadChapter = list.get(i).chapter;
            // Rows match on database id; only the first match is updated and only that row is
            // redrawn.
            if (dbDownloadChapter.getId().equals(event.dbDownloadChapter.getId())){
                dbDownloadChapter.setIndex_down(event.dbDownloadChapter.getIndex_down());
                dbDownloadChapter.setImages(event.dbDownloadChapter.getImages());
                dbDownloadChapter.setStatus(event.dbDownloadChapter.getStatus());
                downloadChapterAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    private void setItemStatus(int itemIndex, int status){
        DBDownloadChapter dbDownloadChapter = list.get(itemIndex).chapter;
        if (dbDownloadChapter != null) {
            dbDownloadChapter.setStatus(status);
            downloadChapterAdapter.notifyItemChanged(itemIndex);
        }
    }

    /**
     * Applies one status to every row in memory only, without writing to the database, and skips
     * rows at status 3 or already at the target. For statuses [1, 3, 4] and status 4, only the
     * first row changes. The whole list is redrawn once, and only if something changed.
     */
    public void setItemsStatus(int status){
        boolean isChanged = false;
        for (DBDownloadChapterWrapper dbDownloadChapterWrapper: list){
            DBDownloadChapter dbDownloadChapter = dbDownloadChapterWrapper.chapter;
            if (dbDownloadChapter != null && dbDownloadChapter.getStatus() != status && dbDownloadChapter.getStatus()!=3) {
                dbDownloadChapter.setStatus(status);
                isChanged = true;
            }
        }
        if (isChanged){
            downloadChapterAdapter.notifyDataSetChanged();
        }
    }

    public void checkAll(){
        if (!list.isEmpty()) {
            for (DBDownloadChapterWrapper dbDownloadChapterWrapper : list) {
                dbDownloadChapterWrapper.isSelect = true;
            }
            downloadChapterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears isSelect on every row rather than flipping each one, then redraws.
     */
    public void inverse(){
        if (!list.isEmpty()) {
            for (DBDownloadChapterWrapper dbDownloadChapterWrapper : list) {
                dbDownloadChapterWrapper.isSelect = false;
            }
            downloadChapterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For each selected row, removes the database record, passes the chapter to PicDownloader with
     * status 4, drops the row and deletes that chapter's files for this book.
     */
    public void deleteChecked() {
        boolean isChanged = false;
        for (Iterator<DBDownloadChapterWrapper> iterator = list.iterator(); iterator.hasNext();){
            DBDownloadChapterWrapper dbDownloadChapterWrapper = iterator.next();
            if (dbDownloadChapterWrapper.isSelect){
                DBManager.getInstance().deleteDBDownloadChapter(dbDownloadChapterWrapper.chapter);
                PicDownloader.start(view, dbDownloadChapterWrapper.chapter, 4);
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the loop.
                iterator.remove();
                isChanged = true;
                FileManager.deleteChapter(book.getId(), dbDownloadChapterWrapper.chapter.getChapter_id());
            }
        }
        // The count label and the list are refreshed once after the loop, not once per deleted
        // row.
        if (isChanged) {
            view.setTextCount(list.size());
            downloadChapterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(final DownloadChapterAdapter.ButtonType buttonType, final int pos) {
        switch (buttonType){
            case type_start:
                final DBDownloadChapter dbDownloadChapter = list.get(pos).chapter;
                if (dbDownloadChapter != null) {
                    // 1: downloading -> pause, 4: paused -> resume, 3: finished -> open
                    switch (dbDownloadChapter.getStatus()){
                        case 1:
                        dbDownloadChapter.setStatus(4);
                        DBManager.getInstance().updateDownloadChapter(dbDownloadChapter);
                        downloadChapterAdapter.notifyItemChanged(pos);
                        PicDownloader.start(view, dbDownloadChapter, 4);
                        setItemStatus(pos, 4);
                        break;
                        case 4:
                            dbDownloadChapter.setStatus(1);
                            DBManager.getInstance().updateDownloadChapter(dbDownloadChapter);
                            downloadChapterAdapter.notifyItemChanged(pos);
                            PicDownloader.start(view, dbDownloadChapter, 1);
                            setItemStatus(pos, 1);
                            break;
                        case 3:
                            openChapter(dbDownloadChapter);
                            break;
                    }
                }
                break;
            case type_check:
                // Toggles only this row's selection, and countChecked reflects it on its next
                // call.
                list.get(pos).isSelect = !list.get(pos).isSelect;
                downloadChapterAdapter.notifyItemChanged(pos);
                break;
        }
    }

    /**
     * Opens the reader at this chapter, with 0 as the Chapter constructor's second argument. It
     * returns without opening when either built object reports isIllegal.
     */
    private void openChapter(DBDownloadChapter dbDownloadChapter){
        BookBase bookBase = new BookBase(dbDownloadChapter.getBook_id(), dbDownloadChapter.getBook_name());
        if (bookBase.isIllegal()){return;}
        Chapter chapter = new Chapter(dbDownloadChapter.getChapter_name(), 0, dbDownloadChapter.getChapter_id());
        if (chapter.isIllegal()){return;}
        BookReaderActivity.start(view, bookBase, chapter);
    }
}
