/*
 * Shows a user's red packets in a list under a header with name, level, wallet balance, a withdraw
 * button and a countdown to the activity end. subOnCreate wires the header and adapter and asks
 * the presenter for data, and onRedBagDisplaySuccess fills the list and header and starts the
 * countdown. Claiming from a row stores its id and calls the presenter. onRedBagIssueSuccess then
 * marks that row, adds its amount to the shown balance and moves the id from the login-time remind
 * list into the per-account cached remind list. The countdown ticks on a Timer thread, posts its
 * text to the UI thread and is stopped when the view is destroyed.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment;

import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseFragment;
import com.obtazo.sdk.sdk_core.genneral.utils.ArrayUtrils;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.bean.RedPacketDataBean;
import com.obtazo.sdk.sdk_core.module.bean.RedPacketListBean;
import com.obtazo.sdk.sdk_core.module.bean.RemindStatBean;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.floatveiw.FloatManager;
import com.obtazo.sdk.sdk_core.module.ui.user.adapter.W43RedBagAdapter;
import com.obtazo.sdk.sdk_core.module.ui.user.presenter.W43RedPacketPresenter;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43WithdrawCashDialog;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.ivew.IW43RedPacketView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class W43RedPacketFragment extends BaseFragment<W43RedPacketPresenter> implements IW43RedPacketView {

    private TextView noData;
    private ListView lv;
    private TextView tvRoleName;
    private TextView tvMyBalance;
    private TextView tvGameGrade;
    private TextView tvRemainingTime;
    private TextView tvHint;
    private TextView tvWithdrawCash;

    private W43RedBagAdapter adapter;
    /**
     * Refilled in place on each successful load rather than replaced, and the adapter is notified
     * afterwards.
     */
    private List<RedPacketListBean> redPacketList = new ArrayList<>();
    /**
     * Id of the most recent claim; onRedBagIssueSuccess uses it to find the row, so a second claim
     * before the first answer replaces it.
     */
    private String redBagId;
    /**
     * Null until the first non-empty load; the withdraw button does nothing while it is null.
     */
    private RedPacketDataBean redPacketDatas;

    private Timer countDownTimer;
    /**
     * Activity end in seconds since the epoch, compared with the current time in milliseconds
     * divided by 1000.
     */
    private long endTime;
    private long startTime;
    /**
     * Seconds left; set on the UI thread in countDownView and decremented on the timer thread each
     * tick.
     */
    private long midTime;

    @Override
    protected W43RedPacketPresenter obtainPresenter() {
        return new W43RedPacketPresenter(this);
    }

    @Override
    protected String subOnViewStr() {
        return "w43_fragment_red_bag";
    }

    @Override
    protected void subOnCreate(View rootView) {
        noData = rootView.findViewById(ResourceUtil.getId(getActivity(), "w43_no_data"));
        lv = rootView.findViewById(ResourceUtil.getId(getActivity(), "w43_lv"));

        //头部分
        View headView=inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "w43_head_red_bag"), null);
        tvRoleName = headView.findViewById(ResourceUtil.getId(getActivity(), "w43_tv_role_name"));
        tvMyBalance = headView.findViewById(ResourceUtil.getId(getActivity(), "w43_tv_my_balance"));
        tvGameGrade = headView.findViewById(ResourceUtil.getId(getActivity(), "w43_tv_game_grade"));
        tvRemainingTime = headView.findViewById(ResourceUtil.getId(getActivity(), "w43_tv_remaining_time"));
        tvHint = headView.findViewById(ResourceUtil.getId(getActivity(), "w43_tv_hint"));
        tvWithdrawCash = headView.findViewById(ResourceUtil.getId(getActivity(), "w43_tv_withdraw_cash"));
        // Withdrawal needs the loaded data; after a successful withdrawal the whole page is
        // reloaded so balance and list come from the server again.
        tvWithdrawCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(redPacketDatas==null){
                    return;
                }
                new W43WithdrawCashDialog(getActivity(), redPacketDatas, new W43WithdrawCashDialog.IWithdrawCashListener() {
                    @Override
                    public void onWithdrawCashSuccess() {
                        presenter.redBagDisplay();
                    }
                }).show();
            }
        });

        // The header is a list header, so it scrolls with the rows, and hiding the list also hides
        // it.
        lv.addHeaderView(headView);
        // The row callback records the id before calling the presenter, since the success callback
        // carries no id.
        adapter = new W43RedBagAdapter(getActivity(), redPacketList, lv, new W43RedBagAdapter.IW43RedBagListener() {
            @Override
            public void click(String strId) {
                redBagId=strId;
                presenter.redBagIssue(redBagId);
            }
        });
        lv.setAdapter(adapter);

        //调用接口
        presenter.redBagDisplay();
    }

    @Override
    public void onRedBagDisplaySuccess(int code, String msg, RedPacketDataBean data, List<RedPacketListBean> reData) {
        // A null or empty list shows the no-data text and returns before the header, stored data
        // and countdown are touched, so a countdown started earlier keeps ticking.
        if(reData==null || reData.size()==0) {
            noData.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
            return;
        }
        lv.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
        redPacketList.clear();
        redPacketList.addAll(reData);
        adapter.notifyDataSetChanged();

        redPacketDatas=data;

        tvRoleName.setText(Html.fromHtml("欢迎您， <font color=\"#ffab21\">" + LoginControlInfo.getInstance().getUsername() + "</font>"));
        tvGameGrade.setText("游戏等级: "+redPacketDatas.getRole_level());
        tvMyBalance.setText(Html.fromHtml("我的钱包: <font color=\"#0DE01B\">" + redPacketDatas.getBalance() + "</font>元"));
        tvHint.setText("注册15天内的红包需要在这15天内领取，以此类推，逾期将无法领取!");

        endTime = data.getEndTime();
        countDownView();

    }

    @Override
    public void onRedBagIssueSuccess() {
        //红包领取成功
        for(int i=0;i<redPacketList.size();i++){
            if(redPacketList.get(i).getRed_bag_id().equals(redBagId )){
                redPacketList.get(i).setStatus(2);

                int money1 = Integer.valueOf(redPacketDatas.getBalance());
                int money2 = Integer.valueOf(redPacketList.get(i).getMoney());

                int money = money1 + money2;
                String cash = money+"";
                redPacketDatas.setBalance(cash);
                tvMyBalance.setText(Html.fromHtml("我的钱包: <font color=\"#0DE01B\">" + redPacketDatas.getBalance() + "</font>元"));
            }
        }

        adapter.notifyDataSetChanged();

        //获取缓存里面已提醒的状态参数
        String remind_stat="";
        // The last cached entry whose account equals the current username wins; remind_stat stays
        // empty if none matches.
        JSONArray array=  SpHelperUtil.obtainRemindStat();
        if(array.length()>0){
            for(int j = 0; j < array.length(); j++) {
                try {
                    JSONObject jo = array.getJSONObject(j);
                    if(LoginControlInfo.getInstance().getUsername().equals(jo.optString("account"))) {
                        remind_stat = jo.optString("remind_stat");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        //1: 登录已提醒  红包id去掉
        List<String> list = ArrayUtrils.asList(LoginControlInfo.getInstance().getArrayOld().getRedBags());
        list.remove(redBagId+"");
        LoginControlInfo.getInstance().getArrayOld().setRedBags(ArrayUtrils.toArray(list));
        //更新数据到悬浮球上
        FloatManager.getInstance().updateRemindStatData();
        //开始弹出提醒
        FloatManager.getInstance().showRemind();


        //2: 缓存提醒  红包id加入并去重 更新

        RemindStatBean.RemindStatData arrayNew = new RemindStatBean.RemindStatData();
        // If the cached text parses to nothing, a fresh object with an empty array is used;
        // otherwise the id is appended to the cached ids, duplicates are removed, and the result
        // is saved under the current username.
        RemindStatBean.RemindStatData localArray = GsonUtil.getInstance().toModel(remind_stat, RemindStatBean.RemindStatData.class);
        String[] s = new String[]{};
        if(localArray!=null){
            arrayNew=localArray;
            s = localArray.getRedBags();
        }
        List<String> localList = ArrayUtrils.asList(s);
        localList.add(redBagId+"");
        arrayNew.setRedBags(ArrayUtrils.toArray(ArrayUtrils.removeRepeat(localList)));
        SpHelperUtil.saveRemindStat(LoginControlInfo.getInstance().getUsername(), GsonUtil.getInstance().toJson(arrayNew));
    }

    /**
     * 调用时间----倒计时
     */
    private void countDownView() {
        // Example: endTime 1000 and now 900 give midTime 100; the first tick runs at once and
        // shows 99 seconds as 0 days 00:01:39.
        Date date = new Date();
        startTime = date.getTime()/1000;
        midTime=endTime-startTime;
        // A countdown already running, e.g. before a reload after a withdrawal, is stopped, so one
        // task alone ticks. A cancelled Timer cannot take new tasks, so closeTimer nulls it and a
        // fresh one is made here.
        closeTimer();
        if (countDownTimer == null) {
            countDownTimer = new Timer();
        }

        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // midTime is decremented before formatting, so the display starts one second below
                // the computed gap. 90061 seconds split as 1 day, 01:01:01.
                midTime = midTime - 1;
                long dd = midTime / 24 /60 /60;
                long hh = midTime / 60 / 60 % 24;
                long mm = midTime / 60 % 60;
                long ss = midTime % 60;
                String str = "仅剩" + dd + "天  " + String.format("%02d", hh) + ":" + String.format("%02d", mm) + ":" + String.format("%02d", ss);
                // Once midTime drops below zero, the end text replaces the countdown and the timer
                // stops itself.
                if (midTime < 0) {
                    str = "活动结束";
                    closeTimer();
                }
                makeToastByRunOnUiThread(str);
            }
        }, 0, 1000);
    }

    /**
     * 显示时间
     */
    private void makeToastByRunOnUiThread(final String text) {
        // The TimerTask runs off the main thread, so the text is posted through the activity held
        // by AppInfo rather than set directly.
        AppInfo.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvRemainingTime.setText("活动剩余时间: " + text);
            }
        });
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone into epoch milliseconds, and
     * returns 0 when parsing fails, including on null input.
     */
    public long getTimeMillis(String timeData){
        //24小时制
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //获得时间对象的毫秒数
        long del=0;
        Date date;
        try {
            date = sdr.parse(timeData);
            del = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return del;
    }

    @Override
    public void onDestroyView() {
        // The countdown writes into this view, so it ends with it.
        closeTimer();
        super.onDestroyView();
    }

    /**
     * 关闭计时器
     */
    private void closeTimer() {
        // purge drops cancelled tasks and cancel ends the timer thread. Nulling the field lets
        // countDownView build a new Timer.
        if (countDownTimer != null) {
            countDownTimer.purge();
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
