/*
 * Accepts readable non-directories. A set extension filter is matched against the lowercased name,
 * so "Report.PDF" passes ".pdf", while a null filter passes every readable file.
 */
package com.example.phramacomm.ctu.constants;

import java.io.File;
import java.io.FileFilter;

class FileExtensionFilter implements FileFilter {
    final FilePicker owner;

    FileExtensionFilter(FilePicker owner) {
        this.owner = owner;
    }

    public boolean accept(File file) {
        return (!file.isDirectory() && file.canRead()) ? ((this.owner.extensionFilter == null) ? true : file.getName().toLowerCase().endsWith(this.owner.extensionFilter)) : false;
    }
}
