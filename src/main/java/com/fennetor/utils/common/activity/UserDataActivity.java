/*
 * Shows and edits the signed-in user's profile. The profile is fetched once after the window first
 * gains focus, parsed by UserInfoCallback into userInfo, and redrawn through refreshHandler. Each
 * row opens an editor: text fields go to UserDataEditActivity and come back in onActivityResult,
 * gender and area use bottom popups whose listeners call updateUserInfo, and the avatar goes
 * through CropImageActivity, a compressed base64 upload, then a second update with the returned
 * path. Every successful update reply from UserInfoUpdateCallback replaces userInfo and triggers
 * another redraw.
 */
package com.fennetor.utils.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennetor.utils.BasicRequest;
import com.fennetor.utils.DialogUtils;
import com.fennetor.utils.ImageUtils;
import com.fennetor.utils.R;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.common.api.ApiUrls;
import com.fennetor.utils.common.entity.UserDataInfo;
import com.fennetor.utils.view.CityAreaPicker;
import com.fennetor.utils.view.GenderPicker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * 功能：修改个人资料界面
 */

public class UserDataActivity extends Activity implements View.OnClickListener {

    /**
     * Read from preferences in onCreate and appended straight after each endpoint path, before
     * &access_token; the concatenation adds no ? of its own.
     */
    private String commonParams;//公共参数
    private String baseUrl;

    /**
     * Passed as the request code to every startActivityForResult here, the crop and the text
     * editors alike; results are told apart by resultCode instead.
     */
    private final int requestCodeCrop = 1;
    private final int requestCodeEdit = 2;
    private String imagePath;
    private LinearLayout userDataLayout;
    CircleImageView avatarImage;//头像
    TextView nameText, telText, addressText, sexText, areaText, signText;//昵称、电话、地址、性别、地区、签名
    /**
     * Created on first use and then reused, package-visible so SexConfirmListener can read the
     * chosen value.
     */
    GenderPicker sexDialog;//性别选择器
    private CityAreaPicker areaDialog;//地区选择器
    /**
     * Set by UserInfoCallback on every parsed reply, even a failed one, and replaced by
     * UserInfoUpdateCallback only on success; null until the first load returns.
     */
    UserDataInfo userInfo;//用户资料

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //公共参数
        commonParams = (String) SharedPrefsHelper.get(getBaseContext(), "COMMON_PARAMS", "");
        //接口地址
        baseUrl = (String) SharedPrefsHelper.get(getBaseContext(), "URL", "");

