// Stand-in for com.yarolegovich:discrete-scrollview's item transformer type (not served).
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    /** position: the item's distance from the centre in item widths, from -1 to 1. */
    void transformItem(View item, float position);
}
