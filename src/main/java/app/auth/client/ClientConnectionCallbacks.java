/*
 * Contract for a client connection: connect and disconnect it, query its state, scopes, features,
 * availability and sign-in, request access, and register a listener.
 */
package app.auth.client;

import java.util.Set;

public interface ClientConnectionCallbacks {
    boolean isConnected();

    Set getScopes();

    void setAccountName(String accountName);

    int getConnectionState();

    void onConnectionResult(connection.ConnectionResult connectionResult);

    boolean isAvailable();

    common.Feature[] getFeatures();

    void connect();

    String getEndpoint();

    void requestAccess(connection.AccessRequest accessRequest, Set resultWrapper);

    void setListener(listener.ConnectionListener listener);

    void disconnect();

    boolean isSignedIn();
}
