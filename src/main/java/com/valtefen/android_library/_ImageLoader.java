package com.valtefen.android_library;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up the shared image loader once, with its disc cache in the app's ImageCache folder.
 */
public class _ImageLoader {

	public _ImageLoader(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
					.discCache(new UnlimitedDiscCache(CacheDirectory.getDiskCacheDir(context, "ImageCache"))).build());
		}
	}
}
