package com.example.phramacomm.ctu.Utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloadTask extends AsyncTask
{
    /**
     * Set only when downloadFile fails, and read by handleResult for the toast.
     */
    private String errorMessage;
    /**
     * The last URL path segment. It serves both as the private file name and as the source of the
     * extension used to pick the MIME type.
     */
    private String fileName;
    /**
     * Taken from params[1] on the background thread and used later on the main thread for the
     * FileProvider lookup, the viewer intent and the toast.
     */
    Activity activity;
    /**
     * handleResult dismisses and clears this dialog only if one is set.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object... params) {
        // AsyncTask is used as a raw type, so params arrive as Object[] and the result is a boxed
        // Integer that onPostExecute casts back.
        return downloadFile(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Integer)result);
    }

    /**
     * Expects params[0] to be the URL (any object, via toString) and params[1] to be an Activity.
     * It returns 0 or 1 and never throws.
     */
    protected Integer downloadFile(Object... params) {
        OutputStream out = null;
        InputStream in = null;
        try {
            URL url = null;
            URLConnection connection = null;

            byte buf[] = new byte[4096];
            int len;

            String urlString = params[0].toString();
            // Splitting on '/' gives the last path segment, for example "a/b/report.pdf" gives
            // "report.pdf". For a URL ending in '/', split drops the trailing empty strings, so
            // the segment before the slash is used instead.
            String[] urlParts = urlString.split("/");

            activity = (Activity)params[1];

            // The fallback name applies only when split yields no elements at all.
            if (urlParts.length > 0)
                fileName = urlParts[urlParts.length - 1];
            else
                fileName = "REPORT.pdf";

            url = new URL(params[0].toString());
            connection = url.openConnection();
            in = connection.getInputStream();

            final BufferedInputStream is = new BufferedInputStream(in);
            // MODE_PRIVATE replaces any existing file of the same name, so a second download with
            // the same last segment overwrites the first.
            out = activity.openFileOutput(fileName, Context.MODE_PRIVATE);

            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            while ((len = is.read(buf)) > 0)
                out.write(buf, 0, len);

            // The streams are closed here and again in finally, where any exception from a second
            // close is ignored.
            in.close();
            out.close();
        }
        catch (Exception e) {
            // Any exception, whether a malformed URL, a network error or an I/O failure, becomes
            // result code 1, and its message is kept for the toast.
            Log.e("myApp", "" + e.getMessage());
            errorMessage = e.getMessage();
            return 1;
        }
        finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception e) {}
        }

        // Reached only when the copy completed without an exception.
        return 0;
    }

    /**
     * Runs on the main thread via onPostExecute. Result 0 opens the file, 1 shows the error, and
     * any other value does nothing.
     */
    protected void handleResult(Integer result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        switch(result) {
            case 0:
                // Ok
                // The file is private to the app; the viewer reads it through the app's file provider.
                Uri path = FileProvider.getUriForFile(activity, activity.getPackageName() + ".files", activity.getFileStreamPath(fileName));

                String fileExtension = "";

                if (fileName.contains("."))
                    fileExtension = fileName.substring(fileName.lastIndexOf(".")).substring(1);

                // The MIME type is assembled as type + "/" + fileExtension, so fileExtension is
                // reused below as the MIME subtype.
                String type = "";

                // The groups are tested in order and the first match wins, so an extension listed
                // in more than one group takes the earlier group's type.
                if (fileExtension.equalsIgnoreCase("pdf") ||
                        fileExtension.equalsIgnoreCase("doc") ||
                        fileExtension.equalsIgnoreCase("docx") ||
                        fileExtension.equalsIgnoreCase("xls") ||
                        fileExtension.equalsIgnoreCase("xlsx") ||
                        fileExtension.equalsIgnoreCase("pdf") ||
                        fileExtension.equalsIgnoreCase("ppt") ||
                        fileExtension.equalsIgnoreCase("xltx") ||
                        fileExtension.equalsIgnoreCase("potx") ||
                        fileExtension.equalsIgnoreCase("ppsx") ||
                        fileExtension.equalsIgnoreCase("pptx") ||
                        fileExtension.equalsIgnoreCase("txt") ||
                        fileExtension.equalsIgnoreCase("hwp") ||
                        fileExtension.equalsIgnoreCase("dotx") ||
                        fileExtension.equalsIgnoreCase("sldx") ||
                        fileExtension.equalsIgnoreCase("xlam") ||
                        fileExtension.equalsIgnoreCase("xlsb")
                        )
                {
                    type = "application";
                }
                else if (fileExtension.equalsIgnoreCase("act") ||
                        fileExtension.equalsIgnoreCase("aiff") ||
                        fileExtension.equalsIgnoreCase("amr") ||
                        fileExtension.equalsIgnoreCase("au") ||
                        fileExtension.equalsIgnoreCase("awb") ||
                        fileExtension.equalsIgnoreCase("dct") ||
                        fileExtension.equalsIgnoreCase("ivs") ||
                        fileExtension.equalsIgnoreCase("m4a") ||
                        fileExtension.equalsIgnoreCase("m4p") ||
                        fileExtension.equalsIgnoreCase("msv") ||
                        fileExtension.equalsIgnoreCase("mp3") ||
                        fileExtension.equalsIgnoreCase("ogg") ||
                        fileExtension.equalsIgnoreCase("oga") ||
                        fileExtension.equalsIgnoreCase("pdf") ||
                        fileExtension.equalsIgnoreCase("wav") ||
                        fileExtension.equalsIgnoreCase("wma")
                        )
                {
                    type = "audio";
                }
                else if (fileExtension.equalsIgnoreCase("jpeg") ||
                            fileExtension.equalsIgnoreCase("jpg") ||
                            fileExtension.equalsIgnoreCase("jfif") ||
                            fileExtension.equalsIgnoreCase("exif") ||
                            fileExtension.equalsIgnoreCase("tiff") ||
                            fileExtension.equalsIgnoreCase("raw") ||
                            fileExtension.equalsIgnoreCase("gif") ||
                            fileExtension.equalsIgnoreCase("bmp") ||
                            fileExtension.equalsIgnoreCase("png") ||
                            fileExtension.equalsIgnoreCase("WebP")
                        )
                {
                    type = "image";
                }
                else if (fileExtension.equalsIgnoreCase("3gp") ||
                            fileExtension.equalsIgnoreCase("mp4") ||
                            fileExtension.equalsIgnoreCase("ts") ||
                            fileExtension.equalsIgnoreCase("aac") ||
                            fileExtension.equalsIgnoreCase("webm") ||
                            fileExtension.equalsIgnoreCase("mkv") ||
                            fileExtension.equalsIgnoreCase("avi") ||
                            fileExtension.equalsIgnoreCase("wmv") ||
                            fileExtension.equalsIgnoreCase("mov") ||
                            fileExtension.equalsIgnoreCase("flv")
                        )
                {
                    type = "video";
                }
                else {
                    type = "*";
                    fileExtension = "*";
                }

                // Extensions whose MIME subtype differs from the extension are rewritten; the rest
                // are used as they are. For example, "docx" becomes
                // application/vnd.openxmlformats-officedocument.wordprocessingml.document, while
                // "pdf" stays application/pdf and "png" stays image/png.
                if (fileExtension.equalsIgnoreCase("xlsx")) {
                    fileExtension = "vnd.openxmlformats-officedocument.spreadsheetml.sheet";
                }
                else if (fileExtension.equalsIgnoreCase("xltx"))
                {
                    fileExtension = "vnd.openxmlformats-officedocument.spreadsheetml.template";
                }
                else if (fileExtension.equalsIgnoreCase("potx"))
                {
                    fileExtension = "vnd.openxmlformats-officedocument.presentationml.template";
                }
                else if (fileExtension.equalsIgnoreCase("ppsx"))
                {
                    fileExtension = "vnd.openxmlformats-officedocument.presentationml.slideshow";
                } else if (fileExtension.equalsIgnoreCase("pptx"))
                {
                    fileExtension = "vnd.openxmlformats-officedocument.presentationml.presentation";
                } else if (fileExtension.equalsIgnoreCase("sldx"))
                {
                    fileExtension = "vnd.openxmlformats-officedocument.presentationml.slide";
                } else if (fileExtension.equalsIgnoreCase("docx"))
                {
                    fileExtension = "vnd.openxmlformats-officedocument.wordprocessingml.document";
                } else if (fileExtension.equalsIgnoreCase("doc"))
                {
                    fileExtension = "msword";
                } else if (fileExtension.equalsIgnoreCase("dotx"))
                {
                    fileExtension = "vnd.openxmlformats-officedocument.wordprocessingml.template";
                } else if (fileExtension.equalsIgnoreCase("xlam"))
                {
                    fileExtension = "vnd.ms-excel.addin.macroEnabled.12";
                } else if (fileExtension.equalsIgnoreCase("xlsb"))
                {
                    fileExtension = "vnd.ms-excel.sheet.binary.macroEnabled.12";
                } else if (fileExtension.equalsIgnoreCase("wmv"))
                {
                    fileExtension = "x-ms-wmv";
                } else if (fileExtension.equalsIgnoreCase("3gp"))
                {
                    fileExtension = "3gpp";
                } else if (fileExtension.equalsIgnoreCase("avi"))
                {
                    fileExtension = "x-msvideo";
                } else if (fileExtension.equalsIgnoreCase("mov"))
                {
                    fileExtension = "quicktime";
                } else if (fileExtension.equalsIgnoreCase("flv"))
                {
                    fileExtension = "x-flv";
                }

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(path, type + "/" + fileExtension);
                    // FLAG_GRANT_READ_URI_PERMISSION lets the receiving viewer read the content
                    // URI even though the file lives in app-private storage.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(intent);
                }
                catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(path, "*/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(intent);
                }

                break;
            case 1:
                // Shows the exception message that downloadFile saved in errorMessage.
                Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

}
