package com.gallatro.ui.uitool;

/**
 * One entry of the share board: the label and icon resource names, the share SDK platform name
 * and the sort position.
 */
public class SnsPlatform {
    /** string resource name of the label */
    public String mShowWord;
    /** share SDK platform name, handed to the listener */
    public String mKeyword;
    /** drawable resource name of the icon */
    public String mIcon;
    /** drawable resource name of the pressed icon */
    public String mGrayIcon;
    public int mIndex;
}
