/*
 * Builds the shared settings and search engine manager kept in static fields, so it must run
 * before code reads them. It also migrates stored preferences: a legacy data savings mode becomes
 * video, image quality and compression settings, and a speed dial new tab mode becomes the start
 * page.
 */
package unnamed;

import android.content.Context;

public class AppConfig extends ServiceLocator {

   public static BrowsingMode settings;
   public static SearchEngineManager appManager;

   public static void initialize(Context context) {
      settings = new BrowsingMode(context);

      // Convert the old data savings mode into image and video settings
      String savedMode = settings.prefs.getString("settings_data_savings_mode", null);
      DataSavingsMode dataSavingsMode;
      if (savedMode == null) {
         dataSavingsMode = null;
      } else {
         dataSavingsMode = DataSavingsMode.valueOf(savedMode);
      }
      // The flash_mode key is removed on every start, whether or not a savings mode was stored.
      settings.prefsEditor.remove("flash_mode");
      settings.prefsEditor.apply();
      if (dataSavingsMode != null) {
         int ordinal = dataSavingsMode.ordinal();
         // Ordinal 0 gives video quality 66 with medium images compressed on cellular; ordinal 1
         // gives 15 with very low images always compressed.
         if (ordinal == 0) {
            settings.setVideoQuality(66);
            settings.setImageCompressionOccasion(ImageCompressionOccasion.ImageCompressionOccasionCellular);
            settings.setImageQuality(ImageQuality.MEDIUM);
         } else if (ordinal == 1) {
            settings.setVideoQuality(15);
            settings.setImageCompressionOccasion(ImageCompressionOccasion.ImageCompressionOccasionAlways);
            settings.setImageQuality(ImageQuality.VERY_LOW);
         } else if (ordinal == 2 && settings.getImageCompressionOccasion() == ImageCompressionOccasion.ImageCompressionOccasionWiFi) {
            settings.setImageCompressionOccasion(ImageCompressionOccasion.ImageCompressionOccasionCellular);
            if (settings.getImageQuality() != ImageQuality.VERY_LOW && settings.getImageQuality() != ImageQuality.VERY_HIGH) {
               settings.setImageQuality(ImageQuality.MEDIUM);
            }
         }
         // Storing null removes the old key, so the migration does not run again on the next
         // start.
         settings.prefsEditor.putString("settings_data_savings_mode", null);
         settings.prefsEditor.apply();
      }

      settings.applySettings();

      // Only the exact string "yes" turns this on; a missing key counts as off.
      settings.setBdebugConnection(settings.prefs.getString("debugConnection", "").equals("yes"));

      // Replace the obsolete "Speed Dial" New Tab setting
      if (settings.prefs.getString("new_tab_mode", NewTabMode.START_PAGE.name()).equals("SPEED_DIAL"))
         settings.setNewTabMode(NewTabMode.START_PAGE);

      appManager = new SearchEngineManager();
   }

}
