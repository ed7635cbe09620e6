/*
 * Builds a grid of customer-service actions from ConfigInfo and dispatches taps on it by item id.
 * subOnCreate calls serviceData first, which picks contact values, composes a tips text and
 * appends items in a fixed order, then hands the list to the adapter. Taps can open an online
 * service page, copy the QQ number and offer to open a chat, or offer to dial the phone. They can
 * also show the official-account dialog and close the account center, or capture the screen after
 * storage permission is granted. The fragment has no presenter, and links in the adapter's text
 * open in a full-screen web dialog.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseFragment;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.utils.EmulatorUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.MediaProjectionUtils;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.image.SaveImageToGalleryUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.utils.permission.ApplyPermission;
import com.obtazo.sdk.sdk_core.genneral.view.dialog.CommonDialog;
import com.obtazo.sdk.sdk_core.module.bean.CommonItemBean;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.ui.user.adapter.W43ServiceAdapter;
import com.obtazo.sdk.sdk_core.module.ui.user.view.activity.W43AccountCenterActivity;
import com.obtazo.sdk.sdk_core.module.ui.user.view.activity.W43FullScreenWebActivity;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43FullScreenWebDialog;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43WxOfficialServiceDialog;

import java.util.ArrayList;
import java.util.List;

public class W43ServiceFragment extends BaseFragment{
    private GridView gridView;
    private List<CommonItemBean> list = new ArrayList<>();
    private W43WxOfficialServiceDialog wxOfficialServiceDialog;

    /**
     * Contact values start empty and are replaced only by non-empty config values.
     */
    private String gmUrl="";
    private String gmQQ="";
    private String gmPhone = "";
    /**
     * Not read from config in this class and non-empty, so the official-account item is always
     * added.
     */
    private String gmWXUrl="https://cdn.game-sdk.example/img/clipboard-202208051526-r7n9m.png";
    private String tips="";


    /**
     * Each branch is a separate if keyed on the tapped item's id; no branch tests SERVICE_TIPS.
     */
    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int servicetype = list.get(position).getId();
            if(servicetype == W43Constant.SERVICE_ONLINE){
                //在线客服
                consultServiceOnLine();
            }

            if(servicetype == W43Constant.SERVICE_QQ){
                // QQ客服
                copyQQ();
            }

            if(servicetype == W43Constant.SERVICE_PHONE){
                /* 电话客服 */
                doCallPhone();
            }

            if(servicetype == W43Constant.SERVICE_WECHAT){
                /* 公众号客服 */
                if(wxOfficialServiceDialog==null){
                    wxOfficialServiceDialog = new W43WxOfficialServiceDialog(AppInfo.getInstance().getActivity(), gmWXUrl);
                }
                wxOfficialServiceDialog.show();
                //关闭个人中心
                ((W43AccountCenterActivity) getActivity()).finishActivity();
            }

            if(servicetype == W43Constant.SERVICE_SCREENS){
                /* 截图反馈 */
                ApplyPermission.applyPermissionStorage(AppInfo.getInstance().getActivity(),W43Constant.titleStorage, W43Constant.contenStorage,new ApplyPermission.OnApplyPermissionListener(){
                    @Override
                    public void onCallback(boolean isSuccess) {
                        if(isSuccess){
                            screenCapture();
                        }
                    }
                });
            }
        }
    };

    @Override
    protected IBasePresenter obtainPresenter() {
        // Returns no presenter; everything this page shows comes from ConfigInfo and fixed values.
        return null;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_fragment_service";
    }

    @Override
    protected void subOnCreate(View rootView) {
        //传入数据
        serviceData();

        // serviceData has already run, so the list handed to the adapter is complete.
        gridView = rootView.findViewById(ResourceUtil.getId(getActivity(),"w43_gv"));

        W43ServiceAdapter adapter = new W43ServiceAdapter(getActivity(),list,gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(listener);

        adapter.setMyURLSpanListener(new W43ServiceAdapter.MyURLSpanListener(){
            @Override
            public void onClick(String url) {
                //调用H5
                new W43FullScreenWebDialog(getActivity(), url).show();
            }
        });
    }

    /**
     * Plain factory; no arguments are passed.
     */
    public static W43ServiceFragment newInstance() {
        W43ServiceFragment fragment = new W43ServiceFragment();
        return fragment;
    }

    /**
     * Example: QQ 123, phone 456 and groups a and b give four lines: the QQ line, the phone line,
     * the group line for a, then b on a line padded to sit under a. With no QQ, the phone line
     * starts the text with no leading newline. Each call appends items again rather than
     * rebuilding the list.
     */
    public void serviceData() {
        gmUrl = TextUtils.isEmpty(ConfigInfo.getInstance().getGm_url()) ? gmUrl : ConfigInfo.getInstance().getGm_url();
        gmQQ = TextUtils.isEmpty(ConfigInfo.getInstance().getGm_qq()) ? gmQQ : ConfigInfo.getInstance().getGm_qq();
        gmPhone = TextUtils.isEmpty(ConfigInfo.getInstance().getGm_phone()) ? gmPhone : ConfigInfo.getInstance().getGm_phone();
        tips= TextUtils.isEmpty(gmQQ) ? tips : "客服 QQ: "+gmQQ;
        if(!TextUtils.isEmpty(gmPhone)){
            tips = TextUtils.isEmpty(tips) ? tips+"客服电话: " + gmPhone : tips+"\n客服电话: " + gmPhone ;
        }

        String [] exchangeGroups = ConfigInfo.getInstance().getExchange_group();
        if(!(exchangeGroups == null || exchangeGroups.length == 0)){
            for(int i = 0; i < exchangeGroups.length; i++) {
                if(i==0){
                    tips = TextUtils.isEmpty(tips) ? tips+"玩家交流群: "+exchangeGroups[i] : tips+"\n玩家交流群: " +exchangeGroups[i];
                }else{
                    tips = tips+"\n　　　　　  " +exchangeGroups[i];
                }
            }
        }

        // The online, QQ and phone items appear only when their value is set; the screenshot item
        // is always added.
        if(!TextUtils.isEmpty(gmUrl)){
            list.add(new CommonItemBean(W43Constant.SERVICE_ONLINE, "咨询在线客服", ResourceUtil.getDrawableId(AppInfo.getInstance().getActivity(), "w43_ico_customer_online")));
        }
        if(!TextUtils.isEmpty(gmQQ)){
            list.add(new CommonItemBean(W43Constant.SERVICE_QQ, "添加客服QQ", ResourceUtil.getDrawableId(AppInfo.getInstance().getActivity(), "w43_ico_customer_qq")));
        }
        if(!TextUtils.isEmpty(gmPhone)){
            list.add(new CommonItemBean(W43Constant.SERVICE_PHONE, "拨打客服电话", ResourceUtil.getDrawableId(AppInfo.getInstance().getActivity(), "w43_ico_customer_callphone")));
        }
        if(!TextUtils.isEmpty(gmWXUrl)){
            list.add(new CommonItemBean(W43Constant.SERVICE_WECHAT, "微信客服", ResourceUtil.getDrawableId(AppInfo.getInstance().getActivity(), "w43_ico_customer_wx")));
        }
        list.add(new CommonItemBean(W43Constant.SERVICE_SCREENS, "截图反馈", ResourceUtil.getDrawableId(AppInfo.getInstance().getActivity(), "w43_ico_customer_screenshot")));

        if(!TextUtils.isEmpty(tips)){
            // The tips item carries the composed text and a zero drawable id.
            list.add(new CommonItemBean(W43Constant.SERVICE_TIPS, tips,0));
        }
    }

    /**
     * Skipped without a URL or when the fragment is detached; the page opens full screen with the
     * URL passed as an extra.
     */
    private void consultServiceOnLine() {
        //客服地址
        if(!TextUtils.isEmpty(gmUrl) && getActivity()!=null) {
            L.i(L.TAG,gmUrl);
            Intent intent  = new Intent(AppInfo.getInstance().getActivity(), W43FullScreenWebActivity.class);
            intent.putExtra("fullScreen",true);
            intent.putExtra("url",gmUrl);
            startActivity(intent);
        }
    }

    private void copyQQ() {

        // The number is copied before the install check, so it is on the clipboard whichever
        // branch follows; getActivity is assumed non-null here.
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData mClipData = ClipData.newPlainText(null, gmQQ);
        if (cm != null) {
            cm.setPrimaryClip(mClipData);
        }

        //判断QQ是否安装
        if (isQQClientAvailable()) {
            //插入聊天
            String url = "mqqwpa://im/chat?chat_type=wpa&uin="+gmQQ;
            // The scheme URI opens a chat with the number, and jumpQQ asks the user before
            // launching it.
            jumpQQ(url);
        } else {
            //提示复制成功
            ToastUtil.showLongToast("复制成功！");
        }
    }

    /**
     *  判断QQ是否安装
     */
    public boolean isQQClientAvailable() {
        // Scans installed packages for the client's package name; any exception while listing
        // counts as not installed.
        try {
            PackageManager packageManager = AppInfo.getInstance().getApplication().getPackageManager();
            List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    String pn = pinfo.get(i).packageName;
                    if ("com.tencent.mobileqq".equals(pn)) {
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            return  false;
        }

        return  false;

    }

    /**
     *  询问后跳转QQ聊天
     */
    public void jumpQQ(final String url) {
        // The right button dismisses the dialog and then starts an ACTION_VIEW intent on the URL;
        // the left button only dismisses.
        CommonDialog.CommonBuilder builder = new CommonDialog.CommonBuilder(getActivity());
        builder.setTitle("\""+AppInfo.getInstance().getAppName()+"\"想要打开\"QQ\"");
        builder.setContent("");
        builder.setLeftcontent("取消").setRightcontent("打开");
        builder.setLeftListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(dialog!=null){
                    dialog.dismiss();
                }
            }
        }).setRightListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(dialog!=null){
                    dialog.dismiss();
                }

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        builder.setRightColor(Color.parseColor("#E98D38"));
        CommonDialog commonDialog = builder.create();
        commonDialog.show();
    }

    /**
     * 拨打电话
     *
     */
    private void doCallPhone() {
        if(getActivity()!=null){
            CommonDialog.CommonBuilder builder = new CommonDialog.CommonBuilder(getActivity());
            builder.setTitle(""+gmPhone);
            builder.setContent("");
            builder.setLeftcontent("取消").setRightcontent("呼叫");
            builder.setLeftListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(dialog!=null){
                        dialog.dismiss();
                    }
                }
            }).setRightListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(dialog!=null){
                        dialog.dismiss();
                    }
                    // On an emulator the confirm does nothing; otherwise ACTION_DIAL opens the
                    // dialer with the number filled in, without placing the call.
                    boolean isEmulator = EmulatorUtil.getInstance().isEmulator(AppInfo.getInstance().getActivity());
                    if(!isEmulator){
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + gmPhone);
                        intent.setData(data);
                        startActivity(intent);
                    }
                }
            });
            builder.setRightColor(0);
            CommonDialog commonDialog = builder.create();
            commonDialog.show();
        }
    }

    /**
     * 客服反馈截图
     */
    private void screenCapture(){
        //首先关闭客服页面与个人中心
        if(getActivity() != null)
            getActivity().onBackPressed();

        // Backing out first closes this page so the capture shows the activity held by AppInfo.
        // MediaProjection exists from API 21; older devices instead draw the decor view's cache
        // into a bitmap and save it to the gallery, with a toast only when saving succeeds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上使用mediaproject录制
            MediaProjectionUtils mediaProjectionUtils = MediaProjectionUtils.getInstance(AppInfo.getInstance().getActivity());
            mediaProjectionUtils.screenCapture();
        }else{
            //5.0以下使用View绘制缓存截图
            View dView = AppInfo.getInstance().getActivity().getWindow().getDecorView();
            dView.setDrawingCacheEnabled(true);
            dView.buildDrawingCache();
            Bitmap bitmap = SaveImageToGalleryUtil.loadBitmapFromView(dView);
            if(SaveImageToGalleryUtil.saveImageToGallery(AppInfo.getInstance().getActivity(),bitmap)){
                ToastUtil.showLongToast("截图成功!");
            }
        }
    }


}
