package ir.nordetor.pishkhan.logic;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import app.main.core.util.ImageUtils;

import ir.nordetor.pishkhan.R;
import ir.nordetor.pishkhan.logic.webservice.base.BaseWebServiceManager;
import ir.nordetor.pishkhan.model.pref.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the latest version's apk named in the preferences and offers to install it; it runs
 * on after the calling activity has finished.
 */
public final class DownloadNewVersionService extends IntentService {
    public static final String ACTION_DOWNLOAD = "ir.nordetor.pishkhan.logic.action.DOWNLOAD";

    /**
     * The name labels the IntentService worker thread.
     */
    public DownloadNewVersionService() { super("DownloadNewVersionService"); }

    public static void start(Context context) {
        startActionDownload(context);
    }

    public static void startActionDownload(Context context) {
        Intent intent = new Intent(context, DownloadNewVersionService.class);
        intent.setAction(ACTION_DOWNLOAD);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents with any other action are ignored.
        if (intent == null || !ACTION_DOWNLOAD.equals(intent.getAction())) return;
        PreferenceManager pref = PreferenceManager.getInstance(getApplicationContext());
        String link = pref.getLatestVersionUpdateLink();
        if (link == null) return;
        // Without a saved version name, the file is named after the app, as in <app_name>.apk.
        String name = pref.getLatestVersionName() != null ? pref.getLatestVersionName() : getString(R.string.app_name);
        // FileOutputStream truncates an existing file, so a repeat download of the same name
        // overwrites it.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name + ".apk");
        Request request = new Request.Builder().url(link).build();
        try (Response response = BaseWebServiceManager.createHttpClient().newCall(request).execute()) {
            // An unsuccessful or empty response ends the job with no install prompt.
            if (!response.isSuccessful() || response.body() == null) return;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int bytesRead; (bytesRead = in.read(buffer)) != -1; ) out.write(buffer, 0, bytesRead);
            }
        } catch (Exception e) {
            // Any network or write error ends the job with no prompt, and a partly written file is
            // left in place.
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        // A FileProvider content uri lets the installer read a file in the app's own storage.
        install.setDataAndType(ImageUtils.getUriForFile(this, file),
                "application/vnd.android.package-archive");
        // NEW_TASK is needed because a Service starts the activity. The read grant lets the
        // installer open the uri.
        install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(install);
    }
}
