/*
 * Checks a server for newer versions and downloads packages that replace the app's data files.
 * checkForUpdate either replays a forced update saved in UpdateSettings or starts a worker thread;
 * checkUpdateWithProgress always starts one. The thread runs checkVersion, which queries the
 * server, parses the reply with parseVersionInfo, and then shows a dialog or starts downloadUpdate
 * depending on the kind of update found. Downloads run on their own threads through
 * performDownload: it saves the package to a temp file, unpacks it under a fresh random name,
 * switches settings to it and deletes the old files. Dialogs and toasts raised from worker threads
 * are posted through the caller's Handler.
 */
package cn.callalin.yaohao.android.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.Toast;

import cn.callalin.yaohao.android.R;
import cn.callalin.yaohao.android.data.MyApplication;
import cn.callalin.yaohao.android.dialog.AppUtils;
import cn.callalin.yaohao.android.dialog.HttpUtils;
import cn.callalin.yaohao.android.dialog.LotteryDataLoader;
import cn.callalin.yaohao.android.dialog.NetworkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public final class UpdateManager {
    /**
     * Created lazily by getInstance; later calls return the same object and so share one settings
     * instance.
     */
    private static UpdateManager instance;

    /**
     * Persisted state shared by the check and download paths: version names and codes, the current
     * data description name, check timing and saved forced-update details; changes are followed by
     * save.
     */
    UpdateSettings settings;
    
    /**
     * 是否正在下载更新
     */
    public static volatile boolean downloading;
    
    private UpdateManager() {
        this.settings = new UpdateSettings();
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * 解压文件
     * @return 生成新的SubDir
     * @throws IOException
     */
    private static String unzipPackage(File packageFile) throws IOException {
        // The description entry is stored under a new random name, 32 hex characters from a UUID
        // with its dashes removed. That name is returned so the caller can point settings at it,
        // while every other entry keeps its own name in the same data directory.
        ZipFile zipFile = new ZipFile(packageFile);
        try {
            String currentSubDir = UUID.randomUUID().toString().replace("-", "");
            ZipEntry descFileEntry = zipFile.getEntry("desc.txt");
            // 解压描述文件
            File descFile = LotteryDataLoader.getDataFile(currentSubDir);
            // The directory holding the new description file is the boundary that every other
            // entry must stay inside.
            File dataDir = descFile.getAbsoluteFile().getParentFile();
            InputStream is = null;
            FileOutputStream os = null;
            try {
                os = new FileOutputStream(descFile);
                is = zipFile.getInputStream(descFileEntry);
                copyStream(is, os);
            } finally {
                AppUtils.closeQuietly(os);
                AppUtils.closeQuietly(is);
            }
            // 解压目录下的其它文件
            Enumeration<? extends ZipEntry> enums = zipFile.entries();
            while (enums.hasMoreElements()) {
                ZipEntry zipEntry = enums.nextElement();
                // desc.txt was already written under its random name above, so it is skipped here
                // rather than copied a second time.
                if (AppUtils.equalsSafe("desc.txt", zipEntry.getName())) {
                    continue;
                }
                File outputFile = LotteryDataLoader.getDataFile(zipEntry.getName());
                // Entry names are used as paths, so a name such as "../x" resolves outside the
                // data directory. Such an entry aborts the whole unpack with an IOException, and
                // files already written stay in place.
                if (!isInsideDir(dataDir, outputFile)) {
                    throw new IOException("Invalid entry in update package: " + zipEntry.getName());
                }
                InputStream is2 = null;
                FileOutputStream os2 = null;
                try {
                    os2 = new FileOutputStream(outputFile);
                    is2 = zipFile.getInputStream(zipEntry);
                    copyStream(is2, os2);
                } finally {
                    AppUtils.closeQuietly(os2);
                    AppUtils.closeQuietly(is2);
                }
            }
            return currentSubDir;
        } finally {
            // Closing in finally releases the archive whether unpacking succeeds or throws.
            zipFile.close();
        }
    }

    /**
     * Posts to the handler, so the dialog is built on the handler's thread even when called from a
     * check thread. The dialog is non-cancelable, so the user must press one of the two buttons.
     */
    private void postUpdateDialog(final Activity activity, final Handler handler, final VersionInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(info.title);
                builder.setMessage(info.notes);
                builder.setCancelable(false);
                builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Passing true shows a progress dialog for the whole download and reports
                        // success or failure as a toast.
                        downloadUpdate(activity, handler, info.url, true);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * 下载更新
     * @param remindDownload 是否显示整个下载过程窗口
     */
    final void downloadUpdate(final Activity activity, final Handler handler, final String updateUrl, final boolean remindDownload) {
        // With the reminder, the progress dialog is created on the handler's thread and handed to
        // the worker thread, and performDownload's finally block dismisses it. Without the
        // reminder, the download runs with no dialog and no toasts.
        if (remindDownload) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    final ProgressDialog dialog = new ProgressDialog(activity);
                    dialog.setCancelable(false);
                    dialog.show();
                    new Thread() {
                        @Override
                        public void run() {
                            performDownload(activity, handler, true, dialog, updateUrl);
                        }
                    }.start();
                }
            });
        } else {
            Thread t = new Thread() {
                @Override
                public void run() {
                    performDownload(activity, handler, false, null, updateUrl);
                }
            };
            t.start();
        }
    }

    /**
     * 提示到官网下载最新版本
     */
    private static void showWebsiteDialog(final Activity activity, final VersionInfo info) {
        // Built and shown directly, not posted; it is reached through showUpdateDialog, which
        // posts it to the handler's thread.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(info.title);
        builder.setMessage("请到官网下载最新版本.\n官网地址：" + info.website);
        builder.setCancelable(false);
        builder.setPositiveButton(
            "确定",
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Confirm closes the dialog and then opens the website address in an activity
                    // that can view it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.website));
                    activity.startActivity(intent);
                }
            });
        builder.setNegativeButton(
            "取消",
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        builder.create().show();
    }

    /**
     * 显示提示信息
     */
    private static void showToast(final Context ctx, final Handler handler, final String msg) {
        // Posted so that worker threads can report results through the handler's thread.
        handler.post(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 检查服务器上的版本信息
     *
     * @param notify 是否提示检查结果，初始化时的检查不需要提示已经是最新版
     */
    final void checkVersion(final Activity activity, final Handler handler, final boolean notify,
            final ProgressDialog progressDialog) {
        // Runs on a worker thread. Having no connection is raised as an IOException, like other
        // network errors, and that branch toasts only when notify is true. The finally block
        // dismisses the progress dialog whenever one was passed.
        try {
            if (!NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
                throw new IOException("网络连接失败！");
            }
            // Every query value is URL-encoded as UTF-8, so spaces or symbols in resource strings,
            // the device id or the model name cannot break the query string.
            String vr = URLEncoder.encode(MyApplication.getInstance().getResources().getString(R.string.vr), "UTF-8");
            String ren = URLEncoder.encode(MyApplication.getInstance().getResources().getString(R.string.ren), "UTF-8");
            String ver = URLEncoder.encode(getCurrentVersionName(), "UTF-8");
            String im = URLEncoder.encode(AppUtils.getDeviceId(), "UTF-8");
            String osv = URLEncoder.encode(Build.ID, "UTF-8"); // 系统构建ID
            String mod = URLEncoder.encode(Build.MODEL, "UTF-8"); // 手机型号
            TelephonyManager telManager = (TelephonyManager) MyApplication.getInstance().getSystemService(
                Context.TELEPHONY_SERVICE);
            // Operator names are upper-cased and mapped to one letter, and any name not in the map
            // is sent as "N". Example: "China Mobile" becomes "CHINA MOBILE", which maps to "M".
            String provider = telManager.getNetworkOperatorName().toUpperCase();
            Map<String, String> providerMap = new HashMap<String, String>();
            providerMap.put("CHINA MOBILE", "M");
            providerMap.put("CHINA UNICOM", "C");
            providerMap.put("CHINA TELECOM", "T");
            String providerId = providerMap.get(provider);
            if (providerId == null) {
                providerId = "N";
            }
            String net = URLEncoder.encode(providerId, "UTF-8");
            String url = "http://update-server.example/update.ashx?pf=android&pr=yaohao&vr=" + vr + "&ren=" + ren + "&ver=" + ver
                + "&sys=" + osv + "&id=unkown" + "&name=" + mod + "&im=" + im + "&net=" + net;
            Log.i("UpdateDebug", "url=" + url);
            final String content = HttpUtils.getString(url);
            Log.i("UpdateDebug", "content=" + content);
            // A null result means the reply was blank or had fewer than six lines; it is treated
            // as already up to date.
            VersionInfo info = parseVersionInfo(content);
            if (info == null) {
                if (notify) {
                    showToast(activity, handler, "当前版本已经是最新版！");
                }
            } else {
                // Order matters because needsUpdate is tested first: a reply that also raises the
                // revision is handled by the website dialog. hasOptionalUpdate replies download
                // silently during background checks, and hasForcedUpdate is reached only when the
                // flag equals "0K".
                if (info.needsUpdate()) {
                    // 强制更新
                    showUpdateDialog(activity, handler, info);
                } else if (info.hasOptionalUpdate()) {
                    // 可选更新
                    if (notify) {
                        postUpdateDialog(activity, handler, info);
                    } else {
                        // 后台静默更新
                        downloadUpdate(activity, handler, info.url, false);
                    }
                } else if (info.hasForcedUpdate()) {
                    // The new version name is recorded at once and the pending one cleared, since
                    // no package download follows in this branch.
                    if (!AppUtils.isBlank(info.version)) {
                        settings.versionName = info.version;
                        settings.pendingVersion = "";
                        settings.save();
                    }
                    // The literal text "NULL", in any letter case, counts as no website, and the
                    // notice dialog without a link is shown instead.
                    if (!"NULL".equalsIgnoreCase(info.website) && !AppUtils.isBlank(info.website)) {
                        // 可以进行更新
                        handler.post(new DownloadDialogTask(activity, info));
                    } else {
                        handler.post(new NoticeDialogTask(activity, info));
                    }
                } else {
                    // 都不是更新的话，说明已经是最新版
                    if (notify) {
                        showToast(activity, handler, "当前版本已经是最新版！");
                    }
                }
            }
            // 更新最后一次检测的时间为当前时间
            settings.lastCheckTime = System.currentTimeMillis();
            settings.lastCheckDate = AppUtils.formatMonth(new Date());
            settings.save();
        } catch (IOException e) {
            if (notify) {
                showToast(activity, handler, "网络连接错误，更新失败！");
            }
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 下载并解压更新包
     */
    private void performDownload(Activity activity, Handler handler, boolean notify, ProgressDialog dialog,
            String updateUrl) {
        // A random name, 32 hex characters plus ".tmp", keeps downloads from sharing a temp file;
        // the finally block deletes it whatever happens.
        File tempFile = LotteryDataLoader.getDataFile(UUID.randomUUID().toString().replace("-", "") + ".tmp");
        try {
            // Set for the whole download; checkUpdateWithProgress reads it to refuse a manual
            // check meanwhile.
            downloading = true;
            HttpClient client = HttpUtils.createClient();
            FileOutputStream os = null;
            try {
                HttpResponse response = client.execute(new HttpGet(updateUrl));
                // A non-200 status or a missing entity is only logged; in both cases nothing is
                // written to the temp file.
                if (response.getStatusLine().getStatusCode() != 200) {
                    Log.i("UpdateDebug", "网络连接失败！");
                } else {
                    HttpEntity entity = response.getEntity();
                    if (entity == null) {
                        Log.i("UpdateDebug", "下载到的内容为空！");
                    } else {
                        InputStream is = entity.getContent();
                        os = new FileOutputStream(tempFile);
                        copyStream(is, os);
                    }
                }
            } finally {
                // The output stream is closed here, before unzipping, so all buffered bytes reach
                // the file first.
                client.getConnectionManager().shutdown();
                AppUtils.closeQuietly(os);
            }
            // The old description name is kept so its files can be removed once settings point at
            // the new one.
            String newSubDir = unzipPackage(tempFile);
            if (!AppUtils.isBlank(newSubDir)) {
                String oldSubDir = settings.dataDir;
                settings.dataDir = newSubDir;
                // A successful package clears any saved forced update and promotes the pending
                // version name, so getCurrentVersionName reports the version this data came with.
                if (settings.forceUpdate) {
                    settings.forceUpdate = false;
                }
                if (!AppUtils.isBlank(settings.pendingVersion)) {
                    settings.versionName = settings.pendingVersion;
                    settings.pendingVersion = "";
                }
                settings.save();
                // Settings are saved before old files are deleted, so even if deletion stops
                // part-way the app already points at the new data.
                deleteOldFiles(oldSubDir, newSubDir);
            }
            LotteryDataLoader.resetCache();
            if (notify) {
                showToast(activity, handler, "下载更新成功！");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (notify) {
                showToast(activity, handler, "下载更新失败:" + e.getMessage());
            }
        } finally {
            Log.i("UpdateDebug",
                "tempFile delete=" + LotteryDataLoader.deleteFile(tempFile) + ",tempFile=" + tempFile.getAbsolutePath());
            // Cleared in finally, so a failed download does not block later manual checks.
            downloading = false;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        if (dir == null) {
            return false;
        }
        // Canonical paths resolve ".." and symbolic links before comparing. A trailing separator
        // is added so that a sibling sharing the prefix is rejected: with dir "/data/app",
        // "/data/apple/x" fails while "/data/app/x" passes. A null dir counts as outside.
        String dirPath = dir.getCanonicalPath();
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * Copies in 8 KB chunks until the input ends; neither stream is closed here, so callers close
     * both.
     */
    private static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buf = new byte[8192];
        int len;
        while ((len = is.read(buf)) != -1) {
            os.write(buf, 0, len);
        }
    }

    /**
     * Description files are properties files whose values name data files. Each file listed by the
     * old description but absent from the new one's values is deleted, and then the old
     * description itself. Example: old {a=x.dat, b=y.dat} and new {a=x.dat, c=z.dat} delete only
     * y.dat.
     */
    private static void deleteOldFiles(String fileName, String newFileName) {
        if (!AppUtils.isBlank(fileName)) {
            File oldFile = LotteryDataLoader.findDataFile(fileName);
            if (oldFile != null) {
                // 描述文件中记录的旧文件
                Properties p = new Properties();
                // 新描述文件中记录的文件，与旧文件同名的不删除
                Properties newFiles = new Properties();
                InputStream is = null;
                InputStream newIs = null;
                try {
                    is = new FileInputStream(oldFile);
                    p.load(is);
                    newIs = new FileInputStream(LotteryDataLoader.findDataFile(newFileName));
                    newFiles.load(newIs);
                    // 找出这些文件并尝试删除其中的旧文件
                    for (Map.Entry<Object, Object> entry : p.entrySet()) {
                        File listedFile = LotteryDataLoader.findDataFile(String.valueOf(entry.getValue()));
                        // Matching is by value, not key, so a file listed under a different key in
                        // the new description survives.
                        if (listedFile == null || newFiles.containsValue(entry.getValue())) {
                            continue;
                        }
                        boolean deleteSucc = LotteryDataLoader.deleteFile(listedFile);
                        Log.i("UpdateDebug", "delete succ = " + deleteSucc + ",file=" + listedFile.getAbsolutePath());
                    }
                } catch (Exception e) {
                    // A failure reading either description only ends the deletion loop; the old
                    // description file is still deleted below.
                    e.printStackTrace();
                } finally {
                    AppUtils.closeQuietly(is);
                    AppUtils.closeQuietly(newIs);
                }
                // 删除描述文件
                boolean deleteSucc = LotteryDataLoader.deleteFile(oldFile);
                Log.i("UpdateDebug", "delete main file succ = " + deleteSucc + ",mainFile=" + oldFile.getAbsolutePath());
            }
        }
    }

    /**
     * Does more than parse: it stores the check interval, the pending version, the installed
     * version code and, for forced updates, the full update details in settings, then saves them.
     * It returns null for a blank reply or one with fewer than six lines.
     */
    final VersionInfo parseVersionInfo(final String content) {
        VersionInfo info = null;
        if (AppUtils.isBlank(content)) {
            return info;
        }
        List lines = LotteryDataLoader.parseLines(content);
        if (AppUtils.isEmpty(lines) || lines.size() < 6) {
            return info;
        }
        info = new VersionInfo();
        int dotIndex = -1;
        int dotCount = 0;
        boolean forceUpdate = false;
        String v = (String) lines.get(0);
        for (int i = 0; i < v.length(); i++) {
            boolean foundDot = false;
            if (v.charAt(i) == '.') {
                dotCount++;
                foundDot = true;
                switch (dotCount) {
                case 1:
                    info.major = AppUtils.parseIntSafe(v.substring(dotIndex + 1, i));
                    break;
                case 2:
                    info.minor = AppUtils.parseIntSafe(v.substring(dotIndex + 1, i));
                    break;
                case 3:
                    info.build = AppUtils.parseIntSafe(v.substring(dotIndex + 1, i));
                    break;
                case 4:
                    info.revision = AppUtils.parseIntSafe(v.substring(dotIndex + 1, i));
                    break;
                case 5:
                    // 第五段为强制更新标志，其后为检查间隔天数
                    int id = AppUtils.parseIntSafe(v.substring(dotIndex + 1, i));
                    // The whole remainder after the fifth dot is parsed as the interval. With
                    // fewer than five dots the forced flag stays false and the stored interval is
                    // left unchanged.
                    int interval = AppUtils.parseIntSafe(v.substring(i + 1));
                    forceUpdate = id == 1;
                    settings.checkInterval = interval;
                    settings.save();
                    break;
                }
                if (dotCount == 4) {
                    // version holds the first four segments only; with fewer than four dots it
                    // stays null.
                    info.version = v.substring(0, i);
                }
            }
            if (foundDot) {
                dotIndex = i;
            }
        }
        info.title = (String) lines.get(1);
        info.flag = (String) lines.get(2);
        info.url = (String) lines.get(3);
        info.website = (String) lines.get(4);
        info.forced = forceUpdate;
        StringBuffer sb = new StringBuffer();
        // Lines from the sixth onward become the notes, each followed by a newline.
        for (int i = 5; i < lines.size(); i++) {
            sb.append((String) lines.get(i)).append("\n");
        }
        info.notes = sb.toString();
        
        // 保存要更新到的版本号
        settings.pendingVersion = info.version;
        // 标注已经检测出新版本，当前版本号是什么
        settings.versionCode = this.getVersionCode();
        
        // 如果是强制更新，保存更新信息
        if (forceUpdate) {
            // 表示强制更新
            settings.forceUpdate = true;
            // The details are saved so checkForUpdate can show the same update on later launches
            // without contacting the server.
            settings.forceNotes = info.notes;
            settings.forceTitle = info.title;
            settings.forceUrl = info.url;
            settings.forceWebsite = info.website;
            // forceType 2 is replayed as the website dialog and 1 as the download dialog. A forced
            // reply matching neither keeps whatever forceType was stored before.
            if (info.needsUpdate()) {
                settings.forceType = 2;
            } else if (info.hasOptionalUpdate()) {
                settings.forceType = 1;
            } else {
                Log.e("UpdateDebug", "非法的强制更新情况");
            }
        } else {
            settings.forceUpdate = false;
        }
        settings.save();
        return info;
    }

    /**
     * Posts the website dialog to the handler's thread, so it can be called from a check thread.
     */
    static void showUpdateDialog(final Activity activity, Handler handler, final VersionInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showWebsiteDialog(activity, info);
            }
        });
    }

    /**
     * Returns the installed package's versionCode, or -1 if the package lookup fails.
     */
    private static int getVersionCode() {
        int code = -1;
        try {
            code = MyApplication.getInstance().getPackageManager()
                .getPackageInfo(MyApplication.getInstance().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // do nothing
        }
        return code;
    }

    /**
     * Starts a background check with notify false: no "up to date" or error toasts appear, and
     * optional updates download silently.
     */
    private void startCheckThread(final Activity activity, final Handler handler) {
        Thread checkUpdateThread = new Thread() {
            @Override
            public void run() {
                checkVersion(activity, handler, false, null);
            }
        };
        checkUpdateThread.start();
    }

    /**
     * 检查更新
     */
    public final void checkForUpdate(final Activity activity, final Handler handler) {
        // 如果有强制更新就强制更新
        if (settings.forceUpdate) {
            // Rebuilt from the saved details, so the forced update is shown again without a
            // network request; this branch starts no server check.
            final VersionInfo info = new VersionInfo();
            info.notes = settings.forceNotes;
            info.forced = true;
            info.title = settings.forceTitle;
            info.url = settings.forceUrl;
            info.website = settings.forceWebsite;

            // 有必需的更新显示对话框
            if (settings.forceType == 2) {
                int lastVersionCode = settings.versionCode;
                int currentVersionCode = this.getVersionCode();
                // An installed version code higher than the one recorded at detection means the
                // update was installed since then, so the forced state is cleared instead of
                // showing the dialog again.
                if (currentVersionCode > lastVersionCode) {
                    // 说明自上次检测后已经更新了版本，这里要做一下整理
                    if (!AppUtils.isBlank(settings.pendingVersion)) {
                        settings.versionName = settings.pendingVersion;
                        settings.pendingVersion = "";
                    }
                    settings.versionCode = currentVersionCode;
                    settings.forceUpdate = false;
                    settings.save();
                } else {
                    showUpdateDialog(activity, handler, info);
                }
                // 没有更新强制覆盖的窗口只有通知的窗口
            } else if (settings.forceType == 1) {
                postUpdateDialog(activity, handler, info);
            }
        } else {
            int lastVersionCode = settings.versionCode;
            int currentVersionCode = this.getVersionCode();
            if (currentVersionCode > lastVersionCode) {
                // 说明自上次检测后已经更新了版本，这里要做一下整理
                if (!AppUtils.isBlank(settings.pendingVersion)) {
                    settings.versionName = settings.pendingVersion;
                    settings.pendingVersion = "";
                }
                settings.versionCode = currentVersionCode;
                settings.save();
            }

            if (settings.lastCheckTime == -1) {
                // 启动第一次检测生成线程
                startCheckThread(activity, handler);
            } else {
                // 判断是否当前可以检测
                if (settings.checkInterval == 0) {
                    // 间隔为0时每次都检测
                    startCheckThread(activity, handler);
                } else {
                    // 离最近一次检测时间是否超过间隔天数
                    if (System.currentTimeMillis() - settings.lastCheckTime > settings.checkInterval * DateUtils.DAY_IN_MILLIS) {
                        // The interval is in days, and the product is a long because DAY_IN_MILLIS
                        // is a long. With 7, the limit is 604800000 ms, and a check starts only
                        // once strictly more time than that has passed.
                        startCheckThread(activity, handler);
                    }
                }
            }
        }
    }

    /**
     * 返回当前程序版本名
     */
    public final String getCurrentVersionName() {
        String version = settings.versionName;
        if (AppUtils.isBlank(version)) {
            version = "1.0.0.0";
            try {
                version = MyApplication.getInstance().getPackageManager()
                    .getPackageInfo(MyApplication.getInstance().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return version;
    }

    /**
     * 带进度框的更新检查
     */
    public final void checkUpdateWithProgress(final Activity activity, final Handler handler) {
        // The shared downloading flag keeps a manual check from starting while a download thread
        // is running.
        if (downloading) {
            showToast(activity, handler, "当前正在下载更新，请稍侯再试！");
        } else {
            // Shown from the caller's thread, then dismissed by checkVersion on the worker thread
            // when the check ends.
            final ProgressDialog dlg = new ProgressDialog(activity);
            dlg.setTitle("请等待");
            dlg.setMessage("正在检查更新，请稍侯...");
            dlg.setCancelable(false);
            dlg.show();
            UpdateCheckThread checkThread = new UpdateCheckThread(this, activity, handler, dlg);
            checkThread.start();
        }
    }

}
