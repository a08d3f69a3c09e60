/*
 * Shows one category of message records in a swipe-to-delete list and lets the user mark them read
 * or delete them, singly or in bulk. The list is either fetched by category or is a single record
 * passed in the launching intent. onCreate picks the category from the "type" extra, then either
 * asks MessagePresenter for the list or shows the passed record and marks it read. The presenter
 * callbacks refill or update messageBeanList, which the adapter reads directly. The edit button
 * switches the adapter between single and multi-choice mode and slides the bottom bar in or out,
 * and whether item is set decides if callbacks refetch or only change the local list.
 */
package com.velnorio.rinnai.activity.linnai;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.activity.MyAppCompatActivity;
import com.velnorio.rinnai.beans.LNMessageBean;
import com.velnorio.rinnai.presenter.MessagePresenter;
import com.velnorio.rinnai.util.ButtonUtils;
import com.velnorio.rinnai.util.DensityUtil;
import com.velnorio.rinnai.util.LogUtil;
import com.velnorio.rinnai.util.TransitionUtils;
import com.velnorio.rinnai.viewInterface.LNMessageView;
import com.velnorio.rinnai.widget.MultiChoiceAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import velnorio.com.swiplistview.SwipeMenu;
import velnorio.com.swiplistview.SwipeMenuCreator;
import velnorio.com.swiplistview.SwipeMenuItem;
import velnorio.com.swiplistview.SwipeMenuListView;

public class LNMainTainActivity extends MyAppCompatActivity implements LNMessageView, AdapterView.OnItemClickListener {
    /**
     * Index into titiles and the category passed to getMessage; values outside 0..2 would make
     * setTitle(titiles[type]) throw.
     */
    private int type;
    @BindView(R.id.RemainListView)
    SwipeMenuListView swipeMenuListView;
    @BindView(R.id.RightTv)
    TextView rightTv;
    @BindView(R.id.All_read)
    TextView allReadBtn;
    @BindView(R.id.bottomBar)
    View bottomBar;
    @BindView(R.id.updateMainView)
    View mainView;
    @BindView(R.id.topDevidor)
    View TopDevider;

    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place rather than
     * replaced, and the adapter sees changes after notifyDataSetChanged.
     */
    private List<LNMessageBean> messageBeanList;
    private MessagePresenter LnMessagePresenter;
    private MultiChoiceAdapter multiChoiceAdapter;
    /**
     * Record passed in the "item" extra; when it is non-null the screen works on that single
     * record and never fetches the category list.
     */
    private LNMessageBean item;
    private SwipeMenuCreator creator;
    private String[] titiles = {"保养提醒", "更换提醒", "故障履历"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remain);
        // A missing "type" extra falls back to 2, the third title.
        type = getIntent().getIntExtra("type", 2);
        setTitle(titiles[type]);
        setBackIconVisible(true);
        // Binding has to happen before rightTv is touched on the next line.
        ButterKnife.bind(this);
        item = (LNMessageBean) getIntent().getSerializableExtra("item");
        rightTv.setText("编辑");
        rightTv.setVisibility(View.VISIBLE);
        messageBeanList = new ArrayList<>();
        LnMessagePresenter = new MessagePresenter(this);
        // Without a passed record the list loads asynchronously and the adapter is created in
        // onGetMessageSuccess. With one, the adapter is built at once and the record is marked
        // read on the server, after which onReadMessageSuccess sets its local flag.
        if (item == null) {
            LnMessagePresenter.getMessage(type);
        } else {
            messageBeanList.add(item);
            initAdapterAndListView();
            // ReadMsg takes ids as strings, so the numeric id is concatenated with "".
            LnMessagePresenter.ReadMsg(Arrays.asList(item.getId() + ""));
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter's subscriptions before destruction so replies are not delivered
        // to a finished activity.
        LnMessagePresenter.unSubscribe();
        super.onDestroy();
    }

