/*
 * Reads and writes the mod's plain-text config file of "Name: value" lines and copies each
 * recognised setting into the static fields of B3M_Core. init() must run first: it picks the
 * config directory for the client or server side, and then loadConfig() parses the file. After
 * parsing, loadConfig() rewrites the file through saveConfig(), which emits a fixed set of keys,
 * so unknown lines and user comments are replaced. The world-time settings are also kept in the
 * private *Default fields, which setDefaults() copies back into B3M_Core. The two getDate
 * overloads convert between a "d-M-yyyy [h:mm]" text and a start tick counted at 24000 ticks per
 * day.
 */
package melbelor.B3M;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.util.thread.EffectiveSide;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Static-only holder; every member is static and the private constructor blocks instances.
 */
public class Settings {
	
	/**
	 * Shared by the parser and the option helpers to report lines or values that they skip.
	 */
	private static Logger logger = LogManager.getLogger("B3M Settings");     	
  	/**
  	 * Only set by init() on the client, where it supplies the game data directory.
  	 */
  	@OnlyIn(Dist.CLIENT)
	private static Minecraft mc;
	/**
	 * Base directory for the config folder: the game data directory on the client, the process
	 * working directory on the server.
	 */
	private static File mcDataDir;
	/**
	 * Stays null until init() runs, so loadConfig() and saveConfig() require init() to have been
	 * called.
	 */
	private static File configFile;
	
	// Default values for some user settings
	private static int timeMultiplierDefault = 1;
	/**
	 * The *Default fields start at built-in values, and loadConfig() overwrites several of them
	 * from the file. So they hold the last loaded world-time settings, which are what saveConfig()
	 * writes and what setDefaults() restores.
	 */
	private static float dawnSunAngleDefault = 2.5F;
	private static float sunTiltDefault = 0F;
	private static float seasonLengthDefault = 91.25F;
	private static float latitudeDefault = 23.5F;
	private static float localOffsetDefault = 0F;
	private static String variableSunDeclinationDefault = "yes";
	private static String daylightSavingDefault = "yes";
	private static String sereneSeasonControlDefault = "yes";
	private static String systemTimeDefault = "no";
	private static int startYearDefault = 1;
	private static String startDateDefault = "";
	
	/**
	 * Prevents instantiation; all access goes through the static methods.
	 */
	private Settings() {
	}
	
	/**
	 * Resolves where B3M.cfg lives and then loads it; calling it again repeats the lookup and
	 * reloads the file.
	 */
	protected static void init() {
		if (Side.getSide() == Side.CLIENT) { //initialize configs on the client
			mc = Minecraft.m_91087_();
			mcDataDir = mc.f_91069_;
		    // mkdir creates only this one folder level, which works because the data directory
		    // itself already exists.
		    File configFilePath = new File(mcDataDir + "/config/");
		    if (!configFilePath.exists()) configFilePath.mkdir();
			configFile = new File(mcDataDir, "config/B3M.cfg");
		} else if (Side.getSide() == Side.SERVER) { //initialize configs on the server
			// A server keeps config beside its working directory rather than under a client data
			// folder.
			mcDataDir = new File(System.getProperty("user.dir"));
		    File configFilePath = new File(mcDataDir + "/config/");
		    if (!configFilePath.exists()) configFilePath.mkdir();
			configFile = new File(mcDataDir, "config/B3M.cfg");
		}

		// Runs on both branches; if the side matched neither, configFile is still unset and the
		// load fails inside loadConfig's outer catch.
		loadConfig();
	}

	// Changes settings back to default values
	protected static void setDefaults() {
		// Resets only the world-time settings; the HUD, celestial and weather fields keep their
		// current values.
		B3M_Core.timeMultiplier = timeMultiplierDefault;
		B3M_Core.timeMultiplierTemp = timeMultiplierDefault;
		// Negative multipliers mean slow-down: -4 gives tickScale 1 / 4 = 0.25, while 3 gives 3.
		if (B3M_Core.timeMultiplier < 0) B3M_Core.tickScale = 1F / (B3M_Core.timeMultiplier * -1);
		else B3M_Core.tickScale = B3M_Core.timeMultiplier;
		B3M_Core.systemTime = systemTimeDefault;
		B3M_Core.startYear = startYearDefault;
		// startDateDefault holds the text that getDate(long, boolean) produced, so parsing it
		// again yields the same tick. An empty value falls into getDate's no-'-' branch, which
		// returns 0 and turns dawn start back on.
		B3M_Core.startDate = getDate(startDateDefault, B3M_Core.startDate);
		B3M_Core.dawnSunAngle = dawnSunAngleDefault;
		B3M_Core.sunTilt = sunTiltDefault;
		B3M_Core.seasonLength = seasonLengthDefault;
		B3M_Core.latitude = latitudeDefault;
		B3M_Core.localOffset = localOffsetDefault;
		B3M_Core.variableSunDeclination = variableSunDeclinationDefault;
		B3M_Core.daylightSaving = daylightSavingDefault;
		B3M_Core.sereneSeasonControl = sereneSeasonControlDefault;
	}

