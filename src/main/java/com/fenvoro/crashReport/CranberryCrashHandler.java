/*
 * Finds the crash files in CrashReporter's directory, keeps a sorted snapshot of them and uploads
 * that snapshot in one multipart POST with the user's email and comment. preparePendingReport must
 * run before sendReport, because sendReport sends only what the last prepare stored and then
 * empties pendingReports at once, so a second send carries no files. Files are deleted only after
 * an HTTP success; on a network failure or an error status they stay on disk and the next
 * listReports finds them again.
 */
package com.fenvoro.crashReport;

import android.content.Context;
import android.preference.PreferenceManager;

import com.fenvoro.puffinIncognito.R;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import unnamed.CrashFileFilter;
import unnamed.CrashReporter;
import unnamed.FileLastModifiedComparator;

/**
 * The crash reports that the engine's crash reporter left in its folder: found at the next start
 * and sent, oldest first, to the crash report server (the "crash_report_url" setting). A report
 * that reached the server is deleted; one that did not waits for the next start.
 */
public class CranberryCrashHandler {
    /**
     * Snapshot filled by preparePendingReport and emptied by sendReport; it starts as an empty
     * array and is never null.
     */
    public File[] pendingReports = new File[0];

    /**
     * Returns an empty array instead of null when the reporter has no directory or listFiles
     * fails, so callers can read length directly.
     */
    public final File[] listReports() {
        File directory = CrashReporter.Holder.INSTANCE.reporter.directory;
        File[] files = directory == null ? null : directory.listFiles(new CrashFileFilter());
        return files == null ? new File[0] : files;
    }

    public boolean hasPendingReport(Context context) {
        return listReports().length > 0;
    }

    @SuppressWarnings("unchecked")
    public void preparePendingReport(Context context) {
        pendingReports = listReports();
        Arrays.sort(pendingReports, new FileLastModifiedComparator(this));
    }

    public void sendReport(Context context, String email, String comment) {
        // A server URL stored under crash_report_url in the default preferences takes precedence
        // over the built-in string resource.
        String url = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("crash_report_url", context.getString(R.string.crash_report_url));
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("email", email)
                .addFormDataPart("comment", comment);
        // Each file becomes one more part under the same field name report and carries the file's
        // own name.
        for (File report : pendingReports) {
            body.addFormDataPart("report", report.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), report));
        }
        // The callback deletes this captured array, not the field, so files picked up by a prepare
        // that runs while the request is in flight are not deleted with it.
        final File[] sent = pendingReports;
        pendingReports = new File[0];
        Request request = new Request.Builder().url(url).post(body.build()).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any status outside 200 to 299 keeps the files, just as a network failure does.
                if (response.isSuccessful()) {
                    for (File report : sent) {
                        report.delete();
                    }
                }
                // Closing the response frees the connection; its body is never read.
                response.close();
            }
        });
    }
}
