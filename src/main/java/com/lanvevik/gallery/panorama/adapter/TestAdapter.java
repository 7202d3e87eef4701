/*
 * Fills every row of a single-layout list with labels numbered by layout position and one fixed
 * image URL. For example, row 2 shows "name2" and "mark2".
 */
package com.lanvevik.gallery.panorama.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.glideplugs.GlideUtil;

public class TestAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TestAdapter() {
        super(R.layout.test_adapter_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, "name" + helper.getLayoutPosition())
                .setText(R.id.tv_mark, "mark" + helper.getLayoutPosition());
        ImageView imageView = helper.getView(R.id.im_banner);
        // Every row loads this same address, whatever string the item holds.
        String url = "http://img2.imgtn.bdimg.com/it/u=3311560039,4065602855&fm=26&gp=0.jpg";
        GlideUtil.load(imageView, url);
    }
}
