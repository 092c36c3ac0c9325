/*
 * Listener for a lookup: a parsed result, or an error message.
 */
package qibla.hundred.timezonedb.interfaces;

import qibla.hundred.timezonedb.data.model.Responses;

public interface OnCallback {

  /**
   * Receives null when the body could not be read or parsed.
   */
  void onResponse(Responses responses);

  void onError(String message);
}
