/*
 * Contract pairing a request path with the handler for its response.
 */
package app.singular;

public interface Endpoint {
    String getPath();

    ResponseHandler getHandler();
}
