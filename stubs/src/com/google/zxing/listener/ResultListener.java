// Stand-in for the ZXing Android wrapper (ZxingLite; not served by any registry): only the members
// this app calls. The app only holds a reference of this type.
package com.google.zxing.listener;

/**
 * Receiver of scan results.
 */
public interface ResultListener {
}
