package com.obsalio;

/** Receives the actions a web page triggers through the JS bridge, such as "close". */
public interface WebActionListener {
    void onActionTriggered(String action);
}
