/*
 * Feeds a two-level ExpandableListView. Each CategoryDTO in the list is a group, and its
 * getChildren() list supplies that group's rows. Counts, items and titles are all read from the
 * list given to the constructor, which is kept by reference, so changes to it appear when the list
 * view next asks. Group and child views reuse recycled rows through a holder stored in each view's
 * tag.
 */
package com.lanvevik.gallery.panorama.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.dto.CategoryDTO;

import java.util.List;

public class CatMenuAdapter extends BaseExpandableListAdapter {

    private Activity mContext;
    /**
     * Every getter assumes each group's children list is non-null; a null list would throw as soon
     * as that group is counted or expanded.
     */
    private List<CategoryDTO> mData;

    public CatMenuAdapter(Activity context, List<CategoryDTO> data) {

        mContext = context;
        mData = data;
    }

    @Override
    public int getGroupCount() {

        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        return mData.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        return mData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return mData.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {

        // Group ids are simply the group's position, so group 2 has id 2.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        // Child ids restart at 0 in each group, so the same id appears under different groups, and
        // only the pair of group and child id picks out one row.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {

        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder holder;
        if (convertView == null) {
            // The inflated root is cast straight to TextView, so item_expand_group must be a
            // single TextView; a wrapping layout would make the cast fail.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expand_group, parent, false);
            holder = new GroupViewHolder();
            holder.tvTitle = (TextView) convertView;
            convertView.setTag(holder);
        } else {
            // A recycled row already holds its holder in the tag, so only the text has to be reset
            // below.
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(mData.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder holder;
        if (convertView == null) {
            // As with groups, the root of item_expand_child must itself be a TextView for this
            // cast to succeed.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expand_child, parent, false);
            holder = new ChildViewHolder();
            holder.tvTitle = (TextView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(mData.get(groupPosition).getChildren().get(childPosition).getTitle());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Returning true lets the list view deliver click events for every child row.
        return true;
    }

    static class GroupViewHolder {

        public TextView tvTitle;
    }

    static class ChildViewHolder {

        public TextView tvTitle;
    }
}
