/*
 * Edits are made in dialogs and kept only in local fields: userBean gets the name, sex and
 * birthday, city gets the region, and img gets the picked avatar. Nothing is sent until the save
 * button calls presenter.submit. A picked image is copied into the cache directory first, so the
 * presenter uploads a plain File. Success posts ProfileChangedEvent and closes the page. Logout
 * clears the token and posts LogoutEvent.
 */
package com.cyvora.manhua.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.cyvora.manhua.App;
import com.cyvora.manhua.GlideApp;
import com.cyvora.manhua.R;
import com.cyvora.manhua.base.BaseActivity;
import com.cyvora.manhua.databinding.ActivityEditProfileBinding;
import com.cyvora.manhua.dialog.DeleteTipDialogUtils;
import com.cyvora.manhua.model.bean.City;
import com.cyvora.manhua.model.bean.MyIndex;
import com.cyvora.manhua.model.event.LogoutEvent;
import com.cyvora.manhua.model.event.ProfileChangedEvent;
import com.cyvora.manhua.presenter.EditProfilePresenter;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Locale;

/**
 * 编辑资料：头像、昵称、性别、生日、地区，保存后由 presenter 提交；也是退出登录的入口。
 * presenter 直接读取 img、userBean、city 三个字段。
 */
public class EditProfileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that lets onActivityResult recognise the image picker's result.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    /** 性别取值：1 男，2 女 */
    private static final String[] GENDERS = new String[]{"男", "女"};
    /** 地区列表，提交的 city 为 下标+1，0 表示未设置 */
    private static final String[] CITIES = new String[]{"北京", "天津", "河北", "山西", "内蒙古", "辽宁", "吉林", "黑龙江",
            "上海", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "广西", "海南",
            "重庆", "四川", "贵州", "云南", "西藏", "陕西", "甘肃", "青海", "宁夏", "新疆", "台湾", "香港", "澳门"};

    public File img;
    public MyIndex.UserBean userBean;
    /**
     * City(0, "") means no region chosen; it stays that way if the user never picks one.
     */
    public City city = new City(0, "");

    private ActivityEditProfileBinding binding;
    private EditProfilePresenter presenter;

    public static void start(Activity activity, MyIndex.UserBean userBean) {
        Intent intent = new Intent(activity, EditProfileActivity.class);
        intent.putExtra("user", userBean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // userBean and the presenter are set before super.onCreate because setView reads userBean
        // and the click handlers use the presenter. userBean is null when the extra is missing,
        // and then the fields stay blank.
        userBean = (MyIndex.UserBean) getIntent().getSerializableExtra("user");
        presenter = new EditProfilePresenter();
        presenter.onAttach(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached after the activity's own teardown.
        presenter.onDetach();
    }

    @Override
    protected void setView() {
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_edit_profile);
        binding.actionbar.actionbarTitle.setText("编辑资料");
        binding.actionbar.actionbarBtBack.setOnClickListener(this);
        binding.actionbar.actionbarSwitchButton.setVisibility(View.VISIBLE);
        binding.actionbar.actionbarSwitchButton.setDisplayedChild(0);
        binding.actionbar.actionbarBtRightEdit.setText("保存");
        binding.actionbar.actionbarBtRightEdit.setOnClickListener(this);
        binding.llUserHead.setOnClickListener(this);
        binding.llUserNickname.setOnClickListener(this);
        binding.llGender.setOnClickListener(this);
        binding.llBirthdate.setOnClickListener(this);
        binding.llDistrict.setOnClickListener(this);
        binding.levelDetail.setOnClickListener(this);
        binding.logout.setOnClickListener(this);
        if (userBean != null) {
            GlideApp.with(this).load(userBean.getUser_img()).placeholder(R.mipmap.me_icon_head).into(binding.userHead);
            binding.userNickname.setText(userBean.getUser_name());
            binding.gender.setText(genderText(userBean.getUser_sex()));
            binding.birthdate.setText(userBean.getBirthday());
            int index = userBean.getCity();
            // The stored index is one-based: 9 gives CITIES[8], "上海". 0 or an index past the list
            // keeps the number but shows an empty name.
            city = new City(index, index > 0 && index <= CITIES.length ? CITIES[index - 1] : "");
            binding.district.setText(city.name);
        }
    }

    private static String genderText(int sex) {
        // 1 gives 男, 2 gives 女, and any other code gives 未设置.
        return sex == 1 || sex == 2 ? GENDERS[sex - 1] : "未设置";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_bt_back:
                onBackPressed();
                break;
            case R.id.actionbar_bt_right_edit:
                presenter.submit();
                break;
            case R.id.ll_user_head:
                // Opens an image picker; the chosen image comes back in onActivityResult with
                // REQUEST_PICK_IMAGE.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
                break;
            case R.id.ll_user_nickname:
                editNickname();
                break;
            case R.id.ll_gender:
                new AlertDialog.Builder(activity).setItems(GENDERS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is zero-based, so choosing 男 (0) stores sex 1 and 女 (1) stores 2,
                        // the codes genderText reads.
                        userBean.setUser_sex(which + 1);
                        binding.gender.setText(GENDERS[which]);
                    }
                }).show();
                break;
            case R.id.ll_birthdate:
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The picker's month is zero-based, so year 2000, month 0, day 5 gives
                        // "2000-01-05". The fixed locale keeps the digits ASCII.
                        String birthday = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                        userBean.setBirthday(birthday);
                        binding.birthdate.setText(birthday);
                    }
                }, calendar.get(Calendar.YEAR) - 18, 0, 1).show();
                break;
            case R.id.ll_district:
                new AlertDialog.Builder(activity).setItems(CITIES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which + 1 keeps 0 free for "not set": picking 北京 (0) stores City(1,
                        // "北京").
                        city = new City(which + 1, CITIES[which]);
                        binding.district.setText(city.name);
                    }
                }).show();
                break;
            case R.id.level_detail:
                LevelDefinitionActivity.start(activity);
                break;
            case R.id.logout:
                // Logout runs only after the user confirms; cancelling does nothing.
                DeleteTipDialogUtils.showDeleteTips(activity, "退出登录", "确定退出当前账号？", new DeleteTipDialogUtils.OnTipDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        logout();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
        }
    }

    private void editNickname() {
        final EditText editText = new EditText(activity);
        editText.setSingleLine(true);
        editText.setText(userBean.getUser_name());
        new AlertDialog.Builder(activity).setTitle("修改昵称").setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Surrounding spaces are trimmed; an all-space name counts as empty and is
                        // rejected. The dialog still closes, and the old name stays.
                        String name = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            App.getApp().showToastWithoutDelay("昵称不能为空");
                            return;
                        }
                        userBean.setUser_name(name);
                        binding.userNickname.setText(name);
                    }
                }).show();
    }

    /** 退出登录：清除token，通知首页和我的页面，关闭本页 */
    void logout() {
        // setToken(null) saves an empty token and sends an empty token header from now on.
        App.getApp().setToken(null);
        EventBus.getDefault().post(new LogoutEvent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results that are cancelled or have no Uri are ignored, and img keeps its last
        // value.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                img = copyToCache(data.getData());
                GlideApp.with(this).load(img).placeholder(R.mipmap.me_icon_head).into(binding.userHead);
            } catch (IOException e) {
                e.printStackTrace();
                App.getApp().showToast("读取图片失败");
            }
        }
    }

    /** 把选中的图片复制到缓存目录，上传时作为文件提交 */
    private File copyToCache(Uri uri) throws IOException {
        // The file name never changes, so each pick overwrites the last one and only the newest
        // avatar is kept.
        File file = new File(getCacheDir(), "avatar.jpg");
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of stream; only the bytes actually read in each pass are
            // written.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // The finally block closes both streams even if copying fails halfway.
            in.close();
            out.close();
        }
        return file;
    }

    /** 资料提交成功，通知我的页面刷新 */
    public void onSubmitSuccess() {
        // The event is posted before finish so the profile page can refresh while this page
        // closes.
        EventBus.getDefault().post(new ProfileChangedEvent());
        finish();
    }

    @Override
    public void onError(String message) {
        App.getApp().showToast(message);
    }
}
