// Stand-in for Brigadier's command context: the source alone.
package com.mojang.brigadier.context;

public record CommandContext<S>(S getSource) {
}
