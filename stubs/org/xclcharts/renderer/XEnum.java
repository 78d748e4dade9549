/*
 * Stand-in for the chart library's enums (org.xclcharts.renderer.XEnum), which is published on no
 * registry. Written from the project's calls: only the constants the code names.
 */
package org.xclcharts.renderer;

public class XEnum {

    private XEnum() {
    }

    public enum HorizontalAlign {
        LEFT, CENTER
    }

    public enum VerticalAlign {
        TOP, BOTTOM
    }

    /** Where a slice's label goes: inside the slice, just outside it, or at the end of a line. */
    public enum SliceLabelStyle {
        INSIDE, OUTSIDE, BROKENLINE
    }

    /** Where the dot of a label line is drawn. */
    public enum LabelLinePoint {
        END
    }
}
