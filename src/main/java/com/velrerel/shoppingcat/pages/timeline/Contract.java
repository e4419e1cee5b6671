package com.velrerel.shoppingcat.pages.timeline;

public interface Contract {
    interface View {

    }

    interface Action {
        /**
         * Coordinates are passed as strings, latitude before longitude.
         */
        void getList(int pagnation, String listType, String latitude, String longtitude);
    }
}
