/*
 * Declares an empty class that has no fields or methods.
 */
package app.device.command.model;

public class CommandPlaceholder {
}
