/*
 * Shows a paged, load-more list of books for one recommendation module, whose id and title arrive
 * as Intent extras through start. init binds the views and adapter and requests page 1, and each
 * later page is requested by the footer load-more gesture through getData, which maps the server's
 * DTOs into HandpickRecommendEntity rows held by the adapter. The page field is the shared cursor:
 * getData reads it when sending and advances it only after a non-empty, legal answer. viewBinder
 * turns each row field into its view: the cover image, a shortened description and tag chips.
 */
package com.cyvora.manhua.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.Url;
import com.cyvora.manhua.model.PreprocessCallBack;
import com.cyvora.manhua.model.bean.BookBase;
import com.cyvora.manhua.model.bean.HandpickRecommendEntity;
import com.cyvora.manhua.model.bean.ResponseWrapper;
import com.cyvora.manhua.util.CustomProgress;
import com.cyvora.manhua.view.adapter.SummerBaseAdapter;
import com.cyvora.manhua.view.adapter.ViewBinder;
import com.cyvora.manhua.view.style.RadiusBackgroundSpan;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of books for one recommendation module; page 1 replaces the adapter's list, each later
 * page is appended, and page moves to the one after the page answered.
 */
public class MoreRecommendActivity extends Activity {

    private int module_id = 1;
    private String pageTitle = "精选推荐";
    private TextView page_title_text;
    private ListView handpick_listview;
    private ImageButton back_btn;
    /**
     * The adapter's backing list is the one getData fills in place: cleared for page 1, appended
     * to for later pages.
     */
    SummerBaseAdapter<HandpickRecommendEntity> adpter = new SummerBaseAdapter<>(new ArrayList<HandpickRecommendEntity>(),this);
    protected int statusbarHeight=0;
    /**
     * Next page to request; starts at 1 and follows the page of a non-empty, non-illegal
     * response.
     */
    int page = 1;
    private SmartRefreshLayout refreshLayout;

    /**
     * Starts this screen. init reads these two extras back, using module 1 and the default title
     * when they are absent.
     */
    public static void start(Context context, int module_id, String pageTitle) {
        Intent intent = new Intent(context, MoreRecommendActivity.class);
        intent.putExtra("module_id",module_id);
        intent.putExtra("pageTitle",pageTitle);
        context.startActivity(intent);
    }

