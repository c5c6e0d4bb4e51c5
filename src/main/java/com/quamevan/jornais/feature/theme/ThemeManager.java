package com.quamevan.jornais.feature.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * The reader's theme and font scale, kept in SharedPreferences. The theme is one of the
 * AppCompatDelegate night modes; following the system is the default.
 */
public class ThemeManager {
    private static final String PREFERENCES_NAME = "read_options";
    private static final String KEY_THEME = "theme";
    private static final String KEY_FONT_SCALE = "font_scale";

    private final Context context;
    private final SharedPreferences preferences;

    public ThemeManager(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public int getTheme() {
        return preferences.getInt(KEY_THEME, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    public void setTheme(int theme) {
        preferences.edit().putInt(KEY_THEME, theme).apply();
    }

    public void applyTheme() {
        AppCompatDelegate.setDefaultNightMode(getTheme());
    }

    /**
     * Dark when the reader chose it, or when following a system that is in night mode.
     */
    public boolean isDarkMode() {
        switch (getTheme()) {
            case AppCompatDelegate.MODE_NIGHT_YES:
                return true;
            case AppCompatDelegate.MODE_NIGHT_NO:
                return false;
            default:
                int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                return nightMode == Configuration.UI_MODE_NIGHT_YES;
        }
    }

    public float getFontScale() {
        return preferences.getFloat(KEY_FONT_SCALE, 1f);
    }

    public void setFontScale(float fontScale) {
        preferences.edit().putFloat(KEY_FONT_SCALE, fontScale).apply();
    }
}
