/*
 * Sets up the Universal Image Loader singleton once, before images are loaded. It sizes the memory
 * cache from the device's memory class, rounds image corners by 10, and caches files on disc in an
 * ImageCache folder from CacheDirectory. Cache file names are MD5 hashes of the image keys, and
 * tasks run newest first (LIFO). init only forwards to initImageLoader.
 */
package com.ixlaren.recharge;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.valtefen.android_library.CacheDirectory;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/*
MyImageLoader sets up the image loader with a memory cache and a disc cache
in the ImageCache folder
 */
 public class MyImageLoader {


    static void init(Context context) {
        initImageLoader(context);
    }

    /**
     * Builds the display options and the loader configuration, then initialises the shared
     * ImageLoader with them.
     */
    static void initImageLoader(Context context) {

        Log.d("enter initImageLoader", context + "");

        //getting memory of thr device to re-use it...
        int memoryCacheSize = 2 * (1024 * 1024);
        // Devices below ECLAIR keep the 2 MB default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {

            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // An eighth of the app's memory class, in MB. For example, a class of 64 gives 64 / 8
            // = 8 MB, and 48 gives 6 MB; the integer division drops any remainder.
            memoryCacheSize = (activityManager.getMemoryClass() / 8) * (1024 * 1024);

        }


        // options for images including rounding and their sizes....

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();


        //download and save images in defined folder...(ImageCache)

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(

                context).threadPriority(Thread.NORM_PRIORITY - 1)
                .defaultDisplayImageOptions(options)
                .memoryCache(new LruMemoryCache(5 * 1024 * 1024))
                .memoryCacheSize(memoryCacheSize)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCache(new UnlimitedDiscCache(CacheDirectory.getDiskCacheDir(context,"ImageCache")))
                .discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
                .build();

        // ImageLoader ignores a second init while it is already configured, so only the first
        // call's configuration takes effect.
        ImageLoader.getInstance().init(config);

    }
}
