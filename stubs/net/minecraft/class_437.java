// Stand-in for Minecraft's screen: keeps its parent.
package net.minecraft;

public class class_437 {
    public final class_437 parent;

    public class_437(class_437 parent) {
        this.parent = parent;
    }
}
