/*
 * Uploads each file in FilePicker.fileRegistry on a background thread, as one raw POST per file to
 * the upload path for the current form id. Each file uses its own connection: the file is streamed
 * in small chunks, and the reply body is read as UTF-8 and checked to be JSON. A failure on one
 * file prints a stack trace and the loop goes on to the next. onPostExecute runs on the main
 * thread and either calls submitForm with the loader's client id and progress bar, or shows the
 * submit error.
 */
package com.example.phramacomm.ctu.network;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.example.phramacomm.ctu.config.ServerUrls;
import com.example.phramacomm.ctu.constants.FilePicker;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import za.co.eai.smart_online.R;

class FormUploadTask extends AsyncTask {

    final FormLoader loader;
    /**
     * Each successful read overwrites this, so after the loop it holds the reply to the last file
     * that answered, or null if none did.
     */
    private String response;

    private JSONObject responseJson;

    FormUploadTask(FormLoader loader) {
        this.loader = loader;
    }

    @Override
    protected String doInBackground(Object[] params) {
        // The registry key is the file name sent to the server, and the raw map needs these casts.
        for (String key : (Set<String>) FilePicker.fileRegistry.keySet()) {
            File file = (File) FilePicker.fileRegistry.get(key);
            String contentDisposition = "attachment; filename=" + key;
            String serverAddress;
            try {
                // formId comes from the static FormLoader.formData, so a form must have been
                // fetched first.
                serverAddress = loader.activity.getResources().getString(R.string.server_address) + ":" +
                        loader.activity.getResources().getString(R.string.server_port) +
                        loader.activity.getResources().getString(R.string.so_services) +
                        ServerUrls.interactionUploadPath(FormLoader.formData.getString("formId"));
            } catch (JSONException e) {
                e.printStackTrace();
                serverAddress = null;
            }
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(serverAddress).openConnection();
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                connection.setRequestProperty("Content-Length", String.valueOf(file.length()));
                // The key is quoted, so the key report.pdf gives attachment;
                // filename="report.pdf".
                connection.setRequestProperty("Content-Disposition", String.format("attachment; filename=\"%s\"", key));
                connection.connect();
                OutputStream outputStream = connection.getOutputStream();
                FileInputStream fileInputStream = new FileInputStream(file);
                try {
                    // Copies 512 bytes at a time. A 1300-byte file is written as 512, 512 and 276
                    // bytes; read then returns -1 and the loop stops.
                    byte[] buffer = new byte[512];
                    int bytesRead;
                    do {
                        bytesRead = fileInputStream.read(buffer, 0, buffer.length);
                        // Skips the write on the final -1 read, which would otherwise be passed as
                        // a length.
                        if (bytesRead > -1) {
                            outputStream.write(buffer, 0, bytesRead);
                        }
                    } while (bytesRead != -1);
                    outputStream.flush();
                } finally {
                    // Closes the file even when writing fails, and the exception still reaches the
                    // outer catches.
                    fileInputStream.close();
                }
                InputStream is = null;
                try {
                    CharsetDecoder decoder = Charset.forName("UTF-8").newDecoder();
                    // A non-200 status reads the error stream, so the server's error body is still
                    // captured and parsed.
                    if (connection.getResponseCode() != 200) {
                        is = connection.getErrorStream();
                    } else {
                        is = connection.getInputStream();
                    }
                    /* downstream info */
                    StringBuffer b = new StringBuffer();
                    // Uses a 64 KB buffer. Each read fills it, flip readies it for decoding, and
                    // compact empties it for the next read.
                    ByteBuffer bb = ByteBuffer.allocate(1024 * 64);
                    ReadableByteChannel rc = Channels.newChannel(is);
                    bb.clear();
                    while (rc.read(bb) != -1) {
                        bb.flip();
                        b.append(decoder.decode(bb));
                        bb.compact();
                    }
                    response = b.toString();
                    Log.wtf("Upload Response: ", response);
                } catch (IOException e) {
                    // Rethrown as a plain Exception, which the outer catch for Exception handles
                    // after the stream is closed.
                    throw new Exception("Error receiving data from Webservice : " + serverAddress);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            // ignore
                        }
                    }
                }


                try {
                    responseJson = new JSONObject(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    // An HTML page in place of JSON gets its own message, which only the outer
                    // catch prints.
                    if (response.toLowerCase().startsWith("<html>"))
                        throw new Exception("The loadbalancing configuration is incorrect.", e);
                    else
                        throw new Exception("Error parsing webservice response to Soap Envelope.", e);
                }

            } catch (MalformedURLException e) {
                // The wrapping exception is thrown and caught at once, so only its stack trace is
                // printed and the loop moves to the next file.
                try {
                    Toast.makeText(loader.activity, "Unknown error when establishing connection to server", Toast.LENGTH_LONG).show();
                    throw new Exception("Webservice URL is malformed : " + serverAddress, e);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } catch (IOException e) {
                try {
                    Toast.makeText(loader.activity, "Unknown error when establishing connection to server", Toast.LENGTH_LONG).show();
                    throw new Exception("Error establishing connection to server : " + serverAddress, e);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
                try {
                    Toast.makeText(loader.activity, "Unknown error when establishing connection to server", Toast.LENGTH_LONG).show();
                    throw new Exception("(" + e.getMessage() + ") Unknown error when establishing connection to server : " + serverAddress, e);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } finally {
                // Closes each file's connection in turn, whatever the outcome.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        return response;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The result is the last reply that doInBackground stored.
        String response = (String) result;
        Log.wtf("Result:  ", response);
        try {
            // No reply at all, when no upload was answered, is a failure too.
            if (response != null && new JSONObject(response).getBoolean("success")) {
                // Relies on verifyUser having set the loader's progress bar and on
                // FormVerifyListener having set its client id.
                loader.submitForm(loader.clientId, loader.progressBar);
            } else {
                Toast.makeText(loader.activity, loader.activity.getResources().getString(R.string.error_submit_form), Toast.LENGTH_LONG).show();
                loader.progressBar.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A reply that is not JSON, or that lacks "success", only prints the stack trace.
            e.printStackTrace();
        }
    }
}
