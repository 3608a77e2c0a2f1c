/*
 * Reads and writes the flashlight app's settings and its pending tab and SOS values in a single
 * private SharedPreferences file. Each value has a getter with a fixed default for an absent key
 * and a setter that writes one key per call, each in its own edit. Enum settings are stored by
 * constant name and read back through readEnum. The pending tab index is the only value whose
 * absence is reported as null rather than as a default.
 */
package com.lannorel.template.data.flashlight;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lannorel.template.domain.flashlight.LaunchMode;
import com.lannorel.template.domain.flashlight.LightEffectMode;
import com.lannorel.template.domain.flashlight.ScreenLightScene;
import com.lannorel.template.domain.flashlight.StrobeSpeed;

/**
 * The app's preferences in one SharedPreferences file. Getters fall back to the UI states'
 * defaults; Kotlin callers reach the same members as properties or as get/set calls.
 */
public class FlashlightStore {
  /**
   * Renaming this file name or any key below orphans the stored values: the getters then find
   * nothing and return their defaults.
   */
  private static final String PREFS = "flashlight_prefs";
  private static final String KEY_LOCKED = "locked";
  private static final String KEY_LAUNCH_MODE = "launch_mode";
  private static final String KEY_HAPTIC = "haptic";
  private static final String KEY_CLOSE_ON_EXIT = "close_on_exit";
  private static final String KEY_PENDING_TAB = "pending_tab";
  private static final String KEY_PENDING_SOS = "pending_sos";
  private static final String KEY_EFFECT_MODE = "effect_mode";
  private static final String KEY_STROBE_SPEED = "strobe_speed";
  private static final String KEY_SCREEN_COLOR = "screen_color";
  private static final String KEY_SCREEN_COLOR_NAME = "screen_color_name";
  private static final String KEY_SCREEN_BRIGHTNESS = "screen_brightness";
  private static final String KEY_SCREEN_SCENE = "screen_scene";
  private static final String KEY_MARQUEE_TEXT = "marquee_text";

  private final SharedPreferences prefs;

  public FlashlightStore(@NonNull Context context) {
    // The application context keeps the store from holding on to a shorter-lived context such as
    // an activity.
    prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }

  public boolean isLocked() {
    return prefs.getBoolean(KEY_LOCKED, false);
  }

  public void setLocked(boolean locked) {
    // apply() updates the in-memory values at once and writes to disk in the background, so a get
    // right after a set already returns the new value.
    prefs.edit().putBoolean(KEY_LOCKED, locked).apply();
  }

  @NonNull
  public LaunchMode getLaunchMode() {
    return readEnum(LaunchMode.class, KEY_LAUNCH_MODE, LaunchMode.MANUAL);
  }

  public void setLaunchMode(@NonNull LaunchMode mode) {
    // Stored as the constant's name, so renaming a constant makes previously saved values
    // unreadable by readEnum.
    prefs.edit().putString(KEY_LAUNCH_MODE, mode.name()).apply();
  }

  public boolean getHapticEnabled() {
    return prefs.getBoolean(KEY_HAPTIC, false);
  }

  public void setHapticEnabled(boolean enabled) {
    prefs.edit().putBoolean(KEY_HAPTIC, enabled).apply();
  }

  public boolean getCloseOnExit() {
    return prefs.getBoolean(KEY_CLOSE_ON_EXIT, false);
  }

  public void setCloseOnExit(boolean enabled) {
    prefs.edit().putBoolean(KEY_CLOSE_ON_EXIT, enabled).apply();
  }

  /** The tab to open on the next start, or null when none is pending. */
  @Nullable
  public Integer getPendingTabIndex() {
    // contains tells an absent key from a stored 0, so the 0 passed to getInt is never returned
    // for a missing key; storing 0 reads back as 0, not null.
    return prefs.contains(KEY_PENDING_TAB) ? prefs.getInt(KEY_PENDING_TAB, 0) : null;
  }

  public void setPendingTabIndex(@Nullable Integer index) {
    if (index == null) {
      // Removing the key, rather than storing a marker value, makes the getter return null again.
      prefs.edit().remove(KEY_PENDING_TAB).apply();
    } else {
      prefs.edit().putInt(KEY_PENDING_TAB, index).apply();
    }
  }

  public boolean getPendingSos() {
    return prefs.getBoolean(KEY_PENDING_SOS, false);
  }

  public void setPendingSos(boolean pending) {
    prefs.edit().putBoolean(KEY_PENDING_SOS, pending).apply();
  }

  @NonNull
  public LightEffectMode getLightEffectMode() {
    return readEnum(LightEffectMode.class, KEY_EFFECT_MODE, LightEffectMode.SOS);
  }

  public void setLightEffectMode(@NonNull LightEffectMode mode) {
    prefs.edit().putString(KEY_EFFECT_MODE, mode.name()).apply();
  }

  @NonNull
  public StrobeSpeed getStrobeSpeed() {
    return readEnum(StrobeSpeed.class, KEY_STROBE_SPEED, StrobeSpeed.MEDIUM);
  }

  public void setStrobeSpeed(@NonNull StrobeSpeed speed) {
    prefs.edit().putString(KEY_STROBE_SPEED, speed.name()).apply();
  }

  public int getScreenColor() {
    return prefs.getInt(KEY_SCREEN_COLOR, 0xFFFFF7DC);
  }

  public void setScreenColor(int color) {
    prefs.edit().putInt(KEY_SCREEN_COLOR, color).apply();
  }

  @NonNull
  public String getScreenColorNameKey() {
    return prefs.getString(KEY_SCREEN_COLOR_NAME, "soft_white");
  }

  public void setScreenColorNameKey(@NonNull String nameKey) {
    prefs.edit().putString(KEY_SCREEN_COLOR_NAME, nameKey).apply();
  }

  public int getScreenBrightness() {
    return prefs.getInt(KEY_SCREEN_BRIGHTNESS, 70);
  }

  public void setScreenBrightness(int percent) {
    // The value is stored as given, without clamping to any range.
    prefs.edit().putInt(KEY_SCREEN_BRIGHTNESS, percent).apply();
  }

  @NonNull
  public ScreenLightScene getScreenScene() {
    return readEnum(ScreenLightScene.class, KEY_SCREEN_SCENE, ScreenLightScene.NONE);
  }

  public void setScreenScene(@NonNull ScreenLightScene scene) {
    prefs.edit().putString(KEY_SCREEN_SCENE, scene.name()).apply();
  }

  @NonNull
  public String getMarqueeText() {
    return prefs.getString(KEY_MARQUEE_TEXT, "");
  }

  public void setMarqueeText(@NonNull String text) {
    prefs.edit().putString(KEY_MARQUEE_TEXT, text).apply();
  }

  /** Enums are stored by name; nothing stored reads as the default. */
  private <E extends Enum<E>> E readEnum(Class<E> type, String key, E fallback) {
    String name = prefs.getString(key, null);
    // A stored name that matches no constant of type makes Enum.valueOf throw
    // IllegalArgumentException instead of falling back.
    return name == null ? fallback : Enum.valueOf(type, name);
  }
}
