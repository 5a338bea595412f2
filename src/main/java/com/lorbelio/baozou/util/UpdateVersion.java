/*
 * Shows an update prompt, downloads a new APK on a background thread and opens the system
 * installer when the download ends. showUpdateDialog must run first: it creates the notification
 * objects and save paths that the download Runnable and the Handler read later, then builds the
 * dialog. Tapping the confirm view starts mdownApkRunnable, which streams the file to disk and
 * posts progress and completion messages to mHandler. The handler redraws a custom notification
 * and, on completion, calls installApk.
 */
package com.lorbelio.baozou.util;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.lorbelio.baozou.R;
import com.lorbelio.baozou.util.nohttp.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * @Description: (检测版本并进行下载安装)
 */

public class UpdateVersion {
    private Context context;
    private View dialogView;
    private AlertDialog dialog;
    /* 下载包安装路径 */
    private String savePath;
    /**
     * Set together with savePath in showUpdateDialog and null before that call; the download
     * Runnable writes to it and the Handler passes it to installApk.
     */
    private String saveFileName;

    private TextView title;
    private TextView delContent;
    private TextView sure;
    private TextView cancel;
    private String version;
    /**
     * Only the value "1" is checked, in createDialog, where it makes the update mandatory; any
     * other value, including null, allows dismissal.
     */
    private String updateType; //更新类型
    private String desc;
    private String fileSize;

    /* 进度条与通知ui刷新的handler和msg常量 */
    private int progress;

    private static final int DOWN_UPDATE = 0;

    private static final int DOWN_OVER = 1;

    /**
     * Last percentage pushed to the notification. It starts at 1 and rises by exactly one per
     * DOWN_UPDATE message, so it trails progress and never skips a value.
     */
    private int handmsg = 1;

    private String apkUrl;
    /* 更新升级的状态条 */
    private NotificationManager notificationManager = null;
    private Notification notification = null;
    private RemoteViews remoteViews = null;

    /**
     * Leaves version, updateType, desc and fileSize null; a null updateType makes the update
     * optional, and a null desc selects the default description text.
     */
    public UpdateVersion(Context context, String apkUrl) {
        this.context = context;
        this.apkUrl = apkUrl;
    }

    public UpdateVersion(Context context, String apkUrl, String version, String updateType, String desc, String fileSize) {
        this.context = context;
        this.apkUrl = apkUrl;
        this.version = version;
        this.updateType = updateType;
        this.desc = desc;
        this.fileSize = fileSize;
    }

    /**
     * 显示更新对话框
     */
    public void showUpdateDialog() {
        // The notification and paths are created here rather than in the constructor, so this
        // method must run before any download starts.
        notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        notification = new Notification();

        savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bzks";
        saveFileName = savePath + "/bzks.apk";
        createDialog();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                util.showTextToast(context, context.getResources().getString(R.string.loadApk));
                /* 显示进度的自定义View */
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.download_progress_state_view);
                // The icon and progress layout are prepared before the thread starts, because the
                // Handler writes into remoteViews on the first DOWN_UPDATE message.
                notification.icon = R.mipmap.icon;
                remoteViews.setImageViewResource(R.id.download_progress_img, R.mipmap.icon);
                // The download runs off the main thread; it reaches the UI only through mHandler
                // messages.
                new Thread(mdownApkRunnable).start();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 安装apk
     *
     * @param url
     */
    public void installApk(String url) {
        File apkfile = new File(url);
        if (apkfile.exists()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A file URI with the package-archive MIME type hands the APK to the system installer.
            i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
            context.startActivity(i);
        }
    }

    /**
     * 卸载apk
     */
    public void unInstallApk() {
        // Asks the system to remove this app by its fixed package name; the system shows its own
        // confirmation.
        Uri packageURI = Uri.parse("package:com.lorbelio.baozou");
        Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(intent);
    }

