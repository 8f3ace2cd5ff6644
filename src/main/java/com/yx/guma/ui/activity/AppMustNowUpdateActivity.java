/*
 * Forces the user through an app update: it shows the installed and latest version and the change
 * notes carried by a VersionModel in the launching intent, and offers no way to skip. The back
 * button and every key press reopen an update dialog whose postpone button is hidden, so the
 * dialog's only remaining action starts the download. The download runs on a separate thread that
 * writes a temporary file on external storage and reports to the UI through a Handler with what
 * codes 0 to 3. On completion the file is renamed to its apk name, the installer is launched and
 * the app is exited. The thread and the handler share progress, downloadedSize, totalSize and
 * apkPath through plain fields.
 */
package com.yx.guma.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.global.AppManager;
import com.yx.guma.tools.appupdate.VersionModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * 升级处理类
 */
public class AppMustNowUpdateActivity extends BaseV4FragmentActivity implements
        View.OnClickListener {
    /**
     * Holds the version name, notes and download URL; the screen texts and the download file names
     * all derive from it.
     */
    VersionModel versionModel;
    private String updateContent = "";
    private Button updateButton;
    private TextView currentVersionView;
    private TextView latestVersionView;
    private TextView descriptionLabel;
    Dialog updateDialog;
    Dialog downloadDialog;
    ProgressBar     progressBar;
    TextView        progressText;
    String downloadUrl = "";
    // 保存路径
    String   saveDir   = "";
    // 要保存的apk文件名
    String   apkPath   = "";
    // 要保存的临时文件名
    String   tmpPath   = "";
    /**
     * Download percent from 0 to 100, written by the download thread and applied to progressBar
     * when what code 1 arrives.
     */
    int progress;
    private Thread downloadThread;
    // 为true时停止下载
    boolean cancelled;
    // 总共需要下载的字节, 显示消息描述
    String   totalSize;
    String   downloadedSize;

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views, which the download thread cannot. Codes: 0 no mounted storage, 1 progress tick, 2
     * file complete, 3 network or file error; all but 1 close the download dialog first.
     */
    Handler handler   = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 不可用
                    downloadDialog.dismiss();
                    Toast.makeText(AppMustNowUpdateActivity.this,
                            "无法下载安装文件，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    progressBar.setProgress(progress);
                    // Shows the sizes formatted by the download thread, for example 2.50MB/5.00MB.
                    progressText.setText(downloadedSize + "/"
                            + totalSize);
                    break;
                case 2:// 完成
                    downloadDialog.dismiss();// 下载apk成功
                    installApk();
                    break;
                case 3:// 下载失败
                    downloadDialog.dismiss();
                    Toast.makeText(AppMustNowUpdateActivity.this,
                            "下载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appupdate);
        // Must run before the latest-version label is filled, since that label reads versionModel
        // and would otherwise hit null.
        readVersionModel();
        initTitleBar();
        updateButton = (Button) findViewById(R.id.update_btn_update);
        currentVersionView = (TextView) findViewById(R.id.update_currentVersion);
        currentVersionView.setText("当前版本：V" + appContext.getVersionName());
        latestVersionView = (TextView) findViewById(R.id.update_latestVersion);
        latestVersionView.setText("最新版本：V" + versionModel.getVersionName());
        descriptionLabel = (TextView) findViewById(R.id.update_descriptionLabel);
        descriptionLabel.setText("更新说明：");
        LinearLayout ll = (LinearLayout) findViewById(R.id.update_description);
        if (!StringUtils.isEmpty(updateContent)) {
            // Notes are separated by a pipe, escaped because split takes a regex where a bare pipe
            // would split between every character; for example "Fix crash|Faster login" becomes
            // two rows, "* Fix crash" and "* Faster login".
            String[] contents = updateContent.split("\\|");
            for (int i = 0; i < contents.length; i++) {
                String string = contents[i];
                TextView tv = new TextView(this);
                tv.setPadding(0, 10, 0, 10);
                tv.setText("* " + string);
                ll.addView(tv);
            }
        }
        updateButton.setOnClickListener(this);
    }

    private void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(getString(R.string.app_name) + "更新");
        ImageButton back = (ImageButton) findViewById(R.id.btn_back);
        // Back on the title bar does not finish the screen; it reopens the update dialog instead.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpdateDialog();
            }
        });
    }

    private void readVersionModel() {
        // Requires the intent to carry extras with a VersionModel under "versionModel"; without
        // them getExtras or the model is null and this throws.
        versionModel = (VersionModel) this.getIntent().getExtras()
                .getSerializable("versionModel");
        updateContent = versionModel.getUpdateContent();
        downloadUrl = versionModel.getDownloadUrl();
    }

    /**
     * Builds a new dialog on every call, listing the same notes and offering only the
     * immediate-update action, which cancels this dialog and opens the download dialog.
     */
    final void showUpdateDialog() {
        updateDialog = new AlertDialog.Builder(AppMustNowUpdateActivity.this)
                .create();
        updateDialog.show();
        Window window = updateDialog.getWindow();
        window.setContentView(R.layout.dialog_update);

        LinearLayout ll = (LinearLayout) window
                .findViewById(R.id.dialog_update_dr);
        if (!StringUtils.isEmpty(updateContent)) {
            String[] contents = updateContent.split("\\|");
            for (int i = 0; i < contents.length; i++) {
                String string = contents[i];
                TextView tv = new TextView(this);
                tv.setText("* " + string);
                ll.addView(tv);
            }
        }
        TextView title = (TextView) window
                .findViewById(R.id.dialog_update_titleLabel);
        title.setText("有新版本V" + versionModel.getVersionName() + "可以更新");
        TextView btn_later = (TextView) window
                .findViewById(R.id.dialog_update_wait);
        // Hiding the postpone button leaves no way to dismiss the update from this dialog's own
        // buttons.
        btn_later.setVisibility(View.GONE);
        TextView btn_now = (TextView) window.findViewById(R.id.dialog_update_now);
        btn_now.setText("立即更新");
        btn_now.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateDialog.cancel();
                showDownloadDialog();
            }
        });
    }

    /**
     * Every key, back included, reopens the update dialog; the superclass's key handling is not
     * called, so back does not close the activity this way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        showUpdateDialog();
        return false;
    }

    /**
     * Creates a fresh progress dialog and binds progressBar and progressText, which the handler
     * updates, then starts the download thread; the bindings must exist before the first progress
     * message arrives.
     */
    public void showDownloadDialog() {
        downloadDialog = new AlertDialog.Builder(AppMustNowUpdateActivity.this)
                .create();
        // 点击其他位置，对话框不消失
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.show();
        Window window = downloadDialog.getWindow();
        window.setContentView(R.layout.dialog_downloadprogress);
        progressBar = (ProgressBar) window.findViewById(R.id.updateprogressbar);
        progressText = (TextView) window.findViewById(R.id.updatedownloadtext);
        startDownload();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void startDownload() {
        downloadThread = new Thread(downloadRunnable);
        downloadThread.start();
    }

    private Runnable downloadRunnable = new Runnable() {
        public void run() {
            FileOutputStream fos = null;
            InputStream ins = null;
            HttpURLConnection conn = null;
            try {
                // Both names come from the version name, e.g. version 2.1.0 gives guma_2.1.0.apk
                // and guma_2.1.0.tmp in the guma/Update folder of external storage.
                String apkName = "guma_" + versionModel.getVersionName() + ".apk";
                String tmpApk = "guma_" + versionModel.getVersionName() + ".tmp";
                // 判断SD卡是否挂载
                String storage = Environment.getExternalStorageState();
                // Paths are only set when external storage is mounted; otherwise apkPath keeps its
                // initial empty value, and the next check posts code 0 and ends the thread.
                if (storage.equals(Environment.MEDIA_MOUNTED)) {
                    saveDir = Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/guma/Update/";
                    File file = new File(saveDir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    apkPath = saveDir + apkName;
                    tmpPath = saveDir + tmpApk;
                }
                if (apkPath == null || apkPath == "") {
                    handler.sendEmptyMessage(0);
                    return;
                }

                // 没下载完成前，文件名为临时文件名，下载完成后改为与apkName一样
                File savefile = new File(apkPath);
                // A leftover apk from an earlier run is removed, so an old complete file is not
                // taken for this download's result.
                if (savefile.exists()) {
                    savefile.delete();
                }
                File tmpfile = new File(tmpPath);
                fos = new FileOutputStream(tmpfile);

                URL url = new URL(downloadUrl);

                conn = (HttpURLConnection) url
                        .openConnection();
                conn.connect();
                // Size in bytes from the response, used for the total label and the percent; e.g.
                // 5242880 bytes shows as 5.00MB.
                int length = conn.getContentLength();

                ins = conn.getInputStream();

                DecimalFormat df = new DecimalFormat("0.00");
                // 显示文件大小格式：2个小数点显示
                totalSize = df.format((float) length / 1024 / 1024) + "MB";
                int count = 0;
                byte buf[] = new byte[1024];
                int numread;
                // Each pass reads up to 1024 bytes and posts a progress tick before writing. A
                // read of zero or less ends the loop, and code 2, which starts the install, is
                // posted only if the temporary file is renamed to the apk name.
                do {
                    numread = ins.read(buf);
                    count += numread;

                    // 显示大小
                    downloadedSize = df.format((float) count / 1024 / 1024)
                            + "MB";
                    // Percent from bytes read so far, e.g. 2621440 of 5242880 bytes gives 50.
                    progress = (int) (((float) count / length) * 100);
                    // 更新进度
                    handler.sendEmptyMessage(1);
                    if (numread <= 0) {
                        // 下载完成
                        if (tmpfile.renameTo(savefile)) {
                            handler.sendEmptyMessage(2);
                        }
                        break;
                    }
                    // 写入文件
                    fos.write(buf, 0, numread);
                } while (!cancelled);// cancelled为true时停止下载

                fos.close();
                ins.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(3);
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(3);
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (ins != null) {
                    try {
                        ins.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    };

    /**
     * Does nothing if the apk is missing; otherwise hands the file to the package installer as a
     * file URI in a new task, then asks AppManager to exit the app.
     */
    final void installApk() {
        File apkfile = new File(apkPath);
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");
        startActivity(i);
        AppManager.getInstance().exit(this);
    }

    /**
     * The update button starts the download directly, skipping the confirmation dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_btn_update:
                showDownloadDialog();
                break;
            default:
                break;
        }
    }

}
