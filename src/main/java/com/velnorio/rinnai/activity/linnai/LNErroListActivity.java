/*
 * Shows a fault-history list with swipe-to-delete rows, either the single message passed in the
 * intent extra "item" or the whole list fetched through MessagePresenter. The presenter answers
 * through the LNMessageView callbacks: onGetMessageSuccess fills the shared messageBeanList and
 * creates or refreshes the adapter, onDelMessageSuccess reloads or empties the list, and onError
 * shows a Snackbar. Swiping a row reveals one delete button, whose click sends that row's id to
 * DeleteMSg. ButterKnife.bind must run before any bound view is touched in onCreate.
 */
package com.velnorio.rinnai.activity.linnai;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.MyAppCompatActivity;
import com.velnorio.rinnai.beans.LNMessageBean;
import com.velnorio.rinnai.presenter.MessagePresenter;
import com.velnorio.rinnai.util.LogUtil;
import com.velnorio.rinnai.viewInterface.LNMessageView;
import com.velnorio.rinnai.widget.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import velnorio.com.swiplistview.SwipeMenu;
import velnorio.com.swiplistview.SwipeMenuCreator;
import velnorio.com.swiplistview.SwipeMenuItem;
import velnorio.com.swiplistview.SwipeMenuListView;

/**
 * 故障列表
 */

public class LNErroListActivity extends MyAppCompatActivity implements LNMessageView {
    @BindView(R.id.ErrorListView)
    SwipeMenuListView swipeMenuListView;
    @BindView(R.id.RightTv)
    TextView rightTv;
    /**
     * Anchor view for the error Snackbar in onError.
     */
    @BindView(R.id.errorMainView)
    View mainView;
    /**
     * Cleared and refilled in place, never reassigned, so the reference handed to CommonAdapter
     * stays the list that gets updated before notifyDataSetChanged.
     */
    private List<LNMessageBean> messageBeanList;
    /**
     * Message passed in by the caller; when null the screen works in list mode, fetching every
     * message from the presenter and showing rightTv.
     */
    private LNMessageBean item;
    private CommonAdapter<LNMessageBean> commonAdapter;
    private MessagePresenter LnMessagePresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_list);
        setTitle("故障履历");
        setBackIconVisible(true);
        // Must come before the uses of rightTv and swipeMenuListView below, which are null until
        // bound.
        ButterKnife.bind(this);
        item = (LNMessageBean) getIntent().getSerializableExtra("item");
        messageBeanList = new ArrayList<>();
        LnMessagePresenter = new MessagePresenter(this);
        if (item == null) {
            rightTv.setVisibility(View.VISIBLE);
        }

        // Every row gets the same menu of one delete item, so the menu index in the click listener
        // below refers to that item.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create delete item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // set item width
                deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.DelItemW));
                // set item background
                deleteItem.setBackground(R.color.cloudwarm_green);
                //设置 item icon
                deleteItem.setIcon(R.drawable.delete);
                //添加Item
                menu.addMenuItem(deleteItem);
            }
        };
        swipeMenuListView.setMenuCreator(creator);
        swipeMenuListView
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                        LogUtil.d("onMenuItemClick:" + position + " index:" + index);
                        List<String> idList = new ArrayList<>();
                        // Position indexes messageBeanList, which matches the rows because the
                        // adapter is built on this list; the id becomes a string inside a
                        // one-element list, e.g. id 17 gives ["17"].
                        idList.add(messageBeanList.get(position).getId() + "");
                        LnMessagePresenter.DeleteMSg(idList);
                        return false;
                    }
                });
        if (item == null) {
            // In list mode no adapter exists yet; it is built in onGetMessageSuccess when the data
            // arrives.
            LnMessagePresenter.getMessage(2);
        } else {
            // Single-item mode shows a list of one and builds the adapter at once, so
            // commonAdapter is non-null from here on.
            messageBeanList.add(item);
            commonAdapter = new CommonAdapter<LNMessageBean>(this, messageBeanList, R.layout.error_item) {
                @Override
                protected void InitView(View contentView, LNMessageBean item) {
                    ViewHolder viewHolder = new ViewHolder(contentView);
                    viewHolder.ContentTv.setText(item.getContent());
                    viewHolder.TimeTv.setText(item.getTime());
                    viewHolder.Icon.setImageResource(item.getImgResource());
                }
            };
            swipeMenuListView.setAdapter(commonAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        LnMessagePresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    public void onReadMessageSuccess() {
    }

    @Override
    public void onGetMessageSuccess(List<LNMessageBean> mBeanList) {
        // The new result replaces the old contents; an empty result leaves an empty list.
        messageBeanList.clear();
        messageBeanList.addAll(mBeanList);
        // The first result creates and attaches the adapter; later results, such as the reload
        // after a delete, only notify it.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<LNMessageBean>(this, messageBeanList, R.layout.error_item) {
                @Override
                protected void InitView(View contentView, LNMessageBean item) {
                    ViewHolder viewHolder = new ViewHolder(contentView);
                    viewHolder.ContentTv.setText(item.getContent());
                    viewHolder.TimeTv.setText(item.getTime());
                    viewHolder.Icon.setImageResource(item.getImgResource());
                }
            };
            swipeMenuListView.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDelMessageSuccess() {
        //删除成功,刷新列表。
        if (item == null) {
            // List mode asks the presenter for the fresh list, which arrives again through
            // onGetMessageSuccess.
            LnMessagePresenter.getMessage(2);
        } else {
            // In single-item mode the only row shown was the one deleted, so the list is emptied
            // locally; commonAdapter was set in onCreate for this mode.
            messageBeanList.clear();
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAcceptShareSuccess() {

    }

    @Override
    public void onRejectShareSuccess() {

    }

    @Override
    public void onError(String errorMsg) {
        Snackbar.make(mainView,errorMsg, Snackbar.LENGTH_LONG).show();
    }
}
