/*
 * Main screen of a voice recorder. It lists stored records by tab (all non-private, collected,
 * private, or by label), controls recording through RecordService and MediaRecorderUtils, and
 * plays a chosen record through RecordLogic with a seek bar and prev/next buttons. Button clicks
 * all arrive at onViewClicked, while row, label and search events come back through the
 * OnTouchListener, LabelListener and MyEdit callbacks. Most list changes run SqlGain's
 * OvertimeSqlGain with a column and value, and the result replaces Records and the MyAdapter
 * contents. Boolean flags carry the recording and playback state from one click to the next, and a
 * new record arrives as an EventBus event that is stored and prepended on the main thread.
 */
package com.ralridex.recording.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralridex.recording.R;
import com.ralridex.recording.base.BaseActivity;
import com.ralridex.recording.controller.AudioRecorder;
import com.ralridex.recording.controller.MediaRecorderUtils;
import com.ralridex.recording.controller.MyHandler;
import com.ralridex.recording.controller.RecordLogic;
import com.ralridex.recording.controller.RecordService;
import com.ralridex.recording.model.Record;
import com.ralridex.recording.presenter.Interface.DialogListener;
import com.ralridex.recording.presenter.Interface.LabelListener;
import com.ralridex.recording.presenter.Interface.MyEdit;
import com.ralridex.recording.presenter.Interface.OnTouchListener;
import com.ralridex.recording.presenter.Interface.PermissionListener;
import com.ralridex.recording.ui.adapter.LabelAdapter;
import com.ralridex.recording.ui.adapter.MyAdapter;
import com.ralridex.recording.ui.view.MyEditText;
import com.ralridex.recording.utils.ApplyForPermissions;
import com.ralridex.recording.utils.LabelSQL;
import com.ralridex.recording.utils.SPUtil;
import com.ralridex.recording.utils.SQLCreate;
import com.ralridex.recording.utils.SaveShare;
import com.ralridex.recording.utils.SqlGain;
import com.ralridex.recording.utils.Utils;
import com.snmi.lib.ad.NewInteractionExpressUtils;
import com.snmi.sdk.Ad;
import com.snmi.sdk_3.Hs;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passes itself to MyAdapter, LabelAdapter and novelInputBox, which call back into the listener
 * methods further down.
 */
public class MainActivity extends BaseActivity implements OnTouchListener, LabelListener, MyEdit {