    /**
     * Builds the adapter, swipe menu and listeners only on the first call, because
     * multiChoiceAdapter stays non-null afterwards. Later calls only update the divider, so
     * repeated loads reuse one adapter over the shared list.
     */
    private void initAdapterAndListView() {
        if (multiChoiceAdapter == null) {
            multiChoiceAdapter = new MultiChoiceAdapter(this, messageBeanList, R.layout.error_item) {
                @Override
                protected void InitView(View view, LNMessageBean item, int choiceMode, HashSet<Long> selectedIds) {
                    ViewHolder holder = new ViewHolder(view);
                    holder.TimeTv.setText(item.getTime());
                    holder.ContentTv.setText(item.getContent());
                    holder.Icon.setImageResource(item.getImgResource());
                    if (choiceMode == MultiChoiceAdapter.MULTI_MODE) {
                        if (holder.checkBox.getVisibility() != View.VISIBLE) {
                            TransitionUtils.ScaleIn(holder.checkBox);
                            TransitionUtils.TranslateX(holder.itemLayout, 0, DensityUtil.dip2px(LNMainTainActivity.this, 45));
                        }
                        // The view tag holds the row position and selectedIds stores positions as
                        // Long; for example, tag 3 is checked when selectedIds contains 3L.
                        int index = (int) view.getTag();
                        holder.checkBox.setChecked(selectedIds.contains(Long.parseLong(index + "")));
                    } else {
                        if (holder.checkBox.getVisibility() == View.VISIBLE) {
                            TransitionUtils.ScaleOut(holder.checkBox);
                            TransitionUtils.TranslateX(holder.itemLayout, DensityUtil.dip2px(LNMainTainActivity.this, 45), 0);
                        }
                    }
                }
            };

            // Each row gets exactly one red delete item, so the menu index reported to the click
            // listener is 0.
            creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getApplicationContext());
                    // set item width
                    deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.DelItemW));
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.RED));
                    deleteItem.setTitleColor(Color.parseColor("#FAFAFA"));
                    deleteItem.setTitleSize(20);
                    deleteItem.setTitle("删除");
                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
            };
            swipeMenuListView.setMenuCreator(creator);
            // Deletes the swiped row by its id; the visible list changes only when
            // onDelMessageSuccess arrives.
            swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                    LogUtil.d("onMenuItemClick:" + position + " index:" + index);
                    List<String> msgIds = new ArrayList<>();
                    msgIds.add(messageBeanList.get(position).getId() + "");
                    LnMessagePresenter.DeleteMSg(msgIds);
                    return false;
                }
            });
            swipeMenuListView.setAdapter(multiChoiceAdapter);
            swipeMenuListView.setOnItemClickListener(this);
        }
        // The divider above the list is shown only when there is at least one record; INVISIBLE
        // keeps its space in the layout.
        TopDevider.setVisibility(messageBeanList.size() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onError(String ErrorMsg) {
        Snackbar.make(mainView, ErrorMsg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onAcceptShareSuccess() {

    }

    @Override
    public void onRejectShareSuccess() {

    }

    @Override
    public void onGetMessageSuccess(List<LNMessageBean> Messages) {
        // Replaces the contents in place so the adapter's reference stays valid; on the first load
        // initAdapterAndListView creates the adapter here.
        messageBeanList.clear();
        messageBeanList.addAll(Messages);
        initAdapterAndListView();
        multiChoiceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReadMessageSuccess() {
        // In list mode the whole category is refetched to pick up the new read flags. In
        // single-record mode the passed record is the only entry, so index 0 is flagged locally.
        if (item == null) {
            LnMessagePresenter.getMessage(type);
        } else {
            messageBeanList.get(0).setReaded(1);
            multiChoiceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDelMessageSuccess() {
        // In list mode the category is refetched. In single-record mode the only record was
        // deleted, so the list is simply emptied.
        if (item == null) {
            LnMessagePresenter.getMessage(type);
        } else {
            messageBeanList.clear();
            multiChoiceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (multiChoiceAdapter.getChoiceMode() == MultiChoiceAdapter.MULTI_MODE) {
            if (multiChoiceAdapter.contains(position))
                multiChoiceAdapter.unSelectItem(position);
            else
                multiChoiceAdapter.SelectItem(position);
            if ( multiChoiceAdapter.getSelectedItems().size()>0) {
                allReadBtn.setText("设置已读");
            } else
                allReadBtn.setText("全部已读");
        }
    }

    @OnClick({R.id.RightTv, R.id.DelTv, R.id.All_read})
    void onclick(View view) {
        // Taps that ButtonUtils counts as a fast repeat on the same view id are ignored before any
        // animation or action.
        if (ButtonUtils.isFastDoubleClick(view.getId()))
            return;
        view.startAnimation(animation);
        switch (view.getId()) {
            case R.id.RightTv:
                // Edit mode is not entered for an empty list, since there would be nothing to
                // select.
                if (messageBeanList.size()==0)
                    break;
                // The bottom bar's visibility serves as the mode flag: visible means multi-choice
                // is on, so this branch leaves it.
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    TransitionUtils.BottomOut(this, bottomBar);
                    rightTv.setText("编辑");
                    LogUtil.d("on edit click**********************");
                    multiChoiceAdapter.setChoiceMode(MultiChoiceAdapter.SINGLE_MODE);
                } else {
                    // Multi-choice always starts with the read-all label, because no row is
                    // selected yet.
                    allReadBtn.setText("全部已读");
                    TransitionUtils.BottomIn(this, bottomBar);
                    rightTv.setText("取消");
                    multiChoiceAdapter.setChoiceMode(MultiChoiceAdapter.MULTI_MODE);
                }
                break;
            case R.id.All_read:
                List<String> msgIds1 = new ArrayList<>();
                // The current label chooses the scope. The read-all label sends every record's id;
                // otherwise selected positions are mapped to ids, so a selection of {0, 2} sends
                // the ids of messageBeanList entries 0 and 2.
                if (allReadBtn.getText().toString().equalsIgnoreCase("全部已读")){
                    for (LNMessageBean item : messageBeanList)
                        msgIds1.add(""+item.getId());
                }else {
                    for (Long position : multiChoiceAdapter.getSelectedItems()) {
                        Integer index=Integer.valueOf(""+position);
                        msgIds1.add("" + messageBeanList.get(index).getId());
                    }
                }
                // Leaves multi-choice mode right away without waiting for the reply;
                // onReadMessageSuccess refreshes the list later.
                LnMessagePresenter.ReadMsg(msgIds1);
                TransitionUtils.BottomOut(this, bottomBar);
                rightTv.setText("编辑");
                multiChoiceAdapter.setChoiceMode(MultiChoiceAdapter.SINGLE_MODE);
                break;
            case R.id.DelTv:
                // Selected positions are mapped through adapter.getItem to message ids; with
                // nothing selected, an empty id list still goes to DeleteMSg.
                Set<Long> selectedItems = multiChoiceAdapter.getSelectedItems();
                List<String> msgIds = new ArrayList<>();
                for (Long key : selectedItems) {
                    msgIds.add(""+multiChoiceAdapter.getItem(Integer.valueOf("" + key)).getId());
                }
                Logger.d("msgIds:"+msgIds);
                LnMessagePresenter.DeleteMSg(msgIds);
                TransitionUtils.BottomOut(this, bottomBar);
                rightTv.setText("编辑");
                multiChoiceAdapter.setChoiceMode(MultiChoiceAdapter.SINGLE_MODE);
                break;
        }
    }

}
