/*
 * Abstract list adapter for LNMessageBean rows that tracks selected positions and a single or
 * multi choice mode; subclasses draw each row in InitView. The selection methods edit a set of
 * Long positions, and most of them call notifyDataSetChanged so the list redraws. getView hands
 * each row its item, the mode and the live selection set. In multi mode every row reports view
 * type 4 and swiping is disabled.
 */
package com.velnorio.rinnai.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnorio.rinnai.beans.LNMessageBean;
import com.velnorio.rinnai.util.LogUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import velnorio.com.swiplistview.BaseSwipListAdapter;

public abstract class MultiChoiceAdapter extends BaseSwipListAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<LNMessageBean> Datas;
    private int layoutId;
    /**
     * Holds positions, since getItemId returns the position. Callers pass long values, which box
     * to Long and match; an Integer key would never be found.
     */
    private HashSet<Long> selectedItems = new HashSet<Long>();
    private int ChoiceMode = SINGLE_MODE;

    /**
     * Leaves Datas and inflater null, so getCount and getView only work with the other constructor.
     */
    public MultiChoiceAdapter() {
        super();
    }

    public static final int SINGLE_MODE = 100;
    public static final int MULTI_MODE = 101;

    public MultiChoiceAdapter(Context mContext,
                              @NonNull List<LNMessageBean> Datas, int layoutId) {
        super();
        this.mContext = mContext;
        this.Datas = Datas;
        this.layoutId = layoutId;
        selectedItems = new HashSet<>();
        inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Switching to SINGLE_MODE drops every selection, and MULTI_MODE keeps them. Any other value is
     * ignored.
     */
    public void setChoiceMode(int choiceMode) {
        if (SINGLE_MODE == choiceMode) {
            this.ChoiceMode = choiceMode;
            clearItems();
            notifyDataSetChanged();
        } else if (MULTI_MODE == choiceMode) {
            this.ChoiceMode = choiceMode;
            notifyDataSetChanged();
        }
    }

    public int getChoiceMode() {
        return ChoiceMode;
    }

    public void SelectItem(long id) {
        // Accepts ids from 0 through getCount() inclusive and ignores anything else. Selecting an
        // id that is already selected causes no redraw.
        if (id >= 0 && id <= getCount()) {
            if (!selectedItems.contains(id)) {
                LogUtil.d("Select:" + id);
                selectedItems.add(id);
                notifyDataSetChanged();
            }
        }
    }

    public void SelectAllItem() {
        selectedItems.clear();
        // Example: with 3 items the set becomes {0, 1, 2}.
        for (long i = 0; i < getCount(); i++) {
            selectedItems.add(i);
        }
        notifyDataSetChanged();
    }

    public void unSelectAllItem() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own set, so changes made by the caller alter the selection without a
     * redraw.
     */
    public Set<Long> getSelectedItems() {
        return selectedItems;
    }

    public boolean contains(long position) {
        return selectedItems.contains(position);
    }

    public void unSelectItem(long id) {
        if (id >= 0 && id <= getCount()) {
            if (selectedItems.contains(id)) {
                LogUtil.d("unSelect:" + id);
                selectedItems.remove(id);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Unlike the other selection methods this does not notify; setChoiceMode notifies right after
     * calling it.
     */
    public void clearItems() {
        selectedItems.clear();
    }

    @Override
    public int getCount() {
        return Datas.size();
    }

    @Override
    public LNMessageBean getItem(int position) {
        return Datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every view type below this count, so item types must lie in 0 to 4. Multi
        // mode also returns 4 for every row.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // multi-choice mode uses its own view type
        if (getChoiceMode() == MULTI_MODE)
            return 4;
        else
            return getItem(position).getType();
    }

    @Override
    public boolean getSwipEnableByPosition(int position) {
        return ChoiceMode == MULTI_MODE ? false : true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null)
            view = inflater.inflate(layoutId, null);

        // Overwritten on each bind, so a recycled row always carries its current position.
        view.setTag(position);
        // The live selectedItems set is passed, not a copy, so InitView sees the current
        // selection.
        InitView(view, getItem(position), ChoiceMode, selectedItems);

        return view;
    }

    protected abstract void InitView(View view, LNMessageBean mData, int choiceMode, HashSet<Long> selectedItems);
}
