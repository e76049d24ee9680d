/*
 * Single-method callback that receives an AuthResult whenever one is delivered.
 */
package app.auth.client;

import common.AuthResult;

public interface ResultListener {
    void onResult(AuthResult result);
}
