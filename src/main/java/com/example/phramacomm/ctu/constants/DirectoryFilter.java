/*
 * Accepts only readable directories, so FilePicker lists just the folders the app can open and
 * browse into.
 */
package com.example.phramacomm.ctu.constants;

import java.io.File;
import java.io.FileFilter;

class DirectoryFilter implements FileFilter {
    final FilePicker owner;


    DirectoryFilter(FilePicker owner) {
        this.owner = owner;
    }

    public boolean accept(File file) {
        return (file.isDirectory() && file.canRead());
    }
}
