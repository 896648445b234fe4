/*
 * Collects feedback text, plus a title and contact for new feedback, with optional images taken by
 * camera or picked from the gallery and then cropped. A start type of zero means new feedback. Any
 * other value is sent as the feedback id and hides the title and contact rows. On submit, each
 * image file is uploaded, and the returned strings are stored in mIconMap keyed by index. A
 * waiting thread submits the FeedbackBean only if every upload succeeded. curPosition,
 * randomIndex, uriSrc and imgFile carry state across the chain of activity results: camera or
 * gallery, then crop.
 */
package com.dradafen.iot.view.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.BitmapUtil;
import com.lorretra.applib.utils.InputUtils;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.CustomCharInputFilter;
import com.dradafen.iot.common.CustomInputFilter;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.common.LinearItemDecoration;
import com.dradafen.smart.common.NetStatusUtil2;
import com.dradafen.iot.common.PermissionUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.ActionItem;
import com.dradafen.iot.ui.dialog.AlertBottomCommonDialog;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.adapter.FeedbackImgAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.FeedbackBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class FeedbackActivity extends BaseActionActivity {

    EditText etFeedback;

    FeedbackImgAdapter mFeedbackAdapter;
    RecyclerView rvImg;
    LinearLayout mClParent;
    EditText etContact;
    EditText etFeedbackTitle;
    TextView tvMax;
    RelativeLayout rlTitle;
    RelativeLayout rlContact;
    Button btOk;
    /**
     * Adapter row that opened the picker. The crop step uses it in the output file name.
     */
    int curPosition;
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_CROP = 1002;
    /**
     * Set when the camera is launched and read back when its result arrives.
     */
    private Uri uriSrc;
    private File imgFile;
    /**
     * Fresh non-negative random number for each crop. Together with curPosition it names the
     * cropped file, so REQUEST_CODE_CROP can rebuild the same path.
     */
    int randomIndex;

    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onClose() {
        }

        @Override
        public void onFinish() {
            imgFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + "image.jpg");
            if (Build.VERSION.SDK_INT >= 24) {
                uriSrc = FileProvider.getUriForFile(mContext.getApplicationContext(), "com.dongdong.smart.fileprovider", imgFile);
            } else {
                uriSrc = Uri.fromFile(imgFile);
            }
            Intent cameraIntent = BitmapUtil.getCameraIntent(uriSrc);
            startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
        }

        @Override
        public void onDeny(String permission, int position) {
        }

        @Override
        public void onGuarantee(String permission, int position) {

        }

        // Lists the permissions the user refused in a dialog. The camera is not opened on this
        // path.
        @Override
        public void onFinishDenyPermissions(List<PermissionItem> deniedPermissions) {
            PermissionUtils.showPermissionFailedDialog(deniedPermissions, FeedbackActivity.this);
        }
    };
    /**
     * Upload results keyed by image index. After a deletion the keys are renumbered to run 0..n-1.
     */
    LinkedHashMap<Integer, String> mIconMap = new LinkedHashMap<>();
    Random random = new Random();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.x0180));
        initBlackStatusBar();
        setRightMenuGone();
    }

    @Override
    protected void initVariables() {
        List<String> strings = new ArrayList<>();
        // A single blank entry starts the list. Blank entries are skipped on submit and ignored by
        // the child-click handler.
        strings.add("");
        mFeedbackAdapter = new FeedbackImgAdapter(R.layout.item_feedbcak_img, strings);
        LinearItemDecoration linearItemDecoration = new LinearItemDecoration(10, 10, 0, 0);
        rvImg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvImg.addItemDecoration(linearItemDecoration);
        rvImg.setAdapter(mFeedbackAdapter);
        // For a non-zero start type the title and contact rows are hidden, and their values are
        // not put into the bean on submit.
        if (getStartType() != 0) {
            rlTitle.setVisibility(View.GONE);
            rlContact.setVisibility(View.GONE);
        }

        etFeedbackTitle.setFilters(new InputFilter[]{new CustomInputFilter(30)});
        // The 300 here matches the counter text written in afterTextChanged.
        etFeedback.setFilters(new InputFilter[]{new CustomCharInputFilter(300)});
    }

    @Override
    protected void initListener() {
        mClParent.setOnClickListener(v -> InputUtils.hideInput(FeedbackActivity.this));
        mFeedbackAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Removes the image and its result, then renumbers the remaining results in iteration
            // order. For example, keys {0,1,2} with 1 removed become {0,2}, then {0,1}.
            if (view.getId() == R.id.item_delete) {
                mFeedbackAdapter.removeImg(position);
                mIconMap.remove(position);
                List<String> arrays = new ArrayList<>(mIconMap.values());
                String[] strings = new String[arrays.size()];
                for (int a = 0; a < arrays.size(); a++) {
                    strings[a] = arrays.get(a);
                }
                mIconMap.clear();
                for (int i = 0; i < strings.length; i++) {
                    mIconMap.put(i, strings[i]);
                }
            } else {
                String item = mFeedbackAdapter.getItem(position);
                // A blank entry does nothing on a child click, but a plain item click still opens
                // the picker.
                if (item == null || item.isEmpty()) {
                    return;
                } else {
                    curPosition = position;
                    showSelectDialog();
                }
            }
        });
        mFeedbackAdapter.setOnItemClickListener((adapter, view, position) -> {
            curPosition = position;
            showSelectDialog();
        });

        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against the limit, e.g. "42/300".
                tvMax.setText(s.length() + "/300");
            }
        });

        btOk.setOnClickListener(new FastClickOnClickListener() {
            @Override
            public void OnClick(View v) {
                String feedbackString = etFeedback.getText().toString();
                String contact = etContact.getText().toString().trim();
                String feedbackTitle = etFeedbackTitle.getText().toString();
                // Checks run in this order: network, then title (start type 0 only), then content.
                // The first failure shows a toast and returns before any progress is shown.
                if (!NetStatusUtil2.isActiveNetworkConnected(App.getApp())) {
                    ToastUtils.show(R.string.global_tip_network_error);
                    return;
                }
                if (getStartType() == 0) {
                    if (feedbackTitle.isEmpty() || feedbackTitle.trim().isEmpty()) {
                        ToastUtils.show(getString(R.string.x0207));
                        return;
                    }
                }
                if (feedbackString.isEmpty() || feedbackString.trim().isEmpty()) {
                    ToastUtils.show(getString(R.string.x0176));
                    return;
                }
                FeedbackBean feedback = new FeedbackBean();
                if (getStartType() == 0) {
                    feedback.setFeedbackTitle(feedbackTitle);
                    feedback.setContactWay(contact);
                } else {
                    feedback.setFeedbackId(getStartType());
                }
                // Non-blank adapter entries are the local paths produced by the crop step.
                final List<String> arrays = new ArrayList<>();
                for (int i = 0; i < mFeedbackAdapter.getData().size(); i++) {
                    if (mFeedbackAdapter.getData().get(i) == null || mFeedbackAdapter.getData().get(i).isEmpty()) {
                    } else {
                        arrays.add(mFeedbackAdapter.getData().get(i));
                    }
                }
                showProgress(R.string.global_tip_submit_ing);
                if (arrays.size() == 0) {
                    // With no images, the feedback is submitted straight from the click handler.
                    commitFeedback(feedbackString, feedback);
                } else {
                    // One count per image. Every path in the loop below (success with or without a
                    // result, error, or a thrown exception) counts down once, so the waiting
                    // thread always wakes.
                    final CountDownLatch latch = new CountDownLatch(arrays.size());
                    // A one-element array lets the anonymous callbacks increment the count.
                    int successNums[] = {0};
                    // Waits for all image uploads, then submits only if every one succeeded
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                latch.await();
                                // For example, with three images and two successes the progress is
                                // dismissed and nothing is submitted. The failed upload has
                                // already shown its toast.
                                if (successNums[0] != arrays.size()) {
                                    runOnUiThread(() -> dismissProgress());
                                    return;
                                }
                                // Runs on the waiting thread, not the UI thread.
                                commitFeedback(feedbackString, feedback);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                    for (int i = 0; i < arrays.size(); i++) {
                        final int position = i;
                        File file = new File(arrays.get(i));
                        try {
                            SYSdk.getUserInstance().updateUserFeedback(file, new ResultCallBack() {
                                @Override
                                public void onSuccess(Object result) {
                                    LogUtil.d(TAG, "onActivityResult() called with: " + " o.toString() = [" + result + "]");
                                    if (result != null) {
                                        successNums[0]++;
                                        // Each result is stored under the image's index in arrays,
                                        // replacing any value left at that key.
                                        mIconMap.put(position, result.toString());
                                        latch.countDown();
                                    } else {
                                        ToastUtils.show(getString(R.string.x0228));
                                        latch.countDown();
                                    }
                                }

                                @Override
                                public void onError(String error_code, String error_msg) {
                                    ToastUtils.show(getString(R.string.x0228));
                                    latch.countDown();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            latch.countDown();
                        }
                    }
                }

            }
        });
    }

    /**
     * Joins the map's values in iteration order into a comma list. For example, values a and b
     * give "[a, b]" from Arrays.toString and then "a,b". Success returns RESULT_OK and closes the
     * screen, while an error hides the progress and reports it.
     */
    private void commitFeedback(String feedbackString, FeedbackBean feedback) {
        if (mIconMap.size() > 0) {
            List<String> arrays = new ArrayList<>(mIconMap.values());
            String[] strings = new String[arrays.size()];
            for (int i = 0; i < arrays.size(); i++) {
                strings[i] = arrays.get(i);
            }
            String fdPicture = Arrays.toString(strings).replace("[", "").replace("]", "").replace(", ", ",");
            feedback.setFdPicture(fdPicture);
        }
        feedback.setFdContent(feedbackString);
        SYSdk.getCommonInstance().addFeedback(feedback, new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                dismissProgress();
                ToastUtils.show(getString(R.string.global_tip_submit_success));
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(String error_code, String error_msg) {
                dismissProgress();
                AppHelper.processNetworkError(error_code, error_msg);
            }
        });
    }

    /**
     * Option 0 opens the gallery picker. Option 1 asks for permissions before the camera opens.
     */
    private void showSelectDialog() {
        List<ActionItem> mData = new ArrayList<>();
        mData.add(new ActionItem(getString(R.string.x0191)));
        mData.add(new ActionItem(getString(R.string.x0192)));
        AlertBottomCommonDialog dialog = new AlertBottomCommonDialog(mContext, mData, (dialog1, position, item) -> {
            if (position == 0) {
                Intent intent = BitmapUtil.getPickIntent();
                startActivityForResult(intent, REQUEST_CODE_GALLERY);
            } else if (position == 1) {
                initCameraPermission();
            }
        });
        dialog.show();
    }

    /**
     * Camera and storage are requested together. The camera itself starts only in
     * permissionCallback.onFinish.
     */
    private void initCameraPermission() {
        List<PermissionItem> mPermissionItems = new ArrayList<>();
        mPermissionItems.add(new PermissionItem(Manifest.permission.CAMERA, getString(R.string.common_text_camera), R.drawable.permission_ic_camera));
        mPermissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.welcome_page_auth_storage), R.drawable.permission_ic_storage));
        HiPermission.create(mContext).permissions(mPermissionItems).style(R.style.PermissionDefaultGreenStyle).checkMutiPermission(permissionCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and curPosition and randomIndex keep their
        // values.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA: {
                    randomIndex = Math.abs(random.nextInt());
                    // From API 24 the crop call takes the File. Below that it takes the file Uri.
                    if (Build.VERSION.SDK_INT >= 24) {
                        Intent intent = BitmapUtil.startPhotoZoom(mContext, imgFile, curPosition, randomIndex);
                        startActivityForResult(intent, REQUEST_CODE_CROP);
                    } else {
                        Intent intent = BitmapUtil.startPhotoZoom(uriSrc, curPosition, randomIndex);
                        startActivityForResult(intent, REQUEST_CODE_CROP);
                    }
                    break;
                }
                case REQUEST_CODE_GALLERY: {
                    randomIndex = Math.abs(random.nextInt());
                    // data.getData() is the Uri of the image chosen in the gallery.
                    Intent intent = BitmapUtil.startPhotoZoom(data.getData(), curPosition, randomIndex);
                    startActivityForResult(intent, REQUEST_CODE_CROP);
                    break;
                }
                case REQUEST_CODE_CROP: {
                    // Built from the same curPosition and randomIndex passed to startPhotoZoom.
                    // For example, position 0 and index 12345 give small_0_12345.jpg under the
                    // external storage root.
                    String filePath = Environment.getExternalStorageDirectory().getPath() + "/" + "small_" + curPosition + "_" + randomIndex + ".jpg";
                    LogUtil.d(TAG, "onActivityResult() called with:  filePath = [" + filePath + "]");
                    mFeedbackAdapter.addImg(filePath);
                    break;
                }
            }
        }

    }
}
