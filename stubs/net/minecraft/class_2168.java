// Stand-in for Minecraft's command source: a player (null: the console) and a level.
package net.minecraft;

public record class_2168(class_746 method_44023, int level) {
    public boolean method_9259(int required) {
        return level >= required;
    }
}
