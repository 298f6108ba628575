/*
 * Receives the file, never a directory, chosen in a FilePicker.
 */
package com.example.phramacomm.ctu.constants;

import java.io.File;

public interface FileSelectionListener {
    void onFileSelected(File file);
}