	/**
	 * A missing file is created from the current values. Otherwise each line is parsed inside its
	 * own try, so one bad line is logged and skipped while the rest still load.
	 */
	protected static void loadConfig() {
		try {
			// The first run writes a fresh file holding the current in-memory values.
			if (!configFile.exists()) saveConfig();
			else {
				int i;
				// Only closed on the normal path; the per-line catch keeps the loop going, so
				// close is reached unless the read itself throws.
				BufferedReader file = new BufferedReader(new FileReader(configFile));
				String entry = "";
				String option;
				String[] value;
				while ((entry = file.readLine()) != null) {
					try {
						// Skips full-line comments, blank lines and lines with no ':' separator,
						// so they never reach the option matching.
						if (!entry.startsWith("#") && entry.length() != 0 && entry.contains(":")) {
							// Cuts off a trailing '#' comment, e.g. "Latitude: 40 # home" becomes
							// "Latitude: 40".
							if (entry.contains("#")) entry = entry.substring(0, entry.indexOf("#")).trim();
							option = entry.substring(0, entry.indexOf(":")).trim();
							// Everything after the first ':' is split again on ':', and only the
							// first piece is used by the options below but StartDate, whose time
							// holds a ':' of its own.
							value = entry.substring(entry.indexOf(":") + 1).trim().split(":");
							// An empty value still yields one empty piece. parseOption then keeps
							// the current setting, and getOption logs and keeps it.
							for (i = 0; i < value.length; i++) value[i] = value[i].trim();
							
							// Key matching ignores case, and keys that match none of the branches
							// are ignored without any message.
							if (option.equalsIgnoreCase("ShowClock")) {
					            B3M_Core.showClock = parseOption(value[0], B3M_Core.showClock);

							} else if (option.equalsIgnoreCase("ShowDay")) {
								B3M_Core.showDay = parseOption(value[0], B3M_Core.showDay);

							} else if (option.equalsIgnoreCase("ShowDayOfYear")) {
								B3M_Core.showDayOfYear = parseOption(value[0], B3M_Core.showDayOfYear);

							} else if (option.equalsIgnoreCase("ShowDate")) {
								B3M_Core.showDate = parseOption(value[0], B3M_Core.showDate);

							} else if (option.equalsIgnoreCase("ShowTimeLabel")) {
								B3M_Core.showTimeLabel = parseOption(value[0], B3M_Core.showTimeLabel);

							} else if (option.equalsIgnoreCase("TimeMultiplier")) {
								// A value that is not an integer throws here; the per-line catch
								// reports it and leaves the multiplier unchanged.
								timeMultiplierDefault = Integer.parseInt(value[0]);
								// Clamped to the range -20..72. For example 100 becomes 72, and
								// -30 becomes -20, giving tickScale 1/20 = 0.05. A value of 0
								// gives tickScale 0.
								if (timeMultiplierDefault > 72) {
									timeMultiplierDefault = 72;
									B3M_Core.tickScale = 72F;
								} else if (timeMultiplierDefault < 0) {
									if (timeMultiplierDefault < -20) timeMultiplierDefault = -20;
									B3M_Core.tickScale = 1F / (timeMultiplierDefault * -1);
								} else B3M_Core.tickScale = timeMultiplierDefault;
								B3M_Core.timeMultiplier = timeMultiplierDefault;
								B3M_Core.timeMultiplierTemp = timeMultiplierDefault;
							} else if (option.equalsIgnoreCase("SereneSeasonControl")) {
								// The chained assignment also stores the value in the *Default
								// field, so saveConfig() writes it back and setDefaults() restores
								// it.
								B3M_Core.sereneSeasonControl = sereneSeasonControlDefault = parseOption(value[0], B3M_Core.sereneSeasonControl);
															
							} else if (option.equalsIgnoreCase("F3Mode")) {
					            // Integer options are clamped into [min, max], and an unparsable
					            // value keeps the field's current setting.
					            B3M_Core.f3Mode = getOption(value[0], 0, 2, B3M_Core.f3Mode);
					            
							} else if (option.equalsIgnoreCase("HideSeed")) {
								B3M_Core.hideSeed = parseOption(value[0], B3M_Core.hideSeed);
								
							} else if (option.equalsIgnoreCase("HPos")) {
								// The screen offsets may be slightly negative (down to -64) so the
								// HUD can sit partly off the edge.
								B3M_Core.horizontalPixel = getOption(value[0], -64, 4096, B3M_Core.horizontalPixel);
					            
							} else if (option.equalsIgnoreCase("VPos")) {
					            B3M_Core.verticalPixel = getOption(value[0], -64, 2304, B3M_Core.verticalPixel);
					            
							} else if (option.equalsIgnoreCase("TextSize")) {
					            B3M_Core.textSize = getOption(value[0], 1, 2, B3M_Core.textSize);
					            
							} else if (option.equalsIgnoreCase("DoesGuiPauseGame")) {
					            B3M_Core.doesGuiPauseGame = parseOption(value[0], B3M_Core.doesGuiPauseGame);
					            
							} else if (option.equalsIgnoreCase("SystemTime")) {
					            B3M_Core.systemTime = systemTimeDefault = parseOption(value[0], B3M_Core.systemTime);
					            
							} else if (option.equalsIgnoreCase("StartOnDawn")) {
					            B3M_Core.startOnDawn = parseOption(value[0], B3M_Core.startOnDawn);
					            
							} else if (option.equalsIgnoreCase("DawnSunAngle")) {
					            // The clamped value is copied into the default so that
					            // saveConfig() persists it.
					            B3M_Core.dawnSunAngle = getOption(value[0], -10f, 10f, B3M_Core.dawnSunAngle);
					            dawnSunAngleDefault = B3M_Core.dawnSunAngle;
					            
							} else if (option.equalsIgnoreCase("StartDate")) {
								// Reparses the full text after the first ':' because the time part
								// "h:mm" was itself split by the earlier ':' split.
								B3M_Core.startDate = getDate(entry.substring(entry.indexOf(":") + 1).trim(), B3M_Core.startDate);
								
							} else if (option.equalsIgnoreCase("DaylightSaving")) {
					            B3M_Core.daylightSaving = daylightSavingDefault = parseOption(value[0], B3M_Core.daylightSaving);
					            
							} else if (option.equalsIgnoreCase("VariableSunDeclination")) {
					            B3M_Core.variableSunDeclination = variableSunDeclinationDefault = parseOption(value[0], B3M_Core.variableSunDeclination);
					            
							} else if (option.equalsIgnoreCase("SunTilt")) {
					            B3M_Core.sunTilt = getOption(value[0], -23.5F, 23.5F, B3M_Core.sunTilt);
					            sunTiltDefault = B3M_Core.sunTilt;

							} else if (option.equalsIgnoreCase("SeasonLength")) {
					            // Clamped to 7..91.5 and then snapped to quarter days. For example
					            // 30.1 gives 120.4, which rounds to 120 and becomes 30.0.
					            B3M_Core.seasonLength = Math.round(getOption(value[0], 7F, 91.5F, B3M_Core.seasonLength) * 4F) * 0.25F;
					            seasonLengthDefault = B3M_Core.seasonLength;
					            
							} else if (option.equalsIgnoreCase("RoundCelestials")) {
								B3M_Core.roundCelestials = parseOption(value[0], B3M_Core.roundCelestials);
								
							} else if (option.equalsIgnoreCase("TintedCelestials")) {
								B3M_Core.tintCelestials = parseOption(value[0], B3M_Core.tintCelestials);
								
							} else if (option.equalsIgnoreCase("SunSize")) {
					            B3M_Core.sunSize = getOption(value[0], 7.5F, 40F, B3M_Core.sunSize);
					            
							} else if (option.equalsIgnoreCase("MoonSize")) {
					            B3M_Core.moonSize = getOption(value[0], 7.5F, 40F, B3M_Core.moonSize);
					            
							} else if (option.equalsIgnoreCase("SunTexture")) {
								B3M_Core.sunTexture = getOption(value[0], 1, 2, B3M_Core.sunTexture);
								
							} else if (option.equalsIgnoreCase("MoonTexture")) {
								B3M_Core.moonTexture = getOption(value[0], 1, 2, B3M_Core.moonTexture);
								
							} else if (option.equalsIgnoreCase("Moonlight")) {
								B3M_Core.moonLight = parseOption(value[0], B3M_Core.moonLight);
								
							} else if (option.equalsIgnoreCase("DarkerNights")) {
								B3M_Core.darkerNights = parseOption(value[0], B3M_Core.darkerNights);
								
							} else if (option.equalsIgnoreCase("ScalingSunSize")) {
								B3M_Core.scalingSunSize = parseOption(value[0], B3M_Core.scalingSunSize);
								
							} else if (option.equalsIgnoreCase("HideSunTextureWithShader")) {
								B3M_Core.hideSunTexture = parseOption(value[0], B3M_Core.hideSunTexture);
								
							} else if (option.equalsIgnoreCase("ModifySunBrightness")) {
								B3M_Core.modifySunBrightness = parseOption(value[0], B3M_Core.modifySunBrightness);
								
							} else if (option.equalsIgnoreCase("ModifyStarBrightness")) {
								B3M_Core.modifyStarBrightness = parseOption(value[0], B3M_Core.modifyStarBrightness);
								
							} else if (option.equalsIgnoreCase("ResetWeatherAfterSleep")) {
								B3M_Core.resetWeatherAfterSleep = parseOption(value[0], B3M_Core.resetWeatherAfterSleep);
								
							} else if (option.equalsIgnoreCase("StarSize")) {
					            B3M_Core.starSize = getOption(value[0], 0F, 1f, B3M_Core.starSize);
					            
							} else if (option.equalsIgnoreCase("SkyColorMod")) {
					            B3M_Core.skyColorMod = getOption(value[0], 0F, 1f, B3M_Core.skyColorMod);
						            
							} else if (option.equalsIgnoreCase("FogColorMod")) {
					            B3M_Core.fogColorMod = getOption(value[0], 0F, 1f, B3M_Core.fogColorMod);
						            
							} else if (option.equalsIgnoreCase("SunBrightness")) {
					            B3M_Core.sunBrightnessMod = getOption(value[0], 0F, 1f, B3M_Core.sunBrightnessMod);
						            
							} else if (option.equalsIgnoreCase("MoonBrightness")) {
					            B3M_Core.moonBrightnessMod = getOption(value[0], 0F, 1f, B3M_Core.moonBrightnessMod);
						            
							} else if (option.equalsIgnoreCase("NightBrightness")) {
					            B3M_Core.nightBrightnessMod = getOption(value[0], 0F, 1f, B3M_Core.nightBrightnessMod);
						            
							} else if (option.equalsIgnoreCase("StarBrightness")) {
					            B3M_Core.starBrightnessMod = getOption(value[0], 0F, 1f, B3M_Core.starBrightnessMod);
							
							} else if (option.equalsIgnoreCase("StarBrightness2")) {
					            B3M_Core.starBrightnessMod2 = getOption(value[0], 0F, 1f, B3M_Core.starBrightnessMod2);
									            
							} else if (option.equalsIgnoreCase("UpdateLightmap1")) {
					            // The right weight is read from the file and the left weight is
					            // its complement: 0.3 gives a left weight of 0.7.
					            B3M_Core.updateLightmap1R = getOption(value[0], 0F, 1f, B3M_Core.updateLightmap1R);
					            B3M_Core.updateLightmap1L = 1f - B3M_Core.updateLightmap1R;
					            
							} else if (option.equalsIgnoreCase("UpdateLightmap2")) {
					            B3M_Core.updateLightmap2R = getOption(value[0], 0F, 1f, B3M_Core.updateLightmap2R);
					            B3M_Core.updateLightmap2L = 1f - B3M_Core.updateLightmap2R;
					            
							} else if (option.equalsIgnoreCase("ColorsSunriseSunsetMod")) {
					            B3M_Core.colorsSunriseSunsetMod = getOption(value[0], 0F, 1f, B3M_Core.colorsSunriseSunsetMod);
						            
							} else if (option.equalsIgnoreCase("CloudBrightnessMod")) {
					            B3M_Core.cloudBrightnessMod = getOption(value[0], 0F, 1f, B3M_Core.cloudBrightnessMod);
						            
							} else if (option.equalsIgnoreCase("CloudBrightnessModNight")) {
					            // Only slot 0 comes from the file. Slot 1 copies it and slot 2 is
					            // 1.5 times it capped at 1, so 0.02 gives 0.03 while 0.8 gives
					            // 1.0.
					            B3M_Core.cloudBrightnessMod2[0] = getOption(value[0], 0F, 1f, B3M_Core.cloudBrightnessMod2[0]);
					            B3M_Core.cloudBrightnessMod2[1] = B3M_Core.cloudBrightnessMod2[0];
					            B3M_Core.cloudBrightnessMod2[2] = B3M_Core.cloudBrightnessMod2[0] * 1.5F;
					            if (B3M_Core.cloudBrightnessMod2[2] > 1F) B3M_Core.cloudBrightnessMod2[2] = 1F;
						            
							} else if (option.equalsIgnoreCase("FogColorModNight")) {
					            B3M_Core.fogColorModNight[0] = getOption(value[0], 0F, 1f, B3M_Core.fogColorModNight[0]);
					            B3M_Core.fogColorModNight[1] = B3M_Core.fogColorModNight[0];
					            B3M_Core.fogColorModNight[2] = B3M_Core.fogColorModNight[0] * 1.5F;
					            if (B3M_Core.fogColorModNight[2] > 1F) B3M_Core.fogColorModNight[2] = 1F;
							
							} else if (option.equalsIgnoreCase("Latitude")) {
					            B3M_Core.latitude = getOption(value[0], -90f, 90f, B3M_Core.latitude);
					            latitudeDefault = B3M_Core.latitude;
					            
							} else if (option.equalsIgnoreCase("LocalOffset")) {
					            B3M_Core.localOffset = getOption(value[0], -90f, 90f, B3M_Core.localOffset);
					            localOffsetDefault = B3M_Core.localOffset;
					            
							} else if (option.equalsIgnoreCase("ThunderDurationRange")) {
					            // Each weather array holds four tick values: the duration range,
					            // the minimum duration, the wait range and the minimum wait. Both
					            // minimums have a floor of 200.
					            B3M_Core.thunderDurationRange[0] = getOption(value[0], 0, 72000, B3M_Core.thunderDurationRange[0]);
						            
							} else if (option.equalsIgnoreCase("ThunderDurationMin")) {
					            B3M_Core.thunderDurationRange[1] = getOption(value[0], 200, 72000, B3M_Core.thunderDurationRange[1]);
						            
							} else if (option.equalsIgnoreCase("ThunderWaitRange")) {
					            B3M_Core.thunderDurationRange[2] = getOption(value[0], 0, 360000, B3M_Core.thunderDurationRange[2]);
						            
							} else if (option.equalsIgnoreCase("ThunderWaitMin")) {
					            B3M_Core.thunderDurationRange[3] = getOption(value[0], 200, 360000, B3M_Core.thunderDurationRange[3]);
						            
							} else if (option.equalsIgnoreCase("RainDurationRange")) {
					            B3M_Core.rainDurationRange[0] = getOption(value[0], 0, 72000, B3M_Core.rainDurationRange[0]);
						            
							} else if (option.equalsIgnoreCase("RainDurationMin")) {
					            B3M_Core.rainDurationRange[1] = getOption(value[0], 200, 72000, B3M_Core.rainDurationRange[1]);
						            
							} else if (option.equalsIgnoreCase("RainWaitRange")) {
					            B3M_Core.rainDurationRange[2] = getOption(value[0], 0, 360000, B3M_Core.rainDurationRange[2]);
						            
							} else if (option.equalsIgnoreCase("RainWaitMin")) {
					            B3M_Core.rainDurationRange[3] = getOption(value[0], 200, 360000, B3M_Core.rainDurationRange[3]);
							}
						}
					} catch (Exception e) {
						// The message shows the line as cleaned so far, which can be after the
						// inline comment was removed.
						logger.error("Error reading option: " + entry);
						e.printStackTrace();
					}
				}
				// Not reached if readLine itself throws; the outer catch then only logs the
				// failure.
				file.close();
				// Rewrites the file in canonical form: out-of-range values come back clamped and
				// unrecognised lines are dropped.
				saveConfig();
			}
		} catch (Exception e) {
			logger.error("Failed to load config");
			e.printStackTrace();
		}
	}

