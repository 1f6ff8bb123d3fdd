/*
 * Three mutable weather flags per world; a new instance starts all false.
 */
package org.renvanor.fsf.server;

public class FakeWeatherState {
    public boolean snow;
    public boolean rain;
    public boolean thunder;
}
