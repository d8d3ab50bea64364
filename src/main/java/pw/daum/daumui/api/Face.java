package pw.daum.daumui.api;

/** A card's two faces: its body, or its label. */
public enum Face {
    /**
     * Declaration order sets ordinal(): BODY is 0 and LABEL is 1.
     */
    BODY,
    LABEL
}
