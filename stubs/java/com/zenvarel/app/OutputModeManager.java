/*
 * Stand-in for the box's HDMI output-mode service, which only the box's system image holds. The
 * current mode is the system property persist.sys.outputmode, so a run sets it with
 * SystemProperties.set; unset, the box outputs 1080p60hz. The mode and title lists are the box's
 * table, in the same order.
 */
package com.zenvarel.app;

import android.content.Context;
import android.os.SystemProperties;

import java.util.Arrays;
import java.util.List;

public class OutputModeManager {
    public static final String PROP_OUTPUT_MODE = "persist.sys.outputmode";
    static final String[] MODES = { "2160p60hz", "2160p50hz", "1080p60hz", "1080p50hz", "720p60hz", "576cvbs", "480cvbs" };
    static final String[] TITLES = { "3840x2160p60hz", "3840x2160p50hz", "1920x1080p60hz", "1920x1080p50hz", "1280x720p60hz",
            "720x576i50hz", "720x480i60hz" };
    private static OutputModeManager instance;

    public static synchronized OutputModeManager getInstance(Context context) {
        if (instance == null) {
            instance = new OutputModeManager();
        }
        return instance;
    }

    public String getCurrentOutputMode() {
        return SystemProperties.get(PROP_OUTPUT_MODE, "1080p60hz");
    }

    public List<String> getOutModeList() {
        return Arrays.asList(MODES);
    }

    public List<String> getOutTitleList() {
        return Arrays.asList(TITLES);
    }
}
