package app.ads;

/**
 * Base of the events an ad load reports to its view: the Splash*Event classes.
 */
public interface AdEvent {
}
