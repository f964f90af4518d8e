// Stand-in for ConvenientBanner's com.bigkoo.convenientbanner.listener.OnItemClickListener: a click
// on the banner page at a position.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
