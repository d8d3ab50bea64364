// Stand-in for Minecraft's pack profile (intermediary class_3288) with its metadata and position.
package net.minecraft;

import java.util.List;

public record class_3288(class_9224 info, class_3259.class_8619 resources, class_7679 metadata,
        class_9225 selection) {

    public record class_7679(class_2561 description, class_3281 compatibility, class_7699 features,
            List<String> overlays) {
    }

    public enum class_3289 {
        field_14280
    }
}
