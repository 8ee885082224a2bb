// Stand-in shop server (see ShopServer): cars, wash bookings and wash cards.
package com.lanritor.xdsc.stub;

class ShopCarWash {

    static void register() {
    }
}
