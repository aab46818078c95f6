package com.solvonex.apps.beauty.plus.effect.camera.util;

import android.content.Context;

import com.example.abner.stickerdemo.utils.FileUtil;

import java.io.File;

/**
 * The app's folders on external storage: dirPath holds the saved images, tempDirPath the camera
 * captures, beside it so the gallery lists only saved images.
 */
public class MyUtilities {
	public static String folderName = "BeautyEffectCamera";
	public static String dirPath;
	public static String tempDirPath;

	public MyUtilities(Context context) {
		dirPath = FileUtil.getOutputFolderName(folderName).getAbsolutePath();
		tempDirPath = FileUtil.getOutputFolderName(folderName + "Temp").getAbsolutePath();
	}

	public boolean makeAppDirectory(Context context, String path) {
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}
}
