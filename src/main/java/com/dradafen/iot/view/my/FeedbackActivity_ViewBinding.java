/*
 * Butter Knife binding for FeedbackActivity that finds the feedback form's views (text inputs,
 * counter, button, layouts and image list) in the activity's view tree and assigns them to its
 * fields, then clears them in unbind. The one-argument constructor searches from the window's
 * decor view and passes it to the two-argument constructor, which does the lookups.
 */
package com.dradafen.iot.view.my;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // The decor view holds the content only once the activity has set its layout, so this
        // constructor must run after setContentView or each required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the tree or the view is not of the given
        // class; the quoted string names the field in that error.
        target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
        target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
        target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
        target.btOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOk'", Button.class);
        target.etFeedbackTitle = Utils.findRequiredViewAsType(source, R.id.et_feedback_title, "field 'etFeedbackTitle'", EditText.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.rlContact = Utils.findRequiredViewAsType(source, R.id.rl_contact, "field 'rlContact'", RelativeLayout.class);
        target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
        target.mClParent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'mClParent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // The target reference is nulled before the fields, so a second unbind call finds null
        // here and throws instead of running twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing every bound field stops the activity from keeping references to its views after
        // unbinding.
        target.etFeedback = null;
        target.tvMax = null;
        target.etContact = null;
        target.btOk = null;
        target.etFeedbackTitle = null;
        target.rlTitle = null;
        target.rlContact = null;
        target.rvImg = null;
        target.mClParent = null;
    }
}
