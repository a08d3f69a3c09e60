/*
 * Shows the user's message list and, for share invitations, an in-page detail panel with accept
 * and reject buttons, working through a MessagePresenter whose results come back through the
 * LNMessageView callbacks. onResume asks for messages; onGetMessageSuccess refills
 * messageBeanList, puts the unread count in the title and, on the first result only, builds the
 * multi-choice adapter and the swipe-to-delete menu. Marking read or deleting, from edit mode, a
 * tap or a swipe, sends ids to the presenter, and the success callback requests the list again.
 * Back first leaves the detail panel before closing the activity, and every callback returns early
 * once the activity is finishing.
 */
package com.velnorio.rinnai.activity.linnai;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.velnorio.rinnai.widget.UnderLineCheckLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import velnorio.com.swiplistview.SwipeMenu;
import velnorio.com.swiplistview.SwipeMenuCreator;
import velnorio.com.swiplistview.SwipeMenuItem;
import velnorio.com.swiplistview.SwipeMenuListView;

public class LNMsgCenterActivity extends MyAppCompatActivity implements AdapterView.OnItemClickListener, LNMessageView {
    @BindView(R.id.msglist)
    SwipeMenuListView listView;
    @BindView(R.id.RightTv)
    TextView rightTv;

    /**
     * Count of messages whose getReaded() is 0 in the latest result; reset to zero before each
     * recount.
     */
    private int noReadCount;
    /**
     * Shared with the adapter: it is cleared and refilled in place, so notifyDataSetChanged is
     * enough for later loads to show.
     */
    private List<LNMessageBean> messageBeanList;
    /**
     * Null until the first successful load; the edit toggle checks for that, while onItemClick and
     * the DelTv branch use it directly.
     */
    private MultiChoiceAdapter multiChoiceAdapter;
    @BindView(R.id.bottomBar)
    View bottomBar;
    //分享信息部分
    @BindView(R.id.share_layout)
    View shareLayout;
    @BindView(R.id.ShareMsgImg)
    ImageView shareIcon;
    @BindView(R.id.ShareTimeTv)
    TextView shareTimeTv;
    @BindView(R.id.ShareContent)
    TextView shareContent;
    @BindView(R.id.acceptBtn)
    TextView AcceptBtn;
    @BindView(R.id.rejectBtn)
    TextView rejectBtn;
    @BindView(R.id.All_read)
    TextView allReadBtn;
    @BindView(R.id.mainV)
    View main;
    @BindView(R.id.headDevider)
    View headDivider;


    /**
     * Message shown in the detail panel; may arrive as the "item" intent extra at creation.
     */
    private LNMessageBean ShareBean;

    private MessagePresenter LnMessagePresenter;

