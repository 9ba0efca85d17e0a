/*
 * Shows and edits the signed-in teacher's profile: avatar, nickname and mobile, with links to the
 * password, email, feedback and agreement screens and a logout. initData shows the shared
 * loadingDialog and requests the profile, whose answer fills the avatar, nickname and mobile
 * views. Every server call sends teacher_id with a signature and dismisses loadingDialog on an
 * answer, and all of them except the feedback screen's also dismiss it on an error. Avatar changes
 * go from TakePhotoDialog through PictureSelector under request 188 into onActivityResult, which
 * previews, shrinks and uploads the image. A phone change returns under request 1000 with the new
 * number, and nickname edits come back from ExchangeNichNameDialog through onChangeNickName.
 */
package com.elnoren.teacher.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnoren.teacher.R;
import com.elnoren.teacher.activity.BaseActivity;
import com.elnoren.teacher.activity.login.LoginActivity;
import com.elnoren.teacher.activity.login.UserAgreeActivity;
import com.elnoren.teacher.activity.login.YsZhengCeActivity;
import com.elnoren.teacher.dialog.ExchangeNichNameDialog;
import com.elnoren.teacher.dialog.TakePhotoDialog;
import com.elnoren.teacher.mode.BaseMode;
import com.elnoren.teacher.mode.UserResponse;
import com.elnoren.teacher.utils.ActivityManager;
import com.elnoren.teacher.utils.BitmapUtil;
import com.elnoren.teacher.utils.SignUtil;
import com.elnoren.teacher.utils.Url;
import com.elnoren.teacher.utils.Util;
import com.elnoren.teacher.widget.GlideEngine;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.makeramen.roundedimageview.RoundedImageView;

