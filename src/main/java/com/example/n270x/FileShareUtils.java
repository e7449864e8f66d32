/*
 * Shares a record as a CSV file: the lines are written to the app's own files folder and offered
 * to other apps with a chooser, through the support library's FileProvider.
 */
package com.example.n270x;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class FileShareUtils {

    public static void shareCsvFile(Context context, List<String> lines, String name) {
        // Each of \ / : * ? " < > | becomes _, so "A/B:1" is saved as A_B_1.csv; an empty name
        // gives record.csv.
        String fileName = name.replaceAll("[\\\\/:*?\"<>|]", "_");
        // The file sits in the app's files folder, and a later share under the same name
        // overwrites it.
        File file = new File(context.getFilesDir(), (fileName.isEmpty() ? "record" : fileName) + ".csv");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            for (String line : lines) {
                writer.write(line);
                // Lines end in CRLF, as CSV files usually do.
                writer.write("\r\n");
            }
        } catch (IOException e) {
            Toast.makeText(context, MainActivity.isEnglish ? "Share failed" : "分享失败", Toast.LENGTH_SHORT).show();
            // If writing fails, no share is offered.
            return;
        }
        // The authority is the package name plus .fileprovider; the content URI lets other apps
        // read a file they cannot reach directly, together with the read grant added below.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/csv");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, MainActivity.isEnglish ? "Share Data" : "分享数据"));
    }
}
