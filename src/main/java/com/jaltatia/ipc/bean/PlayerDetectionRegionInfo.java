/*
 * Collects the detection rectangles reported by the player in a public list and prints them
 * compactly for logs.
 */
package com.jaltatia.ipc.bean;

import java.util.ArrayList;

/**
 * The detection regions the player reports with its status (PlayerAllStatus), as the native
 * player fills them in.
 */
public class PlayerDetectionRegionInfo {
    /**
     * Starts empty rather than null, so toString also works before any region is added.
     */
    public ArrayList<RegionInfo> regions = new ArrayList<>();

    @Override
    public String toString() {
        // Two regions at (0,0) 10 by 20 and at (5,5) 1 by 1 print as
        // "PlayerDetectionRegionInfo{regions=[(0,0 10x20), (5,5 1x1)]}".
        StringBuilder builder = new StringBuilder("PlayerDetectionRegionInfo{regions=[");
        for (int i = 0; i < regions.size(); i++) {
            RegionInfo region = regions.get(i);
            // The separator goes before every region except the first, so no comma trails after
            // the last one.
            if (i > 0) {
                builder.append(", ");
            }
            builder.append('(').append(region.getXCoor()).append(',').append(region.getYCoor()).append(' ')
                    .append(region.getWidth()).append('x').append(region.getHeight()).append(')');
        }
        return builder.append("]}").toString();
    }
}
