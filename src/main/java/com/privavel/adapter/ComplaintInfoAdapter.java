/*
 * Backs the list of complaint reasons: each row is a CheckedTextView from item_complaint showing
 * one reason's name, and it is checked only when its position equals the chosen index.
 * notifyDataSetChanged(int, List) swaps in the list and the chosen position together before
 * redrawing. mSelected starts at 0, so the first row shows as chosen until a caller says
 * otherwise.
 */
package com.privavel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.bluetv.live2.R;
import com.privavel.bean.ComplaintInfo;

import java.util.List;

/** The complaint reasons, one row each, with the chosen one checked. */
public class ComplaintInfoAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ComplaintInfo> mList;
    /**
     * A position outside 0 to size-1 leaves no row checked.
     */
    private int mSelected;

    public ComplaintInfoAdapter(Context context, List<ComplaintInfo> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    /** Shows list, with the row at position as the chosen one. */
    public void notifyDataSetChanged(int position, List<ComplaintInfo> list) {
        mSelected = position;
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ComplaintInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change meaning when the list is swapped.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when given; the cast needs item_complaint's root to be a
        // CheckedTextView.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : mInflater.inflate(R.layout.item_complaint, parent, false));
        view.setText(mList.get(position).getName());
        // Set on every bind, because a reused row keeps the checked state of the item it showed
        // before.
        view.setChecked(position == mSelected);
        return view;
    }
}
