/*
 * Sends a fixed set of sky, time and weather settings held in static fields of B3M_Core and
 * applies them on the client. A PacketSync built with a type number is encoded by writing that
 * number, followed by either the full settings block (type 1) or a single temporary time
 * multiplier (type 2). On the receiving side, decode keeps a copy of the raw bytes, and handle
 * queues handleSync onto the main thread, on the client distribution only. handleSync reads the
 * bytes back in exactly the order encode wrote them, range-checks each value, and writes only
 * changed ones into B3M_Core. The format carries no field names or lengths, so encode and
 * handleSync must always be edited together.
 */
package melbelor.B3M;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Each instance serves one direction only. The int constructor builds an outgoing message whose
 * packetId only encode reads. The ByteBuf constructor builds an incoming message whose packetData
 * only handleSync reads. So each instance has just one of its two fields set.
 */
public class PacketSync {
    /**
     * Shared by the queued handler and every range check; a rejected value is logged and skipped
     * instead of aborting the rest of the packet.
     */
    private static Logger logger = LogManager.getLogger("B3M PacketSync");
    /**
     * Message type chosen by the sender: 1 for the full settings block, 2 for the temporary
     * multiplier. It stays 0 on a decoded message, and encode writes nothing for 0.
     */
    private int packetId;
    /**
     * Received payload, including the leading type number; null on messages built for sending.
     * Reading it advances its reader index, so its contents can be consumed once.
     */
    private ByteBuf packetData;

    /**
     * Builds an outgoing message; no setting is captured here, because encode reads every value
     * from B3M_Core only when it runs.
     */
    public PacketSync(int type) {
        this.packetId = type;
    }

    /**
     * Builds an incoming message around bytes already copied by decode; packetId is left at 0.
     */
    public PacketSync(ByteBuf buffer) {
        this.packetData = buffer;
    }

