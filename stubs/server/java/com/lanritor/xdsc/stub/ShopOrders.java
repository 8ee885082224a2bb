// Stand-in shop server (see ShopServer): checkout, payment, orders and refunds.
package com.lanritor.xdsc.stub;

class ShopOrders {

    static void register() {
    }
}