    /**
     * True only when the physical distribution and the effective thread side agree, both client or
     * both dedicated server. The server thread inside a client distribution gives false.
     */
    public static boolean areSameSides() {
        if( FMLEnvironment.dist.isClient() && EffectiveSide.get().isClient()) {
        	return true;
        } else if (FMLEnvironment.dist.isDedicatedServer() && EffectiveSide.get().isServer()) {
        	return true;
        } else {
        	return false;
        }
    }
	
	/**
	 * Overwrites B3M.cfg completely, writing the settings in a fixed order.
	 */
	protected static void saveConfig() {
		// Writing is skipped whenever Side.getEffectiveSide() and Side.getSide() differ, so only
		// the matching side touches the file.
		if (Side.getEffectiveSide() != Side.getSide()) return;
		
		OutputStreamWriter file;
		
		try {
			// Writes UTF-8 explicitly because the header line contains non-ASCII text.
			file = new OutputStreamWriter(new FileOutputStream(configFile), "UTF-8");
			file.write("# Вращение Земли Майнкрафтская 1.20.1");
			// The second header line records the time the file was written, so the file changes on
			// every load.
			file.write("\n# " + new SimpleDateFormat("EEE dd MMM yyyy HH:mm:ss z").format(new Date()));
			file.write("\n");
			file.write("\nTimeMultiplier: " + timeMultiplierDefault);
			file.write("\nSystemTime: " + systemTimeDefault);
			file.write("\nStartDate: " + startDateDefault);
			file.write("\nLatitude: " + latitudeDefault);
			file.write("\nLocalOffset: " + localOffsetDefault);
			file.write("\nVariableSunDeclination: " + variableSunDeclinationDefault);
			// Many keys are written only when they differ from the literal compared here. When a
			// key is left out, a later load keeps whatever value B3M_Core already holds for it.
			if (sunTiltDefault != 0F) file.write("\nSunTilt: " + sunTiltDefault);
			if (seasonLengthDefault != 91.25F) file.write("\nSeasonLength: " + seasonLengthDefault);
			file.write("\nSereneSeasonControl: " + sereneSeasonControlDefault);
			file.write("\nDaylightSaving: " + daylightSavingDefault);
			file.write("\nDawnSunAngle: " + dawnSunAngleDefault);
			file.write("\nStartOnDawn: " + B3M_Core.startOnDawn);
			file.write("\n");
			file.write("\nRoundCelestials: " + B3M_Core.roundCelestials);
			if (!B3M_Core.tintCelestials.equalsIgnoreCase("yes")) file.write("\nTintedCelestials: " + B3M_Core.tintCelestials);
			file.write("\nSunSize: " + B3M_Core.sunSize);
			file.write("\nMoonSize: " + B3M_Core.moonSize);
			if (B3M_Core.sunTexture != 1) file.write("\nSunTexture: " + B3M_Core.sunTexture);
			if (B3M_Core.moonTexture != 1) file.write("\nMoonTexture: " + B3M_Core.moonTexture);
			file.write("\nMoonlight: " + B3M_Core.moonLight);
			file.write("\nDarkerNights: " + B3M_Core.darkerNights);
			if (!B3M_Core.scalingSunSize.equalsIgnoreCase("yes")) file.write("\nScalingSunSize: " + B3M_Core.scalingSunSize);
			file.write("\nHideSunTextureWithShader: " + B3M_Core.hideSunTexture);
			if (!B3M_Core.modifySunBrightness.equalsIgnoreCase("yes")) file.write("\nModifySunBrightness: " + B3M_Core.modifySunBrightness);
			if (!B3M_Core.modifyStarBrightness.equalsIgnoreCase("yes")) file.write("\nModifyStarBrightness: " + B3M_Core.modifyStarBrightness);
			if (!B3M_Core.resetWeatherAfterSleep.equalsIgnoreCase("no")) file.write("\nResetWeatherAfterSleep: " + B3M_Core.resetWeatherAfterSleep);
			// Floats are compared exactly, so a value like 0.05 typed into the file compares equal
			// to the 0.05F literal and is omitted.
			if (B3M_Core.starSize != 0.05F) file.write("\nStarSize: " + B3M_Core.starSize);
			if (B3M_Core.skyColorMod != 0.75F) file.write("\nSkyColorMod: " + B3M_Core.skyColorMod);
			if (B3M_Core.fogColorMod != 0.75F) file.write("\nFogColorMod: " + B3M_Core.fogColorMod);
			if (B3M_Core.sunBrightnessMod != 0.75F) file.write("\nSunBrightness: " + B3M_Core.sunBrightnessMod);
			if (B3M_Core.moonBrightnessMod != 0.025F) file.write("\nMoonBrightness: " + B3M_Core.moonBrightnessMod);
			if (B3M_Core.nightBrightnessMod != 0.01F) file.write("\nNightBrightness: " + B3M_Core.nightBrightnessMod);
			if (B3M_Core.starBrightnessMod != 0.5F) file.write("\nStarBrightness: " + B3M_Core.starBrightnessMod);
			if (B3M_Core.starBrightnessMod2 != 0.8F) file.write("\nStarBrightness2: " + B3M_Core.starBrightnessMod2);
			if (B3M_Core.updateLightmap1R != 0F) file.write("\nUpdateLightmap1: " + B3M_Core.updateLightmap1R);
			if (B3M_Core.updateLightmap2R != 0F) file.write("\nUpdateLightmap2: " + B3M_Core.updateLightmap2R);
			if (B3M_Core.colorsSunriseSunsetMod != 0.2F) file.write("\nColorsSunriseSunsetMod: " + B3M_Core.colorsSunriseSunsetMod);
			if (B3M_Core.cloudBrightnessMod != 0.7F) file.write("\nCloudBrightnessMod: " + B3M_Core.cloudBrightnessMod);
			if (B3M_Core.cloudBrightnessMod2[0] != 0.02F) file.write("\nCloudBrightnessModNight: " + B3M_Core.cloudBrightnessMod2[0]);
			if (B3M_Core.fogColorModNight[0] != 0.005F) file.write("\nFogColorModNight: " + B3M_Core.fogColorModNight[0]);
			// The weather values are compared against the B3M_Core default arrays rather than
			// literals.
			if (B3M_Core.thunderDurationRange[0] != 	B3M_Core.thunderDurationRangeDefault[0]) file.write("\nThunderDurationRange: " + B3M_Core.thunderDurationRange[0]);
			if (B3M_Core.thunderDurationRange[1] != 	B3M_Core.thunderDurationRangeDefault[1]) file.write("\nThunderDurationMin: " + B3M_Core.thunderDurationRange[1]);
			if (B3M_Core.thunderDurationRange[2] != 	B3M_Core.thunderDurationRangeDefault[2]) file.write("\nThunderWaitRange: " + B3M_Core.thunderDurationRange[2]);
			if (B3M_Core.thunderDurationRange[3] != 	B3M_Core.thunderDurationRangeDefault[3]) file.write("\nThunderWaitMin: " + B3M_Core.thunderDurationRange[3]);
			if (B3M_Core.rainDurationRange[0] != 	B3M_Core.rainDurationRangeDefault[0]) file.write("\nRainDurationRange: " + B3M_Core.rainDurationRange[0]);
			if (B3M_Core.rainDurationRange[1] != 	B3M_Core.rainDurationRangeDefault[1]) file.write("\nRainDurationMin: " + B3M_Core.rainDurationRange[1]);
			if (B3M_Core.rainDurationRange[2] != 	B3M_Core.rainDurationRangeDefault[2]) file.write("\nRainWaitRange: " + B3M_Core.rainDurationRange[2]);
			if (B3M_Core.rainDurationRange[3] != 	B3M_Core.rainDurationRangeDefault[3]) file.write("\nRainWaitMin: " + B3M_Core.rainDurationRange[3]);
			// HUD and display keys are written only on the client; loadConfig() still accepts them
			// on either side.
			if (Side.getSide() == Side.CLIENT) {
				file.write("\n");
				file.write("\nShowClock: " + B3M_Core.showClock);
				file.write("\nShowDay: " + B3M_Core.showDay);
				file.write("\nShowDayOfYear: " + B3M_Core.showDayOfYear);
				file.write("\nShowDate: " + B3M_Core.showDate);
				file.write("\nShowTimeLabel: " + B3M_Core.showTimeLabel);
				file.write("\nHPos: " + B3M_Core.horizontalPixel);
				file.write("\nVPos: " + B3M_Core.verticalPixel);
				file.write("\nTextSize: " + B3M_Core.textSize);
				file.write("\nDoesGuiPauseGame: " + B3M_Core.doesGuiPauseGame);
				file.write("\nF3Mode: " + B3M_Core.f3Mode);
				file.write("\nHideSeed: " + B3M_Core.hideSeed);
				file.write("\n");
			}
			file.close();
		} catch (Exception e) {
			logger.error("Failed to save config");
			e.printStackTrace();
		}
	}
	
