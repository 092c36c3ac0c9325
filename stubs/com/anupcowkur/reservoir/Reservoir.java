// Stands in for Reservoir (com.anupcowkur.reservoir): a size-bounded disk cache of Gson-serialised values under the app's cache dir.
package com.anupcowkur.reservoir;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

public final class Reservoir {

    private static final Gson GSON = new Gson();
    private static File directory;
    private static long maxSize;

    private Reservoir() {
    }

    public static synchronized void init(Context context, long maxSize) throws IOException {
        File dir = new File(context.getCacheDir(), "Reservoir");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        directory = dir;
        Reservoir.maxSize = maxSize;
    }

    public static synchronized void put(String key, Object object) throws IOException {
        try (BufferedSink sink = Okio.buffer(Okio.sink(file(key)))) {
            sink.writeUtf8(GSON.toJson(object));
        }
        trim();
    }

    public static synchronized <T> T get(String key, Class<T> classOfT) throws IOException {
        File file = file(key);
        if (!file.exists()) throw new IOException("No cached value for " + key);
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            return GSON.fromJson(source.readUtf8(), classOfT);
        }
    }

    public static synchronized boolean contains(String key) throws IOException {
        return file(key).exists();
    }

    public static synchronized void delete(String key) throws IOException {
        File file = file(key);
        if (file.exists() && !file.delete()) throw new IOException("Cannot delete " + key);
    }

    /** Deletes the least recently written entries until the cache fits its size. */
    private static void trim() {
        File[] files = directory.listFiles();
        if (files == null) return;
        long size = 0;
        for (File f : files) size += f.length();
        // Evicts by last write time, so a value that is read often can still go first, unlike the
        // real Reservoir, whose DiskLruCache evicts the least recently used entries, counting
        // reads as use.
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (int i = 0; size > maxSize && i < files.length; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    private static File file(String key) {
        return new File(directory, ByteString.encodeUtf8(key).md5().hex());
    }
}
