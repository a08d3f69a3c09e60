/*
 * Shows a swipe-to-delete list of LNMessageBean reminders. When started with an item extra it
 * shows only that message; otherwise it asks MessagePresenter for messages with getMessage(1) and
 * makes RightTv visible. Swiping a row reveals one delete button, which sends that row's id to
 * DeleteMSg. onDelMessageSuccess then reloads the list, or empties it in single-item mode. The
 * list view, adapter and presenter callbacks all work on messageBeanList, which is changed in
 * place before notifyDataSetChanged.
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
import com.velnorio.rinnai.viewInterface.LNMessageView;
import com.velnorio.rinnai.widget.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import velnorio.com.swiplistview.SwipeMenu;
import velnorio.com.swiplistview.SwipeMenuCreator;
import velnorio.com.swiplistview.SwipeMenuItem;
import velnorio.com.swiplistview.SwipeMenuListView;

public class LNReminActivity extends MyAppCompatActivity implements LNMessageView {

    @BindView(R.id.RemainListView)
    SwipeMenuListView swipeMenuListView;
    @BindView(R.id.RightTv)
    TextView rightTv;
    @BindView(R.id.updateMainView)
    View mainView;

    /**
     * Backing list whose positions match the list view rows, used by the delete menu to find ids.
     */
    private List<LNMessageBean> messageBeanList;
    private MessagePresenter LnMessagePresenter;
    /**
     * Non-null selects single-item mode for the life of the screen.
     */
    private LNMessageBean item;
    private CommonAdapter<LNMessageBean> commonAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remain);
        setTitle("更换提醒");
        setBackIconVisible(true);
        ButterKnife.bind(this);

        // getSerializableExtra returns null when no item extra was passed, which selects list
        // mode.
        item = (LNMessageBean) getIntent().getSerializableExtra("item");
        if (item == null) {
            rightTv.setVisibility(View.VISIBLE);
        }
        messageBeanList = new ArrayList<>();
        LnMessagePresenter = new MessagePresenter(this);


        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // This local item hides the field item inside create.
                SwipeMenuItem item = new SwipeMenuItem(
                        getApplicationContext());
                // set item width
                item.setWidth(getResources().getDimensionPixelSize(R.dimen.DelItemW));
                item.setBackground(R.color.cloudwarm_green);
                item.setIcon(R.drawable.delete);
                // add to menu
                menu.addMenuItem(item);
            }
        };

        // set creator
        swipeMenuListView.setMenuCreator(creator);

        // set MenuItemClickListener
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // DeleteMSg takes string ids, so the single id is converted and wrapped in a list;
                // position indexes messageBeanList.
                List<String> ids = new ArrayList<>();
                ids.add(messageBeanList.get(position).getId() + "");
                LnMessagePresenter.DeleteMSg(ids);

                return false;
            }
        });
        // In single-item mode the adapter is built right away; in list mode it is built on the
        // first onGetMessageSuccess.
        if (item == null) {
            LnMessagePresenter.getMessage(1);
        } else {
            messageBeanList.add(item);
            commonAdapter = new CommonAdapter<LNMessageBean>(this,messageBeanList,R.layout.error_item) {
                @Override
                protected void InitView(View view, LNMessageBean content) {
                    // Fills an error_item row with the message content, time and icon resource.
                    ViewHolder viewHolder = new ViewHolder(view);
                    viewHolder.ContentTv.setText(content.getContent());
                    viewHolder.TimeTv.setText(content.getTime());
                    viewHolder.Icon.setImageResource(content.getImgResource());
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
    public void onError(String message) {
        // Only reports the error; the list stays as it was.
        Snackbar.make(mainView, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onReadMessageSuccess() {

    }

    @Override
    public void onGetMessageSuccess(List<LNMessageBean> data) {
        // Clearing and refilling keeps the same list object that was given to the adapter.
        messageBeanList.clear();
        messageBeanList.addAll(data);
        // The first result creates the adapter; later reloads, such as after a delete, only notify
        // it.
        if(commonAdapter == null) {
            commonAdapter = new CommonAdapter<LNMessageBean>(this, messageBeanList, R.layout.error_item) {
                @Override
                protected void InitView(View view, LNMessageBean content) {
                    ViewHolder viewHolder = new ViewHolder(view);
                    viewHolder.ContentTv.setText(content.getContent());
                    viewHolder.TimeTv.setText(content.getTime());
                    viewHolder.Icon.setImageResource(content.getImgResource());
                }
            };
            swipeMenuListView.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDelMessageSuccess() {
        // List mode refetches from the presenter. In single-item mode the only entry was the one
        // deleted, so the list is emptied locally; the adapter exists there because onCreate built
        // it.
        if (item == null) {
            LnMessagePresenter.getMessage(1);
        } else {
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
}
