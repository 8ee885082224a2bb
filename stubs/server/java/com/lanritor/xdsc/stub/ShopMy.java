// Stand-in shop server (see ShopServer): the "my" tab: profile edits, addresses, invites and messages.
package com.lanritor.xdsc.stub;

class ShopMy {

    static void register() {
    }
}
