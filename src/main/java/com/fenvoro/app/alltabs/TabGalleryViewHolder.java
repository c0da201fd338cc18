/*
 * Recycler view holder for one tab card. It inflates the card layout and binds its views through
 * Butter Knife. It attaches the caller's open and close listeners once, then fills the card from a
 * Tab and marks it active on request.
 */
package com.fenvoro.app.alltabs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.fenvoro.puffinIncognito.R;
import com.fenvoro.tab.Tab;

public class TabGalleryViewHolder extends RecyclerView.ViewHolder {

    public View mRoot;

    public TextView text;

    public ImageView imageView;

    public View closeSingleTabBtn;

    public TabGalleryViewHolder(Context context, View.OnClickListener onClickListener,
                                View.OnClickListener closeOnClickListener) {
        super(LayoutInflater.from(context).inflate(R.layout.item_tab_gallery, null));
        // Binding has to run first, because the next lines dereference the bound fields.
        ButterKnife.bind((Object) this, itemView);

        mRoot.setOnClickListener(onClickListener);
        closeSingleTabBtn.setOnClickListener(closeOnClickListener);
    }

    public void bindTab(Tab tab) {
        // The Tab goes into both tags so that listeners shared by every holder can tell, from the
        // clicked view, which tab a click belongs to.
        mRoot.setTag(tab);
        closeSingleTabBtn.setTag(tab);

        text.setText(tab.getTitle());
        imageView.setImageBitmap(tab.getThumbnail());
    }

    public void setActive(boolean isActive) {
        mRoot.setActivated(isActive);
    }
}