    /**
     * Lets the layout draw under a transparent status bar on Lollipop and later. Below that
     * nothing changes and statusbarHeight stays 0. It runs before setContentView in onCreate.
     */
    protected void setTranslucentStatuBar() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            statusbarHeight = getStatusBarHeight();
        }
    }

    /**
     * Reads the platform's status_bar_height dimension in pixels, and returns 0 when the
     * identifier lookup yields no resource id (0).
     */
    protected int getStatusBarHeight(){
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatuBar();
        setContentView(R.layout.activity_more_recommend);
        init();
    }

    private void init() {


        // A missing pageTitle extra gives null from getStringExtra, which is then replaced by the
        // default title.
        module_id = getIntent().getIntExtra("module_id", 1);
        pageTitle = getIntent().getStringExtra("pageTitle");
        pageTitle = pageTitle==null ? "精选推荐" : pageTitle;

        page_title_text = (TextView) findViewById(R.id.page_title_text);
        handpick_listview = (ListView) findViewById(R.id.handpick_listview);
        back_btn = (ImageButton) findViewById(R.id.back_btn);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        page_title_text.setText(pageTitle);
        // The binder must be set before rows are drawn, because it fills the cover, description
        // and label views.
        adpter.setViewBinder(viewBinder);
        handpick_listview.setAdapter(adpter);

        // Load-more calls getData only while the layout is in a footer state. No pull-down refresh
        // listener is set, so page 1 is requested only by init.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Schedules the footer to close after 2000 ms, independent of when the request
                // answers.
                refreshlayout.finishLoadMore(2000);
                RefreshState state = refreshlayout.getState();
                if (state.isFooter()) {
                    getData();
                }
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        handpick_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's list directly, since no header rows are added to
                // this ListView.
                int bookId = adpter.getDataList().get(position).id;
                String bookName = adpter.getDataList().get(position).title;

                BookDetailActivity.start(view.getContext(), new BookBase(bookId, bookName));
            }
        });

        getData();
    }

    private void getData() {
        // The requested page is captured so the callback advances from the page it asked for.
        // After asking for page 3, a success sets page to 4 even if page changed in the meantime.
        final int asked = page;
        HttpParams httpParams = new HttpParams();
        httpParams.put("page", page);
        httpParams.put("module_id", this.module_id);
        //缓存模式，先使用缓存，然后网络获取最新数据
        CacheMode cacheMode = (page == 1) ? CacheMode.FIRST_CACHE_THEN_REQUEST : CacheMode.NO_CACHE;

        GetRequest<ResponseWrapper<List<HandpickFormDTO>>> getRequest= OkGo.get(Url.v3_modules_list_more);
        getRequest.params(httpParams);
        getRequest.cacheMode(cacheMode);
        // Tags the request with this activity, which is the key OkGo uses to cancel requests by
        // tag.
        getRequest.tag(this);
        getRequest.execute(new PreprocessCallBack<ResponseWrapper<List<HandpickFormDTO>>>(new TypeToken<ResponseWrapper<List<HandpickFormDTO>>>(){}.getType()){
            @Override
            public void onError(Response<ResponseWrapper<List<HandpickFormDTO>>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismisses the shared progress dialog after every answer, because onFinish
                // follows both success and error.
                CustomProgress.dismissDialog();
            }

            @Override
            protected void parseResponse(ResponseWrapper<List<HandpickFormDTO>> response) {
                super.parseResponse(response);

                // An illegal response shows the server message and leaves page and the list
                // unchanged, so the next load-more asks for the same page again.
                if(response.isIllegal()){
                    Toast.makeText(MoreRecommendActivity.this,response.getMsg(),Toast.LENGTH_LONG).show();
                }else{
                    List<MoreRecommendActivity.HandpickFormDTO> dtoList = response.getData();

                    // An empty or missing list marks the footer as having no more data and keeps
                    // page as it was.
                    if(dtoList == null || dtoList.isEmpty()){
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        return ;
                    }

                    // Rows are added to the adapter's own list in place, and notifyDataSetChanged
                    // then redraws it.
                    ArrayList<HandpickRecommendEntity> list = adpter.getDataList();
                    // With FIRST_CACHE_THEN_REQUEST page 1 may be parsed twice, once from cache
                    // and once from the network: each answer to it replaces the list.
                    if (asked == 1) list.clear();
                    for(MoreRecommendActivity.HandpickFormDTO dto:dtoList){
                        HandpickRecommendEntity entity = new HandpickRecommendEntity();

                        // The book's name becomes the row title, the DTO's own title becomes the
                        // description, and tags become the label array read by the label_text
                        // case.
                        entity.id = dto.book_id;
                        entity.thumbnail = dto.book_cover;
                        entity.title = dto.book_name;
                        entity.describe = dto.title;
                        entity.label = dto.tags;

                        list.add(entity);
                    }

                    adpter.notifyDataSetChanged();

                    // If the network answer to page 1 arrives after the cached one, it clears and
                    // refills the list and sets page to 2 again, so the cursor stays correct.
                    page = asked + 1;
                }
            }
        });

    }

    /**
     * Binds one row field to one view, chosen by view id, and returns true when it handled that
     * view. Any other id returns false, which leaves that view to the caller.
     */
    private ViewBinder viewBinder = new ViewBinder(){
        @Override
        public boolean setViewValue(View view, Object data, String textRepresentation) {
            boolean isOk = true;
            switch (view.getId()) {
                case R.id.thumbnail_img:
                    ImageView thumbnail_img = (ImageView)view;
                    GlideApp.with(thumbnail_img.getContext())
                            .load(textRepresentation)
                            .placeholder(R.mipmap.placeholder220x290)
                            .error(R.mipmap.placeholder220x290).into(thumbnail_img);
                    break;
                case R.id.describe_text:
                    TextView describe_text = (TextView)view;
                    String tmpStr = textRepresentation;
                    // Text over 20 characters is cut to its first 19 plus "...", so a 25-character
                    // description shows as 22 characters. Text of exactly 20 characters is shown
                    // whole. textRepresentation must not be null here.
                    if(textRepresentation.length()>20){
                        tmpStr=tmpStr.substring(0,19)+"...";
                    }
                    describe_text.setText(tmpStr);

                    break;
                case R.id.label_text:
                    TextView label_text = (TextView)view;
                    // data is cast to String[], the label array taken from the DTO's tags. A null
                    // array leaves the view empty.
                    String[] labels = (String[])data;

                    SpannableStringBuilder builder = new SpannableStringBuilder();

                    if(labels !=null ){
                        for(String lable: labels)
                        {
                            // Each label gets a rounded grey background over its own characters
                            // only. The trailing space lies outside the span, which keeps the
                            // chips apart. For labels "A" and "BC" the text is "A BC " with spans
                            // over 0–1 and 2–4.
                            final int startIndex = builder.length();
                            builder.append(lable+" ");
                            RadiusBackgroundSpan bgSpan = new RadiusBackgroundSpan(Color.rgb(153,153,153),6);
                            builder.setSpan(bgSpan, startIndex, startIndex + lable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }

                    label_text.setText(builder);
                    break;
                default:
                    isOk = false;
                    break;

            }
            return isOk;
        }
    };

    /**
     * Gson target for one list item, filled through the TypeToken in getData. Its field names must
     * match the JSON keys, because no name annotations are used.
     */
    private static class HandpickFormDTO{
        public int book_id;
        public String book_cover;
        public String book_name;
        public String title;
        public String tags[];
    }

}
