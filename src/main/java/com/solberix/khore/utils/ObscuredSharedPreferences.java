/*
 * Each put turns the value into its decimal or true/false text and stores the Base64 of that
 * text's UTF-8 bytes as a string. Each get decodes the string back to text and parses it, and
 * falls back to the default only when the key is missing.
 */
package com.solberix.khore.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Wraps a SharedPreferences file and keeps each value there as Base64 of its text, so the file
 * holds no plain number or flag.
 */
public class ObscuredSharedPreferences {

    private final SharedPreferences delegate;

    public ObscuredSharedPreferences(Context context, SharedPreferences delegate) {
        this.delegate = delegate;
    }

    public int getInt(String key, int defValue) {
        String value = read(key);
        // A missing key gives defValue; stored text that is not a decimal int throws
        // NumberFormatException.
        return value == null ? defValue : Integer.parseInt(value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        String value = read(key);
        // parseBoolean gives true only for "true", in any letter case, so any other stored text
        // reads as false rather than defValue.
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    public Editor edit() {
        // Each call wraps a new delegate editor, and nothing reaches the file until that editor's
        // commit.
        return new Editor(delegate.edit());
    }

    private String read(String key) {
        String stored = delegate.getString(key, null);
        // NO_WRAP is used on both sides, so encoded values contain no line breaks.
        return stored == null ? null : new String(Base64.decode(stored, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static class Editor {

        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor putInt(String key, int value) {
            return put(key, String.valueOf(value));
        }

        public Editor putBoolean(String key, boolean value) {
            return put(key, String.valueOf(value));
        }

        public boolean commit() {
            // Writes at once and returns whether the write succeeded.
            return editor.commit();
        }

        private Editor put(String key, String value) {
            editor.putString(key, Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            return this;
        }
    }
}
