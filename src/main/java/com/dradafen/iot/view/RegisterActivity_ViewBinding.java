/*
 * Wires RegisterActivity's views when ButterKnife.bind runs. Each field is looked up by id and
 * cast, and the can't-get-code text also gets a click listener that calls onViewClicked. unbind
 * clears the fields and that listener.
 */
package com.dradafen.iot.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.SuperEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Holds the clickable view so that unbind can remove its listener.
   */
  private View view2131297893;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no explicit root, the lookups run against the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent or the view has another type; the quoted text
    // names the field in that error.
    target.setAccount = Utils.findRequiredViewAsType(source, R.id.set_account, "field 'setAccount'", SuperEditText.class);
    target.setCode = Utils.findRequiredViewAsType(source, R.id.set_code, "field 'setCode'", SuperEditText.class);
    target.setPwd = Utils.findRequiredViewAsType(source, R.id.set_pwd, "field 'setPwd'", SuperEditText.class);
    target.setPwdAffirm = Utils.findRequiredViewAsType(source, R.id.set_pwd_affirm, "field 'setPwdAffirm'", SuperEditText.class);
    target.btRegister = Utils.findRequiredViewAsType(source, R.id.bt_register, "field 'btRegister'", Button.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    target.mCbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'mCbAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_cant_get_code, "field 'mTvCantGetCode' and method 'onViewClicked'");
    target.mTvCantGetCode = Utils.castView(view, R.id.tv_cant_get_code, "field 'mTvCantGetCode'", TextView.class);
    view2131297893 = view;
    // DebouncingOnClickListener drops repeated clicks in quick succession, so one tap opens the
    // help page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.rlCountry = Utils.findRequiredView(source, R.id.rl_country, "field 'rlCountry'");
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setAccount = null;
    target.setCode = null;
    target.setPwd = null;
    target.setPwdAffirm = null;
    target.btRegister = null;
    target.tvProtocol = null;
    target.mCbAgree = null;
    target.mTvCantGetCode = null;
    target.tvCountry = null;
    target.rlCountry = null;

    view2131297893.setOnClickListener(null);
    view2131297893 = null;
  }
}
