/*
 * Downloads an application package in the background, shows progress in a modal dialog, and starts
 * the system installer once the file is complete. setContext must be called before execute,
 * because onPreExecute builds the dialog from that context and the download step later uses it to
 * check signatures and start the installer. The file is kept only if its signing certificates
 * match those of the running app; otherwise it is deleted. onPostExecute clears UpdateHelper's
 * dialog flag and drops the dialog and context, so each task object serves one download.
 */
package com.cybelor.repairhelpertechnician.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.cybelor.repairhelpertechnician.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class ApkDownloadTask extends AsyncTask<String, Integer, Void> {

    private ProgressDialog progressDialog;

    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... params) {
        return downloadApk(params);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(R.string.main_downloading);
        progressDialog.setMessage(context.getResources().getString(R.string.main_apk_downloading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Neither the back key nor an outside touch closes the dialog, so it stays until
        // onPostExecute cancels it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Progress values are percentages from 0 to 100.
        progressDialog.setMax(100);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the UI thread once doInBackground returns, whether the download succeeded,
        // failed or was rejected, so the update dialog can be offered again.
        UpdateHelper.resetDialogFlag();
        progressDialog.cancel();
        progressDialog = null;
        context = null;
        super.onPostExecute(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressDialog.setProgress(values[0]);
    }

    protected Void downloadApk(String... params) {
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            // Sets the bar to 0 before connecting.
            publishProgress(0);

            URL url = new URL(params[0]);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.connect();
            // The length from the response header serves as the 100 percent mark below.
            int fileLength = conn.getContentLength();
            File file = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Auto11.apk");
            // Removes any earlier copy at the same path before writing.
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
            is = conn.getInputStream();
            byte[] buffer = new byte[1024];
            int length;
            long total = 0;
            while ((length = is.read(buffer)) != -1) {

                fos.write(buffer, 0, length);
                total += length;
                // For a 2,048,000-byte file, after 1,024,000 bytes total*100/fileLength gives 50.
                // Because total is a long, total*100 does not overflow for files above about 21
                // MB.
                publishProgress((int) (total * 100 / fileLength));

            }
            // 最后一定要调用，为了更新界面
            publishProgress(100);
            // Both streams are closed before the file is parsed for signatures below.
            fos.close();
            is.close();

            // An archive whose set of signers differs from the installed app's is deleted and
            // never offered for install.
            if (!hasSameSignatures(file)) {
                Log.e("UpdateAPP", "Update error! APK signature mismatch");
                file.delete();
                return null;
            }

            // 下载完成后打开安装界面
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Points the view intent at the saved file with the package-archive MIME type, so the
            // system installer handles it.
            intent.setDataAndType(Uri.fromFile(new File(Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "Auto11.apk")),
                    "application/vnd.android.package-archive");
            // NEW_TASK is required when startActivity is called from a context that is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            return null;
        } catch (Exception e) {
            // A failure in connecting, writing, checking or starting the installer ends here. The
            // error is logged, any open stream is closed, and the task returns normally.
            Log.e("UpdateAPP", "Update error! " + e.getMessage());
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception ex) {
                Log.e("UpdateAPP", "Update error! " + ex.getMessage());
            }
        }

        return null;
    }

    /**
     * Compares sets of signers regardless of order. It returns true only when the downloaded
     * archive has at least one signature and that set equals the installed app's set. An
     * unreadable archive, an archive without signatures, or the app's own package not being found
     * all give false.
     */
    private boolean hasSameSignatures(File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            // HashSet equality relies on Signature.equals, which compares the raw certificate
            // bytes.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
