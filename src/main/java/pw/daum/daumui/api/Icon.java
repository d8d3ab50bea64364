package pw.daum.daumui.api;

import pw.daum.daumui.backend.Target;

/**
 * A sprite texture named by namespace and path. {@link #texels} is the
 * sprite's size in texels. The texture is looked up on first use.
 */
public final class Icon {
    public final String namespace;
    public final String path;
    public final int texels;
    private Object texture;

    public Icon(String namespace, String path, int texels) {
        this.namespace = namespace;
        this.path = path;
        this.texels = texels;
    }

    Object texture() {
        // The lookup result is cached once found; a null result leaves the field empty, so the
        // next call looks it up again.
        if (texture == null) {
            texture = Target.texture(namespace, path);
        }
        return texture;
    }
}