    /**
     * Writes the type number first so handleSync can pick the layout, then the fields for that
     * type. Yes/no settings go out as int 1 when the string equals "yes" ignoring case, and as 0
     * for any other string, so a stored "true" is sent as 0. A type other than 1 or 2 writes
     * nothing at all, not even the type number.
     */
    public static void encode(PacketSync message, FriendlyByteBuf buf) {
        if (message.packetId == 1) {
            buf.writeInt(1);
            buf.writeInt(B3M_Core.enabled.equalsIgnoreCase("yes") ? 1 : 0);
            // The multiplier is sent without checking; the receiver accepts only -20 to 72 for a
            // type 1 packet.
            buf.writeInt(B3M_Core.timeMultiplier);
            buf.writeInt(B3M_Core.systemTime.equalsIgnoreCase("yes") ? 1 : 0);
            buf.writeInt(B3M_Core.variableSunDeclination.equalsIgnoreCase("yes") ? 1 : 0);
            buf.writeInt(B3M_Core.daylightSaving.equalsIgnoreCase("yes") ? 1 : 0);
            buf.writeInt(B3M_Core.sereneSeasonControl.equalsIgnoreCase("yes") ? 1 : 0);
            // Ints and floats are interleaved, and both take four bytes. A shifted read would
            // therefore not fail, but would reinterpret one field's bits as another's. The type 1
            // payload is 48 four-byte values, 192 bytes counting the type number.
            buf.writeInt(B3M_Core.startYear);
            buf.writeFloat(B3M_Core.dawnSunAngle);
            buf.writeFloat(B3M_Core.sunTilt);
            buf.writeFloat(B3M_Core.seasonLength);
            buf.writeFloat(B3M_Core.latitude);
            buf.writeFloat(B3M_Core.localOffset);
            buf.writeInt(B3M_Core.roundCelestials.equalsIgnoreCase("yes") ? 1 : 0);
            buf.writeInt(B3M_Core.tintCelestials.equalsIgnoreCase("yes") ? 1 : 0);
            buf.writeInt(B3M_Core.darkerNights.equalsIgnoreCase("yes") ? 1 : 0);
            buf.writeInt(B3M_Core.scalingSunSize.equalsIgnoreCase("yes") ? 1 : 0);
            buf.writeInt(B3M_Core.modifySunBrightness.equalsIgnoreCase("yes") ? 1 : 0);
            buf.writeInt(B3M_Core.modifyStarBrightness.equalsIgnoreCase("yes") ? 1 : 0);
            buf.writeInt(B3M_Core.modifyClouds.equalsIgnoreCase("yes") ? 1 : 0);
            buf.writeInt(B3M_Core.moonLight.equalsIgnoreCase("yes") ? 1 : 0);
            buf.writeInt(B3M_Core.resetWeatherAfterSleep.equalsIgnoreCase("yes") ? 1 : 0);
            buf.writeFloat(B3M_Core.sunSize);
            buf.writeFloat(B3M_Core.moonSize);
            buf.writeFloat(B3M_Core.starSize);
            buf.writeFloat(B3M_Core.skyColorMod);
            buf.writeFloat(B3M_Core.fogColorMod);
            buf.writeFloat(B3M_Core.sunBrightnessMod);
            buf.writeFloat(B3M_Core.moonBrightnessMod);
            buf.writeFloat(B3M_Core.nightBrightnessMod);
            buf.writeFloat(B3M_Core.starBrightnessMod);
            buf.writeFloat(B3M_Core.starBrightnessMod2);
            buf.writeFloat(B3M_Core.updateLightmap1L);
            buf.writeFloat(B3M_Core.updateLightmap1R);
            buf.writeFloat(B3M_Core.updateLightmap2L);
            buf.writeFloat(B3M_Core.updateLightmap2R);
            buf.writeFloat(B3M_Core.colorsSunriseSunsetMod);
            buf.writeFloat(B3M_Core.cloudBrightnessMod);
            // Only element 0 of each night array is sent; the receiver rebuilds elements 1 and 2
            // from it.
            buf.writeFloat(B3M_Core.cloudBrightnessMod2[0]);
            buf.writeFloat(B3M_Core.fogColorModNight[0]);
            // Four thunder values, then four rain values, all as ints. The receiver allows 0 to
            // 72000 for indexes 0 and 1, and 0 to 360000 for indexes 2 and 3.
            buf.writeInt(B3M_Core.thunderDurationRange[0]);
            buf.writeInt(B3M_Core.thunderDurationRange[1]);
            buf.writeInt(B3M_Core.thunderDurationRange[2]);
            buf.writeInt(B3M_Core.thunderDurationRange[3]);
            buf.writeInt(B3M_Core.rainDurationRange[0]);
            buf.writeInt(B3M_Core.rainDurationRange[1]);
            buf.writeInt(B3M_Core.rainDurationRange[2]);
            buf.writeInt(B3M_Core.rainDurationRange[3]);
        } else if (message.packetId == 2) {
            // Type 2 carries only the temporary multiplier, which the receiver accepts down to
            // -2000 rather than -20.
            buf.writeInt(2);
            buf.writeInt(B3M_Core.timeMultiplierTemp);
        }
    }

    /**
     * No parsing happens here; a heap copy of the buffer is kept, as the network releases the buffer
     * itself once handling returns, and read later by handleSync on the main thread.
     */
    public static PacketSync decode(FriendlyByteBuf buf) {
        return new PacketSync(Unpooled.copiedBuffer(buf));
    }

    /**
     * Runs on the network thread, so the real work is queued with enqueueWork and changes B3M_Core
     * on the main thread instead. safeRunWhenOn limits it to the client distribution; on a
     * dedicated server the queued task does nothing.
     */
    public static void handle(PacketSync message, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The supplier-of-runnable shape is what safeRunWhenOn expects: the outer lambda is
        // evaluated only on the client, so the inner code is not reached on a server.
        context.enqueueWork(() -> DistExecutor.safeRunWhenOn(Dist.CLIENT,
                () -> () -> {
            try {
                // Any exception from reading or applying is caught here, including a payload too
                // short for its type, which makes readInt throw. It is logged instead of escaping
                // the queued task.
                handleSync(message, Side.getEffectiveSide());
            } catch (Throwable e) {
                logger.error(e);
            }
        }));
        // Marked handled right away, before the queued work has run, so the packet counts as
        // handled even if handleSync later fails.
        context.setPacketHandled(true);
    }

