/*
 * Receives row taps from the list adapters; each adapter decides which two strings it passes and
 * in what order.
 */
package com.coincalc.spincoinlink;

/**
 * Implemented by the list screens. The adapters call onItemClick with the two values of the tapped
 * row.
 */
public interface LayoutActionListener {

    void onItemClick(String first, String second);

    void onListAction();
}
