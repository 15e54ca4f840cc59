/*
 * Runs the search screen for either novels or comics, chosen by the type passed to start, using
 * one presenter for hot words, live keyword guesses, search history and paged search results.
 * Typing feeds presenter.guessKeyword, and the matches come back through setGuessViewData into
 * KeywordGuessFragment. A search, started from the keyboard, the button or a history row, trims
 * the text, resets paging and calls presenter.loadData, whose results appear in
 * SearchResultFragment, which shares the same presenter. rootViewSwitcher shows the history and
 * hot-word page as child 0 and the results as child 1. setSearchResultVisibility and
 * updateHistoryView are there for the presenter and fragments to call back.
 */
package com.cyvora.manhua.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvora.manhua.App;
import com.cyvora.manhua.Constants;
import com.cyvora.manhua.R;
import com.cyvora.manhua.adapter.HotKeysGridViewAdapter;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivitySearchKeywordsBinding;
import com.cyvora.manhua.db.DBHistory;
import com.cyvora.manhua.dialog.DeleteTipDialogUtils;
import com.cyvora.manhua.fragment.KeywordGuessFragment;
import com.cyvora.manhua.fragment.SearchResultFragment;
import com.cyvora.manhua.model.bean.BaseNovel;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.HotWordsResp;
import com.cyvora.manhua.presenter.SearchKeywordsPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

/**
 * 搜索关键字activity
 */
