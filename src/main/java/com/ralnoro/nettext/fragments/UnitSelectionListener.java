/*
 * Callback through which a listener is told which Unit was selected.
 */
package com.ralnoro.nettext.fragments;

import com.ralnoro.nettext.bean.Unit;

public interface UnitSelectionListener {
    public void onUnitSelected(Unit unit);
}