	/**
	 * Normalises yes/no style switches to lowercase "yes" or "no". For example "ON" gives "yes"
	 * and "False" gives "no".
	 */
	protected static String parseOption(String value, String defaultValue) {
		if (value != null) {
			if (value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("no")) return value.toLowerCase();
			else if (value.equalsIgnoreCase("y") || value.equalsIgnoreCase("1") || value.equalsIgnoreCase("on") || value.equalsIgnoreCase("true")) return "yes";
			else if (value.equalsIgnoreCase("n") || value.equalsIgnoreCase("0") || value.equalsIgnoreCase("off") || value.equalsIgnoreCase("false")) return "no";
		}
		// Null or unrecognised text such as "maybe" leaves the caller's current value in place.
		return defaultValue;
	}

	/**
	 * Parses and clamps a float: ("50", 0, 1) gives 1, ("-3", 0, 1) gives 0, and ("abc") is logged
	 * and returns defaultValue.
	 */
	protected static float getOption(String value, float min, float max, float defaultValue) {
		try {
			float v = Float.parseFloat(value);
			if (v > max) {
				v = max;
				return v;
			} else if (v < min) {
				v = min;
			}
			return v;
		} catch (NumberFormatException e) {
			logger.error("Skipping bad option: " + e);
		} catch (NullPointerException e) {
			logger.error("Skipping bad option: " + e);
		}
		// Reached only after a caught parse failure or a null value.
		return defaultValue;
	}

