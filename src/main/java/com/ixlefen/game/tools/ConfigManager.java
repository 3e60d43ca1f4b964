/*
 * Reads the INI-style asset game_config.ini into a static map from section name to key/value
 * pairs, and answers string and boolean lookups from it. initGameConfig must run before any
 * lookup; otherwise every read finds no section and gives null, false or the given default.
 * Parsing goes line by line while a static field holds the section being filled, so each key=value
 * line lands in the nearest [section] header above it. The named getters are fixed section/key
 * pairs over readProperties and readPropertiesForBoolean.
 */
package com.ixlefen.game.tools;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

public class ConfigManager
{
    private static volatile ConfigManager sConfigMgr;
    /**
     * Static, so every caller shares one parsed copy.
     */
    private static final HashMap<String, Properties> sections = new HashMap<>();
    /**
     * Lines before the first header find this null and are skipped.
     */
    private static Properties properties;

    /**
     * Returns the one lazily created instance; the parsed data sits in static fields, so reads
     * behave the same through any reference.
     */
    public static synchronized ConfigManager getInstance()
    {
        if (sConfigMgr == null)
        {
            synchronized (ConfigManager.class)
            {
                if (sConfigMgr == null)
                {
                    sConfigMgr = new ConfigManager();
                }
            }
        }
        return sConfigMgr;
    }

    private void parseLine(String line)
    {
        line = line.trim();

        // "[BaseSetting]" becomes section "BaseSetting"; a repeated header replaces the earlier
        // section's map and drops the keys read before it.
        if (line.matches("\\[.*\\]"))
        {
            String secName = line.replaceFirst("\\[(.*)\\]", "$1");
            properties = new Properties();
            sections.put(secName, properties);

        } else if (line.matches(".*=.*") && properties != null)
        {
            // Splits at the first '=' only, so "A=b=c" stores key "A" with value "b=c". Spaces
            // around '=' are kept, so "A = b" gives key "A " and value " b". A later line with the
            // same key overwrites the earlier one, and lines with neither brackets nor '=' are
            // ignored.
            int index = line.indexOf('=');
            String key = line.substring(0, index);
            String value = line.substring(index + 1);
            properties.setProperty(key, value);
        }
    }

    private void read(BufferedReader reader) throws IOException
    {
        String line;
        while ((line = reader.readLine()) != null)
        {
            parseLine(line);
        }
    }

    public boolean getGalileoRelease()
    {
        return readPropertiesForBoolean("GalileoConfig", "IS_RELEASE");
    }

    public String getGalileoTarget()
    {
        return readProperties("GalileoConfig", "TARGET_NAME");
    }

    public String getGameSplashActivityName()
    {
        return readProperties("BaseSetting", "YW_GAME_SPLASH");
    }

    public String getYWApiHost()
    {
        return readProperties("BaseSetting", "YW_API_HOST");
    }

    public String getYWGameId()
    {
        return readProperties("BaseSetting", "YW_GAME_ID");
    }

    public boolean getYWIsSplashShow()
    {
        // A missing or empty value defaults to true, unlike the other flags, which read as false.
        return readPropertiesForBoolean("BaseSetting", "YW_IS_SPLASH_SHOW", true);
    }

    public boolean getYWRelease()
    {
        return readPropertiesForBoolean("BaseSetting", "YW_GAME_RELEASE");
    }

    public String getYWReportHost()
    {
        return readProperties("BaseSetting", "YW_REPORT_HOST");
    }

    public String getYWSdkVersion()
    {
        return readProperties("BaseSetting", "YW_GAME_SDK_VERSION");
    }

    public void initGameConfig(Context context)
    {

        // Loading happens only while nothing has been parsed, so later calls do nothing; a file
        // with no section header leaves the map empty and is reread on every call.
        if (sections.isEmpty())
        {
            try
            {
                InputStream inputStream = context.getResources().getAssets().open("game_config.ini");
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                read(reader);
                reader.close();
            } catch (Exception e)
            {
                // A missing or unreadable file is only printed, and every lookup then gives null
                // or the boolean default.
                e.printStackTrace();
            }
        }
    }

    public String readProperties(String section, String key)
    {
        // Gives null for an unknown section or key; values come back as stored, untrimmed.
        Properties properties = sections.get(section);
        if (properties == null)
        {
            return null;
        }
        return properties.getProperty(key);
    }

    public boolean readPropertiesForBoolean(String section, String key)
    {
        try
        {
            String value = readProperties(section, key);
            // parseBoolean is true only for "true" in any letter case: "TRUE" gives true, while
            // "1", "yes" or a missing key give false.
            return Boolean.parseBoolean(value);
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    public boolean readPropertiesForBoolean(String section, String key, boolean defaultValue)
    {
        try
        {
            String value = readProperties(section, key);
            // Only a null or empty value falls back to the default; "yes" is not empty and so
            // yields false.
            if (!TextUtils.isEmpty(value))
            {
                return Boolean.parseBoolean(value);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return defaultValue;
    }

}
