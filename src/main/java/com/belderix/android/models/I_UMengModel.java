/*
 * Two-step action contract: passDatas takes Bundle input and reports acceptance, then operate runs
 * it.
 */
package com.belderix.android.models;

import android.os.Bundle;

public interface I_UMengModel {
    public void operate();
    public boolean passDatas(Bundle datas_um_eventTrigger);
}
