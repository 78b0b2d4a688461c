/*
 * Checks HudAnchor's placement maths for the HUD box: converting an offset to a screen position
 * and back must return the same offset for every anchor. nearest must choose an anchor by which
 * third of the screen a point falls in on each axis.
 */
package dev.obtalia.smartutility.feature.armordurabilityhud;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class HudAnchorTest {
    @Test
    void offsetsRoundTripThroughPositionsOnOddSizes() {
        // Odd screen sizes (427 by 241) and box sizes (104 by 80) expose rounding errors in
        // centred anchors.
        for (HudAnchor anchor : HudAnchor.values()) {
            int x = anchor.x(427, 104, -7);
            int y = anchor.y(241, 80, 13);
            assertEquals(List.of(-7, 13), List.of(anchor.offsetX(427, 104, x), anchor.offsetY(241, 80, y)), anchor.name());
        }
        // Left is 0 + 8 = 8, centre is (427 − 104) / 2 = 161 after rounding down plus 8 = 169, and
        // right is 427 − 104 − 8 = 315.
        assertEquals(List.of(8, 169, 315), List.of(HudAnchor.TOP_LEFT.x(427, 104, 8),
                HudAnchor.TOP_CENTER.x(427, 104, 8), HudAnchor.TOP_RIGHT.x(427, 104, 8)));
    }

    @Test
    void nearestPicksTheThirdOnEachAxis() {
        // On a 300-wide screen the thirds split at 100 and 200: 99 is left, 100 and 199 are
        // centre, 200 is right.
        assertEquals(HudAnchor.TOP_LEFT, HudAnchor.nearest(99, 0, 300, 300));
        assertEquals(HudAnchor.TOP_CENTER, HudAnchor.nearest(100, 0, 300, 300));
        assertEquals(HudAnchor.TOP_CENTER, HudAnchor.nearest(199, 0, 300, 300));
        assertEquals(HudAnchor.TOP_RIGHT, HudAnchor.nearest(200, 0, 300, 300));
        // Y 161 lies in the lower third of a 241-high screen, and x 426 lies in the right third of
        // 427.
        assertEquals(HudAnchor.BOTTOM_LEFT, HudAnchor.nearest(0, 161, 427, 241));
        assertEquals(HudAnchor.MIDDLE_RIGHT, HudAnchor.nearest(426, 100, 427, 241));
    }
}
