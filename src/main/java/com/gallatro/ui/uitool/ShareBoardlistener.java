package com.gallatro.ui.uitool;

/**
 * Called when a platform of the share board is tapped. platform is the share SDK platform name.
 */
public interface ShareBoardlistener {
    void onclick(SnsPlatform snsPlatform, String platform);
}
