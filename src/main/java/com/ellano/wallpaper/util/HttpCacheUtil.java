/*
 * Caches API response objects on disk with Java serialization, one file per key in the "httpCache"
 * folder of the app cache directory. getCacheFile turns a key into a path with UIHelper.md5, and
 * both saveObject and readObject go through it, so a value is found again only with the exact same
 * key. A failed read deletes its file, so a broken or outdated entry costs one miss and then
 * disappears. getCacheSize and clear act on the whole folder, and after clear the next saveObject
 * creates the folder again.
 */
package com.ellano.wallpaper.util;

import com.jiujie.base.APP;
import com.jiujie.base.util.FileUtil;
import com.jiujie.base.util.UIHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 接口数据缓存  以key保存序列化后的数据对象到缓存目录
 */
public class HttpCacheUtil {

    /**
     * Created lazily on first getInstance; the class holds no other state.
     */
    private static HttpCacheUtil instance;

    private HttpCacheUtil() {
    }

    public static HttpCacheUtil getInstance() {
        if (instance == null) {
            instance = new HttpCacheUtil();
        }
        return instance;
    }

    private File getCacheDir() {
        return new File(APP.getContext().getCacheDir(), "httpCache");
    }

    private File getCacheFile(String key) {
        return new File(getCacheDir(), UIHelper.md5(key));
    }

    /**
     * 读取缓存
     * @return 没有缓存或读取失败时返回null
     */
    @SuppressWarnings("unchecked")
    public <T> T readObject(String key) {
        File file = getCacheFile(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            in = new ObjectInputStream(fis);
            // The cast is unchecked, so a stored object of another type fails with
            // ClassCastException at the caller, not in this catch.
            return (T) in.readObject();
        } catch (Exception e) {
            // 缓存的数据与当前的类不一致时 丢弃
            file.delete();
            return null;
        } finally {
            // Closing the ObjectInputStream also closes the file stream; the else branch covers an
            // ObjectInputStream constructor that failed, e.g. on an empty or truncated file, which
            // leaves only fis open.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 保存缓存，非Serializable的数据不保存
     */
    public void saveObject(String key, Object data) {
        // Only the top-level object is checked; a non-serializable field inside it makes
        // writeObject throw, and the catch below handles that.
        if (!(data instanceof Serializable)) {
            return;
        }
        File dir = getCacheDir();
        // The folder is missing on first use and after clear, so it must be made before the file
        // is opened.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(getCacheFile(key)));
            out.writeObject(data);
        } catch (Exception e) {
            UIHelper.showLog("HttpCacheUtil saveObject fail:" + e.getMessage());
            // Removes the partly written file so that no truncated stream stays under this key.
            getCacheFile(key).delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 缓存大小，单位字节
     */
    public long getCacheSize() {
        return FileUtil.getFileSize(getCacheDir());
    }

    /**
     * 清空缓存
     */
    public void clear() {
        FileUtil.deleteFile(getCacheDir());
    }
}
