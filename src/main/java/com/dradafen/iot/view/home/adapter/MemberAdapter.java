/*
 * Renders family members with name, account, a role label and a round avatar, and lets callers
 * remove a member by user id. The label comes from user type: 0 is super admin, 1 is admin, and
 * any other value is member. A relation status of 0 replaces the label with the to-be-agreed text.
 */
package com.dradafen.iot.view.home.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.glide.CustomGlideUrl;
import com.dradafen.smart.bean.result.MemberInfo;

import java.util.List;

public class MemberAdapter extends BaseQuickAdapter<MemberInfo,BaseViewHolder> {
    public MemberAdapter(int layoutResId, List<MemberInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberInfo item) {
        helper.setText(R.id.item_content, item.getMemberName());
        helper.setText(R.id.item_hint, item.getMemberAccount());
        String typeString = "";
        if (item.getUserType()==0){
            typeString = mContext.getString(R.string.detail_family_page_admin_super);
        }else if (item.getUserType() == 1){
            typeString = mContext.getString(R.string.detail_family_page_admin);
        }else {
            typeString = mContext.getString(R.string.detail_family_page_member_1);
        }
        // This check runs after the role is chosen, so a status of 0 overrides every role, even
        // super admin.
        if (item.gethRelationStatus() == 0){
            typeString = mContext.getString(R.string.member_family_to_be_agree);
        }

        helper.setText(R.id.item_type,typeString);
        // setGone hides the arrow when the flag is false, so only editable members show it.
        helper.setGone(R.id.item_next,item.isEditable());
        ImageView imageView = helper.getView(R.id.item_icon);
        // Any exception thrown while building the URL or starting the load is printed, and the
        // text already bound stays in place.
        try {
            Glide.with(imageView).load(new CustomGlideUrl(item.getUserIcon())).placeholder(R.mipmap.ic_user_icon).apply(RequestOptions.circleCropTransform()).into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Scans from the start and removes only the first member whose user id matches. If nothing
     * matches, the list is left unchanged.
     */
    public void removeMemberByUserId(int memeberUserId) {
        List<MemberInfo> infos = this.getData();
        int p = -1;
        for (int i=0;i<infos.size();i++){
            if (infos.get(i).getUserId()==memeberUserId){
                p=i;
                break;
            }
        }
        if (p!=-1)
            this.remove(p);
    }
}
