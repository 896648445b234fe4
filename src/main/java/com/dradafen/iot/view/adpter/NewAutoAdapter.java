/*
 * Binds a list of WisdomEditBean rows to a draggable list, giving each row one of eleven layouts
 * chosen by the bean's itemType. convert branches on that type to fill text, icons and visibility.
 * It hides admin-only controls when AppHelper reports that the current user is not the home admin,
 * and it registers child click listeners for the hosting screen to handle. The editable flag
 * decides whether condition and execute rows get delete and set listeners or have swiping turned
 * off. Execute rows pass their trigger name/value pairs to setSpecialItemViews, which builds a
 * colour, lightness or mode summary, using small helpers for views and round colour swatches.
 */
package com.dradafen.iot.view.adpter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.smart.common.LogUtil;
import com.lorretra.applib.utils.ScreenUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ColorUtils;
import com.dradafen.iot.common.ColorUtils2;
import com.dradafen.iot.data.bean.WisdomEditBean;
import com.dradafen.iot.data.device.state.DeviceStateSetKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.smart.bean.result.WisdomTrigger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewAutoAdapter extends BaseItemDraggableAdapter<WisdomEditBean, BaseViewHolder> {

    /**
     * Read only inside convert for condition (5) and execute (8) rows; setEditable just assigns
     * it, so rows already bound keep their old listeners until the adapter rebinds them.
     */
    boolean editable;

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public NewAutoAdapter(List<WisdomEditBean> data, boolean editMode) {
        super(data);
        setEditable(editMode);
        // The delegate returns itemType unchanged, so each bean's itemType must match one of the
        // keys registered below to get a layout.
        setMultiTypeDelegate(new MultiTypeDelegate<WisdomEditBean>() {
            @Override
            protected int getItemType(WisdomEditBean wisdomEditBean) {
                return wisdomEditBean.itemType;
            }
        });
        // These keys are the same numbers convert tests; types 4 and 10 have layouts here but no
        // branch in convert, so they are shown as inflated with no data bound.
        getMultiTypeDelegate()
            .registerItemType(1, R.layout.item_auto_name) //auto name
            .registerItemType(2, R.layout.item_quick) //quick
            .registerItemType(3, R.layout.item_auto_condition_title) //condition_title
            .registerItemType(4, R.layout.item_condition_continue) //condition_continue
            .registerItemType(5, R.layout.item_condition) //condition
            .registerItemType(6, R.layout.item_auto_title) //execute_title
            .registerItemType(7, R.layout.item_execute_continue) //execute_continue
            .registerItemType(8, R.layout.item_execute) //execute
            .registerItemType(9, R.layout.item_effect_time) //effect_time
            .registerItemType(10, R.layout.item_auto_delete)// delete
            .registerItemType(11, R.layout.item_wisdom_timeinfo);// time info
    }

    @Override
    protected void convert(BaseViewHolder helper, WisdomEditBean item) {
        // Holders are never reused, so margins, visibility changes and dynamically added children
        // set during one bind cannot carry over into another row's bind.
        helper.setIsRecyclable(false);
        // A missing view, null field or parse failure anywhere below prints a stack trace and
        // leaves the row partly bound instead of crashing the list.
        try {

            if (item.itemType == 3) { //condition title
                helper.setText(R.id.item_name, item.title);
                helper.addOnClickListener(R.id.item_select_condition_constraint);
            } else if (item.itemType == 11) { //time info
                helper.setText(R.id.item_hint, item.hint);
                // Non-admins lose the edit icon and get no timing click; admins keep the icon and
                // get the listener.
                if (!AppHelper.isCurrentHomeAdmin()) {
                    helper.setGone(R.id.item_icon, false);
                } else {
                    helper.addOnClickListener(R.id.item_set_timing);
                }
            } else if (item.itemType == 6) { //execute title
                helper.setText(R.id.item_name, item.title);
            } else if (item.itemType == 1) {  // name
                // An empty or null title shows the placeholder string in grey 0xFF999999,
                // otherwise the title in darker 0xFF333333.
                helper.setText(R.id.item_hint, TextUtils.isEmpty(item.title) ?
                    App.getApp().getString(R.string.add_scene_page_name_placehold) : item.title);
                helper
                    .setTextColor(R.id.item_hint, TextUtils.isEmpty(item.title) ? 0xFF999999 : 0xFF333333);
                if (!AppHelper.isCurrentHomeAdmin()) {
                    helper.setGone(R.id.item_icon, false);
                }
            } else if (item.itemType == 7) { //execute_continue
                helper.setImageResource(R.id.item_icon, item.icon).setText(R.id.item_name,
                    item.title).setText(R.id.item_hint, item.hint);
                if (!AppHelper.isCurrentHomeAdmin()) {
                    helper.setGone(R.id.item_hint1, false);
                }
            } else if (item.itemType == 5) { //condition
                // The set button shows only in edit mode, but the admin check just below removes
                // it entirely for non-admins, whatever editable is.
                helper.setVisible(R.id.item_set, editable);
                helper.setImageResource(R.id.item_icon, item.icon)
                    .setText(R.id.item_name, Html.fromHtml(item.title))
                    .setText(R.id.item_hint, item.hint);

                if (!AppHelper.isCurrentHomeAdmin()) {
                    helper.setGone(R.id.item_set, false);
                }
                // Statuses 9 and 10 load the delete icon, 3 the alert icon and 2 the loading icon,
                // each also registering a click on item_icon; only status 2 leaves the error view
                // visible and passes true to applyColorFilter, and any other status just hides it.
                switch (item.mWisdomCondition.getConditionStatus()) {
                    case 9:
                    case 10:
                        helper.setImageResource(R.id.item_error, R.mipmap.ic_auto_delete)
                            .setVisible(R.id.item_error, false)
                            .addOnClickListener(R.id.item_icon
                            );
                        AppHelper.applyColorFilter(false, helper, R.id.item_error);
                        break;
                    case 3:
                        helper.setImageResource(R.id.item_error, R.mipmap.ic_auto_alert)
                            .setVisible(R.id.item_error, false)
                            .addOnClickListener(R.id.item_icon
                            );
                        AppHelper.applyColorFilter(false, helper, R.id.item_error);
                        break;
                    case 2:
                        helper.setImageResource(R.id.item_error, R.mipmap.ic_auto_loading)
                            .setVisible(R.id.item_error, true)
                            .addOnClickListener(R.id.item_icon
                            );
                        AppHelper.applyColorFilter(true, helper, R.id.item_error);
                        break;
                    default:
                        helper.setVisible(R.id.item_error, false);
                        break;
                }

                // In edit mode the Nvc app makes the whole row parent clickable, other builds only
                // the set button.
                if (editable) {
                    helper.addOnClickListener(R.id.btn_delete)
                        .addOnClickListener(AppHelper.isNvcApp() ? R.id.item_parent : R.id.item_set);
                }else {
                    try {
                        // item_parent's direct parent is cast to SwipeMenuLayout; if the cast
                        // fails the exception is printed and the row simply stays swipeable.
                        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) helper.getView(R.id.item_parent).getParent();
                        if (swipeMenuLayout != null) {
                            swipeMenuLayout.setSwipeEnable(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            } else if (item.itemType == 8) { //execute
                helper.setVisible(R.id.item_next, false);

                // A hint equal to the "un set" string is coloured with colorAccent, anything else
                // grey; a null hint throws here and the outer catch stops binding this row.
                int defColor = item.hint.equals(App.getApp().getString(R.string.common_clock_page_un_set)) ?
                    AppHelper.getColor(R.color.colorAccent) : Color.parseColor("#ff999999");

                // Resets the plain hint to visible and the summary layout to hidden before
                // setSpecialItemViews may swap them.
                helper.setImageResource(R.id.item_icon, item.icon)
                    .setText(R.id.item_name, Html.fromHtml(item.title))
                    .setText(R.id.item_hint, item.hint)
                    .setVisible(R.id.item_hint, true)
                    .setVisible(R.id.item_ll_hint, false)
                    .setTextColor(R.id.item_hint, defColor);
                // Implement type 3 drops the hint and centres the name vertically with zero
                // margins; because holders are not recycled, these changed layout params never
                // reach another row.
                if (item.mWisdomImplement.getImplementType() == 3) {
                    helper.setGone(R.id.item_hint, false);
                    TextView item_name = helper.getView(R.id.item_name);
                    RelativeLayout.LayoutParams item_name_layoutParams =
                        (RelativeLayout.LayoutParams) item_name.getLayoutParams();
                    item_name_layoutParams.topMargin = 0;
                    item_name_layoutParams.bottomMargin = 0;
                    item_name_layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    item_name.setLayoutParams(item_name_layoutParams);
                }
                // An exception thrown inside setSpecialItemViews lands in convert's catch, so the
                // visibility, status and click-listener steps after this call are skipped for that
                // row.
                setSpecialItemViews(helper, item);
                // The set and delay controls appear only when all three hold: not the Nvc app,
                // current home admin, and implement type other than 3.
                helper.setVisible(R.id.item_set,
                        !AppHelper.isNvcApp() && AppHelper.isCurrentHomeAdmin() && item.mWisdomImplement.getImplementType() != 3);
                helper.setVisible(R.id.item_delay,
                        !AppHelper.isNvcApp() && AppHelper.isCurrentHomeAdmin() && item.mWisdomImplement.getImplementType() != 3);
                helper.setVisible(R.id.item_delay1, false);
                // Same status codes as conditions, but for 9, 10 and 3 the error view is made
                // visible and then hidden again at the end of the case, so only status 2 leaves it
                // showing; the click on item_icon is still registered in all three.
                switch (item.mWisdomImplement.getImplementStatus()) {
                    case 9:
                    case 10:
                        helper.setImageResource(R.id.item_error, R.mipmap.ic_auto_delete)
                            .setVisible(R.id.item_error, true)
                            .addOnClickListener(R.id.item_icon
                            );
                        AppHelper.applyColorFilter(false, helper, R.id.item_error);
                        helper.setVisible(R.id.item_error, false);
                        break;
                    case 3:
                        helper.setImageResource(R.id.item_error, R.mipmap.ic_auto_alert)
                            .setVisible(R.id.item_error, true)
                            .addOnClickListener(R.id.item_icon);
                        AppHelper.applyColorFilter(false, helper, R.id.item_error);
                        helper.setVisible(R.id.item_error, false);
                        break;
                    case 2:
                        helper.setImageResource(R.id.item_error, R.mipmap.ic_auto_loading)
                            .setVisible(R.id.item_error, true)
                            .addOnClickListener(R.id.item_icon);
                        AppHelper.applyColorFilter(true, helper, R.id.item_error);
                        break;
                    default:
                        AppHelper.applyColorFilter(false, helper, R.id.item_error);
                        helper.setVisible(R.id.item_error, false);
                        break;
                }
                // Edit mode registers clicks for delete, set and both delay views; the delay1 view
                // was hidden above but still gets a listener.
                if (editable) {

                    helper.addOnClickListener(R.id.btn_delete)
                        .addOnClickListener(R.id.item_set)
                        .addOnClickListener(R.id.item_delay)
                        .addOnClickListener(R.id.item_delay1);

                }else {
                    try {
                        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) helper.getView(R.id.item_parent).getParent();
                        if (swipeMenuLayout != null) {
                            swipeMenuLayout.setSwipeEnable(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (item.itemType == 2) { //quick
                // Quick rows only reflect isChecked as an open or closed icon.
                helper.setImageResource(R.id.item_icon, item.isChecked ? R.mipmap.ic_open : R.mipmap.ic_close);
            } else if (item.itemType == 9) { //effect_Time
                // Only admins see the next arrow; non-admins get it hidden rather than removed, so
                // the row keeps its layout.
                helper.setText(R.id.item_content, item.hint);

                if (!AppHelper.isCurrentHomeAdmin()) {
                    helper.setVisible(R.id.item_next, false);
                } else {
                    helper.setVisible(R.id.item_next, true);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collapses the triggers into a name-to-value map, where a repeated name keeps the later value
     * because put replaces, then applies the first matching format in fixed priority: set_hslv,
     * set_hsl, set_hue, set_lightness_temp, set_cct, set_single_mode, set_mix_mode, else hide the
     * summary. With no implement or no triggers it returns early, leaving the plain hint that
     * convert set up.
     */
    private void setSpecialItemViews(BaseViewHolder helper, WisdomEditBean item) {
        if (item.mWisdomImplement == null || item.mWisdomImplement.getTriggers() == null
            || item.mWisdomImplement.getTriggers().isEmpty()) {
            return;
        }

        List<WisdomTrigger> triggers = item.mWisdomImplement.getTriggers();
        Map<String, String> values = new HashMap<>();
        for (int i = 0; i < triggers.size(); i++) {
            values.put(triggers.get(i).getName(), triggers.get(i).getValue());
        }

        String sHsl = values.get("set_hslv");
        String hsl = values.get("set_hsl");
        String h = values.get("set_hue");
        String s = values.get("set_saturation");
        String v = values.get("set_brightness");
        String s_lightness_temp = values.get("set_lightness_temp");
        String temp = values.get("set_cct");
        // Both delay texts get the same description; each branch below decides which of the two
        // stays visible.
        helper.setText(R.id.item_hint_delay, AutoManager.getInstance().getDelayDespFromImplement(item.mWisdomImplement).trim());
        helper.setText(R.id.item_hint_delay1, AutoManager.getInstance().getDelayDespFromImplement(item.mWisdomImplement).trim());
        // Requires exactly 18 characters: the first 12 feed parseHslToColor for the swatch, and
        // two-character hex pairs follow, of which 14..16 and 16..18 are displayed.
        if (values.containsKey("set_hslv") && sHsl != null && sHsl.length() == 18) {
            helper.setVisible(R.id.item_ll_hint, true)
                .setGone(R.id.item_hint_delay, true)
                .setGone(R.id.item_hint_delay1, false)
                .setVisible(R.id.item_hint, false)
                .setGone(R.id.item_iv_1, true)
                .setGone(R.id.item_tv_1, true)
                .setGone(R.id.item_tv_2, true)
                .setGone(R.id.item_iv_2, true)
                .setGone(R.id.item_iv_3, true);
            helper.setImageResource(R.id.item_iv_2, R.mipmap.ic_auto_satuation);
            String led_hsl = sHsl.substring(0, 12);
            String led_onoff = sHsl.substring(12, 14);
            String led_mode = sHsl.substring(14, 16);
            // Each pair is read as hex, e.g. a string ending "32" gives parseInt("32", 16) = 50
            // and shows "50%".
            helper.setText(R.id.item_tv_1, Integer.parseInt(sHsl.substring(16, 18), 16) + "%");
            helper.setText(R.id.item_tv_2, Integer.parseInt(led_mode, 16) + "%");
            int color = ColorUtils.parseHslToColor(led_hsl);
            helper.setImageDrawable(R.id.item_iv_3, getColorDrawable(color));
        } else if (values.containsKey("set_hsl") && hsl != null && hsl.length() == 12) {
            helper.setVisible(R.id.item_ll_hint, true)
                .setGone(R.id.item_hint_delay, true)
                .setGone(R.id.item_hint_delay1, false)
                .setVisible(R.id.item_hint, false)
                .setGone(R.id.item_iv_1, true)
                .setGone(R.id.item_tv_1, true)
                .setGone(R.id.item_tv_2, true)
                .setGone(R.id.item_iv_2, true)
                .setGone(R.id.item_iv_3, true);
            helper.setImageResource(R.id.item_iv_2, R.mipmap.ic_auto_satuation);
            float[] floats_color = ColorUtils2.parseHslToRgbFloat(hsl);
            float[] hsv_floats = new float[3];
            ColorUtils2.RGBtoHSB(floats_color[0], floats_color[1], floats_color[2], hsv_floats);
            int color = Color.argb(255, (int) floats_color[0], (int) floats_color[1], (int) floats_color[2]);
            // Fractions are truncated after scaling, e.g. brightness 0.755 becomes 75.5 and
            // displays "75%".
            helper.setText(R.id.item_tv_1, (int) (hsv_floats[2] * 100) + "%");
            helper.setText(R.id.item_tv_2, (int) (hsv_floats[1] * 100) + "%");
            helper.setImageDrawable(R.id.item_iv_3, getColorDrawable(color));
        } else if (values.containsKey("set_hue") && !TextUtils.isEmpty(h) && !TextUtils.isEmpty(s)
                && !TextUtils.isEmpty(v)) {
            // The hue branch hides all text and icons except the swatch and, unlike the other
            // branches, shows the second delay text instead of the first.
            helper.setVisible(R.id.item_ll_hint, true)
                .setGone(R.id.item_hint_delay, false)
                .setGone(R.id.item_hint_delay1, true)
                .setVisible(R.id.item_hint, false)
                .setGone(R.id.item_iv_1, false)
                .setGone(R.id.item_tv_1, false)
                .setGone(R.id.item_tv_2, false)
                .setGone(R.id.item_iv_2, false)
                .setGone(R.id.item_iv_3, true);
            // Color.HSVToColor takes hue in degrees and saturation and value as 0–1 fractions, so
            // the three trigger strings must already be in those units.
            helper.setImageDrawable(R.id.item_iv_3,
                    getColorDrawable(Color.HSVToColor(new float[]{
                            Float.parseFloat(h), Float.parseFloat(s), Float.parseFloat(v)})));
        } else if (values.containsKey("set_lightness_temp") && s_lightness_temp != null) {
            // Shows lightness and colour temperature as text, with the colour swatch removed.
            helper.setVisible(R.id.item_ll_hint, true)
                .setGone(R.id.item_hint_delay, true)
                .setGone(R.id.item_hint_delay1, false)
                .setVisible(R.id.item_hint, false)
                .setGone(R.id.item_iv_1, true)
                .setGone(R.id.item_tv_1, true)
                .setGone(R.id.item_tv_2, true)
                .setGone(R.id.item_iv_2, true)
                .setGone(R.id.item_iv_3, false);
            helper.setImageResource(R.id.item_iv_2, R.mipmap.ic_auto_temp);
            // The value is a decimal integer packing two fields: low 16 bits a raw temperature,
            // the bits above it the lightness percentage.
            int tmp = Integer.parseInt(s_lightness_temp);
            // low 16 bits hold the colour temperature, high bits the lightness
            int t = tmp & 0x0000ffff;
            LogUtil.d(TAG, "convert() called with: helper = [" + helper + "], temp = [" + t + "]");
            // The int cast happens before multiplying by 100, so results are whole hundreds from
            // 2700 K: with a level of 38 and t = 10400, (9600 × 38 / 19200) + 0.05 = 19.05, cast
            // to 19, giving 1900 + 2700 = 4600 K.
            int temperature = (int) ((t - 800) * AppHelper.getCWLightTempLevel() * 1.0 / 19200.0 + 0.05) * 100 + 2700;
            // Example: tmp = 50 × 65536 + 10400 = 3287200 yields l = 50 here and t = 10400 above.
            int l = (tmp >> 16);
            helper.setText(R.id.item_tv_1, l + "%");
            helper.setText(R.id.item_tv_2, temperature + "K");
        } else if (values.containsKey("set_cct") && temp != null && v != null) {
            // Needs both set_cct and set_brightness; the brightness string is shown as a decimal
            // percentage.
            helper.setVisible(R.id.item_ll_hint, true)
                .setGone(R.id.item_hint_delay, true)
                .setGone(R.id.item_hint_delay1, false)
                .setVisible(R.id.item_hint, false)
                .setGone(R.id.item_iv_1, true)
                .setGone(R.id.item_tv_1, true)
                .setGone(R.id.item_tv_2, true)
                .setGone(R.id.item_iv_2, true)
                .setGone(R.id.item_iv_3, false);
            helper.setImageResource(R.id.item_iv_2, R.mipmap.ic_auto_temp);
            int light = Integer.parseInt(v);
            int t = Integer.parseInt(temp);
            // Again whole hundreds, now from 3000 K: t = 255 with a level of 30 gives 255 × 30 /
            // 255 + 0.05 = 30.05, cast to 30, so 3000 + 3000 = 6000 K.
            int temperature = (int) (t * AppHelper.getCWTopLightTempLevel() * 1.0 / 255.0 + 0.05) * 100 + 3000;
            helper.setText(R.id.item_tv_1, light + "%");
            helper.setText(R.id.item_tv_2, temperature + "K");
        } else if (values.containsKey("set_single_mode")) {
            // Single mode swaps the fixed summary views for the empty container, which is filled
            // with views built in code.
            helper.setGone(R.id.item_ll_hint, true)
                .setGone(R.id.ll_hint_cwrgb_light, false)
                .setGone(R.id.item_ll_hint_empty, true)
                .setGone(R.id.item_hint_delay, true)
                .setVisible(R.id.item_hint, false)
                .setGone(R.id.item_hint_delay1, false);

            LinearLayout item_ll_hint_empty = helper.getView(R.id.item_ll_hint_empty);
            // Clearing first keeps a rebind of the same holder from stacking duplicate children.
            item_ll_hint_empty.removeAllViews();

            TextView textView = getTextView();
            textView.setText(AutoManager.getInstance().getDespFromImplement(item.mWisdomImplement));
            item_ll_hint_empty.addView(textView);

            // Float.parseFloat throws on a missing key, which ends this bind through convert's
            // catch after the description text has already been added.
            float hue = Float.parseFloat(values.get(DeviceStateSetKey.SET_S_MODE_HUE));
            float saturation = Float.parseFloat(values.get(DeviceStateSetKey.SET_S_MODE_SAT));
            float lightness = Float.parseFloat(values.get(DeviceStateSetKey.SET_S_MODE_BRI));
            ImageView imageColor = getImageView();
            // The swatch is fixed at 13×13 dp with a 12 dp start margin and is nudged 1.75 dp down
            // to line up with the text.
            LinearLayout.LayoutParams colorParam = getLayoutParams(13f, 13f, 12);
            colorParam.topMargin = ScreenUtils.dp2px(App.getApp(), 1.75f);
            item_ll_hint_empty.addView(imageColor, colorParam);
            imageColor.setImageDrawable(getColorDrawable(Color.HSVToColor(
                new float[]{hue, saturation, lightness})));

            ImageView imageSpeed = getImageView();
            item_ll_hint_empty.addView(imageSpeed, getLayoutParams(12));
            imageSpeed.setImageResource(R.mipmap.ic_auto_execute_speed);

            // The speed is shown as the raw trigger string with "%" appended, without parsing.
            String speed = values.get("set_s_mode_speed");
            TextView tv_speed = getTextView();
            tv_speed.setText(speed + "%");
            item_ll_hint_empty.addView(tv_speed, getLayoutParams(6));
        } else if (values.containsKey("set_mix_mode")) {
            // Mix mode fills the same container in order: mode icon and name, then brightness,
            // saturation and speed, each an icon followed by its text.
            helper.setGone(R.id.item_ll_hint, true)
                .setGone(R.id.ll_hint_cwrgb_light, false)
                .setGone(R.id.item_ll_hint_empty, true)
                .setGone(R.id.item_hint_delay, true)
                .setVisible(R.id.item_hint, false)
                .setGone(R.id.item_hint_delay1, false);

            LinearLayout item_ll_hint_empty = helper.getView(R.id.item_ll_hint_empty);
            item_ll_hint_empty.removeAllViews();

            String mixMode = values.get("set_mix_mode");

            ImageView imageView = getImageView();
            imageView.setImageResource(R.mipmap.ic_execute_mix_mode);
            item_ll_hint_empty.addView(imageView);

            TextView tv_mode = getTextView();
            tv_mode.setText(mixMode);
            item_ll_hint_empty.addView(tv_mode, getLayoutParams(6));

            ImageView imageBri = getImageView();
            imageBri.setImageResource(R.mipmap.ic_auto_lightness);
            item_ll_hint_empty.addView(imageBri, getLayoutParams(12));

            // Brightness and saturation are 0–1 fractions shown as truncated percentages, e.g.
            // 0.456 becomes "45%".
            float bright = Float.parseFloat(values.get("set_m_mode_bri"));
            TextView tv_bright = getTextView();
            tv_bright.setText((int) (bright * 100) + "%");
            item_ll_hint_empty.addView(tv_bright, getLayoutParams(6));

            ImageView imageSat = getImageView();
            imageSat.setImageResource(R.mipmap.ic_auto_satuation);
            item_ll_hint_empty.addView(imageSat, getLayoutParams(12));

            float saturation = Float.parseFloat(values.get("set_m_mode_sat"));
            TextView tv_saturation = getTextView();
            tv_saturation.setText((int) (saturation * 100) + "%");
            item_ll_hint_empty.addView(tv_saturation, getLayoutParams(6));

            ImageView imageSpeed = getImageView();
            imageSpeed.setImageResource(R.mipmap.ic_auto_execute_speed);
            item_ll_hint_empty.addView(imageSpeed, getLayoutParams(12));

            String speed = values.get("set_m_mode_speed");
            TextView tv_speed = getTextView();
            tv_speed.setText(speed + "%");
            item_ll_hint_empty.addView(tv_speed, getLayoutParams(6));
        } else {
            // No recognised trigger: the summary stays hidden and the plain hint set in convert
            // remains.
            helper.setVisible(R.id.item_ll_hint, false);
        }
    }

    private ImageView getImageView() {
        ImageView imageView = new ImageView(mContext);
        return imageView;
    }

    /**
     * Every dynamic text shares this style: text_uncheck colour at 13 sp.
     */
    private TextView getTextView() {
        TextView textView = new TextView(mContext);
        textView.setTextColor(AppHelper.getColor(R.color.text_uncheck));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return textView;
    }

    /**
     * Wrap-content params whose only setting is a start margin of the given dp, converted to
     * pixels.
     */
    private LinearLayout.LayoutParams getLayoutParams(int left) {
        LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageParam.setMarginStart(ScreenUtils.dp2px(App.getApp(), left));
        return imageParam;
    }

    /**
     * Fixed-size variant where width, height and start margin are all given in dp.
     */
    private LinearLayout.LayoutParams getLayoutParams(float width, float height, int left) {
        LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(
            ScreenUtils.dp2px(App.getApp(), width), ScreenUtils.dp2px(App.getApp(), height));
        imageParam.setMarginStart(ScreenUtils.dp2px(App.getApp(), left));
        return imageParam;
    }

    /**
     * Builds a solid oval filled with the colour, used as the round swatch in every summary
     * format.
     */
    public GradientDrawable getColorDrawable(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }
}