import es.dmoral.prefs.Prefs;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SetUserInfoActivity extends BaseActivity implements TakePhotoDialog.OnDialogListener, ExchangeNichNameDialog.OnChangeNickNameListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_rightimg)
    ImageView ivRightimg;
    @BindView(R.id.ll_rightimg)
    LinearLayout llRightimg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_headimg)
    RoundedImageView ivHeadimg;
    @BindView(R.id.rl_photo)
    RelativeLayout rlPhoto;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.rl_change_nickname)
    RelativeLayout rlChangeNickname;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.rl_change_phone)
    RelativeLayout rlChangePhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.rl_change_email)
    RelativeLayout rlChangeEmail;
    @BindView(R.id.rl_change_ps)
    RelativeLayout rlChangePs;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.rl_version_name)
    RelativeLayout rlVersionName;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.tv_useragree)
    TextView tvUseragree;
    @BindView(R.id.tv_yinshizhengce)
    TextView tvYinshizhengce;
    @BindView(R.id.tv_loginout)
    TextView tvLoginout;
    private AlertDialog.Builder builder;
    /**
     * Profile from the last successful getUserInfo answer; null until that request succeeds.
     */
    private UserResponse.UserBean user;
    private TakePhotoDialog takePhotoDialog;
    /**
     * Path of the picked image: the real path when the picker gives one, otherwise its plain path.
     */
    private String path;
    /**
     * Compressed copy of the picked image in the cache directory, sent as the avatar upload.
     */
    private File file;

    @Override
    protected void initData() {
        tvTitle.setText("个人设置");
        String appVersionName = Util.getAppVersionName(this);
        // The version name comes from the installed app, not from the profile request, so it is
        // shown even if that request fails.
        tvVersionName.setText(appVersionName);
        // The dialog is shown before the profile request and dismissed when it answers or fails.
        loadingDialog.show();
        getUserInfo();
        // The photo dialog is created once and reused on every avatar tap; this activity receives
        // its camera, gallery and cancel choices.
        takePhotoDialog = new TakePhotoDialog(this);
        takePhotoDialog.setListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler below to this activity's views.
        ButterKnife.bind(this);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected int setContent() {
        return R.layout.activity_set_user_info;
    }

    /**
     * One handler serves every listed id, and the switch picks the screen or dialog to open. Only
     * the phone change waits for a result, under request code 1000, so the new number can be shown
     * on return.
     */
    @OnClick({R.id.rl_change_ps, R.id.rl_change_email, R.id.rl_change_phone, R.id.rl_change_nickname, R.id.tv_loginout, R.id.rl_photo,R.id.tv_useragree,R.id.tv_yinshizhengce,R.id.rl_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_change_ps:
                startActivity(new Intent(this, ExChangePsActiivty.class));
                break;
            case R.id.rl_change_email:
                startActivity(new Intent(this, ExChangeEmailActiivty.class));
                break;
            case R.id.rl_change_phone:
                startActivityForResult(new Intent(this, ExChangePhoneActiivty.class), 1000);
                break;
            case R.id.rl_change_nickname:
                // A new nickname dialog is made on each tap; the listener is set right after
                // show(), and the entered name comes back through onChangeNickName.
                ExchangeNichNameDialog exchangeNichNameDialog = new ExchangeNichNameDialog(this);
                exchangeNichNameDialog.show();
                exchangeNichNameDialog.setListener(this);
                break;
            case R.id.tv_loginout:
                showLogoutDialog();
                break;
            case R.id.rl_photo:
                //头像
                takePhotoDialog.show();
                break;
            case R.id.tv_useragree:
                //用户协议
                startActivity(new Intent(context, UserAgreeActivity.class));
                break;
            case R.id.tv_yinshizhengce:
                //隐私政策
                startActivity(new Intent(context, YsZhengCeActivity.class));
                break;
            case R.id.rl_feedback:
                //意见反馈
                startActivity(new Intent(context, FeedBackActivity.class));
                break;
        }
    }

    /**
     * 弹出退出登录Dialog
     */
    private void showLogoutDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("是否确定退出");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The loading dialog appears on confirm and is dismissed by logout's answer or
                // error; the negative button has no listener, so it only closes the dialog.
                loadingDialog.show();
                logout();
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.create().show();
    }

    /**
     * 退出登录
     */
    public void logout() {
        // Only teacher_id and its signature are sent; the server knows which teacher to log out
        // from that id alone.
        Map<String, String> param = new HashMap<>();
        param.put("teacher_id", teacherId);
        param.put("sign", SignUtil.sign(param, this));
        OkGo.<String>post(Url.LOGOUT).params(param).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                Gson gson = new Gson();
                BaseMode baseMode = gson.fromJson(s, BaseMode.class);
                if (baseMode.status == 1) {
                    // The saved mobile is read before clear() wipes all preferences, then written
                    // back so the login form keeps it.
                    String mobile = Prefs.with(context).read("mobile");
                    Prefs.with(context).clear();
                    // All other screens except the main one are removed before the login screen
                    // starts. ifFirst and the saved mobile are written after clear(), so these are
                    // the two values that survive the logout.
                    ActivityManager.getInstance().popAllActivityExceptMain();
                    SetUserInfoActivity.this.startActivity(new Intent(context,LoginActivity.class));
                    Prefs.with(context).writeBoolean("ifFirst",false);
                    Prefs.with(context).write("mobile",mobile);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        Map<String, String> param = new HashMap<>();
        param.put("teacher_id", teacherId);
        param.put("sign", SignUtil.sign(param, this));
        OkGo.<String>post(Url.MY_INFO).params(param).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                Gson gson = new Gson();
                UserResponse userResponse = gson.fromJson(s, UserResponse.class);
                // The views change only on status 1; Glide shows the default header image while
                // the avatar loads and when loading fails.
                if (userResponse.status == 1) {
                    user = userResponse.data;
                    Glide.with(SetUserInfoActivity.this).load(user.avatar).apply(new RequestOptions().error(R.mipmap.ic_default_header).placeholder(R.mipmap.ic_default_header)).into(ivHeadimg);
                    tvNickname.setText(user.nickname);
                    // This mobile value can later be replaced by the number returned under request
                    // 1000.
                    tvMobile.setText(user.mobile);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * take photo
     */
    @Override
    public void onTakePhone() {
        // Camera and gallery both return through onActivityResult under request code 188 with at
        // most one compressed image, so that handler treats both sources the same way.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .compress(true)
                .maxSelectNum(1)
                .imageSpanCount(4)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(188);
    }

    /**
     * choose photo
     */
    @Override
    public void onChoosePhone() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .compress(true)
                .maxSelectNum(1)
                .imageSpanCount(4)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(188);
    }

    @Override
    public void onCancle() {
        // Cancel only hides the dialog; the same instance is shown again on the next avatar tap.
        takePhotoDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled picker or phone change leaves
        // every view as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    // maxSelectNum(1) limits the picker to one image, so the first entry is the
                    // chosen one.
                    LocalMedia media = result.get(0);
                    // getRealPath is preferred; when it is null or empty, getPath is used instead.
                    path = media.getRealPath();
                    if (TextUtils.isEmpty(path)) {
                        path = media.getPath();
                    }
                    // The preview is loaded from the local file before the upload starts, not from
                    // the server's answer.
                    Glide.with(SetUserInfoActivity.this).load(path).into(ivHeadimg);
                    // The file is decoded with the options from BitmapUtil.getBitmapOption(2),
                    // passed through compressBitmap with 720, and the result is written into the
                    // cache's tmpupload folder as the file to upload.
                    BitmapFactory.Options options = BitmapUtil.getBitmapOption(2);
                    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                    try {
                        Bitmap compressed = BitmapUtil.compressBitmap(bitmap, 720);
                        file = BitmapUtil.bitmapTofile(compressed, getCacheDir() + "/tmpupload/");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The message is set before the upload; the upload's answer or failure
                    // dismisses the dialog.
                    loadingDialog.setMessage("上传中");
                    upLoadHeadImg(file);
                    break;
                case 1000:
                    // The phone change screen returns the new number in the "mobile" extra, which
                    // replaces the number shown.
                    String mobile = data.getStringExtra("mobile");
                    tvMobile.setText(mobile);
                    break;
            }
        }
    }

    @Override
    public void onChangeNickName(String nickName) {
        // The dialog is shown here and dismissed when the nickname request answers or fails.
        loadingDialog.show();
        // nickName is sent exactly as the dialog passed it; this method makes no empty check of
        // its own.
        Map<String, String> param = new HashMap<>();
        param.put("teacher_id", teacherId);
        param.put("nickname", nickName);
        param.put("sign", SignUtil.sign(param, this));
        OkGo.<String>post(Url.MY_NICKNAME).params(param).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                Gson gson = new Gson();
                UserResponse userResponse = gson.fromJson(s, UserResponse.class);
                if (userResponse.status == 1) {
                    // Shows the nickname echoed in the server's data rather than the typed one,
                    // and only on status 1.
                    tvNickname.setText(userResponse.data.nickname);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadingDialog.dismiss();
            }
        });
    }

    public void upLoadHeadImg(File file) {
        Map<String, String> param = new HashMap<>();
        param.put("teacher_id", teacherId);
        param.put("sign", SignUtil.sign(param, this));
        // The signature covers only teacher_id; the avatar file is added as a separate part after
        // the signed map.
        OkGo.<String>post(Url.MY_AVATAR).params(param).params("avatar", file).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                loadingDialog.dismiss();
                Gson gson = new Gson();
                UserResponse userResponse = gson.fromJson(s, UserResponse.class);
                if (userResponse.status == 1) {
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                loadingDialog.dismiss();
            }
        });
    }
}