	/**
	 * Integer version of the clamp with the same rules; a decimal such as "1.5" fails
	 * Integer.parseInt and returns defaultValue.
	 */
	protected static int getOption(String value, int min, int max, int defaultValue) {
		try {
			int v = Integer.parseInt(value);
			if (v > max) {
				v = max;
				return v;
			} else if (v < min) {
				v = min;
			}
			return v;
		} catch (NumberFormatException e) {
			logger.error("Skipping bad option: " + e);
		} catch (NullPointerException e) {
			logger.error("Skipping bad option: " + e);
		}
		return defaultValue;
	}

	/**
	 * Turns "d-M-y [h:mm]" into a start tick. As side effects it sets B3M_Core.startYear,
	 * startDateDefault and B3M_Core.startOnDawn. A null value throws at the contains check before
	 * any catch.
	 */
	protected static long getDate(String value, long defaultValue) {
		// A value without '-' clears the start date: start year 1, tick 0, dawn start.
		if (!value.contains("-")) {
			B3M_Core.startYear = 1;
			startDateDefault = "";
			B3M_Core.startOnDawn = "yes";
			return 0L;
		}
		// Only the first space separates the date from the time; any further pieces make the time
		// be ignored.
		String[] values = value.trim().split(" ");
		String[] temp = values[0].split("-");
		boolean overrideDawn = false;
		// The values 1-1-1 are the fallback when a date number fails to parse.
		int d = 1, m = 1, y = 1;
		try {
			d = Integer.parseInt(temp[0]);
			m = Integer.parseInt(temp[1]);
			y = Integer.parseInt(temp[2]);
			// The year is clamped to 1..9500. Only startYear keeps the year, because the tick
			// count covers one year only.
			if (y < 1) y = 1;
			else if (y > 9500) y = 9500;
		} catch (NumberFormatException e) {
			logger.error("Exception in 'StartDate' option: " + e);
			d = 1; m = 1; y = 1;
		} catch (NullPointerException e) {
			logger.error("Exception in 'StartDate' option: " + e);
			d = 1; m = 1; y = 1;
		} catch (ArrayIndexOutOfBoundsException e) {
			logger.error("Exception in 'StartDate' option: " + e);
			// A date with fewer than three parts, such as "5-3", leaves the caller's tick
			// unchanged. In that case startYear, startDateDefault and startOnDawn are also left
			// unchanged.
			return defaultValue;
		}
		// Set before the tick is formatted because getDate(long, boolean) reads startYear.
		B3M_Core.startYear = y;
		int hr = 0, mn = 0;
		// A time is used only when exactly two space-separated parts exist and the second contains
		// ':'.
		if (values.length == 2 && (values[1]).contains(":")) {
			temp = values[1].split(":");
			try {
				hr = Integer.parseInt(temp[0]);
				mn = Integer.parseInt(temp[1]);
				overrideDawn = true;
			} catch (NumberFormatException e) {
				logger.error("Exception in 'StartDate' option: " + e);
				hr = 0; mn = 0;
			} catch (NullPointerException e) {
				logger.error("Exception in 'StartDate' option: " + e);
				hr = 0; mn = 0;
			} catch (ArrayIndexOutOfBoundsException e) {
				logger.error("Exception in 'StartDate' option: " + e);
				hr = 0; mn = 0;
			}
		}
		Calendar date = Calendar.getInstance();
		date.set(Calendar.DAY_OF_MONTH, d);
		date.set(Calendar.MONTH, m - 1);
		// Every date is placed in the fixed non-leap year 2014, so every year has 365 days.
		// Calendar is lenient by default, so "30-2" rolls over to 2 March.
		date.set(Calendar.YEAR, 2014);
		// day of year converted to ticks (24000 per day)
		long ticks = date.get(Calendar.DAY_OF_YEAR);
		// Day 1 maps to tick 0. For example 15 March is day 74, and 73 * 24000 gives 1,752,000.
		ticks = Math.round(ticks * 24000L - 24000L);
		// The clock time becomes seconds / 3.6 ticks, shifted by 6000 because tick 0 is 6:00. For
		// example 12:30 gives 45000 / 3.6 = 12500, minus 6000 = 6500, so the total is 1,758,500.
		if (overrideDawn) ticks += Math.round((hr * 3600 + mn * 60) / 3.6) - 6000L;
		// A time before 6:00 on 1 January gives a negative tick; for example "1-1-y 03:00" gives
		// -3000.
		if (ticks < 0L) {
			// 8760000 is 365 * 24000, so the negative tick wraps back into the year: -3000 becomes
			// 8,757,000.
			if (y > 1) ticks += 8760000L; // one year of ticks
			else {
				// Year 1 has no earlier year to wrap into, so the start is pinned to tick 0 at
				// dawn and the time is dropped.
				ticks = 0L;
				overrideDawn = false;
			}
		}
		// Stores the normalised text so saveConfig() and setDefaults() reuse the exact same start.
		startDateDefault = getDate(ticks, overrideDawn);
		// Dawn start is turned off only when an explicit time was accepted.
		B3M_Core.startOnDawn = (!overrideDawn) ? "yes" : "no";
		return ticks;
	}

