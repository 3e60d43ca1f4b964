/*
 * Resources of the plugin first, those of the host where the plugin has no such entry.
 * PluginManager builds them.
 */
package com.hihonor.gamecenter.gcjointsdk.framework;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

/**
 * Each overridden lookup asks the plugin's resources first, and asks the host only when
 * NotFoundException is thrown. Lookups not overridden here resolve against the plugin alone.
 */
public class MergedResources extends Resources {
    private final Resources host;

    @SuppressWarnings("deprecation")
    public MergedResources(Resources host, Resources plugin) {
        // The superclass is built from the plugin's assets, metrics and configuration, so every
        // super call resolves against the plugin.
        super(plugin.getAssets(), plugin.getDisplayMetrics(), plugin.getConfiguration());
        this.host = host;
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {
        try {
            return super.getText(id);
        } catch (NotFoundException e) {
            // Same id tried in the host. If the host lacks it too, the host's NotFoundException
            // propagates to the caller.
            return host.getText(id);
        }
    }

    @Override
    public String getString(int id) throws NotFoundException {
        try {
            return super.getString(id);
        } catch (NotFoundException e) {
            return host.getString(id);
        }
    }

    @Override
    public XmlResourceParser getLayout(int id) throws NotFoundException {
        try {
            return super.getLayout(id);
        } catch (NotFoundException e) {
            return host.getLayout(id);
        }
    }

    /**
     * Only the theme-taking overload is given the host fallback here.
     */
    @Override
    public Drawable getDrawable(int id, Theme theme) throws NotFoundException {
        try {
            return super.getDrawable(id, theme);
        } catch (NotFoundException e) {
            return host.getDrawable(id, theme);
        }
    }

    @Override
    public int getColor(int id, Theme theme) throws NotFoundException {
        try {
            return super.getColor(id, theme);
        } catch (NotFoundException e) {
            return host.getColor(id, theme);
        }
    }

    @Override
    public int getDimensionPixelSize(int id) throws NotFoundException {
        try {
            // Only NotFoundException triggers the fallback; any other exception from the plugin
            // lookup passes straight through.
            return super.getDimensionPixelSize(id);
        } catch (NotFoundException e) {
            return host.getDimensionPixelSize(id);
        }
    }
}