    /**
     * 一个Runnable类，用来开启线程下载最新apk版本
     */
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                URL url = new URL(apkUrl);

                HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
                conn.connect();
                // getContentLength returns -1 when the server omits the length; progress is then
                // negative and no progress messages are sent.
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();

                File file = new File(savePath);
                // mkdir creates only the last folder level, so the external storage root must
                // already exist.
                if (!file.exists()) {
                    file.mkdir();
                }
                File apkFile = new File(saveFileName);
                FileOutputStream fos = new FileOutputStream(apkFile);
                int count = 0;
                byte[] buf = new byte[1024];

                // Each pass reads up to 1024 bytes. read returns -1 at end of stream, and the loop
                // ends before anything is written for that pass.
                for (; ; ) {
                    int numread = is.read(buf);
                    count += numread;
                    /* 计算进度条位置 */
                    progress = (int) (((float) count / length) * 100);
                    /* 更新进度条 */
                    if (handmsg < progress) {
                        // Moves one percent per read instead of jumping to progress. Example: on a
                        // 10240-byte file, the first read gives count 1024 and progress 10, but
                        // handmsg only goes from 1 to 2.
                        handmsg++;
                        mHandler.sendEmptyMessage(DOWN_UPDATE);
                    }
                    // DOWN_OVER is sent before the streams close below; the handler then starts
                    // installation on the main thread.
                    if (numread <= 0) {
                        /*  下载完成通知安装  */
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    fos.write(buf, 0, numread);
                }
                fos.close();
                is.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 主界面 UI 更新,Handler 接收到消息后并进行相应的UI操作
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    // The bar's maximum is 100 and its value is handmsg, read from the shared
                    // field, not from the message.
                    remoteViews.setProgressBar(R.id.download_progressbar, 100, handmsg, false);
                    remoteViews.setTextViewText(R.id.download_progress_text, handmsg + "%");
                    // Reusing notification id 0 replaces the same notification on each update
                    // instead of adding new ones.
                    notification.contentView = remoteViews;
                    notificationManager.notify(0, notification);
                    super.handleMessage(msg);
                    break;
                case DOWN_OVER:
                    installApk(saveFileName);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 屏蔽返回键，禁止取消版本更新对话框
     */
    private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Consumes only the first back-key event (repeat count 0), so the mandatory dialog
            // stays open; other keys fall through to default handling.
            if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0) {
                return false;
            } else {
                return true;
            }
        }
    };

    /**
     * Runs inside createDialog, so sure and cancel are bound before showUpdateDialog attaches
     * their listeners.
     */
    private void viewInit(View dialogView) {
        title = dialogView.findViewById(R.id.title);
        delContent = dialogView.findViewById(R.id.delContent);
        sure = dialogView.findViewById(R.id.del);
        cancel = dialogView.findViewById(R.id.cancel);
        title.setText(context.getResources().getString(R.string.versionUpdate) + "(" + version + ")");
        if (!(TextUtils.isEmpty(desc))){
            delContent.setText(desc);
        }else {
            delContent.setText(context.getResources().getString(R.string.updateNewVersion)); //如果为空时的赋值
        }
        sure.setText(context.getResources().getString(R.string.updateRightNow));
    }

    private void createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        dialogView = View.inflate(context, R.layout.dialog_update_version, null);
        viewInit(dialogView);
        dialog = builder.create();
        // Calling equals on the literal keeps a null updateType in the optional branch.
        if ("1".equals(updateType)) { //强制更新
            dialog.setCanceledOnTouchOutside(false);
            cancel.setVisibility(View.GONE);
            dialog.setOnKeyListener(keylistener);
            dialog.setCancelable(false);
        } else {  //非强制更新
            dialog.setCanceledOnTouchOutside(true);
        }
        // The custom view is set after show, replacing the content the builder's dialog would
        // otherwise display.
        dialog.show();
        dialog.setContentView(dialogView);
    }
}