	/**
	 * Formats a tick as "d-M-yyyy" with an optional " h:mm", using the current startYear. It
	 * reverses the string getDate: 1,758,500 with a startYear of 100 gives "15-3-0100 12:30".
	 */
	protected static String getDate(long value, boolean addTime) {
		if (value < 0) value = 0L;
		// The extra 6000 puts the day boundary at midnight, since tick 0 is 6:00. The day is then
		// taken modulo 365 to stay in the fixed year.
		int d = (int)((value + 6000L) / 24000L) % 365, y = B3M_Core.startYear, h, m;
		Calendar date = Calendar.getInstance();
		date.set(Calendar.YEAR, 2014);
		date.set(Calendar.DAY_OF_YEAR, d + 1);
		// This is the hour of day: (1758500 + 6000) % 24000 = 12500, which gives 12.
		h = (int)((value + 6000L) % 24000L / 1000L);
		// This is the minutes: 500 ticks into the hour times 60 / 1000 gives 30.
		m = Math.round((value % 1000L) * 60L / 1000f);
		// The year is zero-padded to four digits, so year 5 prints as 0005.
		if (addTime) return String.format("%s%04d %d:%02d", new SimpleDateFormat("d-M-").format(date.getTime()), y, h, m);
		else return String.format("%s%04d", new SimpleDateFormat("d-M-").format(date.getTime()), y);
	}

	/**
	 * True only when the stored start date came with a clock time, because getDate writes "h:mm"
	 * only when the dawn start was overridden.
	 */
	protected static boolean shouldOverrideDawn() {
		if (startDateDefault.equals("")) return false;
		else if (startDateDefault.contains(":")) return true;
		else return false;
	}

}
