// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), written for this project: page click callback.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
