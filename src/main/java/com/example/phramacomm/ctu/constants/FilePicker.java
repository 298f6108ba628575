/*
 * Shows a full-screen dialog that browses storage, starting from the external storage directory.
 * listDirectory records the current directory and fills the list with names. resolveName turns a
 * tapped name back into a File against that same directory, so a directory must be listed before
 * any name is resolved, and the constructor does so. Taps go to FileClickListener, which reads the
 * package-visible dialog, listView and listener fields and records chosen files in the static
 * attachedFiles map.
 */
package com.example.phramacomm.ctu.constants;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

public class FilePicker {
    /**
     * Static, so attachments made through any picker instance build up in one shared map keyed by
     * file name.
     */
    public static HashMap attachedFiles = new HashMap<>();
    public static HashMap fileRegistry = new HashMap<>();
    private final Activity activity;
    Dialog dialog;
    String extensionFilter = null;
    FileSelectionListener listener;
    ListView listView;
    private File currentDir;


    public FilePicker(Activity activity, LinearLayout layout) {
        this.activity = activity;
        this.dialog = new Dialog(activity);
        this.listView = new ListView(activity);
        this.listView.setOnItemClickListener(new FileClickListener(this, activity, layout));
        this.dialog.setContentView(this.listView);
        this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listDirectory(Environment.getExternalStorageDirectory());
    }

    File resolveName(String name) {
        return name.equals("..") ? this.currentDir.getParentFile() : new File(this.currentDir, name);
    }

    void listDirectory(File dir) {
        this.currentDir = dir;
        // currentDir changes even when dir is missing or cannot be listed, but the old list and
        // title stay shown.
        if (dir.exists()) {
            File[] directories = dir.listFiles(new DirectoryFilter(this));
            File[] files = dir.listFiles(new FileExtensionFilter(this));
            if (directories == null || files == null) return;
            int index = 0;
            String[] names = null;
            // A ".." entry leads to the parent directory when there is one
            if (dir.getParentFile() == null) {
                names = new String[directories.length + files.length];
            } else {
                // Example: with a parent, two folders and three files, the array has six slots,
                // holding ".." at 0, the folders at 1 and 2 and the files at 3 to 5.
                names = new String[1 + directories.length + files.length];
                names[0] = "..";
                index = 1;
            }
            Arrays.sort(directories);
            Arrays.sort(files);
            // Directories are listed before files
            for (File file : directories) {
                names[index++] = file.getName();
            }
            for (File file : files) {
                names[index++] = file.getName();
            }
            this.dialog.setTitle(this.currentDir.getPath());
            this.listView.setAdapter(new FileListAdapter(this,activity,
                    android.R.layout.simple_list_item_1, names));
        }
    }

    public void show() {
        this.dialog.show();
    }


}
