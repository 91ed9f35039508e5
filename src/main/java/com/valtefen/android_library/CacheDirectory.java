package com.valtefen.android_library;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheDirectory {

	/**
	 * The folder of that name in the app's external cache when storage is mounted, else in its internal cache.
	 */
	public static File getDiskCacheDir(Context context, String name) {
		File cache = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
		return new File(cache, name);
	}
}
