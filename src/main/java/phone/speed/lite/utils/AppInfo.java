/*
 * Holds the label, icon and package name of one installed application, on top of the name kept by
 * NamedItem.
 */
package phone.speed.lite.utils;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * This is an information model of the applications installed in the device.
 */

public class AppInfo extends NamedItem implements Serializable {

    private String label;
    private Drawable icon;
    private String packageName;
    /**
     * Starts true. Equality comes from NamedItem's name alone, so label, icon and package name
     * play no part in it.
     */
    private boolean enabled = true;

    public AppInfo() {
    }

    public void setIcon(final Drawable icon) {
        this.icon = icon;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setPackageName(final String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

}
