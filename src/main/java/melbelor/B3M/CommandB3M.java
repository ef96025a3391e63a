/*
 * Registers the /b3m command tree with Brigadier: a root literal gated on permission level 2, with
 * three subcommands that each take one numeric argument. Each executor passes the parsed value to
 * B3M_Core, reports the value actually stored, and returns 1 as its success count. Brigadier
 * rejects badly typed or missing arguments before any executor runs, and CommandTest checks that
 * such lines change nothing.
 */
package melbelor.B3M;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/**
 * /b3m for operators: timemultiplier, latitude and localoffset, each through the B3M_Core setter that
 * clamps, syncs clients and marks the world data dirty.
 */
public class CommandB3M {

    public static void registerCommand(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requirement covers the whole tree, so a source below level 2 cannot run any
        // subcommand, and the command returns 0 for it.
        dispatcher.register(Commands.literal("b3m")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("timemultiplier")
                        .then(Commands.argument("value", IntegerArgumentType.integer())
                                .executes(context -> {
                                    // The setter is not read for a result here; the stored value
                                    // is fetched afterwards, so a clamped input is reported as
                                    // stored, e.g. 100 is answered with 72.
                                    B3M_Core.setTimeMultiplier(IntegerArgumentType.getInteger(context, "value"));
                                    int value = B3M_Core.getTimeMultiplier();
                                    context.getSource().sendSuccess(() -> Component.literal("Time multiplier set to " + value), true);
                                    return 1;
                                })))
                .then(Commands.literal("latitude")
                        .then(Commands.argument("degrees", FloatArgumentType.floatArg())
                                .executes(context -> {
                                    // setLatitude returns the value it kept, so 120 is reported as
                                    // "Latitude set to 90.0".
                                    float value = B3M_Core.setLatitude(FloatArgumentType.getFloat(context, "degrees"));
                                    context.getSource().sendSuccess(() -> Component.literal("Latitude set to " + value), true);
                                    return 1;
                                })))
                .then(Commands.literal("localoffset")
                        .then(Commands.argument("degrees", FloatArgumentType.floatArg())
                                .executes(context -> {
                                    // The offset is reported the same way, as the value
                                    // setLongitudeOffset returns.
                                    float value = B3M_Core.setLongitudeOffset(FloatArgumentType.getFloat(context, "degrees"));
                                    context.getSource().sendSuccess(() -> Component.literal("Local offset set to " + value), true);
                                    return 1;
                                }))));
    }
}
