/* Stand-in for the NotchTools notch description (see NotchTools): no notch. */
package notchtools.geek.com.notchtools.core;

public class NotchProperty {
    public int geNotchHeight() {
        return 0;
    }

    public int getMarginTop() {
        return 0;
    }
}
