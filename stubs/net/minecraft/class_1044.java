// Stand-in for Minecraft's texture (intermediary class_1044): records its filter.
package net.minecraft;

public final class class_1044 {
    public boolean blur;
    public boolean mipmap;

    public void method_4527(boolean blur, boolean mipmap) {
        this.blur = blur;
        this.mipmap = mipmap;
    }
}
