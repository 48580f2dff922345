/*
 * Extends the base ad record with a display style and a reload flag, which either constructor
 * stores in public fields.
 */
package com.galnono.ad.nativeAd;

import com.galnono.ad.AdInfo;

public class NativeAdInfo extends AdInfo {
    public boolean mScheduleReload;
    public NativeAdStyle mAdStyle;

    public NativeAdInfo(int type, int id, NativeAdStyle adStyle, boolean scheduleReload) {
        super(type, id);
        mScheduleReload = scheduleReload;
        mAdStyle = adStyle;
    }

    /**
     * Differs by passing an extra boolean to the base constructor, and its arguments come in a
     * different order.
     */
    @Deprecated
    public NativeAdInfo(int type, int adId, boolean flag, NativeAdStyle adStyle, boolean scheduleReload) {
        super(type, adId, flag);
        mScheduleReload = scheduleReload;
        mAdStyle = adStyle;
    }

}