public class SearchKeywordsActivity extends BaseActivity
        implements View.OnClickListener{
    /**
     * Shared with SearchResultFragment, which gets this instance in setView, so search paging
     * state lives in one place.
     */
    SearchKeywordsPresenter presenter;
    @Override
    public void onError(String message) {

    }

    ActivitySearchKeywordsBinding binding;
    HotKeysGridViewAdapter gridViewAdapter;

    /**
     * The type travels as the "btype" extra, which onCreate reads back with 0 as the default when
     * it is missing.
     */
    public static void start(Context context, int type){
        Intent intent = new Intent(context, SearchKeywordsActivity.class);
        intent.putExtra("btype",type);
        context.startActivity(intent);
    }
    public int bType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bType sets the edit hint, whether a hot word opens a comic or a novel detail page, and
        // which history is deleted.
        bType =  getIntent().getIntExtra("btype",0);

        // The presenter is created and attached before super.onCreate because setView reads
        // history from it through setHistoryView, and the hot-word request is sent at the same
        // point.
        presenter = new SearchKeywordsPresenter();
        presenter.onAttach(this);
        presenter.getHotWords();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDetach();
        UIUtil.hideKeyboard(activity);
    }

    @Override
    protected void setView() {
        binding = DataBindingUtil.setContentView(activity,R.layout.activity_search_keywords);
        setHistoryView();
        if(bType== Constants.type_novel)
            binding.searchTop.bookSearchEdit.setHint("输入小说名或作者");
        else binding.searchTop.bookSearchEdit.setHint("输入漫画名或作者");

        binding.searchTop.bookSearchBtn.setOnClickListener(this);
        binding.searchTop.bookCancelBtn.setOnClickListener(this);
        binding.searchTop.bookSearchEditClear.setOnClickListener(this);
        //键盘搜索事件处理
        binding.searchTop.bookSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; any other action returns false so the
                // editor's default handling still runs.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        searchAction();
                        return true;
                }
                return false;
            }
        });
        //输入框监听
        binding.searchTop.bookSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(TextUtils.isEmpty(s)){
                    binding.searchTop.bookSearchEditClear.setVisibility(View.GONE);
                }else{
                    binding.searchTop.bookSearchEditClear.setVisibility(View.VISIBLE);
                }
                // count is the number of characters inserted by this change, so typing "a" gives 1
                // and shows child 1 of btnViewSwitcher, while a deletion gives 0 and shows child
                // 0.
                changeSearchText(count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A history click sets isFromRecord before calling setText, so that one change is
                // skipped: the flag is cleared, no guess is requested and mSearchName keeps the
                // recorded text.
                if(isFromRecord)
                    isFromRecord = false;
                else{
                    mSearchName = s.toString();
                    // Emptying the field hides the guess list instead of sending an empty query.
                    if(s.length()> 0){
                        presenter.guessKeyword(s.toString());
                    }else hideGuessView();
                }

            }
        });

        // Both fragments come from the layout; the result fragment gets the book type and the
        // shared presenter so its loads go through the same paging state.
        fragment = (SearchResultFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_search_result);
        fragment.setView(bType);
        fragment.setPresenter(presenter);

        kvgfragment = (KeywordGuessFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_keyword_guess);
        // The guess list starts hidden and is shown only when setGuessViewData delivers matches.
        hideGuessView();
    }

    /**显示搜索关键词界面*/
    public void showGuessView(){
        kvgfragment.getView().setVisibility(View.VISIBLE);
    }
    public void hideGuessView(){
        kvgfragment.getView().setVisibility(View.GONE);
    }

    /**
     * Callback for guess results; the current mSearchName is passed along with the matches.
     */
    public void setGuessViewData(ArrayList<BookBase> list){
        showGuessView();
        kvgfragment.setDataList(list,mSearchName);
    }

    public SearchResultFragment fragment;
    public KeywordGuessFragment kvgfragment;
    /** 是否搜索词条，用于切换Save/Search 按钮*/
    private void changeSearchText(int count) {
        if (count > 0) {
            //先替换视图
            binding.searchTop.btnViewSwitcher.setDisplayedChild(1);
        } else {
            //先替换视图
            binding.searchTop.btnViewSwitcher.setDisplayedChild(0);
        }
    }

    /**
     * Set only by a history click and cleared by the next afterTextChanged, so it suppresses
     * exactly one guess request.
     */
    public boolean isFromRecord = false;
    /**
     * Latest query, written by typing, a history click and searchAction; updateHistoryView saves
     * whatever value it holds.
     */
    public String mSearchName;

    /** 获取搜索记录*/
    public void setHistoryView(){
        // The loaded order is reversed and at most the first five entries are shown, so with seven
        // stored records the last five in loaded order appear, last one first.
        List<DBHistory> list = presenter.loadHistory();
        Collections.reverse(list);
        // Old rows are removed first so that a rebuild after a save or delete does not duplicate
        // entries.
        binding.searchRecord.removeAllViews();
        for(int i=0;i<list.size()&& i<5;i++){
            setHistoryItem(list.get(i));
        }
    }

    public void setHistoryItem(DBHistory history){
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // Inflated with attachToRoot false so the layout params come from searchRecord, then added
        // explicitly at the end.
        LinearLayout  view = (LinearLayout) layoutInflater.inflate(R.layout.book_list_search_history_item_1, binding.searchRecord, false);

        TextView txtName = (TextView) view.findViewById( R.id.book_item_name);
        txtName.setText(history.getContent());
        // The text is stored as a tag keyed by R.id.book_item_name so the click handler can read
        // it back from the clicked view.
        view.setTag(R.id.book_item_name,history.getContent());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchName = (String) v.getTag(R.id.book_item_name);
                isFromRecord = true;
                binding.searchTop.bookSearchEdit.setText(mSearchName);
                searchAction();
            }
        });
        binding.searchRecord.addView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.book_cancel_btn:
                onBackPressed();
                break;
            //搜索按钮
            case R.id.book_search_btn:
                searchAction();
                break;
            // X 按钮
            case R.id.book_search_edit_clear:
                binding.searchTop.bookSearchEdit.setText("");
                // Clearing the text also leaves the result page (child 1) and returns to history
                // and hot words (child 0).
                if(binding.rootViewSwitcher.getDisplayedChild()==1){
                    binding.rootViewSwitcher.setDisplayedChild(0);
                }
                break;
            case R.id.clear_history:
                // Emptiness is judged by the rows on screen, not by the stored records.
                if(binding.searchRecord.getChildCount()==0){
                    App.getApp().showToastWithoutDelay("记录为空,无需删除");
                    break;
                }
                DeleteTipDialogUtils.showDeleteTips(activity, "删除提示", "是否删除搜索历史？", new DeleteTipDialogUtils.OnTipDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        // Only history for the current bType is deleted, and the list is then
                        // rebuilt from the presenter.
                        presenter.getHistoryHelper().delHistory(bType);
                        setHistoryView();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.ll_hot_rank:
                WeeklyRankingActivity.start(this,bType);
            default:
                break;
        }
    }

    /** 搜索动作点击*/
    public void searchAction(){
        // Resets the button switcher, which the setText of a history click had moved to child 1,
        // then drops focus and the keyboard before reading the text.
        binding.searchTop.btnViewSwitcher.setDisplayedChild(0);
        editRemoveFocus();
        mSearchName = binding.searchTop.bookSearchEdit.getText().toString().trim();
        // Text made only of whitespace is empty after the trim, so it gets the toast instead of a
        // search.
        if (TextUtils.isEmpty(mSearchName)) {
            App.getApp().showToast("请输入书名或作者");
        } else {
            // The page number is reset so that a new query starts from the first page rather than
            // continuing the previous query's paging.
            presenter.resetPageNumber();
            presenter.loadData(mSearchName);
        }
    }
    /**搜索后更新历史记录视图*/
    public void updateHistoryView(){
        // Saves mSearchName, so this has to run after searchAction has set it for the current
        // query.
        presenter.saveHistory(mSearchName);
        setHistoryView();
    }

    /** 点推荐/点搜索后 隐藏历史匹配列表*/
    public void setSearchResultVisibility(int visibility){
        // The guess list is hidden in every case; VISIBLE moves to the results (child 1) and any
        // other value returns to child 0.
        hideGuessView();

        if(visibility == View.VISIBLE){
            if(binding.rootViewSwitcher.getDisplayedChild()== 0){
                binding.rootViewSwitcher.setDisplayedChild(1);
            }
        }else{
            if(binding.rootViewSwitcher.getDisplayedChild()== 1){
                binding.rootViewSwitcher.setDisplayedChild(0);
            }
        }
    }

    /**将EditText焦点移开*/
    private void editRemoveFocus(){
        // Focus moves to the hot-rank layout to take it off the edit field before the keyboard is
        // hidden.
        binding.llHotRank.requestFocus();
        UIUtil.hideKeyboard(activity);
    }

    public void updateHotWords(List<HotWordsResp> list){
        // The adapter and click listener are created once; later calls only replace the list
        // through updateList.
        if(gridViewAdapter == null){
            gridViewAdapter = new HotKeysGridViewAdapter(activity,list);
            binding.gridViewHots.setAdapter(gridViewAdapter);

            //根据热词的id前往详情
            binding.gridViewHots.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HotWordsResp keywords = gridViewAdapter.list.get(position);
                    // book_id must parse as an int after trimming; the id and name build the
                    // BookBase, which is wrapped in BaseNovel for the novel page.
                    BookBase bookBase = new BookBase(Integer.parseInt(keywords.getBook_id().trim()),keywords.getBook_name());
                    if(bType == Constants.type_comic)
                        BookDetailActivity.start(activity,bookBase);
                    else NovelDetailActivity.start(activity,new BaseNovel(bookBase));
                }
            });
        }
        // The hot-word title is shown as soon as any list arrives, even an empty one.
        binding.llHotTitle.setVisibility(View.VISIBLE);
        gridViewAdapter.updateList(list);

    }
}
