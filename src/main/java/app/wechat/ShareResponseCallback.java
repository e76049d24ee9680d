/*
 * Single-method callback that is handed a ShareResponse.
 */
package app.wechat;

import model.ShareResponse;

public interface ShareResponseCallback {

    void onResponse(ShareResponse response);
}
