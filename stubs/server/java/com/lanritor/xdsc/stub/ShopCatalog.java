// Stand-in shop server (see ShopServer): categories, goods, cart and recommended goods.
package com.lanritor.xdsc.stub;

class ShopCatalog {

    static void register() {
    }
}