        setContentView(R.layout.activity_user_data);
        // From Lollipop the status bar is made transparent with the layout drawn beneath it; on
        // KitKat only the translucent flag is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        userDataLayout = (LinearLayout) findViewById(R.id.ll_userData);
        avatarImage = (CircleImageView) findViewById(R.id.userDataActivity_img_icon);
        nameText = (TextView) findViewById(R.id.userDataActivity_txt_name);
        telText = (TextView) findViewById(R.id.userDataActivity_txt_tel);
        addressText = (TextView) findViewById(R.id.userDataActivity_txt_address);
        sexText = (TextView) findViewById(R.id.userDataActivity_txt_sex);
        areaText = (TextView) findViewById(R.id.userDataActivity_txt_area);
        signText = (TextView) findViewById(R.id.userDataActivity_txt_sign);

        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.userDataActivity_linear_icon).setOnClickListener(this);
        findViewById(R.id.userDataActivity_linear_name).setOnClickListener(this);
        findViewById(R.id.userDataActivity_linear_sex).setOnClickListener(this);
        findViewById(R.id.userDataActivity_linear_area).setOnClickListener(this);
        findViewById(R.id.userDataActivity_linear_address).setOnClickListener(this);
        findViewById(R.id.userDataActivity_linear_sign).setOnClickListener(this);
    }

    /**
     * Lets the first focus start loadUserInfo while later focus changes, such as returning from an
     * editor, do not.
     */
    private boolean loaded = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !loaded) {//限制执行一次
            loaded = true;
            loadUserInfo();//加载用户资料
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back) {
            finish();
        } else if (id == R.id.userDataActivity_linear_icon) {
            //上传头像--保存时走uploadAvatar()方法
            Intent intent = new Intent(UserDataActivity.this, CropImageActivity.class);
            // Asks the crop screen for a square image of 1280 by 1280; its result arrives with
            // resultCode 100.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 1280);
            intent.putExtra("outputY", 1280);
            startActivityForResult(intent, requestCodeCrop);
        } else if (id == R.id.userDataActivity_linear_name) {
            // If the profile is not loaded yet, the tap only starts a reload and the user has to
            // tap again.
            if (!reloadIfNoUserInfo()) {
                //修改昵称
                Intent intent = new Intent(UserDataActivity.this, UserDataEditActivity.class);
                intent.putExtra("key", "username");
                // The current value pre-fills the editor; the key names the field later sent to
                // the server.
                intent.putExtra("value", userInfo.getData().getNick_name());
                startActivityForResult(intent, requestCodeCrop);
            }
        } else if (id == R.id.userDataActivity_linear_address) {
            if (!reloadIfNoUserInfo()) {
                //修改地址
                Intent intent = new Intent(UserDataActivity.this, UserDataEditActivity.class);
                intent.putExtra("key", "address");
                intent.putExtra("value", userInfo.getData().getAddress());
                startActivityForResult(intent, requestCodeCrop);
            }
        } else if (id == R.id.userDataActivity_linear_sign) {
            if (!reloadIfNoUserInfo()) {
                // 修改个性签名
                Intent intent = new Intent(UserDataActivity.this, UserDataEditActivity.class);
                intent.putExtra("key", "sign");
                intent.putExtra("value", userInfo.getData().getSign());
                startActivityForResult(intent, requestCodeCrop);
            }
        } else if (id == R.id.userDataActivity_linear_sex) {
            // 设置性别
            if (sexDialog == null) {
                sexDialog = new GenderPicker(UserDataActivity.this);
            }
            // Listeners are attached again on every opening, replacing the previous ones on the
            // reused picker view.
            sexDialog.view.findViewById(R.id.tv_bill_dateCancel).setOnClickListener(new SexCancelListener(this));
            sexDialog.view.findViewById(R.id.tv_bill_dateOk).setOnClickListener(new SexConfirmListener(this));
            DialogUtils.setPopWidthMatchParent(UserDataActivity.this, 0.5f, sexDialog.view, Gravity.BOTTOM);
        } else if (id == R.id.userDataActivity_linear_area) {
            //设置地区
            if (areaDialog == null) {
                areaDialog = new CityAreaPicker(UserDataActivity.this);
            }
            areaDialog.view.findViewById(R.id.tv_bill_dateCancel).setOnClickListener(new AreaCancelListener(this));
            areaDialog.view.findViewById(R.id.tv_bill_dateOk).setOnClickListener(new AreaConfirmListener(this));
            DialogUtils.setPopWidthMatchParent(UserDataActivity.this, 0.5f, areaDialog.view, Gravity.BOTTOM);
        }
    }

    // 资料未加载时重新加载并返回 true
    private boolean reloadIfNoUserInfo() {
        // A reply with a failure status still sets userInfo, so a missing data part also counts as
        // not loaded.
        if (userInfo == null || userInfo.getData() == null) {
            loadUserInfo();
            return true;
        } else
            return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode alone: 100 comes from the crop screen, 3 from
        // UserDataEditActivity after a non-empty save; a cancelled editor sets neither and is
        // ignored.
        switch (resultCode) {
            case 100:
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                // Cleared first so the path from an earlier crop is not kept when this result
                // carries none.
                imagePath = "";
                try {
                    // Exceptions here, including a null data intent, are printed and skipped, so
                    // the avatar stays unchanged.
                    if (data.getBooleanExtra("result", false)) {
                        imagePath = data.getStringExtra("image_path");
                        uploadAvatar();//上传头像
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                Map<String, String> params = new Hashtable<>();
                // The edited key becomes the parameter name: key username with value abc sends
                // username=abc.
                params.put(data.getStringExtra("key"), data.getStringExtra("value"));
                updateUserInfo(params);//更新用户资料
                break;
        }

    }

    // 按指定质量压缩图片并写回原文件
    public void compressionImage(String imgPath, int quality) {
        // Decodes the whole file and overwrites the same path as JPEG, so the cropped original is
        // replaced by the compressed copy.
        Bitmap image = BitmapFactory.decodeFile(imgPath);
        File file = new File(imgPath);
        try {
            file.createNewFile();
            //将bitmap写入到file文件中
            FileOutputStream fos = new FileOutputStream(file);
            // flush runs only when compress reports success; close runs either way unless an
            // IOException was thrown earlier.
            if (image.compress(Bitmap.CompressFormat.JPEG, quality, fos)) {
                fos.flush();
            }
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //上传头像
    private void uploadAvatar() {
        // Compression at quality 30 must come before the base64 step, which reads the same file
        // path.
        compressionImage(imagePath, 30);
        String imgStr = "data:image/jpeg;base64," + ImageUtils.imgToBase64(imagePath);
        Map<String, String> params = new HashMap<>();
        params.put("data", imgStr);

        // Unlike the other requests, this URL carries no common parameters or access token; the
        // reply goes to AvatarUploadCallback, which sends the returned path as head_img.
        new BasicRequest(UserDataActivity.this, UserDataActivity.this).PostRequest("个人资料头像上传", baseUrl + ApiUrls.imgUploadUrl, params, new AvatarUploadCallback(UserDataActivity.this));
    }

    //获取个人信息
    private void loadUserInfo() {

        // The access token is read from preferences on each call, so a token stored after onCreate
        // is still used.
        new BasicRequest(UserDataActivity.this, UserDataActivity.this).GetRequest(userDataLayout, "获取个人资料",
                baseUrl + ApiUrls.basicInfoUrl + commonParams + "&access_token=" + SharedPrefsHelper.get(getBaseContext(), "access_token", ""), null, new UserInfoCallback(UserDataActivity.this));
    }

    /**
     * Receives message 1 after a load or an avatar change and message 2 after an update that kept
     * the avatar; UserDataHandler does the redrawing.
     */
    Handler refreshHandler = new UserDataHandler(this);

    /**
     * Shared by the popup listeners, the avatar callback and onActivityResult; every call is a
     * separate request whose reply goes to UserInfoUpdateCallback.
     */
    final void updateUserInfo(Map<String, String> params) {
        new BasicRequest(UserDataActivity.this, UserDataActivity.this).PostRequest_AESDecrypt(userDataLayout, "更新个人资料",
                baseUrl + ApiUrls.resetInfoUrl + commonParams + "&access_token=" + SharedPrefsHelper.get(getBaseContext(), "access_token", ""), params, new UserInfoUpdateCallback(UserDataActivity.this));
    }

    @Override
    public void finish() {
        // Every exit, including back, reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.finish();
    }
}
