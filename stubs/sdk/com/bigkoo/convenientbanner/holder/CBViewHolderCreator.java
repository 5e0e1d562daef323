// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), written for this project: makes a Holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
