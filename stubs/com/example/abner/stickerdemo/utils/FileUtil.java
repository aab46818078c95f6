// Stand-in for the sticker library's FileUtil: only the member the app calls.
package com.example.abner.stickerdemo.utils;

import android.os.Environment;

import java.io.File;

public class FileUtil {

	/** The folder of that name on external storage. */
	public static File getOutputFolderName(String name) {
		return new File(Environment.getExternalStorageDirectory(), name);
	}
}
