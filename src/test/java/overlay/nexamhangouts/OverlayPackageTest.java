/*
 * Robolectric tests that load the overlay package as the application and check it against its
 * generated R class. One test reads the package's overlay target and confirms every color and
 * drawable field in R maps back to its own entry name and type. The others look colours and
 * drawables up by name through the shared Resources instance and compare the resolved values and
 * sizes with fixed expectations.
 */
package overlay.nexamhangouts;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Checks the overlay APK that aapt built, loaded by Robolectric in place of a device. */
@RunWith(RobolectricTestRunner.class)
public class OverlayPackageTest {
    private static final String PACKAGE = "overlay.nexamhangouts";

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    @Test
    public void packageOverlaysItsTargetAndKeepsTheIdsOfR() throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(PACKAGE, 0);
        assertEquals("com.google.android.talk", info.overlayTarget);
        // Reflection reads every public static field, so a resource added to R is checked without
        // editing the test; the simple name of R.color is "color", which matches the resource type
        // name.
        for (Class<?> type : new Class<?>[] {R.color.class, R.drawable.class}) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(field.getName(), resources.getResourceEntryName(id));
                assertEquals(type.getSimpleName(), resources.getResourceTypeName(id));
            }
        }
    }

    @Test
    public void coloursResolveByNameToTheValueTheNameFixes() {
        assertColour("solid_black", R.color.solid_black, 0xff000000);
        assertColour("text_black_54_percent", R.color.text_black_54_percent, 0x8a000000);
        assertColour("quantum_googgreen500", R.color.quantum_googgreen500, 0xff0f9d58);
        assertColour("pager_bg_color", R.color.pager_bg_color, 0xfff5f5f5);
        // getIdentifier returns 0 for an unknown name, so this pins that a failed lookup yields no
        // id.
        assertEquals(0, resources.getIdentifier("no_such_colour", "color", PACKAGE));
    }

    @Test
    public void drawablesLoadAtTheSizeTheirNamesState() {
        assertSize("avatar_blue_120", R.drawable.avatar_blue_120, 120);
        assertSize("quantum_ic_send_white_18", R.drawable.quantum_ic_send_white_18, 18);
        assertSize("tab_selected", R.drawable.tab_selected, 48);
    }

    private void assertColour(String name, int id, int argb) {
        assertEquals(id, resources.getIdentifier(name, "color", PACKAGE));
        // A null theme resolves the colour without theme attributes; the result is a packed ARGB
        // int, e.g. 0x8a000000 is black at alpha 138, about 54 percent of 255.
        assertEquals(argb, resources.getColor(id, null));
    }

    private void assertSize(String name, int id, int pixels) {
        assertEquals(id, resources.getIdentifier(name, "drawable", PACKAGE));
        Drawable drawable = resources.getDrawable(id, null);
        // Intrinsic width and height are in pixels, so these checks depend on the screen density
        // the test runs at.
        assertEquals(pixels, drawable.getIntrinsicWidth());
        assertEquals(pixels, drawable.getIntrinsicHeight());
    }
}
