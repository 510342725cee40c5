package app.status;

/**
 * Declares no methods, so it serves only as a type marker.
 */
public interface ConnectTrigger {
}
