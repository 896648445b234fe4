/*
 * Connects a MyFragment to its views under a given root. The constructor fills the fragment's
 * fields and gives eleven views debouncing click listeners; unbind clears both, once per binding.
 * Nine listeners pass the tapped view to onViewClicked(View), which gets the view so it can tell
 * those entries apart. The other two call onViewClicked2() and the no-argument onViewClicked() and
 * receive no view.
 */
package com.dradafen.iot.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.SettingItem;

/**
 * Binds the user tab's views and routes its entries: the header, icon and setting items go to
 * onViewClicked(View), the third-service item to onViewClicked() and the camera account item to
 * onViewClicked2(). Every id is required, so a layout missing one fails at bind time.
 */
public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null here means the binding is already released, and a further unbind
     * throws.
     */
    private MyFragment target;

    /**
     * Clickable views kept so unbind can detach their listeners; three of them (settings, header,
     * home) are not stored in the fragment.
     */
    private View ivUserIconView;
    private View siMessageView;
    private View siShareView;
    private View siAboutView;
    private View siFeedbackView;
    private View siSafeView;
    private View siEzView;
    private View siThirdServiceView;
    private View siSettingsView;
    private View viewTopView;
    private View siHomeView;

    /**
     * The caller supplies the root view that every lookup below searches, so it must already be
     * inflated and hold each id.
     */
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon' and method 'onViewClicked'");
        // Found first as a View for the listener, then cast to ImageView for the field; a view of
        // another type makes the cast throw with the field's name in the message.
        target.ivUserIcon = Utils.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
        ivUserIconView = view;
        // DebouncingOnClickListener drops a tap that comes before the main thread has re-enabled
        // clicks after the previous one, so a fast double tap on an entry reaches the fragment
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // User name and device count are display-only and get no listener.
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvDeviceCount = Utils.findRequiredViewAsType(source, R.id.tv_device_count, "field 'tvDeviceCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.si_message, "field 'siMessage' and method 'onViewClicked'");
        target.siMessage = Utils.castView(view, R.id.si_message, "field 'siMessage'", SettingItem.class);
        siMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // siUpdate is bound as a field but gets no click listener here, so it is not among the
        // views detached in unbind.
        target.siUpdate = Utils.findRequiredViewAsType(source, R.id.si_update, "field 'siUpdate'", SettingItem.class);
        view = Utils.findRequiredView(source, R.id.si_share, "field 'siShare' and method 'onViewClicked'");
        target.siShare = Utils.castView(view, R.id.si_share, "field 'siShare'", SettingItem.class);
        siShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.si_about, "field 'siAbout' and method 'onViewClicked'");
        target.siAbout = Utils.castView(view, R.id.si_about, "field 'siAbout'", SettingItem.class);
        siAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.si_feedback, "field 'siFeedback' and method 'onViewClicked'");
        target.siFeedback = Utils.castView(view, R.id.si_feedback, "field 'siFeedback'", SettingItem.class);
        siFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.si_safe, "field 'siSafe' and method 'onViewClicked'");
        target.siSafe = Utils.castView(view, R.id.si_safe, "field 'siSafe'", SettingItem.class);
        siSafeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The camera account item switches or logs out the camera account.
        view = Utils.findRequiredView(source, R.id.si_ez, "field 'mSiEz' and method 'onViewClicked2'");
        // The cast to SettingItem means the layout must use that type for this id, like the other
        // setting entries.
        target.mSiEz = Utils.castView(view, R.id.si_ez, "field 'mSiEz'", SettingItem.class);
        siEzView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike most entries, the tapped view is not passed on; onViewClicked2 is reached
                // only from this item.
                target.onViewClicked2();
            }
        });
        // The third-service item calls the no-argument onViewClicked overload.
        view = Utils.findRequiredView(source, R.id.si_third_service, "field 'mSiThirdService' and method 'onViewClicked'");
        target.mSiThirdService = Utils.castView(view, R.id.si_third_service, "field 'mSiThirdService'", SettingItem.class);
        siThirdServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Because no view is passed, this overload cannot tell which item was tapped; here
                // it is wired only to the third-service entry.
                target.onViewClicked();
            }
        });
        // Settings, the header and home management are bound for clicks only; MyFragment holds
        // no field for them.
        view = Utils.findRequiredView(source, R.id.si_settings, "method 'onViewClicked'");
        siSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_top, "method 'onViewClicked'");
        viewTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.si_home, "method 'onViewClicked'");
        siHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyFragment target = this.target;
        // A second unbind fails loudly with IllegalStateException instead of clearing already-null
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fragment fields are cleared through the local copy, since this.target is already null at
        // this point.
        target.ivUserIcon = null;
        target.tvUserName = null;
        target.tvDeviceCount = null;
        target.siMessage = null;
        target.siUpdate = null;
        target.siShare = null;
        target.siAbout = null;
        target.siFeedback = null;
        target.siSafe = null;
        target.mSiEz = null;
        target.mSiThirdService = null;

        // Listeners are removed because each holds a reference to the fragment.
        ivUserIconView.setOnClickListener(null);
        ivUserIconView = null;
        siMessageView.setOnClickListener(null);
        siMessageView = null;
        siShareView.setOnClickListener(null);
        siShareView = null;
        siAboutView.setOnClickListener(null);
        siAboutView = null;
        siFeedbackView.setOnClickListener(null);
        siFeedbackView = null;
        siSafeView.setOnClickListener(null);
        siSafeView = null;
        siEzView.setOnClickListener(null);
        siEzView = null;
        siThirdServiceView.setOnClickListener(null);
        siThirdServiceView = null;
        siSettingsView.setOnClickListener(null);
        siSettingsView = null;
        viewTopView.setOnClickListener(null);
        viewTopView = null;
        // The home entry is detached last; once all eleven listeners are removed, the binding
        // holds no views.
        siHomeView.setOnClickListener(null);
        siHomeView = null;
    }
}
