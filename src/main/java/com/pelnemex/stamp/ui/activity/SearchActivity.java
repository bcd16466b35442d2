/*
 * Runs a search screen that shows saved search history and a fixed list of hot terms, and pages
 * through search results. Tapping a history or hot chip only copies its text into the input. The
 * keyboard search action saves the term to SearchDB, hides the history panel, resets paging and
 * asks the presenter for page 1. The presenter answers through searchResponse, which sets
 * pageCount and calls loadAdapter. loadAdapter builds a new adapter when `adapter` is null and
 * appends otherwise, so every search and refresh sets `adapter` to null before requesting.
 */
package com.pelnemex.stamp.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.library.AutoFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelnemex.stamp.R;
import com.pelnemex.stamp.base.BaseActivity;
import com.pelnemex.stamp.contract.SearchContract;
import com.pelnemex.stamp.db.SearchDB;
import com.pelnemex.stamp.presenter.SearchPresenter;
import com.pelnemex.stamp.ui.activity.main.AlbumActivity;
import com.pelnemex.stamp.ui.bean.AaDataBean;
import com.pelnemex.stamp.ui.bean.HotMvBean;
import com.pelnemex.stamp.ui.bean.SearchBean;
import com.pelnemex.stamp.utils.RecyclerUtil;
import com.pelnemex.stamp.utils.Utils;
import com.pelnemex.stamp.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.IView {

    public EditText etContent;
    public TextView historySer;
    public AutoFlowLayout aflHistoryContent;
    public LinearLayout llSearchHotHistory;
    public RecyclerView rvSearch;
    public SmartRefreshLayout refreshLayout;
    public AutoFlowLayout aflHotContent;
    public ViewGroup container;
    public SearchDB db;
    /**
     * Set to true when a search runs and not read again here.
     */
    public boolean isSearch = false;
    /**
     * `page` is the next page to request; loadAdapter advances it after each successful response.
     */
    public int page = 1, pageSize = 10;
    /**
     * Holds only the rows from the latest response, not the whole result list.
     */
    public List<AaDataBean> list;
    /**
     * Null means the next response starts a new result list instead of appending to the old one.
     */
    public BaseQuickAdapter<AaDataBean, BaseViewHolder> adapter;
    /**
     * Set in searchResponse as totalRecords / pageSize rounded up, e.g. 25 records with pageSize 10
     * give 3, 20 records 2.
     */
    public int pageCount;
    /**
     * Passed unchanged to every search call.
     */
    public int userId;

    @Override
    public int initLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void initData() {
        rvSearch.setLayoutManager(new LinearLayoutManager(context));
        db = new SearchDB(context);
        mPresenter = new SearchPresenter(this, this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The loading indicator is closed first so it stops even when the guard below
                // skips the request.
                refreshLayout.finishLoadMore();
                // With pageCount 3, three responses move page to 4, so no fourth request is made.
                if (page > pageCount) {
                    return;
                }
                mPresenter.search(page, pageSize, userId, etContent.getText().toString().trim());
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                page = 1;
                // Clearing the adapter makes loadAdapter build a new one, so refreshed rows
                // replace the old ones instead of being appended.
                adapter = null;
                mPresenter.search(page, pageSize, userId, etContent.getText().toString().trim());

            }
        });
        // Fills both chip panels once, before any search has run.
        getSearchHistoryDatas();
        getSearchHotDatas();
        listener();
    }

    /**
     * 获取历史记录
     */
    public final void getSearchHistoryDatas() {
        // Reads every saved term and rebuilds the chips from them, so saving or deleting a term
        // can be reflected by calling this again.
        List<SearchBean> list = db.getUserAllDatas();
        if (list != null && list.size() > 0) {
            aflHistoryContent.setVisibility(View.VISIBLE);
            // Old chips are removed first so repeated calls do not duplicate them.
            aflHistoryContent.clearViews();
            for (SearchBean bean : list) {
                final View view = View.inflate(this, R.layout.auto_flow_item, null);
                final TextView tvSearchContent = view.findViewById(R.id.tv_search_content);
                tvSearchContent.setText(bean.getContent());
                aflHistoryContent.addView(view);
                tvSearchContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Focuses the input and forces the soft keyboard open, then puts the text
                        // in with the caret at its end; it does not start a search.
                        etContent.setFocusable(true);
                        etContent.setFocusableInTouchMode(true);
                        etContent.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                        etContent.setText(tvSearchContent.getText().toString());
                        etContent.setSelection(tvSearchContent.getText().toString().length());
                    }
                });
            }
        } else {
            // With no saved terms the panel is emptied but keeps its visibility.
            aflHistoryContent.clearViews();
        }
    }

    /**
     * 获取热门搜索
     */
    public final void getSearchHotDatas() {
        // The hot terms are three fixed entries, so the size check below is always true.
        List<SearchBean> list = new ArrayList<>();
        list.add(new SearchBean("季节"));
        list.add(new SearchBean("节日"));
        list.add(new SearchBean("风景"));

        if (list.size() > 0) {
            aflHotContent.setVisibility(View.VISIBLE);
            aflHotContent.clearViews();
            for (SearchBean bean : list) {
                final View view = View.inflate(this, R.layout.auto_flow_item, null);
                final TextView tvSearchContent = view.findViewById(R.id.tv_search_content);
                tvSearchContent.setText(bean.getContent());
                aflHotContent.addView(view);
                tvSearchContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        etContent.setFocusable(true);
                        etContent.setFocusableInTouchMode(true);
                        etContent.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                        etContent.setText(tvSearchContent.getText().toString());
                        etContent.setSelection(tvSearchContent.getText().toString().length());
                    }
                });
            }
        }
    }


    public final void listener() {
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Returning true consumes the action, so a blank query only shows the toast.
                    if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                        Toast.makeText(context, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                        return true;
                    }

                    SearchBean bean = new SearchBean();
                    bean.setContent(etContent.getText().toString().trim());
                    // Deleting the term before inserting it keeps a repeated search stored as a
                    // single entry.
                    db.delete(etContent.getText().toString().trim());
                    db.insert(bean);

                    Utils.hideKeyboard(etContent);
                    // Rebuilds the history chips so the new term appears there.
                    getSearchHistoryDatas();
                    llSearchHotHistory.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);// 进入搜索界面
                    isSearch = true;
                    page = 1;
                    adapter = null;

                    // The trimmed input text is the query for this and every later page request.
                    mPresenter.search(page, pageSize, userId, etContent.getText().toString().trim());

                    return true;
                }
                // Other editor actions are left to the default handling.
                return false;
            }
        });
    }

    /**
     * 提示删除
     */
    public final void deleteDialog() {
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_survey, null);
        dialog.setContentView(contentView);

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Clears the history by deleting each stored term by its content, then rebuilds
                // the now empty chip panel.
                List<SearchBean> list = db.getUserAllDatas();
                for (SearchBean bean : list) {
                    db.delete(bean.getContent());
                }
                getSearchHistoryDatas();
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    /**
     * 适配器加载
     */
    public final void loadAdapter() {
        if (adapter == null) {
            // The first response's rows become the adapter's data; each row shows the picture,
            // praise count and album name, and tapping the row opens AlbumActivity with the item
            // id.
            adapter = new BaseQuickAdapter<AaDataBean, BaseViewHolder>(R.layout.item_hot, list) {
                @Override
                public void convert(@NonNull BaseViewHolder helper, final AaDataBean item) {
                    final ImageView iv_zan = helper.getView(R.id.iv_zan);
                    Glide.with(context).load(item.getFirstPicUrl()).into((RoundImageView) helper.getView(R.id.iv_head));
                    helper.setText(R.id.tv_zan, item.getCountPraise() + "")
                            .setText(R.id.tv_album_name, item.getAlbumName());
                    helper.getView(R.id.ll_zan).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only changes the icon on screen; no request is made.
                            iv_zan.setImageResource(R.mipmap.icon_digg_pre);
                        }
                    });
                    helper.getView(R.id.rl_hot).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlbumActivity.actionStart(context, item.getId());
                        }
                    });
                }
            };
            // Hands the new adapter and rvSearch to RecyclerUtil.
            new RecyclerUtil(context, rvSearch, adapter).build();
        } else {
            // Later pages are appended after the rows already shown.
            adapter.addData(list);
        }
        // Advanced in both branches, so after page 1 loads, the next load-more asks for page 2.
        page++;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Click handler for tv_cancel and iv_delete, connected by SearchActivity_ViewBinding.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                Utils.hideKeyboard(etContent);
                // While results are showing, cancel clears the input and returns to the history
                // panel; otherwise it closes the screen.
                if (refreshLayout.getVisibility() == View.VISIBLE) {
                    etContent.setText("");
                    llSearchHotHistory.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    finish();
                }

                break;
            case R.id.iv_delete:
                deleteDialog();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard in case it is still open.
        Utils.hideKeyboard(etContent);
    }

    /**
     * 获取搜索数据
     */
    @Override
    public void searchResponse(HotMvBean hotMvBean) {
        // Nothing changes unless Utils.requestResult returns true for the response's code, message
        // and HTTP status.
        if (Utils.requestResult(context, hotMvBean.getCode(), hotMvBean.getMsg(), hotMvBean.getHttpStatus())) {
            refreshLayout.setVisibility(View.VISIBLE);
            list = hotMvBean.getData().getAaData();
            int totalRecords = hotMvBean.getData().getITotalRecords();
            // Rounds up by integer division: 25 records with pageSize 10 give (25 + 9) / 10 = 3
            // pages, and 0 records give 0.
            pageCount = (totalRecords + pageSize - 1) / pageSize;
            loadAdapter();
        }
    }
}