    @BindView(R.id.all)
    ImageView all;
    @BindView(R.id.collect)
    ImageView collect;
    @BindView(R.id.encryption)
    ImageView encryption;
    @BindView(R.id.label)
    ImageView label;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.label_recyclerview)
    RecyclerView labelRecyclerview;
    @BindView(R.id.btn_play)
    ImageView btnPlay;
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.overall_size)
    TextView overallSize;
    @BindView(R.id.conversion)
    ImageView conversion;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.novel_input_box)
    MyEditText novelInputBox;
    @BindView(R.id.edit_cancel)
    TextView editCancel;
    @BindView(R.id.time_size)
    RelativeLayout timeSize;
    @BindView(R.id.sb_progress)
    SeekBar sbProgress;
    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.edit_father)
    LinearLayout editFather;
    @BindView(R.id.play)
    RelativeLayout play;
    @BindView(R.id.transcribe)
    RelativeLayout transcribe;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_prev)
    ImageView ivPrev;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_private)
    ImageView iv_private;
    @BindView(R.id.save_record)
    ImageView saveRecord;
    @BindView(R.id.compile_password)
    TextView compilePassword;

    /**
     * Records shown in recyclerview. A tab switch, a label pick or a search replaces the list, and
     * load prepends to it. position indexes into this list.
     */
    private List<Record> Records;
    private SQLCreate sqlCreate;
    /**
     * Static, reset to false in onCreate and set by the change-password dialog.
     */
    private static boolean ISPassword;
    /**
     * The column and the value that filter the current tab. edit_cancel re-queries with them.
     */
    private String filterColumn, filterValue;
    private MyAdapter myAdapter;
    private LabelAdapter labelAdapter;
    private RecordLogic recordLogic;
    /**
     * ISRecord true means the next btn_play press starts a recording, and false means it pauses
     * one. IVPLAY true means the next iv_play press starts playback. ISPAUSE true means that start
     * must reopen the file with StartRecord. ISCONVERSION true means the play panel is showing.
     */
    private boolean ISPLAY = true, ISRecord, ISCONVERSION, ISPAUSE, IVPLAY;
    /**
     * Path of the record picked for playback. It stays empty until a record is chosen, and iv_play
     * checks for that.
     */
    private String mFileName = "";
    /**
     * Index in Records of the record being played. Onclick sets it, and prev and next move it with
     * wrap-around.
     */
    private int position;
    private AudioRecorder audioRecorder;
    /**
     * Drives the duration timer while recording. It is created on the first start or on a resume,
     * and save_record drops it so the next recording gets a new one.
     */
    private MyHandler handlerrecord;
    /**
     * 1, 2 or 3 for the all, collect and private tabs. It is passed to
     * MediaRecorderUtils.stopRecord when a recording is saved.
     */
    private int type = 1;
    private LabelSQL labelSQL;
    private boolean isPause = false; //记录是否暂停
    private Boolean isOpen;

    /**
     * Set by any btn_play press made with permissions granted and cleared by save_record.
     * save_record does nothing while it is false.
     */
    private boolean isStartRecord = false;

    @Override
    protected int getContentId() {
        return R.layout.activity_main;
    }

    @Override
    protected Activity getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard for the search box closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Starting state: the first btn_play press starts recording, the first iv_play press
        // starts playback, and the record panel is shown.
        ISCONVERSION = false;
        ISRecord = true;
        IVPLAY = true;
        ISPassword = false;

        // Built once here so that btn_play and save_record start and stop the same service.
        serviceIntent = new Intent(this, RecordService.class);

        // Needed for load to receive Record events. onDestroy undoes it.
        EventBus.getDefault().register(this);
        NewInteractionExpressUtils.showExpressAdByDay(this, 300f, 200f, false);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadViewLayout() {
        // The screen opens on the all tab, so the filter pair matches the query below. edit_cancel
        // relies on the pair being set before any tab click.
        filterColumn = "ISPrivacy";
        filterValue = "false";
        sqlCreate = new SQLCreate(this);
        Records = SqlGain.getSqlGain().OvertimeSqlGain(sqlCreate, "ISPrivacy", "false", overallSize);
        myAdapter = new MyAdapter(getContext(), Records, MainActivity.this);
        setRecyclerview(recyclerview, myAdapter);

        isOpen = (Boolean) SPUtil.get(MainActivity.this, "isopenad", false);
    }

    private void initAD() {
        if (isOpen) {
            Hs.config(MainActivity.this, "YOUR_HS_APP_KEY", "YOUR_HS_APP_KEY");
        }

        Ad.configAD(getApplicationContext());
        //初始化锁屏广告
        Ad.initLockerAd(getApplicationContext(), "YOUR_AD_APP_ID", "YOUR_LOCKER_AD_SLOT_ID");
        //预请求开屏广告
        Ad.prepareSplashAd(this, "YOUR_AD_APP_ID", "YOUR_SPLASH_AD_SLOT_ID");
    }

    @Override
    protected void bindViews() {
        // Fills the label list from the label table. That list stays hidden until the label tab is
        // opened.
        labelSQL = new LabelSQL(MainActivity.this);
        labelAdapter = new LabelAdapter(MainActivity.this, labelSQL.LabelSelect(), MainActivity.this);
        setRecyclerview(labelRecyclerview, labelAdapter);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // recordLogic must be set before any click or callback, because the playback paths call it
        // without a null check.
        audioRecorder = AudioRecorder.getInstance();
        recordLogic = RecordLogic.getRecordLogic();
        // Puts the search box in the same state edit_cancel restores: empty, cursor hidden, cancel
        // button hidden.
        novelInputBox.clearFocus();
        novelInputBox.setText("");
        editCancel.setVisibility(View.GONE);
        novelInputBox.setCursorVisible(false);
        novelInputBox.Clear(MainActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResume(novelInputBox);

        MobclickAgent.onResume(MainActivity.this);

        // Shows the change-password button only when a password is stored under "Password".
        if (!TextUtils.isEmpty(SaveShare.getValue(MainActivity.this, "Password"))) {
            compilePassword.setVisibility(View.VISIBLE);
        } else {
            compilePassword.setVisibility(View.GONE);
        }
    }
    /**
     * Checked by btn_play before any recording step.
     */
    private String[] mPermissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * One ButterKnife handler for every id listed. Each case either switches tab, drives recording
     * or drives playback.
     */
    @OnClick({R.id.encryption, R.id.label, R.id.collect, R.id.btn_play,
            R.id.conversion, R.id.edit_cancel, R.id.iv_prev,
            R.id.iv_play, R.id.iv_next, R.id.iv_private, R.id.all, R.id.save_record, R.id.compile_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // All tab: type 1, non-private records. The filter pair is kept equal to this query so
            // edit_cancel can repeat it.
            case R.id.all:
                type = 1;
                recyclerview.setVisibility(View.VISIBLE);
                labelRecyclerview.setVisibility(View.GONE);
                timeSize.setVisibility(View.VISIBLE);
                all.setImageResource(R.mipmap.all_pre);
                collect.setImageResource(R.mipmap.collect);
                encryption.setImageResource(R.mipmap.encrypt);
                label.setImageResource(R.mipmap.label);
                title.setText(getResources().getText(R.string.all));
                editFather.setVisibility(View.VISIBLE);
                Records = SqlGain.getSqlGain().OvertimeSqlGain(sqlCreate, "ISPrivacy", "false", overallSize);
                myAdapter.setRecords(Records);
                filterColumn = "ISPrivacy";
                filterValue = "false";
                break;
            case R.id.encryption:
                PrivacyLayout();
                break;
            case R.id.label:
                all.setImageResource(R.mipmap.all);
                collect.setImageResource(R.mipmap.collect);
                encryption.setImageResource(R.mipmap.encrypt);
                label.setImageResource(R.mipmap.label_pre);
                title.setText(getResources().getText(R.string.label));
                editFather.setVisibility(View.GONE);
                recyclerview.setVisibility(View.GONE);
                labelRecyclerview.setVisibility(View.VISIBLE);
                timeSize.setVisibility(View.GONE);
                // The label tab changes neither type nor filterColumn/filterValue, so saving or
                // cancelling a search afterwards uses the last list tab.
                labelAdapter.setRecords(labelSQL.LabelSelect());
                break;
            // Collect tab: type 2, records whose ISCollect is "true", with the filter pair set to
            // match.
            case R.id.collect:
                type = 2;
                recyclerview.setVisibility(View.VISIBLE);
                labelRecyclerview.setVisibility(View.GONE);
                timeSize.setVisibility(View.VISIBLE);
                all.setImageResource(R.mipmap.all);
                collect.setImageResource(R.mipmap.collect_pre);
                encryption.setImageResource(R.mipmap.encrypt);
                label.setImageResource(R.mipmap.label);
                title.setText(getResources().getText(R.string.collect));
                editFather.setVisibility(View.VISIBLE);
                Records = SqlGain.getSqlGain().OvertimeSqlGain(sqlCreate, "ISCollect", "true", overallSize);
                myAdapter.setRecords(Records);
                filterColumn = "ISCollect";
                filterValue = "true";
                break;
            case R.id.btn_play:
                // 判断app是否具有录音权限
                //  如果没有，就去申请
                if (hasPermissions(MainActivity.this, mPermissions)) {
                    // Set on start, pause and resume presses alike, so save_record works after any
                    // of them.
                    isStartRecord = true;
                    if (!isPause) { // 是否在暂停录音
                        // 没有暂停
                        if (ISRecord) {
                            startService(serviceIntent);

                            // ISPLAY is true only before the first start or after a save, so the
                            // timer handler is built once per recording.
                            if (ISPLAY) {
                                ISPLAY = !ISPLAY;
                                if (handlerrecord == null) {
                                    handlerrecord = new MyHandler();
                                    handlerrecord.countTime(duration);
                                }
                            }
                            // Press trace: press 1 starts (ISRecord false), press 2 pauses
                            // (ISRecord true, isPause true), press 3 resumes (ISRecord false,
                            // isPause false), and press 4 pauses again.
                            ISRecord = !ISRecord;
                            btnPlay.setImageResource(R.mipmap.ic_lfac_luyin);

                            if (handlerrecord != null) {
                                handlerrecord.SetISRecord(true);
                            }
                        } else {
                            // Pause: the icon changes, handlerrecord is told recording is off
                            // through SetISRecord(false), and MediaRecorderUtils is paused.
                            ISRecord = !ISRecord;
                            btnPlay.setImageResource(R.mipmap.fac_spund_play);
                            if (handlerrecord != null) {
                                handlerrecord.SetISRecord(false);
                            }
                            MediaRecorderUtils.pauseRecord();
                            // 暂停录音
                            isPause = true;
                        }
                    } else {
                        // 暂停时，再次点击录音
                        // 恢复暂停时的录音
                        // 重新进行计时
                        btnPlay.setImageResource(R.mipmap.ic_lfac_luyin);
                        MediaRecorderUtils.resumeRecord();
                        ISRecord = !ISRecord;

                        isPause = false;
                        if (handlerrecord != null) {
                            handlerrecord.SetISRecord(true);
                        }
                        // handlerrecord is normally still set after a pause, because only
                        // save_record clears it. This branch rebuilds the timer only if it is
                        // missing.
                        if (handlerrecord == null) {
                            handlerrecord = new MyHandler();
                            handlerrecord.countTime(duration);
                        }
                    }
                } else {
                    // Without permissions nothing is recorded on this press. ApplyForPermissions
                    // asks for them, and each denied permission name is shown in a toast.
                    // granted() does nothing, so the user must press again.
                    PermissionListener permissionListener = new PermissionListener() {
                        @Override
                        public void granted() {

                        }

                        @Override
                        public void denied(List<String> deniedPermission) {
                            for (int i = 0; i < deniedPermission.size(); i++) {
                                showToast(deniedPermission.get(i));
                            }

                        }
                    };
                    ApplyForPermissions.getInstence(mContext);
                    ApplyForPermissions.ApplyFor(permissionListener);
                }

                break;
            case R.id.save_record:
                // 停止录音，查询数据库录音数据
                if (isStartRecord) {
                    isStartRecord = false;
                    try {
                        // ISPLAY flips back to true and ISRecord resets to true, so the next
                        // btn_play press starts a new recording and builds a new timer handler.
                        // handlerrecord is dropped here for the same reason.
                        ISPLAY = !ISPLAY;
                        ISRecord = true;
                        if (handlerrecord != null) {
                            handlerrecord.removeCallbacks();
                            handlerrecord = null;
                        }
                        // The text in duration, the view handlerrecord was given through
                        // countTime, is passed as the recording length together with the current
                        // tab type.
                        MediaRecorderUtils.stopRecord(duration.getText().toString(), type);
                        stopService(serviceIntent);
                        // Resets the timer text and the button icon to the idle state.
                        duration.setText(getResources().getText(R.string.play_time_start));
                        btnPlay.setImageResource(R.mipmap.fac_spund_play);

                        SqlGain.getSqlGain().OvertimeSqlGain(sqlCreate, "ISPrivacy", "false", overallSize);

                        // 重置暂停状态
                        isPause = false;
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }


                break;
            case R.id.conversion:
                // Switches between the play panel and the record panel. ISPAUSE is set either way,
                // so the next iv_play press reopens the file through StartRecord rather than
                // calling onStart. Leaving the play panel stops playback and shows 00:00.
                ISPAUSE = true;
                if (ISCONVERSION) {
                    duration.setText("00:00");
                    recordLogic.StopRecord(MainActivity.this);
                    ISCONVERSION = !ISCONVERSION;
                    play.setVisibility(View.GONE);
                    transcribe.setVisibility(View.VISIBLE);
                } else {
                    ISCONVERSION = !ISCONVERSION;
                    play.setVisibility(View.VISIBLE);
                    transcribe.setVisibility(View.GONE);
                }
                break;
            case R.id.edit_cancel:

                // Called directly here, which also refreshes the visibility of compilePassword.
                onResume();

                novelInputBox.setText("");
                novelInputBox.setCursorVisible(false);
                editCancel.setVisibility(View.GONE);
                // Re-runs the query of the current tab through filterColumn and filterValue, so
                // clearing the search returns to that tab and not always to "all".
                Records = SqlGain.getSqlGain().OvertimeSqlGain(sqlCreate, filterColumn, filterValue, overallSize);
                myAdapter.setRecords(Records);
                break;
            case R.id.iv_prev:
                // Steps back one record, wrapping from the first to the last. With 3 records,
                // position 0 goes to 2 and position 2 goes to 1. If position lies outside a
                // shorter list loaded since, mFileName keeps its last path and the title shows
                // empty.
                String prevTitle = "";
                if (Records != null && Records.size() > 0) {
                    if (position >= 0 && position + 1 <= Records.size()) {
                        if (position != 0) {
                            mFileName = Records.get(--position).path;
                            prevTitle = Records.get(position).title;
                        } else {
                            mFileName = Records.get(Records.size() - 1).path;
                            position = Records.size() - 1;
                            prevTitle = Records.get(Records.size() - 1).title;
                        }
                    }
                }
                duration.setText(prevTitle);
                // Stops any playback before StartRecord opens mFileName. ISPAUSE false and
                // ISCONVERSION true mark a fresh playback, so the next conversion press leaves the
                // play panel.
                recordLogic.StopRecord(MainActivity.this);
                ISPAUSE = false;
                recordLogic.StartRecord(MainActivity.this, mFileName, sbProgress, handler);
                ISCONVERSION = true;
                ivPlay.setSelected(true);

                break;
            case R.id.iv_play:
                // With no file chosen, the press only pauses, flips IVPLAY and clears the button's
                // selected state.
                if (TextUtils.isEmpty(mFileName)) {
                    recordLogic.PauseRecord(MainActivity.this);
                    IVPLAY = !IVPLAY;
                    ivPlay.setSelected(false);
                    return;
                }
                // IVPLAY true starts playback. After a stop (ISPAUSE true) the file is reopened
                // with StartRecord; otherwise recordLogic.onStart is used.
                if (IVPLAY) {
                    if (ISPAUSE) {
                        ISPAUSE = !ISPAUSE;
                        recordLogic.StartRecord(MainActivity.this, mFileName, sbProgress, handler);
                    } else {
                        recordLogic.onStart();
                    }
                    IVPLAY = !IVPLAY;
                    ivPlay.setSelected(true);
                } else {
                    recordLogic.PauseRecord(MainActivity.this);
                    IVPLAY = !IVPLAY;
                    ivPlay.setSelected(false);
                }
                break;
            case R.id.iv_next:
                // A null or empty list leaves playback as it is.
                if (Records != null && Records.size() > 0) {
                    String nextTitle;
                    // Stepping forward from the last record, or from past the end of a shorter list,
                    // wraps to the first. With 3 records, position 2 goes to 0.
                    if (position < Records.size() - 1) {
                        mFileName = Records.get(++position).path;
                        nextTitle = Records.get(position).title;
                    } else {
                        mFileName = Records.get(0).path;
                        position = 0;
                        nextTitle = Records.get(0).title;
                    }
                    duration.setText(nextTitle);
                    recordLogic.StopRecord(MainActivity.this);
                    ISPAUSE = false;
                    recordLogic.StartRecord(MainActivity.this, mFileName, sbProgress, handler);
                    ISCONVERSION = true;
                    ivPlay.setSelected(true);
                }
                break;
            case R.id.iv_private:
                // Opens MyActivity with no extras.
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, MyActivity.class);
                startActivity(intent);
                break;
            case R.id.compile_password:
                // Opens the dialog titled for changing the password. Any dismissal that does not
                // report "play" sets ISPassword.
                showLoadingDialog("修改密码", "", new DialogListener() {
                    @Override
                    public void Dismiss(String mEmitter) {
                        if (!mEmitter.equals("play")) {
                            ISPassword = true;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Created during construction on the main thread, so it runs there and can set views. what ==
     * 1 asks for a list refresh from load. Any other value is a playback position on the
     * sbProgress scale, divided by 1000 before Utils.getTime. For example, with a max of 90000 and
     * what of 30000, the total label shows getTime(60) and the current label getTime(30).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                myAdapter.setRecords(Records);
            } else {
                tvTotalTime.setText(Utils.getTime((sbProgress.getMax() - msg.what) / 1000));
                tvCurrentTime.setText(Utils.getTime(msg.what / 1000));
                // Reaching the max ends playback: the player stops, both labels and the bar reset,
                // ISPAUSE makes the next iv_play reopen the file, and IVPLAY flips.
                if (sbProgress.getMax() == msg.what) {
                    recordLogic.StopRecord(MainActivity.this);
                    ivPlay.setSelected(false);
                    tvTotalTime.setText(Utils.getTime(sbProgress.getMax() / 1000));
                    tvCurrentTime.setText(Utils.getTime(0));
                    sbProgress.setProgress(0);
                    ISPAUSE = true;
                    IVPLAY = !IVPLAY;
                }
            }

        }
    };
    /**
     * Set in onCreate and used by btn_play and save_record.
     */
    private Intent serviceIntent;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback, then unregisters from EventBus so that load is no longer called for this
        // activity.
        if (recordLogic != null) {
            recordLogic.StopRecord(MainActivity.this);
        }
        recordLogic.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void DeleteOnclick(Record record) {
        sqlCreate.delete(record.Recordid);
    }

    @Override
    public void Onclick(final Record record, int position) {
        this.position = position;
        if (!record.getISPrivacy().equals("true")) {

            startPlay(record);
        } else {
            showLoadingDialog(TextUtils.isEmpty(SaveShare.getValue(MainActivity.this, "Password")) ? "创建密码" : "输入密码", "play", new DialogListener() {
                @Override
                public void Dismiss(String mEmitter) {
                    if (mEmitter.equals("play")) {
                        startPlay(record);

                        // The dialog may have just stored a new password, so the change-password
                        // button is shown or hidden again.
                        if (!TextUtils.isEmpty(SaveShare.getValue(MainActivity.this, "Password"))) {
                            compilePassword.setVisibility(View.VISIBLE);
                        } else {
                            compilePassword.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void PrivacyOnclick(Record record) {
        sqlCreate.updateData(record);
    }

    /**
     * Stops any playback, then opens the record's file and shows the play panel. IVPLAY false
     * makes the next iv_play press pause, and ISPAUSE false lets the press after it continue
     * through onStart. The record title replaces the timer text in duration.
     */
    private void startPlay(final Record record) {
        recordLogic.StopRecord(MainActivity.this);
        mFileName = record.path;
        IVPLAY = false;
        ISPAUSE = false;
        recordLogic.StartRecord(MainActivity.this, mFileName, sbProgress, handler);
        ISCONVERSION = true;
        play.setVisibility(View.VISIBLE);
        transcribe.setVisibility(View.GONE);
        ivPlay.setSelected(true);
        duration.setText(record.title);
    }

    @Override
    public void labelOnclick(final Record record, final String oldLabel) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(oldLabel)) {
                    List<Record> records = SqlGain.getSqlGain().OvertimeSqlGain(sqlCreate, "label", oldLabel, overallSize);
                    if (records != null && records.size() == 1) {
                        labelSQL.Delete(oldLabel);
                    }
                }
                if (!TextUtils.isEmpty(record.label)) {
                    // Any non-empty new label is inserted on each change.
                    labelSQL.Insert(record.label);
                }
                sqlCreate.updateData(record);
            }
        }).start();

    }

    @Override
    public void CollectOnclick(Record record) {
        sqlCreate.updateData(record);
    }

    private void PrivacyLayout() {
        // Private tab: type 3, and the filter pair matches the query for records whose ISPrivacy
        // is "true".
        type = 3;
        recyclerview.setVisibility(View.VISIBLE);
        labelRecyclerview.setVisibility(View.GONE);
        timeSize.setVisibility(View.VISIBLE);
        all.setImageResource(R.mipmap.all);
        collect.setImageResource(R.mipmap.collect);
        encryption.setImageResource(R.mipmap.encrypt_pre);
        label.setImageResource(R.mipmap.label);
        editFather.setVisibility(View.VISIBLE);
        Records = SqlGain.getSqlGain().OvertimeSqlGain(sqlCreate, "ISPrivacy", "true", overallSize);
        myAdapter.setRecords(Records);

        filterColumn = "ISPrivacy";
        filterValue = "true";
    }

    @Override
    public void DeleteOnclick(String Label) {
        labelSQL.Delete(Label);
    }

    @Override
    public void Onclick(String Label) {
        Records = SqlGain.getSqlGain().OvertimeSqlGain(sqlCreate, "label", Label, overallSize);
        myAdapter.setRecords(Records);
        recyclerview.setVisibility(View.VISIBLE);
        labelRecyclerview.setVisibility(View.GONE);
    }

    @Override
    public void MyEditText() {
        Records = SqlGain.getSqlGain().OvertimeSqlGain(sqlCreate, "ISPrivacy", "false", overallSize);
        myAdapter.setRecords(Records);
    }

    @Override
    public void OnTouch() {
        novelInputBox.setCursorVisible(true);
        editCancel.setVisibility(View.VISIBLE);
    }

    @Override
    public void query(String str) {
        if (!TextUtils.isEmpty(str)) {
            Records = SqlGain.getSqlGain().OvertimeSqlGain(sqlCreate, "", "%" + str + "%", overallSize);
            myAdapter.setRecords(Records);
        }
    }

    /**
     * EventBus delivers this on the main thread. The record is inserted into the database and put
     * at the head of Records whatever tab is showing, and message 1 makes handler push Records to
     * the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void load(Record record) {
        sqlCreate.Insert(record);
        Records.add(0, record);
        handler.sendEmptyMessage(1);
    }

    /**
     * 判断是否已具有全部权限，缺少任一权限时返回false
     */
    public boolean hasPermissions(Context mContext, String[] permissions) {
        for (String permission : permissions) {
            if (lacksPermission(mContext, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A permission counts as missing when checkSelfPermission returns PERMISSION_DENIED.
     */
    private static boolean lacksPermission(Context mContext, String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }

}
