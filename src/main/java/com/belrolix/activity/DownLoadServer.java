/*
 * Downloads an APK over HTTP on a background thread and reports progress through a Messenger
 * passed in the start intent. onStartCommand reads the messenger, version name and URL from the
 * intent, then downloadAPK starts a thread that empties a folder on external storage and streams
 * the response into a file there. Along the way it sends Message codes DOWNLOADSTART, DOWNLOADING,
 * DOWNLOADED or DOWNLOADFAIL. Each start command launches its own thread, and all of them read and
 * write the same instance fields.
 */
package com.belrolix.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.belrolix.tools.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载APK的服务，通过Messenger回传下载进度
 */
public class DownLoadServer extends Service {
    /**
     * Folder path under external storage, set on the worker thread and sent as the obj of the
     * DOWNLOADED message.
     */
    private String mSavePath;
    /**
     * Last computed percentage, 0 to 100, sent as arg1 of each DOWNLOADING message.
     */
    private int mProgress;
    private String mSavePathName = "Belrolix_apk";
    /**
     * Checked at the top of every loop pass. It is reset to false before the loop and set to true
     * once the end of the stream is reported.
     */
    private boolean mIsCancel = false;
    /**
     * Replaced by the "version_num" extra on every start, so it becomes null if the intent lacks
     * that extra.
     */
    private String mVersion_name = "1.0.0";
    /**
     * Values placed in Message.what so the receiving handler can tell the stages apart.
     */
    public static final int DOWNLOADSTART = 0;
    public static final int DOWNLOADING = 1;
    public static final int DOWNLOADED = 2;
    public static final int DOWNLOADFAIL = 3;
    /**
     * Reply channel taken from the intent. When it is null the file is still written, but no
     * message of any kind is sent.
     */
    Messenger messenger;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("DownLoadServer-", "onCreate: ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("DownLoadServer-", "onStartCommand: ");
        if (intent != null) {
            messenger = intent.getParcelableExtra("messenger");
            mVersion_name = intent.getStringExtra("version_num");
            String down_url = intent.getStringExtra("down_url");
            Log.d("DownLoadServer-", "onStartCommand: messenger-" + (messenger != null));   //是否获取到了服务发送的message引用
            downloadAPK(down_url);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound; progress travels solely
        // through the messenger.
        return null;
    }

    /**
     * 下载APK
     */
    private void downloadAPK(final String apk_file_url) {
        // Network and file I/O run on a new thread because Android rejects network access on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 判断SD卡是否存在，并且是否具有读写权限
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // 获得存储卡的路径
                        String sdpath = Environment.getExternalStorageDirectory() + File.separator;
                        mSavePath = sdpath + mSavePathName;
                        File dir = new File(mSavePath);
                        if (!dir.exists()) {
                            // 创建文件
                            dir.mkdirs();
                        }
                        // Deletes every entry in the folder so only the new APK remains. A failed
                        // delete is ignored, and an exception here does not stop the download.
                        try {
                            if (dir.exists()) {
                                File[] files = dir.listFiles();
                                if (files != null && files.length > 0) {
                                    for (int i = 0; i < files.length; i++) {
                                        //先删除文件
                                        files[i].delete();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A null or malformed URL throws here, and the outer catch reports it as
                        // DOWNLOADFAIL.
                        URL url = new URL(apk_file_url);
                        // 创建连接
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.connect();
                        // 获取文件大小
                        InputStream is = conn.getInputStream();
                        // This is -1 when the server sends no length, for example with chunked
                        // transfer.
                        int length = conn.getContentLength();

                        Log.d("DownLoadServer-", "length: " + length);
                        // Only a declared length of zero takes the failure branch; -1 still
                        // downloads, but the percentage then stays 0.
                        if (length != 0) {//分块或压缩传输时长度为-1
                            //开始下载了
                            if (messenger != null) {
                                Message message = Message.obtain();
                                message.what = DOWNLOADSTART;
                                messenger.send(message);
                            }
                            // 目标文件
                            File apkFile = new File(mSavePath, Tools.getDownLoadAPKName(getApplicationContext(), mVersion_name));
                            try {
                                Log.d("DownLoadServer-", "apkFile: " + apkFile.exists() + "--" + apkFile.getAbsolutePath());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            FileOutputStream fos = new FileOutputStream(apkFile);
                            try {
                                int count = 0;
                                // 缓存
                                byte buf[] = new byte[1024];
                                // 写入到文件中
                                mIsCancel = false;
                                // Each pass reads up to 1024 bytes. For example, with length 2048
                                // the first full read gives count 1024 and progress
                                // (1024/2048)*100 = 50.
                                do {
                                    if (mIsCancel) {
                                        break;
                                    }
                                    // 读取
                                    int numread = is.read(buf);
                                    if (messenger != null) {
                                        //发送进度
                                        Message message = Message.obtain();

                                        // End of stream is reported and the loop exits before the
                                        // write below, because numread is -1 and cannot be
                                        // written.
                                        if (numread < 0) {
                                            Log.d("DownLoadServer-", "count: " + count + "/" + length);
                                            //进度更新完毕
                                            message.what = DOWNLOADED;
                                            message.obj = mSavePath;
                                            messenger.send(message);
                                            mIsCancel = true;
                                            break;
                                        }
                                        count += numread;
                                        // 计算进度条位置
                                        mProgress = length > 0 ? (int) (((float) count / length) * 100) : 0;
                                        message.what = DOWNLOADING;
                                        // Sent as text such as "1024/2048" next to the integer
                                        // percentage in arg1.
                                        message.obj = count + "/" + length;
                                        message.arg1 = mProgress;
                                        messenger.send(message);
                                    }
                                    // 读取结束
                                    if (numread < 0) {
                                        break;
                                    }
                                    // 写入文件
                                    fos.write(buf, 0, numread);
                                } while (true);
                            } finally {//读写出错也要关闭文件、流和连接
                                // An exception from close is caught by the outer catch, which then
                                // sends DOWNLOADFAIL.
                                fos.close();
                                is.close();
                                conn.disconnect();
                            }
                        } else {
                            if (messenger != null) {
                                Message message = Message.obtain();
                                message.what = DOWNLOADFAIL;
                                messenger.send(message);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Every exception in the thread ends here, and the caller gets DOWNLOADFAIL
                    // when a messenger is set.
                    try {//下载出错也要告知，否则进度框一直不关
                        if (messenger != null) messenger.send(Message.obtain(null, DOWNLOADFAIL));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
