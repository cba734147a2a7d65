/*
 * Loads pictures by URL for screens on the main thread. loadDrawable answers at once from a map of
 * soft references when it can. Otherwise it starts a worker thread that runs loadImageFromUrl and
 * posts the result back through a Handler on the main looper, which stores it and calls the
 * callback. loadImageFromUrl streams the URL into a temporary file in the cache directory, renames
 * it to the URL's last path segment and decodes the drawable from that file. loadDrawable reads
 * the map on the caller's thread while results are stored from the Handler, so callers must be on
 * the main thread.
 */
package com.lx100.tts.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片异步加载器. A picture is downloaded on a worker thread, written into the cache directory
 * under the last path segment of its URL, kept in memory and handed back on the main thread.
 */
public class ImageAsyncLoader {

	// 内存缓存, read and written on the main thread only
	private Map<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
	/**
	 * Bound to the main looper, so results are stored and callbacks run on the UI thread whichever
	 * thread built the loader.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Returns the drawable at once when it is already in memory; the callback is then not called.
	 * Otherwise returns null and calls back on the main thread once the load ends, with a null
	 * drawable when it failed.
	 */
	public Drawable loadDrawable(final Context context, final String imageUrl,
			final ImageCallback imageCallback) {
		if (imageCache.containsKey(imageUrl)) {
			// The collector may have cleared the soft reference; the key is then still present but
			// get returns null, and the picture is loaded again below.
			Drawable drawable = imageCache.get(imageUrl).get();
			if (drawable != null) {
				return drawable;
			}
		}
		// Every miss starts its own thread, so two calls for the same URL before the first one
		// ends download it twice.
		new Thread() {
			@Override
			public void run() {
				final Drawable drawable = loadImageFromUrl(context, imageUrl);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Failed loads are not cached, so a later call for the same URL tries
						// again.
						if (drawable != null) {
							imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
						}
						imageCallback.imageLoaded(drawable, imageUrl);
					}
				});
			}
		}.start();
		return null;
	}

	/**
	 * 下载图片并保存到缓存目录
	 */
	private Drawable loadImageFromUrl(Context context, String imageUrl) {
		// For a URL ending in /a/b.png the name is b.png; a URL with no slash gives lastIndexOf
		// -1, so the whole string is used.
		String fileName = imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
		File imageFile = new File(context.getCacheDir(), fileName);
		File tempFile = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			// Written to a temporary file first, so two loads of the same picture never leave a
			// half-written file under the picture's name.
			tempFile = File.createTempFile(fileName, ".tmp", context.getCacheDir());
			in = new URL(imageUrl).openStream();
			out = new FileOutputStream(tempFile);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Closed and nulled before the rename, so the data is flushed to disk and the finally
			// block does not close the stream a second time.
			out.close();
			out = null;
			// When the rename fails, null is returned and the finally block deletes the temporary
			// file.
			if (!tempFile.renameTo(imageFile)) {
				return null;
			}
			return Drawable.createFromPath(imageFile.getPath());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// After a successful rename the temporary file no longer exists, so only what a failed
			// load left behind is deleted.
			if (tempFile != null && tempFile.exists()) {
				tempFile.delete();
			}
		}
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
