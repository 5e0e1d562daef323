package com.gallatro.ui.store;

import com.gallatro.ui.booking.BookingActivity;
import com.gallatro.ui.store.hotel.StoreHotelFragment01;
import com.gallatro.ui.store.hotel.StoreHotelFragment04;

/**
 * Hotel store host for the store kept under HOTEL_ID/HOTEL_NAME: the same four tabs as
 * BookingActivity, with the hotel store's own home and member pages.
 */
public class StoreHotelActivity extends BookingActivity {

    @Override
    protected Class<?>[] homeAndMemberTabs() {
        return new Class<?>[]{StoreHotelFragment01.class, StoreHotelFragment04.class};
    }
}