    /**
     * Boiler id of the open share, empty while the list shows; accept and reject send nothing
     * while it is empty.
     */
    private String currentShareDeviceID = "";
    private int currentMsgId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);
        setTitle("消息中心");
        setBackIconVisible(true);
        // Binding must follow setContentView, since the views it looks up come from that layout,
        // and precede any use of the bound fields.
        ButterKnife.bind(this);
        LnMessagePresenter = new MessagePresenter(this);
        ShareBean = (LNMessageBean) getIntent().getSerializableExtra("item");
        messageBeanList = new ArrayList<>();
        rightTv.setText("编辑");
        rightTv.setVisibility(View.VISIBLE);
        listView.setOnItemClickListener(this);
        // Launched with a message, the activity opens its detail at once; the list itself still
        // loads from onResume.
        if (ShareBean != null) {
            switchToDetail(ShareBean);
        }

    }

    /**
     * Shows a share message and marks it read. Status 1 and 2 lock the reject button with a result
     * label and hide accept; any other status makes both usable, with the reject label.
     */
    private void switchToDetail(LNMessageBean item) {
        ShareBean = item;
        listView.setVisibility(View.GONE);
        shareLayout.setVisibility(View.VISIBLE);
        shareIcon.setImageResource(item.getImgResource());
        shareTimeTv.setText(item.getTime());
        shareContent.setText(item.getContent());
        currentShareDeviceID = item.getBoiler_id();
        currentMsgId = item.getId();
        // The edit toggle is hidden because edit mode only applies to the list.
        rightTv.setVisibility(View.GONE);
        if (item.getStatus() == 1) {
            rejectBtn.setText("已接受");
            rejectBtn.setEnabled(false);
            AcceptBtn.setVisibility(View.GONE);
        } else if (item.getStatus() == 2) {
            rejectBtn.setText("已拒绝");
            rejectBtn.setEnabled(false);
            AcceptBtn.setVisibility(View.GONE);

        } else {
            rejectBtn.setText(R.string.ln_reject);
            rejectBtn.setEnabled(true);
            AcceptBtn.setVisibility(View.VISIBLE);
        }
        // This read request carries one id; its success reloads the list, which lowers the unread
        // count in the title.
        LnMessagePresenter.ReadMsg(Arrays.asList("" + ShareBean.getId()));

    }

    private void switchToListView() {
        listView.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.GONE);
        // Clearing the share ids keeps a later accept or reject click from sending anything until
        // another share is opened.
        currentMsgId = 0;
        currentShareDeviceID = "";
        rightTv.setVisibility(View.VISIBLE);

    }


    @OnClick({R.id.BackImg, R.id.All_read, R.id.DelTv, R.id.RightTv, R.id.acceptBtn, R.id.rejectBtn})
    void onclick(View view) {
        // A repeat tap on the same view within the fast-click window is dropped before any
        // animation or request.
        if (ButtonUtils.isFastDoubleClick(view.getId()))
            return;
        view.startAnimation(animation);
        switch (view.getId()) {
            case R.id.rejectBtn:
                if (!TextUtils.isEmpty(currentShareDeviceID))
                    LnMessagePresenter.RejectShare(currentShareDeviceID);
                break;
            case R.id.acceptBtn:
                if (!TextUtils.isEmpty(currentShareDeviceID))
                    LnMessagePresenter.AcceptShare(currentShareDeviceID);
                break;
            case R.id.BackImg:
                // The back icon first leaves the detail panel; only from the list does it close
                // the activity with a slide-out transition.
                if (shareLayout.getVisibility() == View.VISIBLE) {
                    switchToListView();
                } else {
                    finish();
                    overridePendingTransition(R.anim.in_fromleft, R.anim.out_toright);
                }
                break;
            case R.id.RightTv:
                // Toggles edit mode: MULTI_MODE shows row checkboxes and the bottom bar, SINGLE_MODE
                // hides them and restores normal tapping. Before the first list arrives there is
                // nothing to edit.
                if (multiChoiceAdapter == null) {
                    break;
                }
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    TransitionUtils.BottomOut(this, bottomBar);
                    rightTv.setText("编辑");
                    LogUtil.d("on edit click**********************");
                    multiChoiceAdapter.setChoiceMode(MultiChoiceAdapter.SINGLE_MODE);
                } else {
                    allReadBtn.setText("全部已读");
                    TransitionUtils.BottomIn(this, bottomBar);
                    rightTv.setText("取消");
                    multiChoiceAdapter.setChoiceMode(MultiChoiceAdapter.MULTI_MODE);
                }
                break;
            case R.id.All_read:
                List<String> readMsgList = new ArrayList<>();
                // The label decides the scope: it reads "全部已读" with nothing selected, so every
                // loaded message id is sent; once a row is selected it reads "设置已读" and only
                // selected rows are sent, e.g. rows 0 and 2 send the ids of messageBeanList
                // entries 0 and 2.
                if (allReadBtn.getText().toString().equalsIgnoreCase("全部已读")) {
                    for (LNMessageBean s : messageBeanList) {
                        readMsgList.add("" + s.getId());
                    }
                } else {
                    Set<Long> selectItems = multiChoiceAdapter.getSelectedItems();
                    for (long l : selectItems) {
                        // Selected items are list positions stored as Long, so 3L becomes "3" and
                        // then position 3.
                        Integer pos = Integer.valueOf("" + l);
                        readMsgList.add("" + messageBeanList.get(pos).getId());
                    }
                }
                showLoading();
                LnMessagePresenter.ReadMsg(readMsgList);
                // Edit mode is left at once, without waiting for the presenter's answer.
                TransitionUtils.BottomOut(this, bottomBar);
                rightTv.setText("编辑");
                multiChoiceAdapter.setChoiceMode(MultiChoiceAdapter.SINGLE_MODE);
                break;
            case R.id.DelTv:
                Set<Long> selectIds = multiChoiceAdapter.getSelectedItems();
                List<String> delMsgList = new ArrayList<>();
                for (long l : selectIds) {
                    Integer pos = Integer.valueOf("" + l);
                    // This branch reads rows through the adapter's getItem rather than
                    // messageBeanList.
                    delMsgList.add("" + multiChoiceAdapter.getItem(pos).getId());
                }
                showLoading();
                LnMessagePresenter.DeleteMSg(delMsgList);
                TransitionUtils.BottomOut(this, bottomBar);
                rightTv.setText("编辑");
                multiChoiceAdapter.setChoiceMode(MultiChoiceAdapter.SINGLE_MODE);

                break;
        }
    }

    private SwipeMenuCreator creator;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In SINGLE_MODE a tap opens the message; in any other mode it toggles that row's selection.
        if (multiChoiceAdapter.getChoiceMode() == MultiChoiceAdapter.SINGLE_MODE) {
            List<String> readMsgList = new ArrayList<>();
            readMsgList.add("" + multiChoiceAdapter.getItem(position).getId());
            LnMessagePresenter.ReadMsg(readMsgList);
            // Rows of view type 3 open in the in-page panel; others start LNMainTainActivity with
            // the message and its type as extras.
            if (multiChoiceAdapter.getItemViewType(position) == 3) {
                switchToDetail(multiChoiceAdapter.getItem(position));
            } else {
                Intent intent = new Intent();
                intent.putExtra("item", multiChoiceAdapter.getItem(position));
                intent.putExtra("type", multiChoiceAdapter.getItem(position).getType());
                intent.setClass(this, LNMainTainActivity.class);
                startActivity(intent);
            }

        } else {
            if (multiChoiceAdapter.contains(position)) {
                multiChoiceAdapter.unSelectItem(position);
            } else {
                multiChoiceAdapter.SelectItem(position);
            }
            // The label follows the selection: selecting one row turns it to "设置已读", and clearing
            // the last selected row turns it back to "全部已读".
            if (multiChoiceAdapter.getSelectedItems().size() > 0) {
                allReadBtn.setText("设置已读");
            } else {
                allReadBtn.setText("全部已读");
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows read-state changes made while LNMainTainActivity was in
        // front.
        showLoading();
        LnMessagePresenter.getMessage(-1);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super stops presenter results from arriving after the views are
        // torn down.
        LnMessagePresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    public void onError(String msg) {
        // A late error after finish is ignored so no snackbar is built on a closing activity.
        if (isFinishing()) {
            return;
        }
        hideLoading();
        Snackbar.make(main, msg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onGetMessageSuccess(List<LNMessageBean> list) {
        if (isFinishing()) {
            return;
        }
        noReadCount = 0;
        messageBeanList.clear();
        messageBeanList.addAll(list);
        // With no messages the divider turns INVISIBLE, so it still keeps its layout space.
        headDivider.setVisibility(messageBeanList.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        for (LNMessageBean item : messageBeanList) {
            if (item.getReaded() == 0)
                noReadCount++;
        }
        // For example, five messages with two having getReaded() 0 give the title "消息中心(2)"; with
        // none unread the plain title returns.
        if (noReadCount > 0) {
            setTitle(String.format("消息中心(%d)", noReadCount));
        } else {
            setTitle("消息中心");
        }
        hideLoading();
        // The adapter, menu creator and listeners are set up once; later loads only refresh the
        // shared list.
        if (multiChoiceAdapter == null) {
            multiChoiceAdapter = new MultiChoiceAdapter(this, messageBeanList, R.layout.msg_item) {
                @Override
                protected void InitView(View view, LNMessageBean item, int choiceMode, HashSet<Long> selectedIds) {
                    // The row layout gets mode 30 in MULTI_MODE and 20 otherwise.
                    if (view instanceof UnderLineCheckLayout) {
                        ((UnderLineCheckLayout) view).setMode(choiceMode == MultiChoiceAdapter.MULTI_MODE ? 30 : 20);
                    }
                    ViewHolder holder = new ViewHolder(view);
                    holder.TimeTv.setText(item.getTime());
                    holder.ContentTv.setText(item.getContent());
                    holder.Icon.setImageResource(item.getImgResource());
                    if (choiceMode == MultiChoiceAdapter.MULTI_MODE) {
                        // Animating only on a visibility change keeps rebinding a row already in
                        // that state from replaying the checkbox scale and the 45dp slide.
                        if (holder.checkBox.getVisibility() != View.VISIBLE) {
                            TransitionUtils.ScaleIn(holder.checkBox);
                            TransitionUtils.TranslateX(holder.itemLayout, 0, DensityUtil.dip2px(LNMsgCenterActivity.this, 45));
                        }
                        // The row tag must hold an Integer position; it is turned into a Long
                        // because selectedIds keys rows by position.
                        int index = (int) view.getTag();
                        if (view instanceof UnderLineCheckLayout) {
                            ((UnderLineCheckLayout) view).setChecked(selectedIds.contains(Long.parseLong("" + index)));
                        }
                        holder.checkBox.setChecked(selectedIds.contains(Long.parseLong("" + index)));
                    } else {
                        if (holder.checkBox.getVisibility() == View.VISIBLE) {
                            TransitionUtils.ScaleOut(holder.checkBox);
                            TransitionUtils.TranslateX(holder.itemLayout, DensityUtil.dip2px(LNMsgCenterActivity.this, 45), 0);
                        }
                    }
                }
            };
            // Each row's swipe menu has a single delete item.
            creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    SwipeMenuItem deItem = new SwipeMenuItem(
                            getApplicationContext());
                    deItem.setWidth(getResources().getDimensionPixelSize(R.dimen.DelItemW));
                    deItem.setBackground(R.color.cloudwarm_green);
                    deItem.setTitleColor(Color.parseColor("#FAFAFA"));
                    deItem.setTitleSize(20);
                    deItem.setTitle("删除");
                    menu.addMenuItem(deItem);
                }
            };
            listView.setMenuCreator(creator);
            listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                    List<String> deletIds = new ArrayList<>();
                    // The swiped position indexes messageBeanList, and only that message id is
                    // sent for deletion.
                    deletIds.add("" + messageBeanList.get(position).getId());
                    showLoading();
                    LnMessagePresenter.DeleteMSg(deletIds);
                    return false;
                }
            });
            listView.setAdapter(multiChoiceAdapter);
        } else {
            multiChoiceAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onReadMessageSuccess() {
        if (isFinishing()) {
            return;
        }
        // The loading indicator started before the request stays up until this reload reaches
        // onGetMessageSuccess or onError, which both hide it.
        LnMessagePresenter.getMessage(-1);
    }

    @Override
    public void onDelMessageSuccess() {
        if (isFinishing()) {
            return;
        }
        // Deletion is reflected by reloading the list rather than removing rows locally.
        LnMessagePresenter.getMessage(-1);
    }

    @Override
    public void onRejectShareSuccess() {
        if (isFinishing()) {
            return;
        }
        // Success shows the same locked state switchToDetail uses for status 2, without reloading
        // the message.
        rejectBtn.setText("已拒绝");
        rejectBtn.setEnabled(false);
        AcceptBtn.setVisibility(View.GONE);
    }

    @Override
    public void onAcceptShareSuccess() {
        if (isFinishing()) {
            return;
        }
        // Success shows the same locked state switchToDetail uses for status 1.
        rejectBtn.setText("已接受");
        rejectBtn.setEnabled(false);
        AcceptBtn.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The system back key mirrors the back icon: the detail panel closes first, and only the
        // list hands back to the default finish.
        if (shareLayout.getVisibility() == View.VISIBLE) {
            switchToListView();
            return;
        }
        super.onBackPressed();
    }
}