    /**
     * Rebuilds each setting from the payload and applies it field by field. Every field of the
     * layout is read before any check, so a rejected value never shifts the reading of later ones.
     * A value out of range is logged and leaves the current setting untouched, and a value equal
     * to the current one is skipped.
     */
    private static void handleSync(PacketSync message, Side effectiveSide) throws IOException {
        // Second guard on top of the client-only dispatch in handle; if the effective side is not
        // CLIENT, the payload is left unread.
        if (effectiveSide == Side.CLIENT) {
            ByteBuf dataInput = message.packetData;
            // The first int is the type number encode wrote; any number other than 1 or 2 reads
            // nothing further.
            int packetId = dataInput.readInt();
            if (packetId == 1) {
                int enabled = dataInput.readInt();
                int timeMultiplier = dataInput.readInt();
                int systemTime = dataInput.readInt();
                int variableSunDeclination = dataInput.readInt();
                int daylightSaving = dataInput.readInt();
                int sereneSeasonControl = dataInput.readInt();
                int startYear = dataInput.readInt();
                float dawnSunAngle = dataInput.readFloat();
                float sunTilt = dataInput.readFloat();
                float seasonLength = dataInput.readFloat();
                float latitude = dataInput.readFloat();
                float localOffset = dataInput.readFloat();
                int roundCelestials = dataInput.readInt();
                int tintCelestials = dataInput.readInt();
                int darkerNights = dataInput.readInt();
                int scalingSunSize = dataInput.readInt();
                int modifySunBrightness = dataInput.readInt();
                int modifyStarBrightness = dataInput.readInt();
                int modifyClouds = dataInput.readInt();
                int moonLight = dataInput.readInt();
                int resetWeatherAfterSleep = dataInput.readInt();
                float sunSize = dataInput.readFloat();
                float moonSize = dataInput.readFloat();
                float starSize = dataInput.readFloat();
                float skyColorMod = dataInput.readFloat();
                float fogColorMod = dataInput.readFloat();
                float sunBrightnessMod = dataInput.readFloat();
                float moonBrightnessMod = dataInput.readFloat();
                float nightBrightnessMod = dataInput.readFloat();
                float starBrightnessMod = dataInput.readFloat();
                float starBrightnessMod2 = dataInput.readFloat();
                float updateLightmap1L = dataInput.readFloat();
                float updateLightmap1R = dataInput.readFloat();
                float updateLightmap2L = dataInput.readFloat();
                float updateLightmap2R = dataInput.readFloat();
                float colorsSunriseSunsetMod = dataInput.readFloat();
                float cloudBrightnessMod = dataInput.readFloat();
                float cloudBrightnessMod2 = dataInput.readFloat();
                float fogColorModNight = dataInput.readFloat();
                int thunderDurationRange0 = dataInput.readInt();
                int thunderDurationRange1 = dataInput.readInt();
                int thunderDurationRange2 = dataInput.readInt();
                int thunderDurationRange3 = dataInput.readInt();
                int rainDurationRange0 = dataInput.readInt();
                int rainDurationRange1 = dataInput.readInt();
                int rainDurationRange2 = dataInput.readInt();
                int rainDurationRange3 = dataInput.readInt();
                // Records whether any stored setting changed. The time multiplier below never sets
                // it, so a packet that changes only the multiplier leaves the world data unmarked.
                boolean modified = false;
                // Flags use 1 for yes and 0 for no; any other received int leaves the flag as it
                // is. The stored string is compared ignoring case, so a stored "YES" already
                // counts as yes and is not rewritten.
                if (enabled == 1 && !B3M_Core.enabled.equalsIgnoreCase("yes")) {
                    B3M_Core.enabled = "yes";
                    modified = true;
                } else if (enabled == 0 && !B3M_Core.enabled.equalsIgnoreCase("no")) {
                    B3M_Core.enabled = "no";
                    modified = true;
                }
                // Inclusive range -20 to 72; for example, -21 or 73 is logged and ignored. An
                // accepted new value goes through setScale rather than a direct assignment.
                if (timeMultiplier < -20 || timeMultiplier > 72) {
                    logger.error("Error - Time multiplier value out of range, received value = " + timeMultiplier);
                } else if (timeMultiplier != B3M_Core.timeMultiplier) {
                    B3M_Core.setScale(timeMultiplier);
                }
                // Turning system time on also sets tickScale to 72.0f; turning it off leaves
                // tickScale as it was.
                if (systemTime == 1 && !B3M_Core.systemTime.equalsIgnoreCase("yes")) {
                    B3M_Core.systemTime = "yes";
                    B3M_Core.tickScale = 72.0f;
                    modified = true;
                } else if (systemTime == 0 && !B3M_Core.systemTime.equalsIgnoreCase("no")) {
                    B3M_Core.systemTime = "no";
                    modified = true;
                }
                if (variableSunDeclination == 1 && !B3M_Core.variableSunDeclination.equalsIgnoreCase("yes")) {
                    B3M_Core.variableSunDeclination = "yes";
                    modified = true;
                } else if (variableSunDeclination == 0 && !B3M_Core.variableSunDeclination.equalsIgnoreCase("no")) {
                    B3M_Core.variableSunDeclination = "no";
                    modified = true;
                }
                if (daylightSaving == 1 && !B3M_Core.daylightSaving.equalsIgnoreCase("yes")) {
                    B3M_Core.daylightSaving = "yes";
                    modified = true;
                } else if (daylightSaving == 0 && !B3M_Core.daylightSaving.equalsIgnoreCase("no")) {
                    B3M_Core.daylightSaving = "no";
                    modified = true;
                }
                if (sereneSeasonControl == 1 && !B3M_Core.sereneSeasonControl.equalsIgnoreCase("yes")) {
                    B3M_Core.sereneSeasonControl = "yes";
                    modified = true;
                } else if (sereneSeasonControl == 0 && !B3M_Core.sereneSeasonControl.equalsIgnoreCase("no")) {
                    B3M_Core.sereneSeasonControl = "no";
                    modified = true;
                }
                // Start year must be 1 to 9500 inclusive; 0 or 9501 is logged, and the stored year
                // is kept.
                if (startYear < 1 || startYear > 9500) {
                    logger.error("Error - StartYear value out of range, received value = " + startYear);
                } else if (startYear != B3M_Core.startYear) {
                    B3M_Core.startYear = startYear;
                    modified = true;
                }
                // float checks are written as !(in range) so that NaN is rejected
                if (!(dawnSunAngle >= -10.0f && dawnSunAngle <= 10.0f)) {
                    logger.error("Error - DawnSunAngle value out of range, received value = " + dawnSunAngle);
                } else if (dawnSunAngle != B3M_Core.dawnSunAngle) {
                    B3M_Core.dawnSunAngle = dawnSunAngle;
                    modified = true;
                }
                // Sun tilt is limited to -23.5 to 23.5, and season length below it to 7 to 91.5.
                if (!(sunTilt >= -23.5f && sunTilt <= 23.5f)) {
                    logger.error("Error - SunTilt value out of range, received value = " + sunTilt);
                } else if (sunTilt != B3M_Core.sunTilt) {
                    B3M_Core.sunTilt = sunTilt;
                    modified = true;
                }
                if (!(seasonLength >= 7.0f && seasonLength <= 91.5f)) {
                    logger.error("Error - SeasonLength value out of range, received value = " + seasonLength);
                } else if (seasonLength != B3M_Core.seasonLength) {
                    B3M_Core.seasonLength = seasonLength;
                    modified = true;
                }
                if (!(latitude >= -90.0f && latitude <= 90.0f)) {
                    logger.error("Error - Latitude value out of range, received value = " + latitude);
                } else if (latitude != B3M_Core.latitude) {
                    B3M_Core.latitude = latitude;
                    modified = true;
                }
                // Local offset uses the same -90 to 90 bounds as latitude.
                if (!(localOffset >= -90.0f && localOffset <= 90.0f)) {
                    logger.error("Error - LocalOffset value out of range, received value = " + localOffset);
                } else if (localOffset != B3M_Core.localOffset) {
                    B3M_Core.localOffset = localOffset;
                    modified = true;
                }
                if (roundCelestials == 1 && !B3M_Core.roundCelestials.equalsIgnoreCase("yes")) {
                    B3M_Core.roundCelestials = "yes";
                    modified = true;
                } else if (roundCelestials == 0 && !B3M_Core.roundCelestials.equalsIgnoreCase("no")) {
                    B3M_Core.roundCelestials = "no";
                    modified = true;
                }
                if (tintCelestials == 1 && !B3M_Core.tintCelestials.equalsIgnoreCase("yes")) {
                    B3M_Core.tintCelestials = "yes";
                    modified = true;
                } else if (tintCelestials == 0 && !B3M_Core.tintCelestials.equalsIgnoreCase("no")) {
                    B3M_Core.tintCelestials = "no";
                    modified = true;
                }
                if (darkerNights == 1 && !B3M_Core.darkerNights.equalsIgnoreCase("yes")) {
                    B3M_Core.darkerNights = "yes";
                    modified = true;
                } else if (darkerNights == 0 && !B3M_Core.darkerNights.equalsIgnoreCase("no")) {
                    B3M_Core.darkerNights = "no";
                    modified = true;
                }
                if (scalingSunSize == 1 && !B3M_Core.scalingSunSize.equalsIgnoreCase("yes")) {
                    B3M_Core.scalingSunSize = "yes";
                    modified = true;
                } else if (scalingSunSize == 0 && !B3M_Core.scalingSunSize.equalsIgnoreCase("no")) {
                    B3M_Core.scalingSunSize = "no";
                    modified = true;
                }
                if (modifySunBrightness == 1 && !B3M_Core.modifySunBrightness.equalsIgnoreCase("yes")) {
                    B3M_Core.modifySunBrightness = "yes";
                    modified = true;
                } else if (modifySunBrightness == 0 && !B3M_Core.modifySunBrightness.equalsIgnoreCase("no")) {
                    B3M_Core.modifySunBrightness = "no";
                    modified = true;
                }
                if (modifyStarBrightness == 1 && !B3M_Core.modifyStarBrightness.equalsIgnoreCase("yes")) {
                    B3M_Core.modifyStarBrightness = "yes";
                    modified = true;
                } else if (modifyStarBrightness == 0 && !B3M_Core.modifyStarBrightness.equalsIgnoreCase("no")) {
                    B3M_Core.modifyStarBrightness = "no";
                    modified = true;
                }
                if (modifyClouds == 1 && !B3M_Core.modifyClouds.equalsIgnoreCase("yes")) {
                    B3M_Core.modifyClouds = "yes";
                    modified = true;
                } else if (modifyClouds == 0 && !B3M_Core.modifyClouds.equalsIgnoreCase("no")) {
                    B3M_Core.modifyClouds = "no";
                    modified = true;
                }
                if (moonLight == 1 && !B3M_Core.moonLight.equalsIgnoreCase("yes")) {
                    B3M_Core.moonLight = "yes";
                    modified = true;
                } else if (moonLight == 0 && !B3M_Core.moonLight.equalsIgnoreCase("no")) {
                    B3M_Core.moonLight = "no";
                    modified = true;
                }
                if (resetWeatherAfterSleep == 1 && !B3M_Core.resetWeatherAfterSleep.equalsIgnoreCase("yes")) {
                    B3M_Core.resetWeatherAfterSleep = "yes";
                    modified = true;
                } else if (resetWeatherAfterSleep == 0 && !B3M_Core.resetWeatherAfterSleep.equalsIgnoreCase("no")) {
                    B3M_Core.resetWeatherAfterSleep = "no";
                    modified = true;
                }
                // Sun and moon size share the range 7.5 to 40.0; every float check from star size
                // on uses 0.0 to 1.0.
                if (!(sunSize >= 7.5f && sunSize <= 40.0f)) {
                    logger.error("Error - SunSize value out of range, received value = " + sunSize);
                } else if (sunSize != B3M_Core.sunSize) {
                    B3M_Core.sunSize = sunSize;
                    modified = true;
                }
                if (!(moonSize >= 7.5f && moonSize <= 40.0f)) {
                    logger.error("Error - MoonSize value out of range, received value = " + moonSize);
                } else if (moonSize != B3M_Core.moonSize) {
                    B3M_Core.moonSize = moonSize;
                    modified = true;
                }
                if (!(starSize >= 0.0f && starSize <= 1.0f)) {
                    logger.error("Error - StarSize value out of range, received value = " + starSize);
                } else if (starSize != B3M_Core.starSize) {
                    B3M_Core.starSize = starSize;
                    modified = true;
                }
                if (!(skyColorMod >= 0.0f && skyColorMod <= 1.0f)) {
                    logger.error("Error - SkyColorMod value out of range, received value = " + skyColorMod);
                } else if (skyColorMod != B3M_Core.skyColorMod) {
                    B3M_Core.skyColorMod = skyColorMod;
                    modified = true;
                }
                if (!(fogColorMod >= 0.0f && fogColorMod <= 1.0f)) {
                    logger.error("Error - FogColorMod value out of range, received value = " + fogColorMod);
                } else if (fogColorMod != B3M_Core.fogColorMod) {
                    B3M_Core.fogColorMod = fogColorMod;
                    modified = true;
                }
                if (!(sunBrightnessMod >= 0.0f && sunBrightnessMod <= 1.0f)) {
                    logger.error("Error - SunBrightnessMod value out of range, received value = " + sunBrightnessMod);
                } else if (sunBrightnessMod != B3M_Core.sunBrightnessMod) {
                    B3M_Core.sunBrightnessMod = sunBrightnessMod;
                    modified = true;
                }
                if (!(moonBrightnessMod >= 0.0f && moonBrightnessMod <= 1.0f)) {
                    logger.error("Error - MoonBrightnessMod value out of range, received value = " + moonBrightnessMod);
                } else if (moonBrightnessMod != B3M_Core.moonBrightnessMod) {
                    B3M_Core.moonBrightnessMod = moonBrightnessMod;
                    modified = true;
                }
                if (!(nightBrightnessMod >= 0.0f && nightBrightnessMod <= 1.0f)) {
                    logger.error("Error - NightBrightnessMod value out of range, received value = " + nightBrightnessMod);
                } else if (nightBrightnessMod != B3M_Core.nightBrightnessMod) {
                    B3M_Core.nightBrightnessMod = nightBrightnessMod;
                    modified = true;
                }
                if (!(starBrightnessMod >= 0.0f && starBrightnessMod <= 1.0f)) {
                    logger.error("Error - StarBrightnessMod value out of range, received value = " + starBrightnessMod);
                } else if (starBrightnessMod != B3M_Core.starBrightnessMod) {
                    B3M_Core.starBrightnessMod = starBrightnessMod;
                    modified = true;
                }
                if (!(starBrightnessMod2 >= 0.0f && starBrightnessMod2 <= 1.0f)) {
                    logger.error("Error - StarBrightnessMod2 value out of range, received value = " + starBrightnessMod2);
                } else if (starBrightnessMod2 != B3M_Core.starBrightnessMod2) {
                    B3M_Core.starBrightnessMod2 = starBrightnessMod2;
                    modified = true;
                }
                if (!(updateLightmap1L >= 0.0f && updateLightmap1L <= 1.0f)) {
                    logger.error("Error - UpdateLightmap1L value out of range, received value = " + updateLightmap1L);
                } else if (updateLightmap1L != B3M_Core.updateLightmap1L) {
                    B3M_Core.updateLightmap1L = updateLightmap1L;
                    modified = true;
                }
                if (!(updateLightmap1R >= 0.0f && updateLightmap1R <= 1.0f)) {
                    logger.error("Error - UpdateLightmap1R value out of range, received value = " + updateLightmap1R);
                } else if (updateLightmap1R != B3M_Core.updateLightmap1R) {
                    B3M_Core.updateLightmap1R = updateLightmap1R;
                    modified = true;
                }
                if (!(updateLightmap2L >= 0.0f && updateLightmap2L <= 1.0f)) {
                    logger.error("Error - UpdateLightmap2L value out of range, received value = " + updateLightmap2L);
                } else if (updateLightmap2L != B3M_Core.updateLightmap2L) {
                    B3M_Core.updateLightmap2L = updateLightmap2L;
                    modified = true;
                }
                if (!(updateLightmap2R >= 0.0f && updateLightmap2R <= 1.0f)) {
                    logger.error("Error - UpdateLightmap2R value out of range, received value = " + updateLightmap2R);
                } else if (updateLightmap2R != B3M_Core.updateLightmap2R) {
                    B3M_Core.updateLightmap2R = updateLightmap2R;
                    modified = true;
                }
                if (!(colorsSunriseSunsetMod >= 0.0f && colorsSunriseSunsetMod <= 1.0f)) {
                    logger.error("Error - ColorsSunriseSunsetMod value out of range, received value = " + colorsSunriseSunsetMod);
                } else if (colorsSunriseSunsetMod != B3M_Core.colorsSunriseSunsetMod) {
                    B3M_Core.colorsSunriseSunsetMod = colorsSunriseSunsetMod;
                    modified = true;
                }
                if (!(cloudBrightnessMod >= 0.0f && cloudBrightnessMod <= 1.0f)) {
                    logger.error("Error - CloudBrightnessMod value out of range, received value = " + cloudBrightnessMod);
                } else if (cloudBrightnessMod != B3M_Core.cloudBrightnessMod) {
                    B3M_Core.cloudBrightnessMod = cloudBrightnessMod;
                    modified = true;
                }
                // Logged under the name CloudBrightnessModNight.
                if (!(cloudBrightnessMod2 >= 0.0f && cloudBrightnessMod2 <= 1.0f)) {
                    logger.error("Error - CloudBrightnessModNight value out of range, received value = " + cloudBrightnessMod2);
                } else if (cloudBrightnessMod2 != B3M_Core.cloudBrightnessMod2[0]) {
                    B3M_Core.cloudBrightnessMod2[0] = cloudBrightnessMod2;
                    B3M_Core.cloudBrightnessMod2[1] = cloudBrightnessMod2;
                    // Element 2 is 1.5 times the value, capped at 1.0: 0.4 gives 0.6, while 0.8
                    // gives 1.2, which is cut to 1.0.
                    B3M_Core.cloudBrightnessMod2[2] = cloudBrightnessMod2 * 1.5f;
                    if (B3M_Core.cloudBrightnessMod2[2] > 1.0f) {
                        B3M_Core.cloudBrightnessMod2[2] = 1.0f;
                    }
                    modified = true;
                }
                if (!(fogColorModNight >= 0.0f && fogColorModNight <= 1.0f)) {
                    logger.error("Error - FogColorModNight value out of range, received value = " + fogColorModNight);
                } else if (fogColorModNight != B3M_Core.fogColorModNight[0]) {
                    B3M_Core.fogColorModNight[0] = fogColorModNight;
                    B3M_Core.fogColorModNight[1] = fogColorModNight;
                    // Same rebuild as the cloud array: 0.5 gives 0.75 in element 2, while 0.7
                    // gives about 1.05, which is cut to 1.0.
                    B3M_Core.fogColorModNight[2] = fogColorModNight * 1.5f;
                    if (B3M_Core.fogColorModNight[2] > 1.0f) {
                        B3M_Core.fogColorModNight[2] = 1.0f;
                    }
                    modified = true;
                }
                // Bounds differ by index: 0 and 1 allow 0 to 72000, and 2 and 3 allow 0 to 360000.
                // The four rain checks below use the same limits per index.
                if (thunderDurationRange0 < 0 || thunderDurationRange0 > 72000) {
                    logger.error("Error - ThunderDurationRange0 value out of range, received value = " + thunderDurationRange0);
                } else if (thunderDurationRange0 != B3M_Core.thunderDurationRange[0]) {
                    B3M_Core.thunderDurationRange[0] = thunderDurationRange0;
                    modified = true;
                }
                if (thunderDurationRange1 < 0 || thunderDurationRange1 > 72000) {
                    logger.error("Error - ThunderDurationRange1 value out of range, received value = " + thunderDurationRange1);
                } else if (thunderDurationRange1 != B3M_Core.thunderDurationRange[1]) {
                    B3M_Core.thunderDurationRange[1] = thunderDurationRange1;
                    modified = true;
                }
                if (thunderDurationRange2 < 0 || thunderDurationRange2 > 360000) {
                    logger.error("Error - ThunderDurationRange2 value out of range, received value = " + thunderDurationRange2);
                } else if (thunderDurationRange2 != B3M_Core.thunderDurationRange[2]) {
                    B3M_Core.thunderDurationRange[2] = thunderDurationRange2;
                    modified = true;
                }
                if (thunderDurationRange3 < 0 || thunderDurationRange3 > 360000) {
                    logger.error("Error - ThunderDurationRange3 value out of range, received value = " + thunderDurationRange3);
                } else if (thunderDurationRange3 != B3M_Core.thunderDurationRange[3]) {
                    B3M_Core.thunderDurationRange[3] = thunderDurationRange3;
                    modified = true;
                }
                if (rainDurationRange0 < 0 || rainDurationRange0 > 72000) {
                    logger.error("Error - RainDurationRange0 value out of range, received value = " + rainDurationRange0);
                } else if (rainDurationRange0 != B3M_Core.rainDurationRange[0]) {
                    B3M_Core.rainDurationRange[0] = rainDurationRange0;
                    modified = true;
                }
                if (rainDurationRange1 < 0 || rainDurationRange1 > 72000) {
                    logger.error("Error - RainDurationRange1 value out of range, received value = " + rainDurationRange1);
                } else if (rainDurationRange1 != B3M_Core.rainDurationRange[1]) {
                    B3M_Core.rainDurationRange[1] = rainDurationRange1;
                    modified = true;
                }
                if (rainDurationRange2 < 0 || rainDurationRange2 > 360000) {
                    logger.error("Error - RainDurationRange2 value out of range, received value = " + rainDurationRange2);
                } else if (rainDurationRange2 != B3M_Core.rainDurationRange[2]) {
                    B3M_Core.rainDurationRange[2] = rainDurationRange2;
                    modified = true;
                }
                if (rainDurationRange3 < 0 || rainDurationRange3 > 360000) {
                    logger.error("Error - RainDurationRange3 value out of range, received value = " + rainDurationRange3);
                } else if (rainDurationRange3 != B3M_Core.rainDurationRange[3]) {
                    B3M_Core.rainDurationRange[3] = rainDurationRange3;
                    modified = true;
                }
                // Only a real change marks the world data, so an unchanged resync writes nothing;
                // a client connected to a dedicated server has none.
                if (modified && B3M_Core.worldData != null) {
                    B3M_Core.worldData.m_77760_(true);
                }
            } else if (packetId == 2) {
                // Type 2 reads one int after the type number and updates only the temporary
                // multiplier; it never touches modified or the world data.
                int timeMultiplier2 = dataInput.readInt();
                // Wider lower bound than type 1: -2000 to 72 inclusive, so -500 is accepted here
                // but would be rejected in a type 1 packet.
                if (timeMultiplier2 < -2000 || timeMultiplier2 > 72) {
                    logger.error("Error - Time multiplier value out of range, received value = " + timeMultiplier2);
                } else if (timeMultiplier2 != B3M_Core.timeMultiplierTemp) {
                    // Compared against timeMultiplierTemp, not timeMultiplier, and applied through
                    // setScaleRaw rather than the setScale used for type 1.
                    B3M_Core.setScaleRaw(timeMultiplier2);
                }
            }
        }
    }
}
