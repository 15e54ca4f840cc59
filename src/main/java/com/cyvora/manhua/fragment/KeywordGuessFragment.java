/*
 * Shows search suggestions as a plain ListView laid over the search page. setDataList replaces the
 * rows with the books for the current input, and the view binder colours the first occurrence of
 * that input in each title. Tapping a row opens the comic or novel detail page, chosen by the host
 * SearchKeywordsActivity's bType. The list and keyword are fields shared by the binder, the click
 * listener and setDataList.
 */
package com.cyvora.manhua.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvora.manhua.Constants;
import com.cyvora.manhua.activity.BookDetailActivity;
import com.cyvora.manhua.activity.NovelDetailActivity;
import com.cyvora.manhua.activity.SearchKeywordsActivity;
import com.cyvora.manhua.model.bean.BaseNovel;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.KeywordGuessItemEntity;
import com.cyvora.manhua.view.adapter.SummerBaseAdapter;
import com.cyvora.manhua.view.adapter.ViewBinder;

import java.util.ArrayList;

/**
 * 搜索联想词列表：输入时盖在搜索页上，点中一项直接进入详情(按搜索页的 bType 区分漫画/小说)。
 */
public class KeywordGuessFragment extends Fragment {
    /**
     * The adapter holds this same list, so setDataList refills it in place instead of replacing
     * the reference.
     */
    private ArrayList<KeywordGuessItemEntity> dataList = new ArrayList<>();
    private SummerBaseAdapter<KeywordGuessItemEntity> adapter;
    /**
     * Set by setDataList and read by the binder on every row bind.
     */
    private String keyword;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built in code with no layout file; the white background hides the search page
        // underneath.
        ListView listView = new ListView(getContext());
        listView.setBackgroundColor(Color.WHITE);
        adapter = new SummerBaseAdapter<>(dataList);
        // 书名中与输入相同的部分高亮
        adapter.setViewBinder(new ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                // Matches only the first occurrence, and the match is case-sensitive. For example,
                // keyword "海" in "大海贼" gives start 1 and colours the range [1, 2). An empty
                // keyword or no match returns false, leaving the text to the adapter.
                int start = TextUtils.isEmpty(keyword) ? -1 : textRepresentation.indexOf(keyword);
                if (start < 0) {
                    return false;
                }
                SpannableString span = new SpannableString(textRepresentation);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff730b")), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) view).setText(span);
                return true;
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes dataList directly because the ListView has no header rows.
                KeywordGuessItemEntity item = dataList.get(position);
                BookBase bookBase = new BookBase(item.id, item.book_name);
                // The host must be a SearchKeywordsActivity, or the cast throws. Any bType other
                // than type_comic opens the novel detail page.
                if (((SearchKeywordsActivity) getActivity()).bType == Constants.type_comic)
                    BookDetailActivity.start(getContext(), bookBase);
                else NovelDetailActivity.start(getContext(), new BaseNovel(bookBase));
            }
        });
        return listView;
    }

    /**
     * Must be called after onCreateView, because the adapter is created there and is null before
     * then. The keyword is stored before notifyDataSetChanged, so the re-bind highlights using the
     * new input.
     */
    public void setDataList(ArrayList<BookBase> list, String keyword) {
        this.keyword = keyword;
        // Replaces the previous suggestions rather than appending to them.
        dataList.clear();
        for (BookBase bookBase : list) {
            dataList.add(new KeywordGuessItemEntity(bookBase));
        }
        adapter.notifyDataSetChanged();
    }
}
