// Stand-in for vivo's push action listener (a phone maker's push service).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
