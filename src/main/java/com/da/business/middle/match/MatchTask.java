package com.da.business.middle.match;

/**
 * The common base of the middle end's match steps (IP fetch, activation).
 */
public abstract class MatchTask {
}
