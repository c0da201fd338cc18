/*
 * Reads and writes the browser's settings in the default SharedPreferences, each under its own
 * string key. The constructor registers a SettingsChangeListener and creates the one Editor that
 * setters put values on and apply. Most enum settings are stored by constant name, while the image
 * compression occasion and academy layout are ints holding ordinals. Getters fall back to
 * build-dependent defaults, and some recover from stored values that no longer parse or have
 * another type.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenvoro.app.alltabs.AllTabsSeekBar;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinIncognito.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BrowsingMode {

  public static final String LOGTAG = "si";
  public SharedPreferences prefs;
  /**
   * Kept in a field because SharedPreferences holds registered listeners only weakly; a listener
   * with no other reference can be garbage-collected and stop firing.
   */
  public SharedPreferences.OnSharedPreferenceChangeListener prefsListener;
  /**
   * Shared by all setters; a value put on it stays pending until the next apply, whichever method
   * makes that call.
   */
  public SharedPreferences.Editor prefsEditor;

  public BrowsingMode(Context context) {
    prefs = PreferenceManager.getDefaultSharedPreferences(context);

    prefsListener = new SettingsChangeListener(this);

    prefs.registerOnSharedPreferenceChangeListener(prefsListener);
    prefsEditor = prefs.edit();

    // Seeded only when the key is absent: true when LemonUtilities.sPreviousVersion is non-zero
    // and the build is neither Plus nor Cloudapps, false otherwise.
    if (!prefs.contains("show_global_buttons")) {
      boolean enabledDefault =
          (LemonUtilities.sPreviousVersion != 0)
              && !LemonUtilities.isPlusBuild()
              && !LemonUtilities.isCloudappsBuild();
      prefsEditor.putBoolean("show_global_buttons", enabledDefault);
      prefsEditor.apply();
    }
  }

  /**
   * Stores the constant's ordinal, so reordering ImageCompressionOccasion changes what saved
   * values mean.
   */
  public void setImageCompressionOccasion(ImageCompressionOccasion occasion) {
    int value = occasion.ordinal();

    prefsEditor.putInt("image_compression_occasion", value);
    prefsEditor.apply();

    // This puts the derived flag on the shared editor; the apply below commits it.
    updateImageCompressionEnabled();
    prefsEditor.apply();

  }

  public void setAllTabsScale(AllTabsSeekBar.ScaleMode scale) {
    String scaleString = scale.name();
    prefsEditor.putString("AllTabsScale", scaleString);
    prefsEditor.apply();
  }

  /**
   * Takes the index as a decimal string, so "0" stores the first StartTabOption's name. An
   * out-of-range or negative index writes nothing, while a non-numeric string throws
   * NumberFormatException to the caller.
   */
  public void setStartTabOption(String startTabOption) {
    try {
      String optionName = StartTabOption.values()[Integer.valueOf(startTabOption)].name();
      prefsEditor.putString("SETTINGS_START_TAB_OPTION", optionName);
      prefsEditor.apply();
    } catch (IndexOutOfBoundsException e) {
    }

  }

  /**
   * An ordinal of Mode; ADVANCED (0) when unset.
   */
  public int getAcademyLayout() {
    return prefs.getInt("academy_layout", Mode.ADVANCED.ordinal());
  }

  public void setFlashQuality(FlashQuality quality) {
    String qualityString = quality.name();

    prefsEditor.putString("flash_quality", qualityString);
    prefsEditor.apply();
  }

  public void setServer(String server) {
    prefsEditor.putString("server", server);
    prefsEditor.apply();
  }

  /**
   * Defaults to ONE; a stored name that is no ScaleMode constant makes valueOf throw
   * IllegalArgumentException.
   */
  public AllTabsSeekBar.ScaleMode getAllTabsScale() {
    return AllTabsSeekBar.ScaleMode
        .valueOf(prefs.getString("AllTabsScale", AllTabsSeekBar.ScaleMode.ONE.name()));
  }

  /**
   * DARK is the default on incognito builds and DEFAULT elsewhere; that default is also returned
   * when the stored name matches no constant.
   */
  public ColorTheme getColorTheme() {
    ColorTheme colorThemeEnum = LemonUtilities.isIncognitoBuild() ?
        ColorTheme.DARK
        : ColorTheme.DEFAULT;
    String colorTheme = prefs.getString("puffin_5_color_theme", colorThemeEnum.name());

    try {
      colorThemeEnum = ColorTheme.valueOf(colorTheme);
    } catch (IllegalArgumentException e) {
    }

    return colorThemeEnum;
  }

  public float getCustomizedFontSize() {
    float customizedFontSize;

    // The key may hold a float or an int; getFloat throws ClassCastException on an int, which is
    // then read as an int, so 18 returns 18.0f.
    try {
      customizedFontSize = prefs.getFloat("customized_font_size", 16.0f);
    } catch (ClassCastException e) {
      customizedFontSize = (float) prefs.getInt("customized_font_size", 16);
    }

    return customizedFontSize;
  }

  public FlashQuality getFlashQuality() {
    String qualityString = prefs
        .getString("flash_quality", FlashQuality.MEDIUM.name());

    FlashQuality quality;
    try {
      quality = FlashQuality.valueOf(qualityString);

    } catch (IllegalArgumentException e) {
      // Stored names that no longer parse are mapped, LOW to VERY_LOW and any other to VERY_HIGH,
      // and written back so later reads parse directly.
      if (qualityString.equals("LOW")) {
        quality = FlashQuality.VERY_LOW;
      } else {
        quality = FlashQuality.VERY_HIGH;
      }
      setFlashQuality(quality);
    }

    return quality;
  }

  public String getHomePage() {
    return prefs.getString("set_home_page", LemonUtilities.sApplicationContext
        .getString(R.string.default_homepage));
  }

  @Deprecated
  public ImageCompressionOccasion getImageCompressionOccasion() {
    int selection = prefs.getInt("image_compression_occasion",
        ImageCompressionOccasion.ImageCompressionOccasionCellular.ordinal());

    // An ordinal at or past values().length throws ArrayIndexOutOfBoundsException.
    return ImageCompressionOccasion.values()[selection];

  }

  public boolean getMouseTrackpad() {
    return prefs.getBoolean("mouse_trackpad", false);
  }

  public NewTabMode getNewTabMode() {
    // Free builds always get START_PAGE, whatever is stored.
    if (LemonUtilities.isFreeBuild()) {
      return NewTabMode.START_PAGE;
    }
    String modeString = prefs.getString("new_tab_mode", NewTabMode.START_PAGE.name());
    NewTabMode newTabMode = NewTabMode.valueOf(modeString);
    if (newTabMode == null) {
      newTabMode = NewTabMode.START_PAGE;
    }

    return newTabMode;
  }

  public String getPremiumModeExpiry() {
    // Only free builds read the stored time; others return at once.
    if (!LemonUtilities.isFreeBuild()) {
      return "";
    }
    long time;
    Calendar calendar = Calendar.getInstance();
    if (LemonUtilities.isFreeBuild()) {
      time = prefs.getLong("premium_mode_expiry_time", 0);
    } else {
      time = 0;
    }

    // The stored time is epoch milliseconds; it is formatted as day, short month name and
    // four-digit year in the default locale and time zone.
    calendar.setTimeInMillis(time);
    Date date = calendar.getTime();

    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
    return simpleDateFormat.format(date);
  }

  public boolean isPremiumModeEnabled() {
    // False on every non-free build regardless of the stored flag.
    return LemonUtilities.isFreeBuild() && prefs.getBoolean("premium_mode_enabled", false);
  }

  public boolean isVideoFiltering() {
    return prefs.getBoolean("video_filtering", false);
  }

  /**
   * Puts the flag without applying, so each caller must apply afterwards for it to be saved.
   */
  public final void updateImageCompressionEnabled() {
    ImageCompressionOccasion occasion = getImageCompressionOccasion();

    prefsEditor
        .putBoolean("enable_image_compression",
            occasion != ImageCompressionOccasion.ImageCompressionOccasionNever);
  }

  public boolean isAdBlockerEnabled() {
    // Defaults to on for incognito builds only.
    return prefs.getBoolean("enable_ad_blocker", LemonUtilities.isIncognitoBuild());
  }

  public boolean isBlockPopupWindows() {
    return prefs.getBoolean("block_popup_windows", true);
  }

  public boolean isEnabled() {
    return true;
  }

  public boolean isRequestDesktopMode() {
    // Defaults to on for Academy and Desktop builds.
    return prefs.getBoolean("request_desktop_mode",
        (LemonUtilities.isAcademyBuild()) || LemonUtilities.isDesktopBuild());
  }

  public boolean isShowGlobalButtons() {
    // The constructor seeds this key when absent, so the feature-flag default applies only if the
    // key has been removed since.
    return prefs.getBoolean("show_global_buttons",
        FeatureFlags.getBoolean("show_global_buttons", false));
  }

  public void setBdebugConnection(boolean enable) {
    prefsEditor.putBoolean("BdebugConnection", enable);
    prefsEditor.apply();
  }

  public void setMouseTrackpad(boolean bool) {
    prefsEditor.putBoolean("mouse_trackpad", bool);
    prefsEditor.apply();
  }

  public void setImageCompressionLevelCustomProgress(int value) {
    prefsEditor.putInt("image_compression_level_CUSTOM_PROGRESS", value);
    prefsEditor.apply();

    // Map the 0-100 slider progress onto a compression level of 5-90.
    int level = (int) ((float) value / 100f * 85f + 5f);
    // For example, progress 50 gives 0.5 * 85 + 5 = 47.5, truncated to 47; the raw progress keeps
    // its own key.
    prefsEditor.putInt("image_compression_level", level);
    prefsEditor.apply();

  }

  public void setNewTabMode(NewTabMode newTabMode) {
    String mode = newTabMode.name();
    prefsEditor.putString("new_tab_mode", mode);
    prefsEditor.apply();
  }

  public void setDownloadToWhere(DownloadStorageType downloadLocation) {
    String location = downloadLocation.name();

    prefsEditor.putString("download_to_where", location);
    prefsEditor.apply();

    // SD_CARD also stores the current secondary storage path as the download directory.
    if (downloadLocation == DownloadStorageType.SD_CARD) {
      String path = LemonUtilities.getSecondaryStoragePath();
      prefsEditor.putString("download_dir_on_sd_card", path);
      prefsEditor.apply();
    }
  }

  public void setVideoQuality(int quality) {
    prefsEditor.putInt("video_quality", quality);
    prefsEditor.apply();
  }

  public ImageQuality getImageQuality() {
    // Defaults to MEDIUM; an unknown stored name throws IllegalArgumentException.
    return ImageQuality.valueOf(prefs.getString("image_quality", ImageQuality.MEDIUM.name()));
  }

  public void setImageQuality(ImageQuality quality) {
    prefsEditor.putString("image_quality", quality.name());
    prefsEditor.apply();
  }

  // Hands the stored settings to the browser client, once there is one.
  public void applySettings() {
    BrowserClient client = BrowserClient.sInstance;
    if (client != null) {
      client.loadSettings();
    }
  }

  public void setColorTheme(ColorTheme theme) {
    String colorTheme = theme.name();
    prefsEditor.putString("puffin_5_color_theme", colorTheme);
    prefsEditor.apply();
  }

  // The start-page server the engine builds the start pages' addresses for; empty is its default.
  public String getChestnutUrl() {
    return prefs.getString("chestnut_url", ServerType.DEFAULT.value);
  }

  public boolean isMouseInTheaterModeEnabled() {
    return prefs.getBoolean("mouse_in_theater_mode", false);
  }

  public boolean isQuickControlEnabled() {
    return prefs.getBoolean("enable_quick_control", false);
  }

  // The start page reads the report setting once; reading it clears the stored request.
  public void resetEnableReport() {
    prefsEditor.remove("enable_report");
    prefsEditor.apply();
  }

  /**
   * Its ordinals are the values academy_layout holds.
   */
  public enum Mode {
    ADVANCED, BASIC;
  }

}
