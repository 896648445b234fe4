/*
 * Shows a fixed list of three recommended automation templates and opens NewAutoEditActivity for
 * the one tapped. Views are bound in initView, the adapter is built in initVariables, and
 * initListener then attaches the click handler to it. Bindings are released in onDestroyView.
 */
package com.dradafen.iot.view.auto.recommend;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.base.BaseFragment;
import com.dradafen.iot.R;
import com.dradafen.iot.common.LinearItemDecoration;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.data.bean.RecommendBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.view.adpter.RecommendAdapter;
import com.dradafen.iot.view.auto.NewAutoEditActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加推荐
 */
public class AutoRecommendFragment extends BaseFragment {
    /**
     * Null until initVariables runs, so initListener, which uses it, depends on running after it.
     */
    RecommendAdapter recommendAdapter;
    Unbinder unbinder;
    RecyclerView rvRecommend;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // root is a field from BaseFragment; ButterKnife binds against it here.
        root = inflater.inflate(R.layout.fragment_auto_recommend, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        initListView();
    }

    @Override
    protected void initListener() {

        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Only the current home's admin can start an automation; everyone else gets a
                // no-permission toast.
                if (AppHelper.isCurrentHomeAdmin()) {
                    // Clears AutoManager's pending automation data before the editor opens.
                    AutoManager.getInstance().clearData();
                    AutoManager.getInstance().putConditionClick();
                    Intent intent = new Intent(getActivity(), NewAutoEditActivity.class);
                    // The bean's itemType and title are passed as extras "recommendType" and
                    // "recommendTypeName".
                    intent.putExtra("recommendType", recommendAdapter.getData().get(position).itemType);
                    intent.putExtra("recommendTypeName", recommendAdapter.getData().get(position).itemTitle);
                    startActivity(intent);
                } else {
                    ToastUtils.show(R.string.global_tip_no_auth);
                }
            }
        });
    }

    private void initListView() {
        recommendAdapter = new RecommendAdapter(getRecommendBeans());
        rvRecommend.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Item decoration applied to the list rows.
        rvRecommend.addItemDecoration(new LinearItemDecoration(16, 16, 20, 0));
        rvRecommend.setAdapter(recommendAdapter);
    }

    private List<RecommendBean> getRecommendBeans() {
        List<RecommendBean> beans = new ArrayList<>();
        // Each bean takes an image, a title and a type number; that number becomes the
        // "recommendType" extra.
        beans.add(new RecommendBean(R.mipmap.bg_recommend_go_home, getString(R.string.auto_recommend_page_mode_go_home), 4));
        beans.add(new RecommendBean(R.mipmap.bg_recommend_back_home, getString(R.string.auto_recommend_page_mode_leave_home), 5));
        beans.add(new RecommendBean(R.mipmap.bg_recommend_sleep, getString(R.string.auto_recommend_page_mode_sleep), 3));

        return beans;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rvRecommend once the view is destroyed; the binding throws if unbound twice.
        unbinder.unbind();
    }
}
