// Stand-in for Forge's update check: it reaches no server. A mod's result is what the host recorded for
// it (as Forge's check would record it), and PENDING until then.
package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.forgespi.language.IModInfo;

public class VersionChecker {
    public enum Status { PENDING, UP_TO_DATE, OUTDATED }

    public record CheckResult(Status status, String target) {}

    private static final Map<String, CheckResult> results = new HashMap<>();

    public static CheckResult getResult(IModInfo mod) {
        return results.getOrDefault(mod.getModId(), new CheckResult(Status.PENDING, null));
    }

    public static void setResult(IModInfo mod, CheckResult result) {
        results.put(mod.getModId(), result);
    }
}
